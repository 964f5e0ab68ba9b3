// Stand-in for XPopup's com.lxj.xpopup.interfaces.SimpleCallback: the popup's show/dismiss hooks.
package com.lxj.xpopup.interfaces

open class SimpleCallback {
    open fun onShow() {}

    open fun onDismiss() {}
}
