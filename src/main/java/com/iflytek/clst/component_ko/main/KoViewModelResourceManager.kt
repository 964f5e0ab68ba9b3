package com.iflytek.clst.component_ko.main

import com.iflytek.clst.question.ResourceDownloader

/**
 * 资源下载器
 */
val KoViewModelResourceManager = { ResourceDownloader() }
