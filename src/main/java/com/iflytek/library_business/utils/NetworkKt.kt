package com.iflytek.library_business.utils

import com.blankj.utilcode.util.NetworkUtils

/** Whether the device has a network connection now. */
fun networkConnected(): Boolean = NetworkUtils.isConnected()
