/*
 * Writes the mock level's number into a given Bundle under the key current_level, overwriting any
 * earlier value.
 */
package com.iflytek.clst.component_main.homepage.compose

import android.os.Bundle

import com.iflytek.clst.question.examination.MockLevelTypes

private class PutCurrentLevel(
    private val mockLevelTypes: MockLevelTypes,
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putInt("current_level", mockLevelTypes.levelNumber)
    }
}
