/*
 * Renders a choice question: the title, the example tag, the body and options through
 * QuestionUISetup, and the explanation. It then reacts to each manual selection from
 * ChoiceOptionManager. In normal modes the answer goes to controller.logic. In mock testing, the
 * first answer instead triggers a delayed move to the next question, with an analytics event
 * logged unless the current question is the last.
 */
package com.iflytek.clst.question.items.choice

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.question.DisplayTypes
import com.iflytek.clst.question.KQuestionItemFragment
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionTypes
import com.iflytek.clst.question.ResourceTypes
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.clst.question.databinding.QuQuestionChoiceFragmentBinding

class QuestionChoiceFragment : KQuestionItemFragment() {

    override fun onQuestionSetup(logicTypes: LogicTypes, question: QuestionEntity) {
        // For lookImageJudgeText, text and phonetic body resources are marked Keyword before
        // rendering, which changes how they are shown.
        if(question.questionType == QuestionTypes.lookImageJudgeText){
            question.body.forEach {
                if(it.resType == ResourceTypes.Text || it.resType.isPhonetic){
                    it.displayType = DisplayTypes.Keyword
                }
            }
        }
    }

    override fun onRender(logicTypes: LogicTypes, question: QuestionEntity): View {
        val binding = QuQuestionChoiceFragmentBinding.inflate(layoutInflater)
        val optionManager = ChoiceOptionManager(question)
        binding.questionTitleTv.setText(question.questionTitle)
        binding.questionTitleTv.visibility = if (question.questionTitle.isBlank()) View.GONE else View.VISIBLE
        binding.sampleTagTv.visibility = if (question.example) View.VISIBLE else View.GONE
        QuestionUISetup.setup(
            question,
            layoutInflater,
            binding.questionBodyLl,
            binding.questionOptionsFl,
            optionManager,
            controller
        )
        QuestionUISetup.setupExplain(
            question,
            binding.explainContainer,
            layoutInflater,
            logicTypes,
            controller
        )
        // Outside mock testing, every selection is reported and nothing advances. manualSubmit
        // types only update the answer, and the rest mark the question answered.
        optionManager.addCallback { _, wasEmpty ->
            if(!logicTypes.isMockTesting){
                if(question.questionType.options.manualSubmit){
                    controller.logic.onQuestionAnswerUpdate(question)
                } else {
                    controller.logic.onQuestionAnswered(question)
                }
                return@addCallback
            }
            // Auto advance only on the first answer
            if(!wasEmpty) return@addCallback
            // In simulate mode, Listen questions never auto-advance. Read questions advance only
            // if the next item has the same segment type, and a null next item stops the advance.
            if(logicTypes.simulate && question.segmentType == SegmentTypes.Listen){
                return@addCallback
            } else if(logicTypes.simulate && question.segmentType == SegmentTypes.Read){
                val nextQuestion = controller.dataSet.nextItem()
                if(nextQuestion?.segmentType != question.segmentType) return@addCallback
            }
            // After the 300 ms delay the fragment may already be detached or removed, so the guard
            // drops the event and the navigation.
            ctx.handler.postDelayed(
                {
                    if (isDetached || !isAdded || isRemoving) return@postDelayed
                    postEventAutoNext()
                    controller.navigator.next()
                },
                300
            )
        }
        return binding.root
    }

    internal fun postEventAutoNext(){
        val isLast = controller.navigator.isLast
        val curQuestion = controller.dataSet.get(controller.navigator.currentPosition)
        if(!isLast) {
            Analysis.logEvent("stu_hskExam_auto_next",
                mapOf(
                    "current_question_index" to genQuestionIndexStr(curQuestion),
                                )
            )
        }
    }

    /**
     * A null entity gives "". For a group, the result is the first and last child indices, for
     * example children 3 to 7 give "3-7". A leading example child is replaced by "例" plus the
     * second child's index, for example example,1,2,3 gives "例-1-3". A single question gives "例"
     * or its own index.
     */
    private fun genQuestionIndexStr(entity: QuestionEntity?): String {
        entity ?: return ""
        if(entity.questionType.options.group){
            if(entity.questions.firstOrNull()?.example == true){
                return "例-${entity.questions.getOrNull(1)?.index}-${entity.questions.lastOrNull()?.index}"
            }
            return "${entity.questions.firstOrNull()?.index}-${entity.questions.lastOrNull()?.index}"
        }
        return if(entity.example) {
            "例"
        } else {
            "${entity.index}"
        }
    }

    companion object {
        /**
         * The arguments default to an empty bundle.
         */
        fun newInstance(args: Bundle = bundleOf()): QuestionChoiceFragment {
            return QuestionChoiceFragment().apply {
                arguments = args
            }
        }
    }
}
