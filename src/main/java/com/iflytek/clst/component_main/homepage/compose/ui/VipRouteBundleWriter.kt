/*
 * Bundle writer for routing that copies the chosen combo's combo_code into the bundle under that
 * same key.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import android.os.Bundle

import com.iflytek.library_business.api.user.ComboEntity

class VipRouteBundleWriter(private val target: ComboEntity) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        bundle.putString("combo_code", target.combo_code)
    }
}
