/*
 * Stands in as the adapter binder for the mock home header item; invoke is a no-op, so the header
 * layout keeps its inflated state.
 */
package com.iflytek.clst.hsk.home

import com.iflytek.clst.hsk.databinding.HskHomeMockHeaderItemBinding
import com.telvarix.kadapter.AdapterContext

object HomeMockHeaderBinder : (AdapterContext<HeaderSpace, HskHomeMockHeaderItemBinding>) -> Unit {
    override fun invoke(bind: AdapterContext<HeaderSpace, HskHomeMockHeaderItemBinding>) {
        // The header item needs no binding.
    }
}
