/*
 * Routes a QuestionParams to an answer screen or a report screen chosen by its logicType. The
 * params always travel in the bundle under "KEY_PARAM", and getParams reads them back from there.
 * openAnswer first checks canHandleByNewQuestionFramework, then sends the params to one private
 * open helper. Each helper routes and returns true. openReport sorts logic types into three report
 * routes. Completed practice goes to the report instead of the answer screen, and so does most
 * completed homework. The object holds no state and only forwards to routeTo and ActivityUtils.
 */
package com.iflytek.clst.question

import android.os.Bundle
import android.os.Parcelable
import com.blankj.utilcode.util.ActivityUtils
import com.iflytek.library_business.utils.routeTo

/**
 * 路由辅助工具类
 */
object QuestionRouter {

    /**
     * Called inside routeTo blocks, whose receiver is the Bundle being built, so the params land
     * where getParams looks for them.
     */
    private fun Bundle.withParcelable(key: String, value: Parcelable) = putParcelable(key, value)

    /** Closes the answer screen on top. */
    fun finish() {
        // The safe call makes this a no-op when no activity is on top.
        ActivityUtils.getTopActivity()?.finish()
    }


    fun getParams(bundle: Bundle): QuestionParams {
        // Receiving screens call this and fail fast with IllegalArgumentException rather than
        // running without params.
        bundle.getParcelable<QuestionParams>("KEY_PARAM")?.let {
            return it
        }
        throw IllegalArgumentException("QuestionParam Is Null")
    }


    /**
     * 资源包code转成对应的题型code
     */
    fun getQuestionTypeCodeByResourceCode(resourceCode: String): String {
        // Takes the characters at index 2 and 3, so "ab12cd" gives "12". Input shorter than 4
        // characters throws, and the catch turns that into "".
        return try {
            resourceCode.substring(2, 4)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 打开题目报告
     */
    fun openReport(params: QuestionParams) {
        val logicType = params.logicType
        // A logic type found in none of the three lists opens no screen, silently.
        if (logicType == LogicTypes.Practice.type || logicType == LogicTypes.TextBook.type || logicType == LogicTypes.HomeWork.type || logicType == LogicTypes.ClassRoomExercise.type) {
            routeTo("/textbook_a/report") {
                withParcelable("KEY_PARAM", params)
            }
        } else if (logicType == LogicTypes.MockSimulate.type || logicType == LogicTypes.MockTeacherSimulate.type || logicType == LogicTypes.MockTeacherSimulateOnline.type || logicType == LogicTypes.MockHomework.type || logicType == LogicTypes.MockPractice.type || logicType == LogicTypes.MockSpecialTrain.type) {
            routeTo("/hsk_a/exam_report") {
                withParcelable("KEY_PARAM", params)
            }
        } else if (logicType == LogicTypes.AICourseRecommend.type || logicType == LogicTypes.AICoursePractice.type || logicType == LogicTypes.AICourseTesting.type) {
            routeTo("/ai_course_a/report") {
                withParcelable("KEY_PARAM", params)
            }
        }
    }


    /**
     * 练习
     */
    private fun openPractice(params: QuestionParams): Boolean {
        // Completed practice shows its report and returns true. Otherwise the answer screen opens.
        if (params.completed) {
            openReport(params)
        } else {
            return openTextBook(params)
        }
        return true
    }


    /**
     * 作业
     */
    private fun openHomework(params: QuestionParams): Boolean {
        // Completed homework opens the report, except when its type code is
        // Symbol_1001_selfSetOpen. That type reopens the answer screen even when completed.
        if (params.completed && params.questionTypeCode != QuestionSymbol.Symbol_1001_selfSetOpen.code) {
            //作业为进入报告页
            openReport(params)
        } else {
            routeTo("/textbook_a/answer") {
                withParcelable("KEY_PARAM", params)
            }
        }
        return true
    }

    /**
     * 课堂练习
     */
    private fun openClassroomExercise(params: QuestionParams): Boolean {
        return openTextBook(params)
    }

    /**
     * 打开教材页面
     */
    private fun openTextBook(params: QuestionParams): Boolean {
        routeTo("/textbook_a/answer") {
            withParcelable("KEY_PARAM", params)
        }
        return true
    }

    /**
     * 分级考试
     */
    private fun openLevelTest(params: QuestionParams): Boolean {
        routeTo("/level_a/answer") {
            withParcelable("KEY_PARAM", params)
        }
        return true
    }

    /**
     * Ai课程
     */
    private fun openAICourse(params: QuestionParams): Boolean {
        routeTo("/ai_course_a/answer") {
            withParcelable("KEY_PARAM", params)
        }
        return true
    }

    /**
     * 智能推荐练习
     */
    private fun openSmartRecommend(params: QuestionParams): Boolean {
        // The route comes from the LogicTypes entry that matches logicType, not from a fixed path.
        routeTo(LogicTypes.from(params.logicType).route) {
            withParcelable("KEY_PARAM", params)
        }
        return true
    }

    private fun openHSK(params: QuestionParams): Boolean {
        // Works the same way as openSmartRecommend: the route is looked up from logicType.
        routeTo(LogicTypes.from(params.logicType).route) {
            withParcelable("KEY_PARAM", params)
        }
        return true
    }


    /**
     * 打开答题页面
     */
    fun openAnswer(params: QuestionParams): Boolean {
        // Returning false tells the caller that nothing was opened.
        if (!canHandleByNewQuestionFramework(params)) return false
        val logicType = params.logicType
        if (logicType == LogicTypes.MockTeacherSimulate.type || logicType == LogicTypes.MockTeacherSimulateOnline.type || logicType == LogicTypes.MockSimulate.type || logicType == LogicTypes.MockHomework.type || logicType == LogicTypes.MockPractice.type || logicType == LogicTypes.MockSpecialTrain.type) {
            return openHSK(params)
        } else if (logicType == LogicTypes.SmartRecommend.type) {
            return openSmartRecommend(params)
        } else if (logicType == LogicTypes.TextBook.type) {
            return openTextBook(params)
        } else if (logicType == LogicTypes.HomeWork.type) {
            return openHomework(params)
        } else if (logicType == LogicTypes.ClassRoomExercise.type) {
            return openClassroomExercise(params)
        } else if (logicType == LogicTypes.Practice.type) {
            return openPractice(params)
        } else if (logicType == LogicTypes.AICourseRecommend.type) {
            return openAICourse(params)
        } else if (logicType == LogicTypes.AICoursePractice.type) {
            return openAICourse(params)
        } else if (logicType == LogicTypes.AICourseTesting.type) {
            return openAICourse(params)
        } else if (logicType == LogicTypes.LevelTest.type) {
            return openLevelTest(params)
        }
        // Reached when the framework check passed but no branch matched this logicType. Nothing is
        // routed.
        return false
    }


    private fun canHandleByNewQuestionFramework(params: QuestionParams): Boolean {
        // When handleBy is set, the type code check is skipped. Otherwise the code must map to a
        // QuestionTypes entry other than none.
        if (params.handleBy) return true
        val code = params.questionTypeCode
        if (QuestionTypes.from(code) == QuestionTypes.none) {
            return false
        }
        return true
    }

}
