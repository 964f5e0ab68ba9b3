package com.iflytek.clst.hsk.home

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** The VIP badge before a locked paper's title, centred on the text line. */
class VipIconSpan(drawable: Drawable) : ImageSpan(drawable, ALIGN_CENTER)
