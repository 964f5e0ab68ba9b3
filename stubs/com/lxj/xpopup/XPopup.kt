// Stand-in for XPopup's entry point com.lxj.xpopup.XPopup: Builder collects the popup options and
// hands them to a custom popup (see core.BasePopupView for how it is shown).
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo

class XPopup private constructor() {

    class Builder(private val context: Context) {
        private val popupInfo = PopupInfo()

        fun hasShadowBg(hasShadowBg: Boolean) = apply { popupInfo.hasShadowBg = hasShadowBg }

        fun isDestroyOnDismiss(isDestroyOnDismiss: Boolean) = apply { popupInfo.isDestroyOnDismiss = isDestroyOnDismiss }

        fun dismissOnBackPressed(dismiss: Boolean) = apply { popupInfo.isDismissOnBackPressed = dismiss }

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { popupInfo.isDismissOnTouchOutside = dismiss }

        fun setPopupCallback(callback: com.lxj.xpopup.interfaces.SimpleCallback) = apply { popupInfo.xPopupCallback = callback }

        fun asCustom(popupView: BasePopupView): BasePopupView {
            popupView.popupInfo = popupInfo
            return popupView
        }
    }
}
