/*
 * Sets benefit box items to SpanSize.ALL, the same span used by most item types here.
 */
package com.iflytek.clst.user.vip

import com.telvarix.kadapter.SpanSize
import com.telvarix.kadapter.TypeOptions

object BenefitSpanConfig : (TypeOptions) -> Unit {
    override fun invoke(options: TypeOptions) {
        options.spanSize = SpanSize.ALL
    }
}
