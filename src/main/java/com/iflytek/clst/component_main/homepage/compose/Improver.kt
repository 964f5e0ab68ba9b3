/*
 * Opens the HSK segment list screen by component name within the current package, passing mock
 * type, level, icon URL and segment code as string extras. The launch runs inside a withLogin
 * block.
 */
package com.iflytek.clst.component_main.homepage.compose

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.iflytek.library_business.extensions.withLogin

object Improver {
    private const val MOCK_TYPE:String = "MOCK_TYPE"
    private const val KEY_LEVEL:String = "KEY_LEVEL"
    private const val KEY_ICON_URL:String = "KEY_ICON_URL"
    private const val KEY_SEGMENT_CODE : String = "KEY_SEGMENT_CODE"

    fun start(context: Context,mockType : String, level:String,segmentCode : String,icon: String){
        withLogin {
            val intent = Intent().apply {
                // The activity is named by a string, so renaming or moving that class is not
                // caught at compile time.
                component = ComponentName(context.packageName, "com.iflytek.clst.hsk.exam.list.HSKSegmentActivity")
            }
            intent.putExtra(MOCK_TYPE,mockType)
            intent.putExtra(KEY_LEVEL,level)
            intent.putExtra(KEY_ICON_URL,icon)
            intent.putExtra(KEY_SEGMENT_CODE,segmentCode)

            context.startActivity(intent)
        }
    }
}
