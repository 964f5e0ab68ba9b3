package com.iflytek.clst.component_skillup.utils

import com.iflytek.library_business.utils.BasePathUtils
import java.io.File

/** Where the skill-up pages keep their files. */
object SuPathUtils : BasePathUtils() {
    /** The translator's recordings and synthesized speech (made when asked for). */
    fun SU_SKILLUP_IAT_CACHE_DIR(): String =
        File(CACHE_BASE_PATH, "skillup/iat").apply { mkdirs() }.path

    /** The unpacked practice resources of one kind ([mappingDir]), one folder per resource code. */
    fun SU_SKILLUP_MAIN_MODULE_RES_BASE_PATH(mappingDir: String): String = "$BASE_PATH/skillup/$mappingDir"

    /** The zip of resource [resourceCode], kept beside its unpacked folder. */
    fun SU_SKILLUP_MAIN_MODULE_RES_ZIP_PATH(mappingDir: String, resourceCode: String): String =
        "${SU_SKILLUP_MAIN_MODULE_RES_BASE_PATH(mappingDir)}/$resourceCode.zip"
}
