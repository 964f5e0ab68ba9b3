/*
 * View and Activity helpers for click throttling, visibility, shape colour and per-activity cached
 * values. The click helpers turn off isClickable after a tap and turn it back on either when a
 * coroutine ends or after a delay.
 */
package com.iflytek.ksf.component

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

fun <V : View> V.onClickSuspend(
  scope: CoroutineScope, block: suspend (V) -> Unit
) {
  setOnClickListener {
    // Turned off before launching, so further taps are ignored while block runs. Clickability is
    // restored once block finishes.
    isClickable = false
    scope.launch {
      try {
        block(this@onClickSuspend)
      } finally {
        isClickable = true
      }
    }
  }
}

/**
 * Runs block first, then ignores clicks for time milliseconds (800 by default). The re-enable
 * runnable holds the view only weakly.
 */
fun <V : View> V.onClick(time: Long = 800L, block: (V) -> Unit) {
  this.setOnClickListener {
    block(this@onClick)
    isClickable = false
    val reference = WeakReference(this@onClick)
    postDelayed({
      try {
        reference.get()?.run {
          this.isClickable = true
        }
      } catch (e: Exception) {
      }
    }, time)
  }
}

/** [onClick] with its default pause, for a click handler given as a value (onClick(handler)). */
fun <V : View> V.onClick(block: (V) -> Unit) = onClick(800L, block)

/**
 * Unlike onClick this sets no listener. It runs block immediately and then blocks clicks for time
 * milliseconds.
 */
fun <V : View> V.debounceClick(time: Long = 800L, block: (V) -> Unit) {
  block(this)
  isClickable = false
  val reference = WeakReference(this)
  postDelayed({
    try {
      reference.get()?.run {
        this.isClickable = true
      }
    } catch (e: Exception) {
    }
  }, time)
}

fun TextView.hideIfTextEmpty(visible: Int = View.GONE) {
  // Blank text, such as "  ", applies the given visibility (GONE by default). Any other text makes
  // the view VISIBLE.
  this.visibility = if (this.text.isNullOrBlank()) visible else View.VISIBLE
}

fun View.setShapeBackgroundColor(color: Int) {
  val mDrawable = background
  // Only GradientDrawable backgrounds are recoloured. Any other background is left unchanged.
  if (mDrawable is GradientDrawable) {
    mDrawable.setColor(getColor(color))
    background = mDrawable
  }
}

/**
 * Caches a value on the activity's decor view under tagId, so block runs only on the first call.
 * If block returns null, nothing is cached and block runs again on the next call.
 */
fun <T> Activity.tagObj(tagId: Int, block: () -> T): T {
  val obj = window.decorView.getTag(tagId)
  if (obj != null) {
    return obj as T
  }
  val value = block()
  window.decorView.setTag(tagId, value)
  return value
}
