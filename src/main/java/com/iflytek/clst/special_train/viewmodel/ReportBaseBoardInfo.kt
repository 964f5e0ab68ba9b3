package com.iflytek.clst.special_train.viewmodel

/**
 * 演练报告顶部面板数据
 */
data class ReportBaseBoardInfo (
    // 得分
    val scoreText: String,
    // 正确率
    val rightPercent: String,
    // 用时
    val totalTime: String,
    // 对/总
    val rightAndTotalCounts: String,
    // 是否可以继续答题
    val canContinueAnswer: Boolean = true,
)
