import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test fun res() { assertEquals("AI中文", RuntimeEnvironment.getApplication().getString(com.iflytek.clst.android.R.string.app_name)) }
}
