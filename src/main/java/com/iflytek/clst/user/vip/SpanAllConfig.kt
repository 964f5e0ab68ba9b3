/*
 * Makes an adapter item type fill the whole row by setting its span size to ALL.
 */
package com.iflytek.clst.user.vip

import com.telvarix.kadapter.SpanSize
import com.telvarix.kadapter.TypeOptions

object SpanAllConfig : (TypeOptions) -> Unit {

    override fun invoke(options: TypeOptions) {
        options.spanSize = SpanSize.ALL
    }
}
