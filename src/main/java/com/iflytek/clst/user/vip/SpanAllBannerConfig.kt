/*
 * Sets a row type's span size to SpanSize.ALL so its items take the full row width.
 */
package com.iflytek.clst.user.vip

import com.telvarix.kadapter.SpanSize
import com.telvarix.kadapter.TypeOptions

object SpanAllBannerConfig : (TypeOptions) -> Unit {
  override fun invoke(options: TypeOptions) {
    with(options) {
      spanSize = SpanSize.ALL
    }
  }
}
