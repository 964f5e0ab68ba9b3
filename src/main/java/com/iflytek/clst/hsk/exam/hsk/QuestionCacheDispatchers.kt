package com.iflytek.clst.hsk.exam.hsk

import com.iflytek.clst.question.QuestionEntity
import android.content.Context
import com.iflytek.ksf.view.AppContext

/** Hands a question whose answer may have changed on to a cache. */
internal typealias QuestionEntityCacheDispatcher = (QuestionEntity) -> Unit

/** The answer as HSKCache compares it: the user's answer text. */
internal fun QuestionEntity.uniqueAnswer(): String = userAnswer

/** Queues a question for upload when its answer differs from the one cached last. */
internal object QuestionCacheLocalDispatcher : QuestionEntityCacheDispatcher {
    override fun invoke(question: QuestionEntity) {
        val key = question.index.toString()
        val answer = question.uniqueAnswer()
        if (HSKCache.md5Map[key] != answer) {
            HSKCache.md5Map[key] = answer
            HSKCache.appendCacheQueue(question)
        }
        HSKCache.feedDog()
    }
}

/** Keeps a queued answer on the device, under the exam's cache key and the question id. */
internal object QuestionCacheUploader {
    operator fun invoke(cacheKey: String?, question: QuestionEntity) {
        AppContext.application.getSharedPreferences("hsk_answer_cache", Context.MODE_PRIVATE).edit()
            .putString("${cacheKey.orEmpty()}_${question.id}", question.uniqueAnswer()).apply()
    }
}
