package com.telvarix.kadapter.component

import com.telvarix.kadapter.LoadEdge
import com.telvarix.kadapter.LoadOn

/**
 * Description: 加载组件数据模型
 */
data class LoadParameter(
        var loadOn: LoadOn = LoadOn.Scroll,
        var loadEdge: LoadEdge = LoadEdge.End,
        var callback: (KLoadComponent) -> Unit = {},
        var preloadCount: Int = 3
)
