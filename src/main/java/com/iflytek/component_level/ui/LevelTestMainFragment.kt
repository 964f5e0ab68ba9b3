package com.iflytek.component_level.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.iflytek.component_level.R
import com.iflytek.component_level.createLevelService
import com.iflytek.debugkit.DebugOption
import kotlinx.coroutines.launch

/**
 * The level test tab of the main screen (route /level_f/level): the user's level and a button that
 * fetches the next paper, downloads it and opens the test; a debug build also lists every paper.
 */
class LevelTestMainFragment : Fragment() {

    private val levelService by lazy { createLevelService() }
    private var levelTv: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            levelTv = TextView(ctx).apply { textSize = 20f }.also { addView(it) }
            addView(TextView(ctx).apply {
                text = getString(R.string.level_start_test)
                textSize = 18f
                setPadding(0, 48, 0, 0)
                setOnClickListener { viewLifecycleOwner.lifecycleScope.launch { levelService.startLevelTest(requireActivity()) } }
            })
            // A debug build's list of the server's papers, each opened as a level test.
            if (DebugOption.debuggable) addView(TextView(ctx).apply {
                text = "试卷列表（调试）"
                setPadding(0, 48, 0, 0)
                setOnClickListener { startActivity(Intent(ctx, DebugTestListActivity::class.java)) }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        viewLifecycleOwner.lifecycleScope.launch {
            val info = levelService.getUserInfo()
            levelTv?.text = if (info == null || info.level == 0) getString(R.string.level_welcome_title)
            else getString(R.string.level_display_current_level) + "HSK${info.level}"
        }
    }
}
