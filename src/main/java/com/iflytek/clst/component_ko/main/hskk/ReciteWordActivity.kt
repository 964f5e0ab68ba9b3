/*
 * Creates a new ReciteWordFragment whenever the box asks for one; the passed arguments are not
 * forwarded to it.
 */
package com.iflytek.clst.component_ko.main.hskk

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.iflytek.ksf.view.KsfFragmentBoxActivity

/** The word-reciting page (/ko_a/main_ko_recite_word): holds ReciteWordFragment. */
class ReciteWordActivity : KsfFragmentBoxActivity() {
    override fun onCreateFragment(arguments: Bundle): Fragment = ReciteWordFragment()
}
