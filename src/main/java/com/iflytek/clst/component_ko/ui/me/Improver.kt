/*
 * Opens the activity for a given mock type, level, segment code and icon by building an explicit
 * intent that carries them as extras. Everything happens inside the block given to withLogin, so
 * nothing is launched unless that wrapper runs the block.
 */
package com.iflytek.clst.component_ko.ui.me

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.iflytek.library_business.extensions.withLogin

object Improver {

    private const val MOCK_TYPE = "MOCK_TYPE"
    private const val KEY_LEVEL = "KEY_LEVEL"
    private const val KEY_ICON_URL = "KEY_ICON_URL"
    private const val KEY_SEGMENT_CODE = "KEY_SEGMENT_CODE"

    fun start(
        context: Context,
        mockType: String,
        level: String,
        segmentCode: String,
        icon: String
    ) {
        withLogin {
            val intent = Intent()
            // The target is named by a class-name string under this app's package, so if that
            // class is not registered, startActivity throws ActivityNotFoundException.
            intent.component = ComponentName(context.packageName,
                "com.iflytek.clst.hsk.exam.list.HSKSegmentActivity")
            // The receiving activity must read these extras with the same key strings.
            intent.putExtra(MOCK_TYPE, mockType)
            intent.putExtra(KEY_LEVEL, level)
            intent.putExtra(KEY_ICON_URL, icon)
            intent.putExtra(KEY_SEGMENT_CODE, segmentCode)
            context.startActivity(intent)
        }
    }
}
