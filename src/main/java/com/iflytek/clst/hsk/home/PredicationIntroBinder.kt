/*
 * Binds the estimated-score intro row, showing the label with the stored mock level name and then
 * loading prediction details asynchronously.
 */
package com.iflytek.clst.hsk.home

import androidx.lifecycle.lifecycleScope
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskHomeMockPredicationItemBinding
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.storage.AppSettings
import com.telvarix.kadapter.AdapterContext
import kotlinx.coroutines.launch

internal class PredicationIntroBinder(private val fragment: HomeMockFragment) : (AdapterContext<PredicationType, HskHomeMockPredicationItemBinding>) -> Unit {
    override fun invoke(bind: AdapterContext<PredicationType, HskHomeMockPredicationItemBinding>) {
        bind.binding.predicationIntro.text = getString(R.string.hsk_estimated_score) + " （${AppSettings.mock_level_name}）"
        // This runs in the fragment's lifecycleScope, so the load is cancelled when that lifecycle
        // is destroyed rather than outliving the view.
        fragment.lifecycleScope.launch { loadPredicationDetails(fragment, bind) }
    }
}
