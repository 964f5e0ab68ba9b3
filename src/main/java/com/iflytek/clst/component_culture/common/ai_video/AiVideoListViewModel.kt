/*
 * Keeps the AI video list and a loading flag as Compose state, and loads the list on a coroutine
 * that ends with the ViewModel. refresh sets loading, turns each repository item into a VideoInfo
 * with empty strings for missing fields, and then clears loading. gotoVideo passes one item's
 * fields to the player page as route extras.
 */
package com.iflytek.clst.component_culture.common.ai_video

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.iflytek.clst.component_culture.common.CultureCommonRepository
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.utils.success

import kotlinx.coroutines.launch

class AiVideoListViewModel : ViewModel() {

    private val repo = CultureCommonRepository()

    var videoList by mutableStateOf<List<VideoInfo>>(emptyList())
        private set

    var loading by mutableStateOf(false)
        private set

    fun refresh() {
        viewModelScope.launch {

            loading = true

            repo.aiVideoList().success {
                // A null response or a null list gives an empty list. desc is always empty here,
                // so the player receives an empty description.
                videoList = it?.hskHomeTechVideoVOList?.map {
                    VideoInfo(videoUrl = it.videoUrl ?: "", coverUrl = it.imageUrl ?: "", title = it.langTitle ?: "", desc = "")
                } ?: emptyList()
            }

            loading = false
        }
    }

    fun gotoVideo(videoInfo: VideoInfo) {
        routeTo("/culture_a/pager_culture_ai_video_play") {
            putString("video_url", videoInfo.videoUrl)
            putString("cover_url", videoInfo.coverUrl)
            putString("video_title", videoInfo.title)
            putString("video_desc", videoInfo.desc)
        }
    }

}
