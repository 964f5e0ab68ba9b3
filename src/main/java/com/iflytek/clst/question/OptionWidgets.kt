package com.iflytek.clst.question

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.iflytek.clst.question.databinding.QuCompOptionImageBinding
import com.iflytek.clst.question.databinding.QuCompOptionTextBinding
import com.iflytek.ksf.component.load

/**
 * Option widgets of choice questions. An option is one tappable cell whose look follows its
 * state (QuestionUISetup.setViewState: hovered = chosen, activated = right, selected = wrong).
 * Text-like options read "A. content"; a word-card option (blank variant) shows only its content;
 * the report theme is the same cell, not tappable.
 */
open class OptionTextWidget(private val blank: Boolean = false, private val report: Boolean = false) : ResourceWidget<OptionResource>() {
    override fun render(question: QuestionEntity, model: OptionResource, inflater: LayoutInflater, group: ViewGroup): ViewBinding {
        val binding = QuCompOptionTextBinding.inflate(inflater, group, true)
        binding.contentTv.text = if (blank || model.flag.isBlank()) model.content else "${model.flag}. ${model.content}"
        binding.contentTv.tag = model.index
        binding.root.isClickable = !report
        return binding
    }
}

class OptionTextWidgetOfBlank : OptionTextWidget(blank = true)
class OptionTextWidgetOfReportTheme : OptionTextWidget(report = true)
open class OptionPhoneticWidget : OptionTextWidget()
class OptionPhoneticWidgetOfBlank : OptionTextWidget(blank = true)
class OptionPhoneticWidgetOfReportTheme : OptionTextWidget(report = true)
open class OptionSyllableWidget : OptionTextWidget()
class OptionSyllableWidgetOfBlank : OptionTextWidget(blank = true)
class OptionSyllableWidgetOfReportTheme : OptionTextWidget(report = true)
/** Judge options: the content is the judgement ("√" / "×" or its words). */
open class OptionJudgeWidget : OptionTextWidget()
class OptionJudgeWidgetOfReportTheme : OptionTextWidget(report = true)

/** A picture option with its key under it. */
open class OptionImageWidget(private val report: Boolean = false) : ResourceWidget<OptionResource>() {
    override fun render(question: QuestionEntity, model: OptionResource, inflater: LayoutInflater, group: ViewGroup): ViewBinding {
        val binding = QuCompOptionImageBinding.inflate(inflater, group, true)
        binding.contentIv.load(model.content)
        binding.indexTv.text = model.flag
        binding.indexTv.visibility = if (model.flag.isBlank()) View.GONE else View.VISIBLE
        binding.root.isClickable = !report
        return binding
    }
}

class OptionImageWidgetOfReportTheme : OptionImageWidget(report = true)
