/*
 * Grades a matching-line question whose answer is a comma-separated list of option indices.
 * setAnswer stores the string and marks the named options selected, and isAnswered compares the
 * count of non-blank entries with the option count. getResult scores the string against each
 * correct answer and falls back to calcScore's pair-based ratio when none fully matches.
 */
package com.iflytek.clst.question

/**
 * 连线题
 */
class MatchLineQuestionDispatcher : IQuestionDispatcher {

    /**
     * 这里的用户答案是 1,2,3，分别代表选项的index
     * 判断 用户答案中的值 是否 等于 选项个数
     */
    override fun isAnswered(
        question: QuestionEntity,
        logicTypes: LogicTypes
    ): Boolean {
        // Duplicates count too, so "1,1,2" with three options reads as answered.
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
            // Each later entry gets a timestamp 1 ms greater, so the options keep the order they
            // were picked in.
            correctOption.timestamp = timestamp
            timestamp += 1
        }
    }

    /**
     * 计算双位字符匹配 -- 双匹配 ,算法如下：
     *
     * 例如：本题正确答案为1、2、3、4、5、6，符合最佳题序要求得分为满分，可将正确答案答案正序排列成字符串A，
     * 然后将被测答案按照双字符拆分，如：学生答案为1、3、5、2、4、6，拆分结果为13、52、46；然后将每组双字符在字符串A中寻找
     *  其中在A中找到的个数为 n ，那么 得分比例 = n / (A的长度 / 2)，末尾不足两位的字符不参与匹配
     */
    private fun calcScore(correctAnswer: String, userAnswer: String): Float {
        val A = correctAnswer.replace(",", "").replace("-", "")
        val useranswer = userAnswer.replace(",", "").replace("-", "")

        var count = 0

        val iter1 = (0..useranswer.length - 1 step 2).iterator()
        while (iter1.hasNext()) {

            val next = iter1.next();

            // The stripped answer is read two characters at a time, and an odd last character is
            // dropped here.
            if (next + 2 > useranswer.length) break

            val userDoubleString = useranswer.substring(next, next + 2)

            if (A.contains(userDoubleString)) {
                count++;
            }
        }
        // For correct "1,2,3,4,5,6" and user "1,2,4,3,5,6", A is "123456" and the pairs are "12",
        // "43" and "56", of which two are found, so the ratio is 2 / 3.
        val score = count * 1.0f / (A.length / 2);

        return score
    }

    //批阅
    override fun getResult(question: QuestionEntity): QuestionResult {
        val realAnswerList = question.correctAnswer.map { it.answer }
        // A zero score is replaced by 100 and written back to the question.
        if (question.score == 0f) {
            question.score = 100F
        }

        var isCorrect = true
        var score0 = 0f
        for (realAnswer in realAnswerList) {
            isCorrect = true
            for (answer in question.userAnswer.split(",")) {
                // An entry only has to appear as a substring of the correct answer, so blank
                // entries fail but order is not checked.
                if (answer.isBlank() || !realAnswer.contains(answer)) {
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
        // isCorrect reflects the last correct answer checked.
        return QuestionResult(score0, isCorrect)

    }
}
