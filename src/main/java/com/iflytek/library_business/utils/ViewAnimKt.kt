package com.iflytek.library_business.utils

import android.animation.ObjectAnimator
import android.view.View

/** An animator moving the view's translationX from [from] to [to] (not started). */
fun View.translateXAnimation(from: Float, to: Float): ObjectAnimator =
    ObjectAnimator.ofFloat(this, View.TRANSLATION_X, from, to)
