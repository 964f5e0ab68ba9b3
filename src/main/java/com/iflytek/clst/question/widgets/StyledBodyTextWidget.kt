/*
 * Renders a BodyResource's text into an inflated styled text view, taking gravity and text size
 * from the style. When hw_underline is empty, the trimmed content is optionally indented and shown
 * as HTML or as plain text. Otherwise the view gets whatever genUnderlineText builds from the
 * untrimmed content and hw_underline, and the indent and HTML handling are skipped.
 */
package com.iflytek.clst.question.widgets

import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.iflytek.clst.question.BodyResource
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.ResourceWidget
import com.iflytek.clst.question.StyledAligned
import com.iflytek.clst.question.StyledType
import com.iflytek.clst.question.databinding.QuCompBodyStyledTextBinding

class StyledBodyTextWidget : ResourceWidget<BodyResource>() {

    override fun render(
        question: QuestionEntity,
        model: BodyResource,
        inflater: LayoutInflater,
        group: ViewGroup
    ): ViewBinding {
        val binding = QuCompBodyStyledTextBinding.inflate(inflater, group, true)
        val align = StyledAligned.from(model.style?.align)
        // Align values other than Left, Center or Right keep the layout's gravity. Likewise,
        // NotSet and unrecognized types keep its text size.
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
        when {
            // 是否存在单词下划线
            TextUtils.isEmpty(model.hw_underline) -> {
                var temp = model.content.trim().toString()
                // Indent 2 puts two ideographic spaces (U+3000) in front of the trimmed text.
                if (model.style?.indent == 2) {
                    temp = "\u3000\u3000${model.content.trim().toString()}"
                }
                // A single '<' anywhere in the text is enough for it to be parsed as HTML.
                if (temp.contains("<")) {
                    binding.contentTv.text = Html.fromHtml(temp)
                } else {
                    binding.contentTv.text = temp
                }
            }

            else -> {
                binding.contentTv.text = genUnderlineText(model.content, model.hw_underline)
            }
        }
        return binding
    }
}
