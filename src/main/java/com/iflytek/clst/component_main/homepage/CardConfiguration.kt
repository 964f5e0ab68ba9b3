/*
 * Describes a homepage card with drawable and string resource ids, a background color and a route
 * callback that does nothing by default.
 */
package com.iflytek.clst.component_main.homepage

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CardConfiguration(
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    val backgroundColor: Int,
    val route: () -> Unit = {},
)
