/*
 * Grades a matching-line question by comparing whole comma-separated entries. setAnswer stores the
 * index list and marks those options selected in order, and isAnswered compares the non-blank
 * entry count with the option count. getResult turns letters in each correct answer into 1-based
 * numbers, then checks that every user entry is one of its entries. Without a full match,
 * calcScore's share of matching entries is scaled by question.score and the best value is kept.
 */
package com.iflytek.clst.question

/**
 * 连线题
 */
class MatchLineQuestionDispatcher2 : IQuestionDispatcher {

    /**
     * 这里的用户答案是 1,2,3，分别代表选项的index
     * 判断 用户答案中的值 是否 等于 选项个数
     */
    override fun isAnswered(
        question: QuestionEntity,
        logicTypes: LogicTypes
    ): Boolean {
        return question.userAnswer
            .split(",")
            .filter { it.isNotBlank() }
            .size == question.options.size
    }

    override fun setAnswer(
        question: QuestionEntity, userAnswer: String?,
        sceneType: SceneTypes, params: Any?
    ) {
        super.setAnswer(question, userAnswer, sceneType, params)
        if (userAnswer.isNullOrBlank()) return
        question.userAnswer = userAnswer

        val userAnswerList = userAnswer.split(",")
        var timestamp  = System.currentTimeMillis()
        val averageScore = question.score
        for (ans in userAnswerList) {
            val correctOption = question.options.find { ans == it.index.toString() } ?: continue
            correctOption.selected = true
            // Timestamps rise by 1 ms per entry, keeping the order of picking.
            correctOption.timestamp = timestamp
            timestamp += 1
        }
    }

    /**
     * 计算结果
     * 正确答案：1,2,3
     * 得分比例 = 用户答案中包含在正确答案里的个数 / 正确答案的个数
     */
    private fun calcScore(correctAnswer: String, userAnswer: String): Float {
        val userArr = userAnswer.split(",")
        val realArr = correctAnswer.split(",")
        var count = 0
        for (answer in userArr) {
            // An entry counts only when it equals one entry of the correct answer.
            if (realArr.contains(answer)) {
                count++
            }
        }
        // For correct "1,2,3" and user "1,4,3", two entries match, giving 2 / 3, which getResult
        // turns into about 66.7 of a 100-point score.
        return count * 1.0f / realArr.size
    }

    override fun getResult(question: QuestionEntity): QuestionResult {
        val realAnswerList = question.correctAnswer.map { it.answer }
        // A zero score is replaced by 100 and written back to the question.
        if (question.score == 0f) {
            question.score = 100F
        }

        var isCorrect = true
        var score0 = 0f
        for (realAnswer in realAnswerList) {
            var realAnswer = realAnswer
            // 过滤中间的字母 +1 即为选项的index (选项index 从 1 开始)
            realAnswer = realAnswer.replace("[a-zA-Z]".toRegex()) { m: MatchResult ->
                if (m.value >= "A" && m.value <= "Z") return@replace "${m.value.first().code - 'A'.code + 1}"
                else if (m.value >= "a" && m.value <= "z") return@replace "${m.value.first().code - 'a'.code + 1}"
                else return@replace "${Character.getNumericValue(m.value.firstOrNull() ?: ' ')}"
            }

            isCorrect = true
            for (answer in question.userAnswer.split(",")) {
                // Matching is exact per entry and ignores order, so "2,1" fully matches "1,2".
                if (!realAnswer.split(",").contains(answer)) {
                    isCorrect = false
                    break
                }
            }
            // A partial score is scaled to 0..question.score, and the best result over all correct
            // answers is kept.
            score0 = if (isCorrect) {
                question.score
            } else {
                (calcScore(realAnswer, question.userAnswer) * question.score).coerceAtLeast(score0)
            }
            if (isCorrect) break
        }
        return QuestionResult(score0, isCorrect)

    }
}
