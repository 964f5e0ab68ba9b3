package com.iflytek.library_business.utils

/** The runtime permissions to ask for to get [permissions] (all of them are runtime permissions here). */
fun usePermission(vararg permissions: String): Array<String> = arrayOf(*permissions)
