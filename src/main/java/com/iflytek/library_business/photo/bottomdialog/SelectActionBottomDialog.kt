/*
 * Builds a bottom sheet of three tappable rows in code and reports the picked FetchAction to one
 * listener. Each row dismisses the sheet before running its action, and the cancel row only
 * dismisses.
 */
package com.iflytek.library_business.photo.bottomdialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.iflytek.library_business.R
import com.iflytek.library_business.photo.fetch.FetchAction

/** Bottom sheet offering "take a photo", "choose from the album" and "cancel". */
class SelectActionBottomDialog(context: Context) : BottomSheetDialog(context) {
    /**
     * Null until setActionListener is called; taps made before then just close the sheet.
     */
    private var listener: ((FetchAction) -> Unit)? = null

    init {
        // Turns the 56 dp row height into pixels, e.g. density 2.0 gives 112 px.
        val density = context.resources.displayMetrics.density
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        fun row(text: Int, onClick: () -> Unit) = list.addView(TextView(context).apply {
            setText(text)
            gravity = Gravity.CENTER
            textSize = 16f
            setOnClickListener { dismiss(); onClick() }
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (56 * density).toInt()))
        row(R.string.bus_photo_camera) { listener?.invoke(FetchAction.ActionCamera) }
        row(R.string.bus_photo_album) { listener?.invoke(FetchAction.ActionAlbums) }
        row(R.string.bus_str_cancel) {}
        setContentView(list)
    }

    /**
     * Replaces any earlier listener, so only the last one set hears the taps.
     */
    fun setActionListener(listener: (FetchAction) -> Unit) {
        this.listener = listener
    }
}
