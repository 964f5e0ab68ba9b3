/*
 * Renders a BodyResource's phonetic sentence into an inflated pinyin layout. Its gravity, size and
 * padding depend on the body's style, the question's evaluation category and the scene. Order
 * matters here: the category override writes the style type before the type is read back. Word or
 * Sentence gravity then replaces the gravity chosen from align. The sentence is copied and may be
 * indented before it is given to the text view, together with the display type taken from the
 * model.
 */
package com.iflytek.clst.question.widgets

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.iflytek.clst.question.AiSdkDelegate
import com.iflytek.clst.question.BodyResource
import com.iflytek.clst.question.EvaluateTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.ResourceWidget
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.StyledAligned
import com.iflytek.clst.question.StyledType
import com.iflytek.clst.question.databinding.QuCompBodyStyledPinyinBinding
import com.iflytek.ksf.component.TypefaceKt
import com.iflytek.ksf.component.phonetic.PhoneticConverter
import com.iflytek.ksf.component.phonetic.PhoneticDisplayType
import com.iflytek.library_business.app.CategoryOfEvaluate

class StyledBodyPhoneticWidget(val sceneType: SceneTypes) : ResourceWidget<BodyResource>() {

    override fun render(
        question: QuestionEntity,
        model: BodyResource,
        inflater: LayoutInflater,
        group: ViewGroup
    ): ViewBinding {
        val binding = QuCompBodyStyledPinyinBinding.inflate(inflater, group, true)
        val align = StyledAligned.from(model.style?.align)
        when {
            align == StyledAligned.Left -> binding.contentLl.gravity = Gravity.START
            align == StyledAligned.Center -> binding.contentLl.gravity = Gravity.CENTER
            align == StyledAligned.Right -> binding.contentLl.gravity = Gravity.END
        }

        // 按测评类别强制设置样式类型
        val category = question.evaluateResource.category
        // The override reaches the size and gravity choices below only through model.style, so it
        // must stay ahead of the StyledType.from read.
        when {
            category == CategoryOfEvaluate.ReadWord.type -> model.useStyle().type = StyledType.Word.type

            category == CategoryOfEvaluate.ReadSentence.type -> model.useStyle().type = StyledType.Sentence.type
        }
        // 复习场景下点击汉字播放读音
        if (sceneType == SceneTypes.Review) {
            binding.contentTv.setCharacterClickable(true)
            // Each tapped character's text goes to AiSdkDelegate.synthesis. Outside the Review
            // scene, characters are not made clickable here.
            binding.contentTv.setOnCharacterClickListener { _, char ->
                AiSdkDelegate.synthesis(char.text)
            }
        }
        val type = StyledType.from(model.style?.type)
        when {
            // Unlike the plain text widgets, an unset type still gets a size of 17 here instead of
            // the layout's size.
            type == StyledType.NotSet -> binding.contentTv.textSize = 17F

            type == StyledType.Main -> binding.contentTv.textSize = 21F

            // Word and Sentence center the content whatever the align value is. In the Report
            // scene, and only there, they start it at the leading edge instead.
            type == StyledType.Word -> {
                binding.contentTv.textSize = 30F
                binding.contentLl.gravity = Gravity.CENTER
                if (sceneType == SceneTypes.Report) binding.contentLl.gravity = Gravity.START
            }

            type == StyledType.Sentence -> {
                binding.contentTv.textSize = 22F
                binding.contentLl.gravity = Gravity.CENTER
                if (sceneType == SceneTypes.Report) binding.contentLl.gravity = Gravity.START
            }

            type == StyledType.H1 -> {
                binding.contentTv.setTextBold()
                // H1 keeps the existing horizontal padding and adds 15 pixels top and bottom. H2
                // and H3 below also set the horizontal padding to 0.
                binding.contentTv.setPadding(binding.contentTv.paddingLeft, 15, binding.contentTv.paddingRight, 15)
                binding.contentTv.textSize = 24F
            }

            type == StyledType.H2 -> {
                binding.contentTv.setPadding(0, 15, 0, 15)
                binding.contentTv.textSize = 22F
            }

            type == StyledType.H3 -> {
                binding.contentTv.setPadding(0, 15, 0, 15)
                binding.contentTv.textSize = 15F
            }
        }

        // The copy is shallow: the words list is shared with model.sentence, and only the sentence
        // object is new. addIndent is given this copy.
        val sentence = model.sentence.copy(words = model.sentence.words)
        if (model.style?.indent == 2) {
            PhoneticConverter.addIndent(sentence)
        }

        if (question.questionType.options.evaluateType == EvaluateTypes.AudioEvaluate) {
            binding.contentTv.typeface = TypefaceKt.KAITI
        }

        binding.contentTv.setDisplayType(PhoneticDisplayType.from(model.display))
        binding.contentTv.setPhonetic(sentence)
        return binding
    }
}
