/*
 * Shows a placeholder fragment whose select button removes the fragment from its parent's fragment
 * manager and then runs a callback supplied by the caller. showFragment builds the instance,
 * stores the callback, and adds and shows the fragment in one transaction, with an enter animation
 * only when asked for one.
 */
package com.iflytek.clst.component_ko.main.textbook

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoFragmentNoBookBinding
import com.iflytek.ksf.view.KsfFragment

class KoNoBookFragment : KsfFragment<KoFragmentNoBookBinding>() {

    /**
     * No-op by default, and only showFragment assigns it, so an instance created any other way
     * does nothing extra on tap.
     */
    private var clicker: () -> Unit = {}

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): KoFragmentNoBookBinding {
        return KoFragmentNoBookBinding.inflate(inflater)
    }

    override fun setup() {
        bindingView.tvSelect.setOnClickListener {
            parentFragmentManager.beginTransaction().setCustomAnimations(
                0,
                R.anim.anim_dialog_ctb
            ).hide(this).remove(this).commit()
            // commit only schedules the removal, so this callback runs before the fragment has
            // actually left its container.
            clicker.invoke()
        }
    }

    companion object {
        fun showFragment(
            manager: FragmentManager,
            containerId: Int,
            withAnimation: Boolean,
            clickBlock: () -> Unit
        ) {
            KoNoBookFragment().let { fragment ->
                fragment.clicker = clickBlock
                manager.beginTransaction()
                    .add(containerId, fragment).let {
                        if (withAnimation) {
                            it.setCustomAnimations(R.anim.anim_dialog_btc, 0)
                        } else {
                            it
                        }
                    }
                    .show(fragment).commit()
            }
        }
    }
}
