package com.iflytek.clst.component_textbook.normal.answer

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.QuestionSymbol

/**
 * Answer screen of /textbook_a/answer (textbook, homework, practice and class exercise runs that
 * QuestionRouter opens): hosts the answer layer of the run, which reads the route's KEY_PARAM.
 */
class TbAnswerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = android.R.id.custom }
        setContentView(container)
        if (savedInstanceState == null) {
            val args = intent.extras ?: Bundle()
            // Class exercises run on their own layer (time limit, submit all when time is up).
            val params = QuestionRouter.getParams(args)
            val layer = when {
                params.logicType == LogicTypes.ClassRoomExercise.type -> ClassExerciseLogicLayer.newInstance(args)
                // Open homework questions (self-set, answered with text and files) run on their own layer.
                params.logicType == LogicTypes.HomeWork.type && params.questionTypeCode == QuestionSymbol.Symbol_1001_selfSetOpen.code -> OpenTypeHomeworkLogicLayer.newInstance(args)
                else -> TbAnswerLogicLayer.newInstance(args)
            }
            supportFragmentManager.beginTransaction()
                .replace(container.id, layer)
                .commit()
        }
    }
}
