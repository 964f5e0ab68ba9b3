/*
 * Builds the directory for each exercise kind's resources by appending a fixed module folder and
 * the given mapping directory to the inherited BASE_PATH.
 */
package com.iflytek.clst.component_homework.normal.utils

import com.iflytek.library_business.utils.BasePathUtils

/** Where the homework exercises of each kind are unpacked: BASE_PATH/<module>/<mapping dir>. */
object HwPathUtils : BasePathUtils() {
    /**
     * mappingDir is inserted unchanged; for example "unit1" yields BASE_PATH followed by
     * "/homework/unit1".
     */
    fun HW_MAIN_MODULE_RES_BASE_PATH(mappingDir: String): String = "$BASE_PATH/homework/$mappingDir"
    fun PY_MAIN_MODULE_RES_BASE_PATH(mappingDir: String): String = "$BASE_PATH/pinyin/$mappingDir"
    fun TB_TEXTBOOK_MAIN_MODULE_RES_BASE_PATH(mappingDir: String): String = "$BASE_PATH/textbook/$mappingDir"
    fun SU_SKILLUP_MAIN_MODULE_RES_BASE_PATH(mappingDir: String): String = "$BASE_PATH/skillup/$mappingDir"
}
