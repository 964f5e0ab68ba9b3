package com.iflytek.ksf.component

import android.content.Context
import com.iflytek.ksf.view.AppContext

/**
 * Returns a lazy delegate whose Storage opens the named preferences file only on first access; by
 * default the file is named after the package.
 */
fun useStorage(key:String = AppContext.context.packageName)
        = lazy {
            val sp = AppContext.context.getSharedPreferences(key,Context.MODE_PRIVATE)
            Storage(sp)
}
