/*
 * Shows one of three anti-cheating screens picked by the "type" argument: a warning with the
 * limit, a tip comparing the cheat count to the limit, or a forced-submit screen that runs the
 * submit callback and shows its progress. The view model and callbacks come from initData, which
 * must run before composition, or dismiss and submit stay no-op lambdas. Any other type shows an
 * error text.
 */
package com.iflytek.clst.hsk.exam.cheater

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.iflytek.clst.component_compose.common.ComposeDialogFragment
import com.iflytek.clst.hsk.exam.hsk.HskAnswerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreventCheatDialogFragment : ComposeDialogFragment() {
    private var viewModel: HskAnswerViewModel? = null
    private var onClick: () -> Unit = {}
    private var forceSubmit: suspend () -> Unit = {}

    fun initData(vm: HskAnswerViewModel?, dismiss: () -> Unit, submit: suspend () -> Unit) {
        this.onClick = dismiss
        this.forceSubmit = submit
        this.viewModel = vm
    }

    @Composable
    override fun ComposeContent() {
        // remember reads each argument once per composition; a missing key reads as 0 and absent
        // arguments as -1, so both send type to the else branch.
        val type = remember { arguments?.getInt("type") ?: -1 }
        val cheatCount = remember { arguments?.getInt("cheatCount") ?: -1 }
        val limitCount = remember { arguments?.getInt("limitCount") ?: -1 }

        when (type) {
            1 -> {
                HSKPreventCheatDialog(count = limitCount, onClick = onClick)
            }

            2 -> {
                HSKPreventCheatTips(
                    cheatCount = cheatCount,
                    limitCount = limitCount,
                    onClick = onClick
                )
            }

            3 -> {
                val scope = rememberCoroutineScope()
                // Keyed on Unit, so submit starts once when this branch first composes, not on
                // each recomposition; the job runs on the IO dispatcher in the remembered scope.
                LaunchedEffect(Unit) {
                    scope.launch(Dispatchers.IO) {
                        forceSubmit()
                    }
                }
                HSKPreventCheatForceSubmit(
                    count = limitCount,
                    progress = viewModel?.forceSubmitProgress ?: 0f
                )
            }

            else -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "错误的类型",
                        modifier = Modifier.align(Alignment.Center),
                    )

                }
            }
        }
    }
}
