package com.iflytek.clst.component_aicourse.api

/** A lesson's grammar caption package: its zip [url], the code it unpacks under, and its version. */
data class GrammarResource(val url: String, val resourceCode: String, val version: Int)
