package com.iflytek.clst.question

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Draws one resource [T] (a body item, an option ...) of a question into a group. [controller] is
 * the answer screen's controller, for widgets that play audio.
 */
abstract class ResourceWidget<T> {
    @set:JvmName("assignController")
    var controller: QuestionController? = null

    abstract fun render(question: QuestionEntity, model: T, inflater: LayoutInflater, group: ViewGroup): ViewBinding
}
