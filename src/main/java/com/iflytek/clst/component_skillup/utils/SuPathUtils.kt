package com.iflytek.clst.component_skillup.utils

import com.iflytek.library_business.utils.BasePathUtils
import java.io.File

/** Where the skill-up pages keep their files. */
object SuPathUtils : BasePathUtils() {
    /** The translator's recordings and synthesized speech (made when asked for). */
    fun SU_SKILLUP_IAT_CACHE_DIR(): String =
        File(CACHE_BASE_PATH, "skillup/iat").apply { mkdirs() }.path
}
