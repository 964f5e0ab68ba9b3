package com.iflytek.library_business.route.service

import androidx.fragment.app.FragmentActivity

/** Receiver form of goHomeOrDetermineHskLevelForce(activity). */
fun FragmentActivity.goHomeOrDetermineHskLevelForce() = goHomeOrDetermineHskLevelForce(this)
