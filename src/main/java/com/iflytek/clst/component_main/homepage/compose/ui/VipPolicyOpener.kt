/*
 * Opens the policy screen for the VIP policy type, using the context supplied at construction.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import android.content.Context

import com.iflytek.library_business.PolicyActivity
import com.iflytek.library_business.WebUrls

class VipPolicyOpener(private val context: Context) {

    fun open() {
        PolicyActivity.start(context, WebUrls.VipPolicyType)
    }
}
