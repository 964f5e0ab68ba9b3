/*
 * Reads the jump parameters and builds a QuestionParams for the textbook answer flow from them. It
 * opens the answer page with those parameters and then finishes at once, so this page never shows
 * content of its own.
 */
package com.iflytek.clst.component_textbook.normal.subject.grammar

import android.app.Activity
import android.content.Intent
import com.iflytek.clst.component_textbook.normal.api.TBCommonJumpParams
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionResourceHelper
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.QuestionSymbol
import com.iflytek.library_business.activity.BaseActivity

/**
 * Choose-the-text exercise with its grammar explanation (resource type 21): hands the exercise to
 * the textbook answer page, which shows the grammar content before the questions, and closes.
 */
class TBChooseTextWithGrammarActivity : BaseActivity() {

    companion object {
        private const val PARAMS = "params"

        fun startActivity(activity: Activity, params: TBCommonJumpParams) {
            activity.startActivity(Intent(activity, TBChooseTextWithGrammarActivity::class.java).putExtra(PARAMS, params))
        }
    }

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = true

    override fun initData() {
        // Without the parcelable extra, the activity finishes straight away. The expression return
        // finish() leaves initData with finish's Unit result.
        val params = intent.getParcelableExtra<TBCommonJumpParams>(PARAMS) ?: return finish()
        setTopBarTitle(params.title)
        QuestionRouter.openAnswer(
            QuestionParams(
                logicType = LogicTypes.TextBook.type,
                resourceId = params.resourceId.toString(),
                resourceCode = params.resourceCode,
                resourceUrl = QuestionResourceHelper.getResDir("", params.resourceCode, QuestionSymbol.Symbol_21_tk.code).orEmpty(),
                fileName = "${params.resourceCode}.json",
                completed = params.isComplete,
                questionTypeCode = QuestionRouter.getQuestionTypeCodeByResourceCode(params.resourceCode),
                topTitle = params.title,
            )
        )
        // Finishing after openAnswer takes this page off the back stack, so pressing back on the
        // answer page skips it.
        finish()
    }
}
