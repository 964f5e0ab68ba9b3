/*
 * Fetches an AI correction result, turns it into render data with the original text filled in,
 * attaches decoded bitmaps to the styles that need them, and publishes the result through the
 * observable resultData. Bitmaps are cached by resource id in bitmapResMap. The cache is rebuilt
 * on each successful fetch and released, along with each wrong-char item's correctBitmap, when the
 * view model is cleared. A failed fetch leaves resultData unchanged.
 */
package com.iflytek.library_business.correct

import androidx.lifecycle.viewModelScope
import com.iflytek.ksf.view.AppContext
import com.iflytek.ksf.viewmodel.KsfViewModel
import com.iflytek.ksf.viewmodel.Vue
import com.iflytek.ksf.viewmodel.setStateValue
import com.iflytek.library_business.net.CommonBusRepository
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.success
import com.iflytek.universal.logger.core.Logger

class CorrectResultViewModel : KsfViewModel() {
    /**
     * Null until a fetch succeeds; onCleared reads it to find the bitmaps to release.
     */
    val resultData = Vue.state<CorrectResultRenderData?>(null)
    val repo = CommonBusRepository.getInstance()
    /**
     * Maps a drawable resource id to one loaded wrapper, so styles that share an id share one
     * bitmap; emptied on each successful fetch and on clear.
     */
    private val bitmapResMap = hashMapOf<Int, BitmapWrapper>()

    fun fetchCorrectResult(
        bizId: String,
        originText: String,
        bizType: Int,
    ): Vue.AsyncState<Unit> = Vue.method(viewModelScope) {
        val resp = repo.fetchAICorrectResult(bizId, bizType)
        resp.success {
            // 逻辑简述：把原始数据解析成渲染数据结构
            val correctResultRenderData1 =
                CorrectDataHelper.parseResponseToCorrectResultRenderData(it)
            // 逻辑简述：把原文句子填充到渲染数据中
            val correctResultRenderData2 =
                CorrectDataHelper.fillSentenceToCorrectResultRenderData(
                    originText,
                    correctResultRenderData1
                )

            // Bitmaps are attached before the state is set, so observers never see render data
            // whose styles still lack their bitmaps.
            initRenderBitmap(correctResultRenderData2.renderData)
            setStateValue(resultData, correctResultRenderData2)
        }
        // On failure only a log line is written; resultData keeps whatever it held before.
        resp.fail { error ->
            Logger.d("CorrectResultViewModel", "fetchCorrectResult failed: ${error.errorMsg}")
        }
    }

    private fun initRenderBitmap(renderData: Map<String, List<CorrectCharRenderStyle>>) {
        // Releases the previous response's bitmaps and starts each response with an empty cache.
        bitmapResMap.values.forEach { it.recycleBitmap() }
        bitmapResMap.clear()
        renderData.values.flatten().forEach { item ->
            when (item) {
                is CorrectCharRenderStyle.GoodCharStyle -> Unit
                is CorrectCharRenderStyle.WrongCharStyle -> {
                    // Each resource id is decoded once per response. For example, two wrong chars
                    // with the same bgResId get the same wrapper, and the second item reuses its
                    // bitmap.
                    val bgResWrapper = bitmapResMap.getOrPut(item.bgResId) {
                        BitmapWrapper(AppContext.context).apply {
                            loadBitmapFromResource(item.bgResId)
                        }
                    }
                    bitmapResMap[item.bgResId] = bgResWrapper
                    item.bgBitmap = bgResWrapper.bitmap

                    val correctBgResWrapper = bitmapResMap.getOrPut(item.correctTextBgResId) {
                        BitmapWrapper(AppContext.context).apply {
                            loadBitmapFromResource(item.correctTextBgResId)
                        }
                    }
                    bitmapResMap[item.correctTextBgResId] = correctBgResWrapper
                    item.correctTextBitmap = correctBgResWrapper.bitmap
                }
                is CorrectCharRenderStyle.IncoherentCharStyle -> {
                    // Only incoherent items need a bottom bitmap; good and need-improve items take
                    // none.
                    val bottomBgResWrapper = bitmapResMap.getOrPut(item.bottomBgResId) {
                        BitmapWrapper(AppContext.context).apply {
                            loadBitmapFromResource(item.bottomBgResId)
                        }
                    }
                    bitmapResMap[item.bottomBgResId] = bottomBgResWrapper
                    item.bottomBitmap = bottomBgResWrapper.bitmap
                }
                is CorrectCharRenderStyle.NeedImproveCharStyle -> Unit
            }
        }
    }

    private fun recycleRenderBitmap(renderData: Map<String, List<CorrectCharRenderStyle>>) {
        try {
            bitmapResMap.values.forEach {
                it.recycleBitmap()
            }
            bitmapResMap.clear()

            // correctBitmap is held per item rather than in the cache, so it is recycled and
            // nulled here separately.
            renderData.values.flatten().filterIsInstance<CorrectCharRenderStyle.WrongCharStyle>()
                .forEach {
                    it.correctBitmap?.recycle()
                    it.correctBitmap = null
                }
        } catch (err: Exception) {
            // Any exception during release is logged and swallowed, so clearing continues.
            Logger.d("CorrectResultViewModel", "fragment recycle error: $err")
        }
    }

    override fun onCleared() {
        super.onCleared()
        Logger.d("CorrectResultViewModel", "vm onCleared")
        // Skipped when no fetch has succeeded.
        resultData.value?.apply {
            recycleRenderBitmap(this.renderData)
        }

    }
}
