package com.iflytek.clst.component_main.homepage.compose.ui

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.iflytek.library_business.isVip
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.UserUtil
import com.iflytek.universal.logger.core.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Offers the free-VIP dialog (GetFreeVipDialog, membership) on the home: at most once a day per
 * user, only to a signed-in user who is not VIP. The dialog is looked up by class name so the home
 * runs when that screen is not in the build.
 */
object GetFreeVipShowHelper {
    private const val TAG = "GetFreeVipShowHelper"
    private const val DIALOG_CLASS = "com.iflytek.clst.component_main.homepage.compose.ui.GetFreeVipDialog"
    private const val PREFS = "get_free_vip"

    fun checkIfNeedShowDialog(fm: FragmentManager) {
        if (!UserUtil.isLogin() || isVip() || fm.isStateSaved) return
        val context = fm.fragments.firstOrNull()?.context ?: return
        val prefs = context.getSharedPreferences(PREFS, 0)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date())
        val key = "shown_${AppSettings.userId}"
        if (prefs.getString(key, null) == today) return
        val dialog = try {
            Class.forName(DIALOG_CLASS).getDeclaredConstructor().newInstance() as DialogFragment
        } catch (e: ReflectiveOperationException) {
            Logger.i(TAG, "free-VIP dialog not available: $e")
            return
        }
        // Callers may be on a background thread; fragments are shown on the main thread.
        Handler(Looper.getMainLooper()).post {
            if (!fm.isStateSaved) {
                prefs.edit().putString(key, today).apply()
                dialog.show(fm, "GetFreeVipDialog")
            }
        }
    }
}
