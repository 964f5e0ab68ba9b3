package com.iflytek.clst.question.items

import com.iflytek.clst.question.AnswerResource

// 答案内容映射
internal val AnswerContentMapper: (AnswerResource) -> CharSequence = { it.content }
