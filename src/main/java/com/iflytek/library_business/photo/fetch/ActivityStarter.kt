package com.iflytek.library_business.photo.fetch

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Starts a page for a result from an activity or from a fragment, so the result comes back to
 * whichever of the two asked (its onActivityResult).
 */
fun interface ActivityStarter {
    fun startActivityForResult(intent: Intent, requestCode: Int)

    companion object {
        @Suppress("DEPRECATION")
        fun ofActivity(activity: Activity) = ActivityStarter { intent, code -> activity.startActivityForResult(intent, code) }

        @Suppress("DEPRECATION")
        fun ofFragment(fragment: Fragment) = ActivityStarter { intent, code -> fragment.startActivityForResult(intent, code) }
    }
}
