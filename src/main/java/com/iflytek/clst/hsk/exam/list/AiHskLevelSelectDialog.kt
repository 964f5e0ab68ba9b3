package com.iflytek.clst.hsk.exam.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.iflytek.clst.component_compose.common.ComposeDialogFragment
import com.iflytek.clst.component_compose.common.PullStateContent

/**
 * 说明：HSK等级选择
 */
class AiHskLevelSelectDialog : ComposeDialogFragment() {

    /**
     * Defaults to a no-op so the dialog works when no listener is set. As a plain field, it is not
     * restored if the system recreates the fragment.
     */
    private var onHskLevelChanged: () -> Unit = {}

    fun setOnHskLevelChanged(func: () -> Unit) {
        onHskLevelChanged = func
    }

    @Composable
    override fun ComposeContent() {
        val viewModel = viewModel<HskLevelSelectViewModel>()
        // Semi-transparent scrim behind the bottom sheet
        Box(modifier = Modifier.fillMaxSize().background(Color(0x80000000))) {
            // background() already draws the rounded top. clip() is still needed so children
            // cannot paint past the corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(480.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            ) {
                PullStateContent(
                    viewModel.isLoading,
                    Color.Transparent,
                    { viewModel.refresh() }
                ) {
                    Content(
                        viewModel.hskLevelList,
                        viewModel.curHskLevelName,
                        { hsk ->
                            viewModel.updateHskLevel(hsk) {
                                // Runs only when updateHskLevel invokes this callback, so the host
                                // is told and the sheet closes after the change, not on tap. The
                                // listener fires before dismiss().
                                viewModel.refresh()
                                onHskLevelChanged()
                                dismiss()
                            }
                        },
                        { viewModel.refresh() }
                    ) {
                        dismiss()
                    }
                }
            }
        }
    }

}
