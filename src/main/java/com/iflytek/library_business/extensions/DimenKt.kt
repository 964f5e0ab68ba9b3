package com.iflytek.library_business.extensions

import com.iflytek.ksf.view.AppContext

/** This many dp in pixels of the device's screen. */
fun Float.dp2px(): Float = this * AppContext.application.resources.displayMetrics.density

/** This many dp in whole pixels. */
fun Float.dp2pxInt(): Int = dp2px().toInt()

/** This many sp in whole pixels (follows the user's font scale). */
val Float.sp2pxInt: Int get() = (this * AppContext.application.resources.displayMetrics.scaledDensity).toInt()

/** [dp] dp in whole pixels (the function form of Float.dp2pxInt). */
@JvmName("dp2pxIntOf")
fun dp2pxInt(dp: Float): Int = dp.dp2pxInt()

/** [dp] in pixels, as a float. */
@JvmName("dp2pxOf")
fun dp2px(dp: Float): Float = dp.dp2px()

/** sp to whole pixels. */
fun Float.sp2pxInt(): Int = (this * AppContext.application.resources.displayMetrics.scaledDensity).toInt()

@JvmName("sp2pxIntOf")
fun sp2pxInt(sp: Float): Int = sp.sp2pxInt()

/** This many dp in px. */
fun Int.dp2px(): Int = toFloat().dp2pxInt()

/** [dp] dp in px (whole pixels). */
fun getDp(dp: Int): Int = dp.dp2px()
