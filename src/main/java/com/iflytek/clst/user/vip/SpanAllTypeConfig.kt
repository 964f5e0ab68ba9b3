/*
 * Applies the same SpanSize.ALL span setting to a row type, without a with block.
 */
package com.iflytek.clst.user.vip

import com.telvarix.kadapter.SpanSize
import com.telvarix.kadapter.TypeOptions

object SpanAllTypeConfig : (TypeOptions) -> Unit {
  override fun invoke(options: TypeOptions) {
    options.spanSize = SpanSize.ALL
  }
}
