package com.iflytek.clst.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.iflytek.ksf.view.IKsfView
import com.iflytek.ksf.view.KsfViewContext

/**
 * Page of one question in an answer screen's pager. It finds its question through the answer
 * screen (its parent fragment) at the position in its arguments, sets it up
 * ([onQuestionSetup]) and draws it ([onRender]). [onEvent] takes commands of the answer screen.
 */
abstract class KQuestionItemFragment : Fragment(), IKsfView {

    override val ctx: KsfViewContext by lazy {
        KsfViewContext(requireContext(), requireActivity(), this) { arguments }
    }

    /** The answer screen: the parent fragment, or the one in the activity when the pager is the activity's. */
    val layer: KQuestionLogicLayer<*>
        get() = parentFragment as? KQuestionLogicLayer<*>
            ?: requireActivity().supportFragmentManager.fragments.filterIsInstance<KQuestionLogicLayer<*>>().first()

    val controller: QuestionController get() = layer.controller

    val position: Int get() = arguments?.getInt(KEY_POSITION) ?: 0

    val question: QuestionEntity get() = controller.dataSet.get(position) ?: error("no question at $position")

    val logicTypes: LogicTypes get() = controller.options.logicTypes

    val sceneTypes: SceneTypes get() = controller.options.sceneTypes

    /** Route parameters of the answer screen (empty ones when the screen was opened without). */
    val params: QuestionParams get() = controller.options.params ?: QuestionParams()

    /** This page is the one shown (the pager's current page). */
    fun isCurrent(): Boolean = controller.navigator.currentPosition == position

    open fun onQuestionSetup(logicTypes: LogicTypes, question: QuestionEntity) {}

    abstract fun onRender(logicTypes: LogicTypes, question: QuestionEntity): View

    open fun onEvent(event: Any) {}

    /** The page drawn last (the view [onRender] gave). */
    private var page: View? = null

    /** Draws the page again for [renderTypes] (PostEnd: after the answer was checked): a new [onRender] view takes the old one's place. */
    open fun render(renderTypes: RenderTypes) {
        val old = page ?: return
        val parent = old.parent as? ViewGroup ?: return
        val index = parent.indexOfChild(old)
        parent.removeViewAt(index)
        page = onRender(logicTypes, question).also { parent.addView(it, index, old.layoutParams) }
    }

    /** The page becomes the one being answered (timed spoken items start their count here). */
    open fun activeQuestion() {}

    /** The answer of this page was handed in. */
    open fun afterUserAnswerSubmitted() {}

    /** Draws the page again in its current scene (textbook helper: the open homework's edit button). */
    open fun render() = render(RenderTypes.Default)

    /** The answer is about to be handed in: the page puts what the user entered into its question. */
    open fun beforeAnswerSubmitted() {}

    /** The user leaves the answer screen without handing in. */
    open fun beforeAnswerPageLeave() {}

    override fun setup() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val q = question
        onQuestionSetup(logicTypes, q)
        return onRender(logicTypes, q).also { page = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    companion object {
        const val KEY_POSITION = "KEY_POSITION"
    }
}
