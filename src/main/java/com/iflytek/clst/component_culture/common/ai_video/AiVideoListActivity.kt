/*
 * Shows a two-column grid of AI videos whose items come from AiVideoListViewModel, with a count
 * header above the cards. The activity styles the status bar, then hosts the grid inside
 * PullStateContent, which receives a title, back icon, back action, the model's loading flag and a
 * refresh callback. The model is refreshed once when the content first composes and again on each
 * pull, and the grid re-reads videoList on recomposition. Tapping a card hands its VideoInfo back
 * to the model through gotoVideo.
 */
package com.iflytek.clst.component_culture.common.ai_video

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_compose.common.PullStateContent
import com.iflytek.clst.component_compose.theme.ClstAndroidTheme
import com.iflytek.library_business.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.iflytek.clst.component_compose.common.NetworkImage
import com.iflytek.clst.component_compose.common.clickable2

class AiVideoListActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar colour is applied before setContent so it is in place when the Compose
        // content is first drawn.
        ImmersionBar.with(this).statusBarColor("#237DFF").init()
        setContent {
            ClstAndroidTheme {
                val model: AiVideoListViewModel = viewModel()
                // With Unit as the key this runs on the first composition only, so later
                // recompositions do not trigger another load.
                LaunchedEffect(Unit){
                    model.refresh()
                }
                PullStateContent(
                    stringResource(R.string.main_tab_ai_technology),
                    R.drawable.icon_back,
                    {
                        // The back icon closes the screen by finishing the activity.
                        finish()
                    },
                    model.loading,
                    onRefresh = {
                        model.refresh()
                    }
                ) {
                    LazyVerticalGrid(
                        GridCells.Fixed(2),
                        modifier = Modifier.fillMaxSize().padding(horizontal = 25.dp),
                        verticalArrangement = Arrangement.spacedBy(18.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Header spans the full row of the two-column grid
                        item(span = {
                            GridItemSpan(2)
                        }) {
                            // The count is the current list size, so with 6 videos the string
                            // resource is formatted with 6.
                            Text(
                                text = stringResource(R.string.process_record_count,model.videoList.size),
                                fontSize = 13.sp,
                                modifier = Modifier.height(68.dp)
                            )
                        }
                        // Cells are created by index and fill two per row, so 5 videos give three
                        // rows with the last card alone.
                        items(model.videoList.size){
                            // The card's click callback passes its own VideoInfo to the model.
                            ItemContent(info = model.videoList[it]){ aiCultureVideo ->
                                model.gotoVideo(aiCultureVideo)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ItemContent(
    modifier: Modifier = Modifier,
    info: VideoInfo = VideoInfo("", "", "", ""),
    onClick: (VideoInfo) -> Unit = {}
) {
    // The whole column is the touch target, so a tap on either the image or the title reports this
    // item.
    Column(modifier = modifier.clickable2 { onClick(info) }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The height comes from the width at 16:9, so a 160dp-wide cell gets a 90dp-tall cover
        // with 8dp rounded corners.
        NetworkImage(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(shape = RoundedCornerShape(8.dp)),
            url = info.coverUrl
        )
        // The title sits 8dp below the cover.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = info.title,
            color = Color.Black,
            fontSize = 14.sp
        )
    }

}
