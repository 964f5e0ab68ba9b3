package com.iflytek.clst.flutter

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.AppTest
import com.iflytek.ksf.http.KFuture
import com.iflytek.ksf.sample.MVIViewIntent
import com.iflytek.ksf.sample.MVIViewModelImpl
import com.iflytek.ksf.sample.MyAppConfig
import com.iflytek.ksf.sample.RouteArgsProvider
import com.iflytek.ksf.sample.RouteMainFragment
import com.iflytek.ksf.sample.SampleActivity
import com.iflytek.ksf.sample.SampleMVIViewActivity
import com.iflytek.ksf.viewmodel.ViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 45 (samples): the ksf sample pages and their view model run as their code shows. */
@RunWith(RobolectricTestRunner::class)
class SamplesTest : AppTest() {
    @Test
    fun theKsfSamplesRunAsTheirCodeShows() {
        host.launch(SampleActivity::class.java)
        val page = host.top as SampleActivity
        assertTrue(page.bindingView.root.isShown)

        // The MVI sample: adding a user fetches the stored one (default "Ming") and ends in success.
        val model = ViewModelProvider(page, ViewModelFactory(null))[MVIViewModelImpl::class.java]
        model.dispatchViewIntent(MVIViewIntent.AddUser("username"))
        host.settle()
        assertTrue(model.addUserLoadingState.value is KFuture.Success)
        assertEquals("Ming", MyAppConfig.userName)

        // Route arguments given one by one are read as the page's Args.
        assertEquals(RouteMainFragment.Args("Li", 7), RouteArgsProvider(bundleOf("userName" to "Li", "userAge" to 7))())
    }

    @Test
    fun theMviSamplePageHasNoLayoutYet() {
        // Its onCreateViewBinding is still TODO(): opening it stops there.
        assertThrows(NotImplementedError::class.java) { host.launch(SampleMVIViewActivity::class.java) }
    }
}
