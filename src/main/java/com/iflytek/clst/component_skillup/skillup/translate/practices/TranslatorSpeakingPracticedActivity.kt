/*
 * Lists the sentences from the "list" extra, with HTML stripped, each followed by an empty
 * right-aligned score line. Tapping a sentence starts SWEvaluateManager on that text and writes
 * the recording files, named by the row index, into the translator cache directory. mRecording
 * holds the active row: it is set in connected and cleared on success, on error, or when the same
 * row is tapped again. The engine is initialised in initView and released in onDestroy.
 */
package com.iflytek.clst.component_skillup.skillup.translate.practices

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.iflytek.clst.component_skillup.R
import com.iflytek.clst.component_skillup.utils.SuPathUtils
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.evaluate.chinese.ChineseEvaluateResultEntity
import com.iflytek.library_business.evaluate.chinese.SimpleResultCallback
import com.iflytek.library_business.evaluate.core.entity.EvaluateParams
import com.iflytek.library_business.evaluate.wrapper.SWEvaluateManager
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.utils.parseHtml
import com.iflytek.library_business.utils.toast

/**
 * Speaking practice of a translated text: one row per sentence (extra "list"); tapping a row
 * records the user reading it and shows the evaluator's score under it.
 */
class TranslatorSpeakingPracticedActivity : BaseActivity() {

    /**
     * Bound to this activity by easyInit in initView and released in onDestroy.
     */
    private val mEvaluator = SWEvaluateManager()
    private var mSentences: List<String> = emptyList()
    /** The row being recorded, -1 for none: a second tap on it stops the recording and the score follows. */
    private var mRecording = -1

    override fun keepScreenOn(): Boolean = true

    override fun showTopBar(): Boolean = true

    override fun initParams() {
        // A missing extra gives an empty list, and then an empty scroll view.
        mSentences = intent.getStringArrayListExtra(LIST).orEmpty()
    }

    override fun initView() {
        setTopBarTitle(R.string.su_speaking_practice)
        mEvaluator.easyInit(this)
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        mSentences.forEachIndexed { index, sentence ->
            val text = sentence.parseHtml().toString()
            val score = TextView(this).apply { gravity = Gravity.END }
            rows.addView(TextView(this).apply {
                this.text = text
                textSize = 18f
                val pad = 16f.dp2pxInt()
                setPadding(pad, pad, pad, pad / 2)
                // Each row captures its own index and score view, so a result lands under the
                // sentence that was read.
                setOnClickListener { evaluate(index, text, score) }
            })
            rows.addView(score)
        }
        showContent(ScrollView(this).apply { addView(rows) })
    }

    private fun evaluate(index: Int, text: String, scoreView: TextView) {
        // Only a tap on the recording row's index stops; a tap on any other row goes on to start a
        // new evaluation.
        if (mRecording == index) { mRecording = -1; mEvaluator.stop(); return }
        // SuPathUtils creates the directory if it is missing, before returning its path.
        val dir = SuPathUtils.SU_SKILLUP_IAT_CACHE_DIR()
        // Files are named by index: row 2 writes practice_2.pcm and practice_2.mp3, so reading a
        // row again overwrites its earlier files.
        mEvaluator.start(
            EvaluateParams("read_sentence", "read_sentence", false, text, "$dir/practice_$index.pcm", "$dir/practice_$index.mp3"),
            this,
            object : SimpleResultCallback() {
                // Marked once the recording starts: a prompt cancelled (取消) gives no answer.
                override fun connected() { mRecording = index }

                override fun success(result: ChineseEvaluateResultEntity) {
                    mRecording = -1
                    // The score fills the su_speaking_score string and replaces any earlier score
                    // for this row.
                    scoreView.text = getString(R.string.su_speaking_score, result.totalScore.toInt())
                }

                override fun error(error: String) {
                    mRecording = -1
                    // Every error, whatever its text, shows the same check-network toast.
                    toast(R.string.common_str_check_net)
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        mEvaluator.releaseEngine()
    }

    companion object {
        private const val LIST = "list"

        /**
         * putStringArrayListExtra needs an ArrayList, which is why the list parameter has that
         * type.
         */
        fun startActivity(activity: Activity, list: ArrayList<String>) {
            activity.startActivity(Intent(activity, TranslatorSpeakingPracticedActivity::class.java).putStringArrayListExtra(LIST, list))
        }
    }
}
