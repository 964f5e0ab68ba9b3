package com.iflytek.clst.component_main.ui.component

/** Short toast of text (the main module's name for the business toast). */
fun toast(text: CharSequence?) = com.iflytek.library_business.utils.toast(text)
