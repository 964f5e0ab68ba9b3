/*
 * Shows a level-test entry screen when the launching intent enables it; otherwise it routes
 * straight to an HSK level picker and closes. Callers start it through launch, which puts an
 * optional paper entity and the enable flag into the intent. While setting up, it shows a spinner,
 * runs a resource-directory call on the IO dispatcher, then hides the spinner. Tapping start with
 * a paper hands it to the level service, whose two callbacks either hide the spinner or finish
 * this activity.
 */
package com.iflytek.component_level.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.gyf.immersionbar.ImmersionBar
import com.iflytek.analysis.api.Analysis
import com.iflytek.component_level.R
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.entity.LevelPaperApiEntity
import com.iflytek.library_business.route.service.ILevelService
import com.iflytek.library_business.utils.routeTo
import com.iflytek.clst.question.ResourceReader
import com.therouter.TheRouter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LevelTestActivity : AppCompatActivity() {
    private val pb by lazy { findViewById<View>(R.id.progress) }

    companion object {
        fun launch(
            ctx: Context,
            data: LevelPaperApiEntity?,
            enableLevelTest: Boolean = AppConfigManager.region == Region.China
        ) {
            val intent = Intent(ctx, LevelTestActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("enable_level_test", enableLevelTest)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .init()

        // A missing extra reads as false, so an intent not built by launch takes the picker route.
        val enableLevelTest = intent.getBooleanExtra("enable_level_test", false)
        if(!enableLevelTest){
            "/main_a/pick_hsk_level".routeTo {
                putBoolean("closeable", true)
                putBoolean("first_open", true)
            }
            // Returning before setContentView means this screen's layout and views are never
            // touched.
            finish()
            return
        }

        setContentView(R.layout.level_activity_level_test)
        findViewById<View>(R.id.tvSkip).setOnClickListener {
            "/main_a/pick_hsk_level".routeTo {
                putBoolean("closeable", false)
                putBoolean("first_open", true)
            }
            finish()
        }
        val mActivity = this
        (lifecycleScope).launch {
            withContext(Dispatchers.Main) {
                onCreateStep1(this@LevelTestActivity)
            }
            withContext(Dispatchers.IO) {
                onCreateStep2()
            }
            withContext(Dispatchers.Main) {
                onCreateStep3(this@LevelTestActivity)
            }
        }

        // API 33 and later use the typed overload; older versions use the deprecated one.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("data", LevelPaperApiEntity::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<LevelPaperApiEntity>("data")
        }
        findViewById<View>(R.id.tvStart).setOnClickListener {
            // With null data a tap only logs the event, with no spinner and no download.
            if (data != null) pb.visibility = View.VISIBLE
            Analysis.logEvent("event_level_alart_touch_export")
            if (data != null) {
                val levelService = TheRouter.get(ILevelService::class.java)
                    ?: throw IllegalStateException("Not Find Provider")
                // The first lambda only hides the spinner and the trailing lambda finishes this
                // activity; the service decides when each runs.
                levelService.startDownloadResource(mActivity, data, {
                    pb.visibility = View.GONE
                }) {
                    mActivity.finish()
                }
            }
        }
    }

    /** Shows the spinner while the level test's local folder is prepared. */
    private fun onCreateStep1(activity: LevelTestActivity) {
        activity.pb.visibility = View.VISIBLE
    }

    /** Prepares (creates) the local folder the level papers are unpacked into. */
    private fun onCreateStep2() {
        ResourceReader.getResDir("/level", "")
    }

    /** The folder is ready: hides the spinner. */
    private fun onCreateStep3(activity: LevelTestActivity) {
        activity.pb.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // This clears a spinner left visible by a start tap when the user comes back to this
        // screen.
        pb.visibility = View.GONE
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pb.visibility = View.GONE
    }
}
