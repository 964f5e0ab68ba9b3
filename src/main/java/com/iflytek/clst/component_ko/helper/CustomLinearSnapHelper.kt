package com.iflytek.clst.component_ko.helper

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal list so that one item settles after a fling. The list it is made for is the
 * one it should be attached to.
 */
class CustomLinearSnapHelper(private val recyclerView: RecyclerView) : LinearSnapHelper()
