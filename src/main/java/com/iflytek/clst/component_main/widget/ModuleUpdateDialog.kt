package com.iflytek.clst.component_main.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import com.iflytek.clst.component_main.R

/**
 * New-version prompt (main_dialog_module_update): title, release notes, "later" and "update".
 * The buttons only call the listeners; closing is up to them.
 */
class ModuleUpdateDialog(context: Context) : Dialog(context) {

    private val view = LayoutInflater.from(context).inflate(R.layout.main_dialog_module_update, null)
    private val titleTv: TextView = view.findViewById<TextView>(R.id.update_title_tv)!!
    private val contentTv: TextView = view.findViewById<TextView>(R.id.update_content_tv)!!
    private val cancelBtn: Button = view.findViewById<Button>(R.id.update_cancel_btn)!!
    private val updateBtn: Button = view.findViewById<Button>(R.id.update_confirm_btn)!!

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
    }

    fun setUpdateTitleAndContent(title: String, content: String) {
        titleTv.text = title
        contentTv.text = content
    }

    /**
     * mustUpgrade is the server's must_upgrade: 2 is a forced upgrade, which hides "later" and
     * makes the dialog impossible to dismiss with back.
     */
    fun setCancelBtnVisible(mustUpgrade: Int) {
        val forced = mustUpgrade == FORCE_UPGRADE
        cancelBtn.isVisible = !forced
        setCancelable(!forced)
    }

    fun setOnCancelClickListener(listener: (ModuleUpdateDialog) -> Unit) {
        cancelBtn.setOnClickListener { listener(this) }
    }

    fun setOnUpdateClickListener(listener: (ModuleUpdateDialog) -> Unit) {
        updateBtn.setOnClickListener { listener(this) }
    }

    fun showDialog() {
        if (!isShowing) show()
    }

    fun hideDialog() {
        if (isShowing) dismiss()
    }

    private companion object {
        const val FORCE_UPGRADE = 2
    }
}
