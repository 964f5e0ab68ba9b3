package com.iflytek.clst.component_ko.helper

import com.iflytek.library_business.utils.BasePathUtils

/** Files of the Korean app. */
object KoPathUtils : BasePathUtils() {
    /** The newcomer wizard's reading-practice recordings. */
    fun KO_WIZARD_RECORD_BASE_PATH(): String = "$BASE_ELST_RECORDER_PATH/wizard"
}
