/*
 * Maps an answer resource to its display text by returning its content unchanged.
 */
package com.iflytek.clst.question.items

import com.iflytek.clst.question.AnswerResource

/**
 * 答题内容变换器
 * (AnswerResource) -> CharSequence
 */
class AnswerContentMapper : (AnswerResource) -> CharSequence {
    override fun invoke(it: AnswerResource): CharSequence {
        return it.content
    }

    /**
     * Holds one shared mapper instance for reuse.
     */
    companion object {
        // 答案内容映射
        internal val default: (AnswerResource) -> CharSequence = AnswerContentMapper()
    }
}
