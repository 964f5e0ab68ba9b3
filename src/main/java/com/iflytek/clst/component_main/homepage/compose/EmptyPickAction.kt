/*
 * A no-argument callback whose invoke does nothing, used where an action is required.
 */
package com.iflytek.clst.component_main.homepage.compose

private object EmptyPickAction : () -> Unit {
    override fun invoke() {
    }
}
