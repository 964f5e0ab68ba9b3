/*
 * Shows a bottom-sheet dialog for picking an HSK level, backed by HskLevelSelectViewModel. The
 * fragment draws a dimmed full-screen backdrop with a 480dp white panel and wraps the panel
 * content in PullStateContent, which is driven by the view model's loading flag and refresh. The
 * level list and current level name go into Content. Tapping a level calls updateHskLevel; when
 * that signals completion, the list is refreshed, the registered callback fires and the dialog
 * closes. Content shows a retry text for an empty list, otherwise a two-column grid of
 * HskLevelItem cells with the current level highlighted.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.library_business.api.HSKBean

/**
 * 说明：HSK等级选择
 */
class AiHskLevelSelectDialog : ComposeDialogFragment() {

    /**
     * Starts as a no-op, so a level change with no listener still refreshes and dismisses. The
     * lambda is read only when the update completes, so a listener set after the dialog is shown
     * still receives the notification.
     */
    private var onHskLevelChanged: () -> Unit = {}

    fun setOnHskLevelChanged(func: () -> Unit) {
        onHskLevelChanged = func
    }

    @Composable
    override fun ComposeContent() {
        // Obtains the view model through the Compose viewModel() helper, so the level list and
        // loading state come from the view model and not from this fragment.
        val viewModel = viewModel<HskLevelSelectViewModel>()
        // Semi-transparent scrim behind the bottom sheet
        Box(modifier = Modifier.fillMaxSize().background(Color(0x80000000))) {
            // Background is painted with the same rounded shape before clip, and clip then keeps
            // the children inside the rounded top corners as well.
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
                // Passes the loading flag, a transparent background and a refresh lambda to
                // PullStateContent, which hosts the level list.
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
                                // These three steps run only when updateHskLevel invokes its
                                // completion lambda. Their order refreshes the data, then notifies
                                // the caller, then closes, so the caller is notified while the
                                // dialog is still attached.
                                viewModel.refresh()
                                onHskLevelChanged()
                                dismiss()
                            }
                        },
                        { viewModel.refresh() }
                    ) {
                        // The close icon dismisses the dialog without changing the level or
                        // calling onHskLevelChanged.
                        dismiss()
                    }
                }
            }
        }
    }

}

/**
 * The default arguments build six sample levels whose second field is empty; the fragment always
 * passes real values.
 */
@Composable
private fun Content(
    hskLevelList: List<HSKBean> = listOf(
        HSKBean("HSK1", ""),
        HSKBean("HSK2", ""),
        HSKBean("HSK3", ""),
        HSKBean("HSK4", ""),
        HSKBean("HSK5", ""),
        HSKBean("HSK6", ""),
    ),
    curHskLevelName: String = "",
    onClick: (HSKBean) -> Unit = {},
    onReloadList: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    Column {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Image(
                painter = painterResource(id = com.iflytek.library_business.R.drawable.tb_ic_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 20.dp, end = 20.dp)
                    .size(20.dp)
                    .clickable2 { onClose() },
                colorFilter = ColorFilter.tint(Color(0xFF666666))
            )
        }
        Text(
            text = stringResource(com.iflytek.library_business.R.string.ai_hsk_level_select),
            modifier = Modifier.padding(start = 20.dp),
            color = Color(0xFF447AFE),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal
        )
        Text(
            text = stringResource(com.iflytek.library_business.R.string.ai_hsk_level),
            modifier = Modifier.padding(start = 20.dp, top = 8.dp),
            color = Color(0xFF141414),
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold
        )
        // An empty list replaces the grid with a centred retry text, and tapping it calls
        // onReloadList, which the fragment wires to viewModel.refresh().
        if (hskLevelList.isEmpty()){
            Box(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = stringResource(com.iflytek.library_business.R.string.base_try_again),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable2 { onReloadList() },
                    color = Color(0xFF447AFE),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }else{
            LazyVerticalGrid(
                columns = GridCells.Fixed(2), // 两列
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // 第一行占满两列
                item(span = { GridItemSpan(2) }) {
                }
                // Level cells come after an empty item spanning both columns. Because of
                // spacedBy(16.dp), that item leaves a 16dp gap above the first row. Index 0 of the
                // list therefore lands in the left cell of the first real row.
                items(hskLevelList.size) { index ->
                    val hsk = hskLevelList[index]
                    // A cell is selected by exact name equality. For example, curHskLevelName
                    // "HSK3" highlights only the cell named "HSK3". The default empty name
                    // highlights nothing unless some level's name is also empty.
                    HskLevelItem(
                        data = hsk,
                        isSelected = hsk.name == curHskLevelName,
                        onClick = { onClick(hsk) }
                    )
                }
            }
        }
    }
}

@Composable
private fun HskLevelItem(
    data:HSKBean = HSKBean("HSK1", ""),
    isSelected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Both branches fix each cell at 160 by 64dp with 16dp corners. A selected cell gets a
    // translucent blue fill and no border, while an unselected cell gets a 1.5dp grey border and
    // no fill.
    val modifier = if (isSelected) {
        Modifier
            .width(160.dp)
            .height(64.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0x1A237DFF))
    } else {
        Modifier
            .width(160.dp)
            .height(64.dp)
            .clip(RoundedCornerShape(16.dp))
            .border(1.5.dp, Color(0xFFE5E5E5), RoundedCornerShape(16.dp))
    }
    Box(
        modifier = modifier.clickable2 { onClick() }
    ) {
        // A null name falls back to an empty label, so the cell still renders and stays clickable.
        Text(
            text = data.name?:"",
            modifier = Modifier.align(Alignment.Center),
            color = if (isSelected) Color(0xFF237DFF) else Color(0xFF141414),
            fontWeight = FontWeight.SemiBold
        )
    }
}
