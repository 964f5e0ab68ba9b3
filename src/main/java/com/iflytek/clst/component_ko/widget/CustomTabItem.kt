package com.iflytek.clst.component_ko.widget

import android.content.Context
import me.majiajie.pagerbottomtabstrip.item.NormalItemView

/** A bottom tab of the Korean main screen: icon above title, colours by checked state. */
class CustomTabItem(context: Context) : NormalItemView(context)
