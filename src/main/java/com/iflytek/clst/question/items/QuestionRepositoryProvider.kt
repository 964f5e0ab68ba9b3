/*
 * Returns the QuestionRepository object on every call.
 */
package com.iflytek.clst.question.items

import com.iflytek.clst.question.api.QuestionRepository

class QuestionRepositoryProvider : () -> QuestionRepository {
    override fun invoke(): QuestionRepository {
        return QuestionRepository
    }
}
