/*
 * Home-screen entry widget that lets the user pick a target language from a popup, animate the
 * Chinese side and the language side into each other's place, and report both choices when its
 * cover area is tapped. The binding is inflated on first access, and that first access happens in
 * init, so every listener is wired during construction. curLanguage and isChineseFirst are the
 * shared state. The popup's item listener is handed this view, swapView flips isChineseFirst, and
 * the cover click passes both values to clickListener.
 */
package com.iflytek.clst.component_skillup.widget

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.iflytek.clst.component_skillup.R
import com.iflytek.clst.component_skillup.databinding.SuLayoutHomeTranslateBinding
import com.iflytek.library_business.dialog.CommonChooseLanguagePopupView
import com.iflytek.library_business.language.Language
import com.iflytek.library_business.utils.ClickProxy
import com.iflytek.library_business.utils.translateXAnimation
import com.lxj.xpopup.XPopup

class HomeTranslateViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Set by swapView when each swap starts. The cover click reports it as the second argument, so
     * it stays false until the first swap.
     */
    private var isChineseFirst = false
    private val mBinding: SuLayoutHomeTranslateBinding by lazy {
        SuLayoutHomeTranslateBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Receives curLanguage and isChineseFirst on a cover tap. While it is null, the tap does
     * nothing.
     */
    var clickListener: ((Language, Boolean) -> Unit)? = null
    /**
     * Starts as English. It is internal, so other code in this module can reach it, such as the
     * popup item listener that is handed this view.
     */
    internal var curLanguage: Language = Language.EN

    init {
        mBinding.swapBtn.setOnClickListener(ClickProxy({ swapView() }))
        mBinding.expandView.setOnClickListener(ClickProxy({
            // A fresh popup is built on every tap, listing five languages. Each item pairs a
            // Language with two string resources.
            val popupView = CommonChooseLanguagePopupView(context)
            popupView.setListData(
                listOf(
                    CommonChooseLanguagePopupView.LanguageItem(
                        Language.EN,
                        R.string.common_subtitle_en,
                        R.string.base_language_en
                    ),
                    CommonChooseLanguagePopupView.LanguageItem(
                        Language.JA,
                        R.string.common_subtitle_jp,
                        R.string.base_language_ja
                    ),
                    CommonChooseLanguagePopupView.LanguageItem(
                        Language.KO,
                        R.string.common_subtitle_ko,
                        R.string.base_language_ko
                    ),
                    CommonChooseLanguagePopupView.LanguageItem(
                        Language.RU,
                        R.string.base_language_2_ru,
                        R.string.base_language_ru
                    ),
                    CommonChooseLanguagePopupView.LanguageItem(
                        Language.TH,
                        R.string.base_language_2_th,
                        R.string.base_language_th
                    ),
                )
            )
            popupView.setItemClickListener(HomeTranslateViewV2PopupWindowItemClickListener(this))
            XPopup.Builder(context).hasShadowBg(true).asCustom(popupView).show()
        }))
        mBinding.clickCover.setOnClickListener(ClickProxy({
            // Reads both values at tap time, so a swap whose animation has only just started is
            // already reflected in isChineseFirst.
            clickListener?.invoke(curLanguage, isChineseFirst)
        }))
    }

    // Animates the expand view and the Chinese view into each other's place
    private fun swapView(dura: Long = 200) {
        // The gap is measured from each view's x, and x includes translationX, so the sign
        // reflects any earlier swap. Example: expandView at 300 and chineseView at 100 give dis
        // 200, so the first branch runs and clears isChineseFirst.
        val dis = mBinding.expandView.x - mBinding.chineseView.x
        if (dis > 0) {
            val swapAnimatorSet = AnimatorSet()
            swapAnimatorSet.duration = dura
            swapAnimatorSet.interpolator = AccelerateDecelerateInterpolator()
            swapAnimatorSet.play(
                mBinding.expandView.translateXAnimation(dis, 0f)
            )
                .with(mBinding.chineseView.translateXAnimation(-dis, 0f))
            swapAnimatorSet.start()
            // The flag changes as soon as the animation starts, not when it ends.
            isChineseFirst = false
        } else {
            // Taken for a zero or negative gap, so two views at the same x also set isChineseFirst
            // to true.
            val swapAnimatorSet = AnimatorSet()
            swapAnimatorSet.duration = dura
            swapAnimatorSet.interpolator = AccelerateDecelerateInterpolator()
            swapAnimatorSet.play(
                mBinding.expandView.translateXAnimation(0f, -dis)
            )
                .with(mBinding.chineseView.translateXAnimation(0f, dis))
            swapAnimatorSet.start()
            isChineseFirst = true
        }
    }
}
