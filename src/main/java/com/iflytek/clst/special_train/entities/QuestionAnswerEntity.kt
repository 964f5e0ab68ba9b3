package com.iflytek.clst.special_train.entities

/**
 * @param subQuestionIndex 子题索引(0,1,2,3,4,...,n),默认从0开始
 * @param answer 一般题目：answer:选择题，选项编号(A,B,C,D)或(1,2,3,4);判断题选项编号(false or true),用0,1表示;填空题，所有答案组成的字符串([A,B,C]);简答题、操作题、论述题，整个作答的id(根据图片上传返回的id拼接)
 * @param judge 是否答对，0:错误, 1:正确
 * @param scores 分数
 * @param sound_file_url 答案录音地址
 */
data class QuestionAnswerEntity(
    val subQuestionIndex: Int,
    val answer: String?,
    val judge: Int?,
    val scores: Float?,
    val sound_file_url: String?,
    val isWriteQuestion: Int
)
