/*
 * Click action that sets the activity's mSelectItem to 1 and then closes the drawer.
 */
package com.iflytek.clst.component_main.main

private class DrawerItemOneClick(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        activity.mSelectItem = 1
        activity.closeDrawer()
    }
}
