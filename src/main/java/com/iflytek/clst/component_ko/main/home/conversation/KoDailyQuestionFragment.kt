/*
 * Builds a centred vertical layout in code that shows the sentence in larger text above its
 * translation. Both strings are read back from the fragment arguments.
 */
package com.iflytek.clst.component_ko.main.home.conversation

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.iflytek.clst.component_ko.entity.DailyQuestionEntity

/** One page of the conversation tab's daily questions: the sentence and its translation. */
class KoDailyQuestionFragment : Fragment() {

    companion object {
        private const val KEY_CONTENT = "content"
        private const val KEY_TRANSLATE = "translate"

        /**
         * The strings are stored in arguments rather than fields so that a fragment recreated by
         * the system keeps its text. A null content or translate leaves that line empty.
         */
        fun newInstance(item: DailyQuestionEntity) = KoDailyQuestionFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_CONTENT, item.content)
                putString(KEY_TRANSLATE, item.translate)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { textSize = 18f; text = arguments?.getString(KEY_CONTENT) })
            addView(TextView(context).apply { text = arguments?.getString(KEY_TRANSLATE) })
        }
}
