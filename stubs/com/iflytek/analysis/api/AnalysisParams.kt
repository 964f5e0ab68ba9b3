// Stand-in for the iFlytek analytics SDK's start parameters (com.iflytek.analysis.api.AnalysisParams).
package com.iflytek.analysis.api

/**
 * debug: the SDK's verbose/debug mode; channel: the distribution channel reported with events.
 */
data class AnalysisParams(val debug: Boolean, val channel: String)
