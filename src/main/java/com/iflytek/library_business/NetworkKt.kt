package com.iflytek.library_business

import android.content.Context
import android.net.ConnectivityManager
import com.iflytek.ksf.view.AppContext

/** Whether the device has a connected network now. */
@Suppress("DEPRECATION")
fun isOnline(): Boolean {
    val manager = AppContext.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}
