package com.iflytek.clst.component_main.homepage

import com.iflytek.library_business.BaseWebViewActivity

/**
 * The web pages the home opens over itself (the 7-day VIP questionnaire ...): extras "url" and
 * "title", shown by the common web page.
 */
class WebViewActivity : BaseWebViewActivity()
