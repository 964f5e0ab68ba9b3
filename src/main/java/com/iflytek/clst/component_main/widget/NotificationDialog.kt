package com.iflytek.clst.component_main.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window

/**
 * A plain dialog around a caller-built view (start-up notices). The caller wires the view's
 * buttons; cancelable and canTouchCancel decide whether back and an outside touch close it.
 */
class NotificationDialog private constructor(
    context: Context,
    view: View,
    cancelable: Boolean,
    canTouchCancel: Boolean,
) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canTouchCancel)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    class Builder {
        private var mContext: Context? = null
        private var mView: View? = null
        private var mCancelable = true
        private var mCanTouchCancel = true

        fun context(context: Context) = apply { mContext = context }

        fun view(view: View) = apply { mView = view }

        fun cancelable(cancelable: Boolean) = apply { mCancelable = cancelable }

        fun canTouchCancel(canTouchCancel: Boolean) = apply { mCanTouchCancel = canTouchCancel }

        /**
         * context and view are required.
         */
        fun build(): NotificationDialog = NotificationDialog(
            checkNotNull(mContext) { "NotificationDialog needs a context" },
            checkNotNull(mView) { "NotificationDialog needs a view" },
            mCancelable,
            mCanTouchCancel,
        )
    }
}
