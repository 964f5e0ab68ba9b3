// Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo: the options a popup was shown with.
package com.lxj.xpopup.core

class PopupInfo {
    @JvmField var hasShadowBg: Boolean = true
    @JvmField var isDestroyOnDismiss: Boolean = false
    @JvmField var isDismissOnBackPressed: Boolean = true
    @JvmField var isDismissOnTouchOutside: Boolean = true
    @JvmField var xPopupCallback: com.lxj.xpopup.interfaces.SimpleCallback? = null
}
