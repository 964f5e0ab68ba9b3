/*
 * Starts the weakness analysis screen with an explicit intent from the held context, with no
 * Activity check.
 */
package com.iflytek.clst.component_ko.ui.me

import android.content.Context
import android.content.Intent
import com.iflytek.clst.component_ko.ui.weaknessanalysis.WeaknessAnalysisActivity

class MineWeaknessAnalysisClick(
    private val context: Context
) {
    operator fun invoke() {
        val intent = Intent(context, WeaknessAnalysisActivity::class.java)
        context.startActivity(intent)
    }
}
