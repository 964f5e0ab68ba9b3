/*
 * Each call creates a new Handler bound to the main looper.
 */
package com.iflytek.clst.user.vip

import android.os.Handler
import android.os.Looper

object MainHandlerFactory : () -> Handler {
  override fun invoke(): Handler {
    return Handler(Looper.getMainLooper())
  }
}
