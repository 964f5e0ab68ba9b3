package com.iflytek.clst.component_textbook.normal.utils

import com.iflytek.library_business.utils.BasePathUtils

/** Where the textbook module keeps its exercise resources: BASE_PATH/textbook/<mapping dir>/. */
object TbPathUtils : BasePathUtils() {
    fun TB_TEXTBOOK_MAIN_MODULE_RES_BASE_PATH(categoryName: String): String = "$BASE_PATH/textbook/$categoryName"

    /** The zip of resource [resourceCode], kept beside its unpacked folder. */
    fun TB_TEXTBOOK_MAIN_MODULE_RES_ZIP_PATH(categoryName: String, resourceCode: String): String =
        "${TB_TEXTBOOK_MAIN_MODULE_RES_BASE_PATH(categoryName)}/$resourceCode.zip"
}
