package com.iflytek.ksf.component

/**
 * The dialog DialogKt builds through its factory; texts are string resource ids.
 */
interface IDialog {
    fun title(text: Int)
    fun message(text: Int)
    fun setCancelable(cancelable: Boolean)
    fun setCanceledOnTouchOutside(cancelable: Boolean)
    fun positive(text: Int, callback: (it: IDialog) -> Unit)
    fun negative(text: Int, callback: (it: IDialog) -> Unit)
    fun show()
    fun dismiss()
}
