/*
 * Fetches the HSK exam list once and keeps only papers whose levelName equals the level from the
 * intent. It builds a scrollable list of their names in code. A tap hands the chosen paper to
 * ExaminationHelper as mock-simulation QuestionParams. The loading state shown in initView lasts
 * until the fetch ends in either showError or showContent.
 */
package com.iflytek.clst.component_ko.main.home.hsk

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.clst.hsk.exam.entity.PaperEntity
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.examination.ExaminationHelper
import com.iflytek.clst.question.examination.MarkStatusTypes
import com.iflytek.library_business.activity.BaseActivity
import kotlinx.coroutines.launch

/** All HSK mock papers of one level (the home level tab's "view all"); a tap starts the paper. */
class KoHomeHskViewAllActivity : BaseActivity() {

    companion object {
        private const val KEY_LEVEL = "KEY_LEVEL"

        /**
         * The level name is the only extra passed. A missing one becomes an empty string, and the
         * list is then filtered by that empty name.
         */
        fun startActivity(activity: Activity, levelName: String) {
            activity.startActivity(Intent(activity, KoHomeHskViewAllActivity::class.java).putExtra(KEY_LEVEL, levelName))
        }
    }

    private val levelName by lazy { intent.getStringExtra(KEY_LEVEL).orEmpty() }
    private val examinationHelper by lazy { ExaminationHelper(this) }

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = true

    override fun initView() {
        super.initView()
        setTopBarTitle(getString(R.string.ko_hsk_mock_test) + " " + levelName)
        showLoading()
    }

    override fun initData() {
        super.initData()
        // Runs in lifecycleScope, so the request is cancelled when the activity is destroyed. A
        // null response or a null paper list shows the error state. A level with no papers shows
        // an empty list instead.
        lifecycleScope.launch {
            val papers = ExamRepository().getExamList(MockTypes.HSK.serverType)?.paperList
            if (papers == null) {
                showError()
                return@launch
            }
            val list = LinearLayout(this@KoHomeHskViewAllActivity).apply { orientation = LinearLayout.VERTICAL }
            papers.filter { it.levelName == levelName }.forEach { paper ->
                list.addView(TextView(this@KoHomeHskViewAllActivity).apply {
                    text = paper.name.orEmpty()
                    textSize = 16f
                    setPadding(40, 32, 40, 32)
                    setOnClickListener { startExam(paper) }
                })
            }
            showContent(ScrollView(this@KoHomeHskViewAllActivity).apply { addView(list) })
        }
    }

    /**
     * Paper id and status are sent as strings. A version that is not a number is sent as 0, and a
     * missing resource URL as an empty string. The completion callback is empty, so this page does
     * nothing after the exam.
     */
    private fun startExam(item: PaperEntity) {
        examinationHelper.startExamination(
            QuestionParams(
                logicType = LogicTypes.MockSimulate.type,
                sceneType = SceneTypes.UnKnow.type,
                mockLevelType = levelName,
                endTime = item.timeFull,
                mockType = MockTypes.HSK.type,
                paperId = item.paperId.toString(),
                emulatePaperStatus = item.emulatePaperStatus.toString(),
                markStatus = MarkStatusTypes.None.type,
                resourceUrl = item.resourceUrl ?: "",
                resourceVersion = item.version.toIntOrNull() ?: 0
            )
        ) { }
    }
}
