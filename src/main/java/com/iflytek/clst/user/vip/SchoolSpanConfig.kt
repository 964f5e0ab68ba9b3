/*
 * Gives school items SpanSize.HALF, the only type here not using ALL.
 */
package com.iflytek.clst.user.vip

import com.telvarix.kadapter.SpanSize
import com.telvarix.kadapter.TypeOptions

object SchoolSpanConfig : (TypeOptions) -> Unit {
    override fun invoke(options: TypeOptions) {
        options.spanSize = SpanSize.HALF
    }
}
