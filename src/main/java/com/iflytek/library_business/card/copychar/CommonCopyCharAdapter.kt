/*
 * Shows one character per list item on a stroke page drawn in a WebView, and passes stroke results
 * back through a callback. Each view holder loads the local stroke page once and registers a
 * JavaScript bridge. convert stores the item's character and calls intView on the page. Stroke
 * results come back as JSON through the bridge and go to the callback set with setInfoCallback.
 */
package com.iflytek.library_business.card.copychar

import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.R
import com.iflytek.library_business.utils.parseJson
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.webview.BaseWebView

// 通用单字描红卡片，内容由WebView绘制
class CommonCopyCharAdapter :
    BaseQuickAdapter<CopyCharActionEntity, CommonCopyCharAdapter.MyViewHolder>(R.layout.bus_item_common_copy_char) {

    /**
     * Each holder copies this value when it is created, so it must be set before holders are made;
     * holders made earlier keep null.
     */
    private var mCallback: ((StrokeInfoEntity) -> Unit)? = null

    override fun createBaseViewHolder(view: View): MyViewHolder {
        return MyViewHolder(view, mCallback)
    }

    override fun convert(holder: MyViewHolder, item: CopyCharActionEntity) {
        holder.mCurrentStr = item.char
        // If the page has not finished loading yet, onPageFinished calls intView later with the
        // stored mCurrentStr.
        if (holder.mIsPageLoaded) {
            holder.wordWeb.evaluateJavascript(
                String.format(
                    "javascript:intView('%s','%s')",
                    holder.mCurrentStr,
                    AppConfigManager.config.tzgUrlPrefix
                )
            ) {

            }
        }
        // Play and clear run the item's own script. NonAction runs nothing.
        when (item.action) {
            StrokeAction.PlayAction,
            StrokeAction.ClearAction -> holder.wordWeb.evaluateJavascript(
                item.action.script
            ) {

            }
            StrokeAction.NonAction -> {}
        }
    }

    fun setInfoCallback(callback: (StrokeInfoEntity) -> Unit) {
        mCallback = callback
    }

    class MyViewHolder(itemView: View, private val callback: ((StrokeInfoEntity) -> Unit)?) :
        BaseViewHolder(itemView) {
        val wordWeb = itemView.findViewById<BaseWebView>(R.id.searchDrawContentWv)
        var mIsPageLoaded = false
        var mCurrentStr: String = ""


        inner class JsOperation {

            @JavascriptInterface
            fun complete(result: String) {
                LogFactory.i("qqq", "result:${result}")
                val entity = result.parseJson(StrokeInfoEntity::class.java)
                callback?.invoke(entity)
            }
        }

        /**
         * The page loads once per holder. A recycled holder keeps its loaded page and only gets
         * new intView calls.
         */
        init {
            wordWeb.loadUrl(STROKE_WEB_LOCAL_PATH)
            wordWeb.addJavascriptInterface(JsOperation(), "ELSTNative")

            wordWeb.webViewClient = object : WebViewClient() {

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Returning false lets the WebView load every URL itself.
                    return false
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    mIsPageLoaded = true
                    // With no character yet there is nothing to draw. convert calls intView once
                    // an item is bound.
                    if (mCurrentStr.isBlank()) {
                        return
                    }
                    wordWeb.evaluateJavascript(
                        String.format(
                            "javascript:intView('%s','%s')",
                            mCurrentStr,
                            AppConfigManager.config.tzgUrlPrefix
                        )
                    ) {

                    }
                }
            }
        }
    }

    companion object {
        private const val STROKE_WEB_LOCAL_PATH = "file:///android_asset/h5/stroke/index-quiz.html"
    }
}
