/*
 * Hosts the HSK level picker. On creation it starts loading the level list on the IO dispatcher,
 * drops any picker restored after recreation, and shows a fresh one. The picker's callback goes to
 * the main screen and closes this activity, and the closeable and first_open extras are passed on
 * to it.
 */
package com.iflytek.clst.component_main.homepage.compose

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_main.R
import com.iflytek.library_business.router.KRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PickHskLevelActivity :AppCompatActivity() {
    private val viewModel: HomeStudyViewModel by viewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        setContentView(R.layout.activity_pick_hsk_level)
        // Missing extras default to a picker that can be closed and is not a first open.
        val close = intent.getBooleanExtra("closeable", true)
        val firstOpen = intent.getBooleanExtra("first_open",false)
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getHskLevelList()
        }
        // A picker restored after recreation has lost its callback, so it is replaced.
        if (savedInstanceState != null) {
            val restored = supportFragmentManager.fragments.filterIsInstance<PickLevelFragment>()
            if (restored.isNotEmpty()) {
                val transaction = supportFragmentManager.beginTransaction()
                restored.forEach { transaction.remove(it) }
                // commitNow removes the old pickers at once, before the new one is added below.
                transaction.commitNow()
            }
        }
        PickLevelFragment.pickLevel(supportFragmentManager,close,firstOpen) {
            KRouter.goMain(false)
            finish()
        }
    }
}
