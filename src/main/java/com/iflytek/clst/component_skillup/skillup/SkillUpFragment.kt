package com.iflytek.clst.component_skillup.skillup

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.iflytek.clst.component_main.R
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.utils.routeTo
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The skill-up tab of the main shell (/skill_up_f/skill_up): the menu button opens the shell's
 * drawer; each entry opens its skill-up page by route.
 */
class SkillUpFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(item(R.string.su_home_menu) {
                LiveEventBus.get("msg_key_open_drawer", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
            })
            for ((title, path) in ENTRIES) addView(item(title) { routeTo(path) })
        }

    private fun item(title: Int, onClick: () -> Unit) = TextView(requireContext()).apply {
        setText(title)
        textSize = 16f
        gravity = Gravity.CENTER_VERTICAL
        minHeight = (48 * resources.displayMetrics.density).toInt()
        setPadding(minHeight / 3, 0, 0, 0)
        setOnClickListener { onClick() }
    }

    private companion object {
        val ENTRIES = listOf(
            R.string.su_home_word_plan to "/skill_up_a/su_word_plan",
            R.string.su_home_strokes to "/skill_up_a/su_stroke",
            R.string.su_home_special_train to "/skill_up_b/special_train_list",
            R.string.su_home_wrong_book to "/skill_up_b/wrong_book",
        )
    }
}
