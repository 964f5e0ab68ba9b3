package com.iflytek.clst.question

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Draws one resource [T] (a body item, an option ...) of a question into a group. */
abstract class ResourceWidget<T> {
    abstract fun render(question: QuestionEntity, model: T, inflater: LayoutInflater, group: ViewGroup): ViewBinding
}
