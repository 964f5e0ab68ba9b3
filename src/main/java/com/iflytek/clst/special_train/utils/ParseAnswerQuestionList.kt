/*
 * Rebuilds the shared question lists in SpecialTrainQuestionDataHolder from a JSON response. Each
 * entry of "items" becomes a part, and the converter for the part's question type turns its
 * "detail" JSON into questions. Examples are then dropped, and ids from questionIds are assigned
 * by position. After that the flattened list is filled, makeupTopQuestions runs, and display
 * titles and group navigation text are set. Any exception is logged and the function returns
 * false.
 */
package com.iflytek.clst.special_train.utils

import com.iflytek.clst.question.ConvertOptions
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.PartTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionTypes
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.clst.question.SpecialTrainPartEntity
import com.iflytek.clst.question.converter
import com.iflytek.ksf.component.getString
import com.iflytek.universal.logger.core.Logger

import java.io.File

import org.json.JSONObject

// 解析试题列表
suspend fun parseAnswerQuestionList(
    originJson: String, questionIds: List<Long>, sceneType: SceneTypes
): Boolean {
    // Both holder lists are cleared before parsing, so a failure leaves them empty or only partly
    // filled, never holding the previous result.
    SpecialTrainQuestionDataHolder.innerQuestionList.clear()
    SpecialTrainQuestionDataHolder.flattenQuestionList.clear()
    try {
        val questionList = mutableListOf<QuestionEntity>()

        val originJsonObject = JSONObject(originJson)
        val itemsJsonArr = originJsonObject.optJSONArray("items")
        val parts = mutableListOf<SpecialTrainPartEntity>()
        itemsJsonArr?.run {
            for (i in 0 until length()) {
                val item = getJSONObject(i)
                val detailObj = item.optJSONObject("detail")
                // A missing "detail" object becomes an empty string, which is still passed on to
                // the converter.
                val detail = detailObj?.toString() ?: ""
                val part = SpecialTrainPartEntity(
                    topicType = item.optString("topic_type"),
                    topicTitle = item.optString("topic_title"),
                    topicSubtitle = item.optString("topic_subtitle"),
                    segmentCode = item.optString("segment_code"),
                    detail = detail,
                )
                parts.add(part)
            }
        }
        for (part in parts) {
            // A null topic type is looked up as an empty string.
            val questionType = QuestionTypes.from(part.topicType ?: "")
            SegmentTypes.from(part.segmentCode)
            val options = ConvertOptions(
                File(""),
                "special_train",
                PartTypes.Part1.part,
                part.segmentCode,
                questionType,
                part.topicSubtitle ?: "",
                "",
                sceneType,
                LogicTypes.MockSpecialTrain,
                isSpecialTrain = true,
            )
            // The part's detail JSON reaches the converter through options.json rather than
            // through the constructor.
            options.json = part.detail
            val questions = questionType.converter.convert(options)

            questionList.addAll(
                questions
            )
        }

        // 过滤掉示例
        val filtered = SpecialQuestionParser.filterQuestions(questionList) {
            !it.example // 去掉示例
        }
        Logger.d("SpecialTrainQuestionDataHolder", "questions len:${filtered.size} questionIds len:${questionIds.size}")
        // Ids are matched by position after filtering. If there are fewer ids than questions, the
        // extra questions get an empty id, and surplus ids are ignored.
        filtered.forEachIndexed { index, question ->
            question.specialTrainQuestionId = questionIds.getOrNull(index)?.toString() ?: ""
        }

        SpecialTrainQuestionDataHolder.innerQuestionList.addAll(filtered).also {
            val list = SpecialQuestionParser.flatQuestions(filtered)
            SpecialTrainQuestionDataHolder.flattenQuestionList.addAll(list)
            SpecialTrainQuestionDataHolder.makeupTopQuestions(list)

            // 补全显示数据
            filtered.forEach { item ->
                item.questionTitle = item.questionType.options.title.getString()
                // A group question gets index -1 and a navigation title built from its first and
                // last child indexes over the flattened total. For example, children 3 to 5 out of
                // 20 give "3 - 5 / 20". Its children have their titles hidden.
                if (item.questionType.options.group) {
                    item.index = -1

                    if (item.questions.isNotEmpty()) {
                        val first = item.questions.firstOrNull()?.index
                        val end = item.questions.lastOrNull()?.index
                        val total = SpecialTrainQuestionDataHolder.flattenQuestionList.size

                        item.navTitle = "$first - $end / $total"
                    }

                    // 处理子题目的隐藏问题
                    item.questions.forEach { question ->
                        question.hideQuestionTitle = true
                    }
                }
            }

        }

        return true
    } catch (e: Exception) {
        Logger.d("SpecialTrainQuestionDataHolder", "parseJsonToQuestionList failed: $e")
    }

    return false
}
