/*
 * Loads two bundled fonts in the background and builds other fonts from app assets on demand. init
 * starts a thread that fills kaiTypeface and pinTypeface. KAITI and PINYIN read those fields, so
 * they throw until that thread has assigned them.
 */
package com.iflytek.ksf.component

import android.graphics.Typeface
import android.os.Build
import com.iflytek.ksf.view.AppContext
import kotlin.concurrent.thread

object TypefaceKt {

  val PINYIN
    get() = pinTypeface

  val KAITI
    get() = kaiTypeface

  /**
   * On API 26 and later the font falls back to monospace for missing glyphs. Older versions load
   * the asset with no fallback set.
   */
  fun createTypeface(path: String): Typeface {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val builder = Typeface.Builder(AppContext.application.assets, path)
      builder.setFallback("monospace").build()
    } else {
      Typeface.createFromAsset(AppContext.application.assets, path)
    }
  }

  private lateinit var kaiTypeface: Typeface
  private lateinit var pinTypeface: Typeface

  /**
   * Returns at once. The fields are assigned later on the worker thread, kai first, then pinyin.
   */
  fun init() {
    thread {
      kaiTypeface = Typeface.createFromAsset(AppContext.application.assets, "font/FZKTK.TTF")
      pinTypeface = Typeface.createFromAsset(AppContext.application.assets, "font/pinyin.ttf")
    }
  }
}
