package com.iflytek.clst.component_skillup.widget

import android.widget.TextView
import com.iflytek.clst.component_skillup.R
import com.iflytek.library_business.dialog.CommonChooseLanguagePopupView

/** The language picked in the home translate card's popup becomes the card's language and label. */
internal class HomeTranslateViewV2PopupWindowItemClickListener(
    private val view: HomeTranslateViewV2,
) : (CommonChooseLanguagePopupView.LanguageItem) -> Unit {
    override fun invoke(item: CommonChooseLanguagePopupView.LanguageItem) {
        view.curLanguage = item.language
        view.findViewById<TextView>(R.id.expandView)?.setText(item.language_1_resId)
    }
}
