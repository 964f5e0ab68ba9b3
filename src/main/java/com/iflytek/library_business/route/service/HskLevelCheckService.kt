package com.iflytek.library_business.route.service

import androidx.fragment.app.FragmentActivity

/**
 * Opens the home page when an HSK level is stored, else starts the level determination; finishes
 * the calling activity afterwards.
 */
interface HskLevelCheckService {
    fun goHomeOrDetermineHskLevel(activity: FragmentActivity)

    /** Same, but opens the home page whatever the activity stack holds. */
    fun goHomeOrDetermineHskLevelForce(activity: FragmentActivity)
}
