/*
 * Fills a route bundle with the view model's current mock level number under "current_level"; the
 * value is read when invoke runs, not when the filler is built.
 */
package com.iflytek.clst.hsk.home

import android.os.Bundle

class HomeMockLevelBundleFiller(
    private val fragment: HomeMockFragment,
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putInt("current_level", fragment.viewModel.mockLevelTypes.value.levelNumber)
    }
}
