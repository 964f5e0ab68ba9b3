/*
 * Builds the skill-up tab's menu in code as a vertical LinearLayout of text rows, with no layout
 * file. The first row posts a NoneParamsMsgEvent on the msg_key_open_drawer channel of
 * LiveEventBus. Every other row calls routeTo: first the fixed paths in ENTRIES, then one su_book
 * row per practice kind in BOOKS that carries that kind's type_id, and last the literacy page.
 */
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
    /**
     * Rows appear in the order they are added: the menu row, the four ENTRIES rows, the four BOOKS
     * rows, then literacy, which makes ten rows.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(item(R.string.su_home_menu) {
                LiveEventBus.get("msg_key_open_drawer", NoneParamsMsgEvent::class.java).post(NoneParamsMsgEvent)
            })
            for ((title, path) in ENTRIES) addView(item(title) { routeTo(path) })
            // The practice kinds: su_book tells them apart by type_id.
            for ((title, typeId) in BOOKS) addView(item(title) { routeTo("/skill_up_a/su_book") { putInt("type_id", typeId) } })
            addView(item(R.string.su_book_literacy) { routeTo("/skill_up_a/su_literacy") })
        }

    /**
     * Each row is sized from the display density. minHeight is 48 dp in pixels (144 px at density
     * 3), and the left padding is a third of that (48 px there).
     */
    private fun item(title: Int, onClick: () -> Unit) = TextView(requireContext()).apply {
        setText(title)
        textSize = 16f
        gravity = Gravity.CENTER_VERTICAL
        minHeight = (48 * resources.displayMetrics.density).toInt()
        setPadding(minHeight / 3, 0, 0, 0)
        setOnClickListener { onClick() }
    }

    private companion object {
        /**
         * Each book title is paired with the type_id that su_book receives; SuBookActivity picks
         * its title from the same numbers 1 to 4.
         */
        val BOOKS = listOf(
            R.string.su_book_word to 1,
            R.string.su_book_sentence to 2,
            R.string.su_book_passage to 3,
            R.string.su_book_dialog to 4,
        )
        val ENTRIES = listOf(
            R.string.su_home_word_plan to "/skill_up_a/su_word_plan",
            R.string.su_home_strokes to "/skill_up_a/su_stroke",
            R.string.su_home_special_train to "/skill_up_b/special_train_list",
            R.string.su_home_wrong_book to "/skill_up_b/wrong_book",
        )
    }
}
