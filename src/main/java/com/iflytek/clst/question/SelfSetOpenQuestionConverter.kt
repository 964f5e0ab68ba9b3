/*
 * Converts open-question JSON into a list of QuestionEntity. If `options.json` has text, it is
 * parsed straight into a QuestionJsonEntity. Otherwise a JSON object is read from
 * `resDir`/`jsonFileName` and each entry of its `items` array is built into a QuestionJEntity by
 * hand from snake_case keys. Each item then goes through QuestionParser.parse with the same
 * options. Any exception anywhere returns an empty list, so one malformed item drops the whole
 * set.
 */
package com.iflytek.clst.question

import com.iflytek.elst.aitoolbox.utils.toJson
import com.iflytek.ksf.component.UnderScoreJsonKt
import com.iflytek.universal.logger.core.Logger
import org.json.JSONObject

class SelfSetOpenQuestionConverter : IQuestionConverter {
    override suspend fun convert(options: ConvertOptions): List<QuestionEntity> {
        try {
            val resDir = options.resDir
            val jsonFileName = options.jsonFileName
            // Non-blank inline JSON takes priority over the file, and whitespace-only text counts
            // as blank, so the file is read then.
            val questionJsonEntity = if (options.json.isNotBlank()) {
                // A null parse result is raised through error(), caught by the outer handler, and
                // turns into an empty list.
                UnderScoreJsonKt.toObj(options.json, QuestionJsonEntity::class.java) ?: error("parse json fail")
            } else {
                val jsonObj = ResourceReader.readJsonObj(resDir, jsonFileName)
                Logger.d("DevUser", "SelfSetOpenQuestionConverter-->${jsonObj?.toJson()}")
                val items = mutableListOf<QuestionJEntity>()
                val questionJsonEntity = QuestionJsonEntity(items)
                // A null object from the reader leaves `items` empty, so the method returns an
                // empty list without raising an error.
                if (jsonObj != null) {
                    val qItems = jsonObj.optJSONArray("items")
                    if (qItems != null) {
                        for (i in 0 until qItems.length()) {
                            // An element that is not a JSON object throws ClassCastException here,
                            // which aborts the conversion of every item, not just this one.
                            val jsonObj = qItems[i] as JSONObject
                            // Missing string keys default to "" rather than null, here and in the
                            // nested loops below.
                            val qType = jsonObj.optString("question_type", "")
                            val bodyResource = jsonObj.optJSONArray("screen_text")
                            val bodyResourceList: MutableList<BodyResource> = mutableListOf()
                            if (bodyResource != null) {
                                // The inner `i` and `jsonObj` shadow the outer ones only inside
                                // this loop, so the `answer_type` and `correct_answer` reads below
                                // use the question item again.
                                for (i in 0 until bodyResource.length()) {
                                    val jsonObj = bodyResource[i] as JSONObject
                                    val content = jsonObj.optString("content", "")
                                    val type = jsonObj.optString("type", "")
                                    val fileUrl = jsonObj.optString("fileUrl", "")
                                    val fileExtension = jsonObj.optString("fileExtension", "")
                                    val resourceId = jsonObj.optString("resourceId", "")
                                    val title = jsonObj.optString("title", "")
                                    bodyResourceList.add(
                                        BodyResource(
                                            type,
                                            content,
                                            fileUrl = fileUrl,
                                            fileExtension = fileExtension,
                                            resourceId = resourceId,
                                            title = title
                                        )
                                    )
                                }
                            }
                            val answerTypeList = mutableListOf<String>()
                            val answerType = jsonObj.optJSONArray("answer_type")
                            if (answerType != null) {
                                for (i in 0 until answerType.length()) {
                                    // Each entry must already be a JSON string; a number or object
                                    // fails the cast and ends the whole conversion.
                                    val answerType = answerType[i] as String
                                    answerTypeList.add(answerType)
                                }
                            }
                            val answerList: MutableList<AnswerResource> = mutableListOf()
                            val correctAnswerArray = jsonObj.optJSONArray("correct_answer")
                            if (correctAnswerArray != null) {
                                for (i in 0 until correctAnswerArray.length()) {
                                    val answerObj = correctAnswerArray[i] as JSONObject
                                    val content = answerObj.optString("content", "")
                                    val type = answerObj.optString("type", "")
                                    // The answer content fills both title and content, e.g.
                                    // {"content":"A","type":"text"} gives
                                    // AnswerResource(title="A", content="A", type="text").
                                    val answerResource = AnswerResource(
                                        title = content,
                                        content = content,
                                        type = type
                                    )
                                    answerList.add(answerResource)
                                }
                            }
                            // An item lacking `screen_text`, `answer_type` or `correct_answer`
                            // still becomes an entity with empty lists for those fields.
                            val questionJe = QuestionJEntity(
                                answerType = answerTypeList,
                                answerResource = answerList,
                                questionType = qType,
                                screenText = bodyResourceList
                            )
                            items.add(questionJe)
                        }
                    }
                }
                questionJsonEntity
            }
            // The output keeps the order of `items`, one parsed entity per item.
            val list = questionJsonEntity.items.map {
                QuestionParser.parse(options, it)
            }
            return list
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
    }
}
