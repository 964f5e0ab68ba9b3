package com.iflytek.clst.hsk

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.iflytek.library_business.widget.CommonLoadingDialog
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A part's saving (HSKLogicLayer's SubmitListen/SubmitRead) shows the loading window and hides it when the
 * saving answers; an answer coming before the show's transaction has run (a part ending by itself) closes it too.
 */
@RunWith(RobolectricTestRunner::class)
class PartSavingLoadingTest {
    @Test
    fun hiddenBeforeItsShowRanTheLoadingWindowStaysClosed() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val loading = CommonLoadingDialog.Builder().create()
        loading.showDialog(page.supportFragmentManager)
        loading.hideDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(loading.isAdded || loading.dialog?.isShowing == true)
    }
}
