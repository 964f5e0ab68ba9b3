package com.iflytek.clst.component_main.main

import android.app.Activity
import com.iflytek.clst.component_main.R
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.toast

/** Tells the user how claiming free VIP time for watched ads went. */
fun onAwardResult(activity: Activity, result: KResult<*>) {
    if (result is KResult.Error) {
        toast(result.errorMsg)
    } else {
        toast(activity.getString(R.string.main_rewards_claime_success))
    }
}
