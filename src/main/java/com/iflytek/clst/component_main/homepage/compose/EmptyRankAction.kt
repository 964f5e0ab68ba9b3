/*
 * A no-argument callback whose invoke does nothing, used where an action is required.
 */
package com.iflytek.clst.component_main.homepage.compose

private object EmptyRankAction : () -> Unit {
    override fun invoke() {
    }
}
