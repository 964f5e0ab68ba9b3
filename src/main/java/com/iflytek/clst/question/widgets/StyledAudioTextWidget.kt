/*
 * Renders an AnalysisNew's text into an inflated styled text view that is attached to the group
 * and returned. The style's align sets the view's gravity and its type picks a text size. The
 * content is trimmed, optionally indented, and shown as HTML or as plain text.
 */
package com.iflytek.clst.question.widgets

import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.iflytek.clst.question.AnalysisNew
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.ResourceWidget
import com.iflytek.clst.question.StyledAligned
import com.iflytek.clst.question.StyledType
import com.iflytek.clst.question.databinding.QuCompBodyStyledTextBinding

class StyledAudioTextWidget : ResourceWidget<AnalysisNew>() {

    override fun render(
        question: QuestionEntity,
        model: AnalysisNew,
        inflater: LayoutInflater,
        group: ViewGroup
    ): ViewBinding {
        val binding = QuCompBodyStyledTextBinding.inflate(inflater, group, true)
        val align = StyledAligned.from(model.style?.align)
        // Any align value other than Left, Center or Right leaves the gravity from the layout in
        // place.
        when {
            align == StyledAligned.Left -> binding.contentTv.gravity = Gravity.START
            align == StyledAligned.Center -> binding.contentTv.gravity = Gravity.CENTER
            align == StyledAligned.Right -> binding.contentTv.gravity = Gravity.END
        }
        val type = StyledType.from(model.style?.type)
        when {
            type == StyledType.NotSet -> Unit

            type == StyledType.Main -> binding.contentTv.textSize = 21F

            type == StyledType.H1 -> binding.contentTv.textSize = 24F

            type == StyledType.H2 -> binding.contentTv.textSize = 22F

            type == StyledType.H3 -> binding.contentTv.textSize = 16F
        }

        var temp = model.content?.trim()?.toString()
        // Indent 2 puts two ideographic spaces (U+3000) in front of the text. A null content stays
        // null, and the view then gets no text.
        if (model.style?.indent == 2 && temp != null) {
            temp = "\u3000\u3000${model.content?.trim()?.toString()}"
        }

        // Any '<' in the text sends it through Html.fromHtml, so tags render as formatting instead
        // of showing as literal characters.
        if (null != temp && temp.contains("<")) {
            binding.contentTv.text = Html.fromHtml(temp)
        } else {
            binding.contentTv.text = temp
        }

        return binding
    }

}
