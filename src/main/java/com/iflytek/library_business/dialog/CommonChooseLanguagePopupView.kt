/*
 * Shows a centered popup with one row per language item. The items and the click listener are set
 * first, and onCreate then builds a vertical list of text rows from those items. Tapping a row
 * passes its LanguageItem to the listener, if one is set, and dismisses the popup.
 */
package com.iflytek.library_business.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.language.Language
import com.lxj.xpopup.core.CenterPopupView

/** A popup listing languages to pick from; a tap hands the item to the item click listener and closes. */
class CommonChooseLanguagePopupView(context: Context) : CenterPopupView(context) {

    /** [subtitleResId]: the language's name in small type; [language_1_resId]: its name as shown. */
    data class LanguageItem(
        val language: Language,
        @StringRes val subtitleResId: Int,
        @StringRes val language_1_resId: Int,
    )

    private var items: List<LanguageItem> = emptyList()
    private var itemClick: ((LanguageItem) -> Unit)? = null

    /**
     * Items are only read in onCreate, so a list set after the popup has been created is not
     * shown.
     */
    fun setListData(list: List<LanguageItem>) {
        items = list
    }

    fun setItemClickListener(listener: (LanguageItem) -> Unit) {
        itemClick = listener
    }

    override fun onCreate() {
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            val pad = 16f.dp2pxInt()
            setPadding(pad, pad / 2, pad, pad / 2)
        }
        items.forEach { item ->
            list.addView(TextView(context).apply {
                text = context.getString(item.language_1_resId)
                textSize = 16f
                gravity = Gravity.CENTER
                val pad = 12f.dp2pxInt()
                setPadding(pad * 2, pad, pad * 2, pad)
                setOnClickListener {
                    // The listener runs before dismiss, so the popup is still showing when it is
                    // called; with no listener set, a tap only closes the popup.
                    itemClick?.invoke(item)
                    dismiss()
                }
            })
        }
        // With no center container, the built list is never added and the popup stays empty.
        centerPopupContainer?.addView(list)
    }
}
