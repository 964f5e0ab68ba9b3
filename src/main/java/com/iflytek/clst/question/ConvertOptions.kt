package com.iflytek.clst.question

import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * One topic of a special-training paper ("items" of its JSON): the question type, titles,
 * segment and the question itself ([detail], a question object of the paper JSON, see QuestionParser).
 */
data class SpecialTrainPartEntity(
    val topicType: String?,
    val topicTitle: String?,
    val topicSubtitle: String?,
    val segmentCode: String,
    val detail: String,
)

/**
 * What a converter needs to turn one topic's [json] into questions: where its files are, the part,
 * segment and type, the titles shown above it, and the scene and flow it is shown in.
 */
class ConvertOptions(
    val resourceDir: File,
    val source: String,
    val part: Int,
    val segmentCode: String,
    val questionType: QuestionTypes,
    val topTitle: String,
    val topSubTitle: String,
    val sceneType: SceneTypes,
    val logicType: LogicTypes,
    val isSpecialTrain: Boolean = false,
) {
    var json: String = ""
}

/** Turns a topic into questions. */
fun interface QuestionConverter {
    fun convert(options: ConvertOptions): List<QuestionEntity>
}

/**
 * Reads the topic as paper JSON (one question object, or {"questions":[...]}); the type, segment,
 * part and titles of the options fill what the question itself leaves out.
 */
val QuestionTypes.converter: QuestionConverter
    get() = QuestionConverter { options ->
        val json = options.json.trim()
        val paper = if (json.startsWith("{")) {
            val o = JSONObject(json)
            if (o.has("questions") && !o.has("question_type")) o
            else JSONObject().put("questions", JSONArray().put(o.apply { if (!has("question_type")) put("question_type", code) }))
        } else JSONObject().put("questions", JSONArray(json))
        QuestionParser.parse(paper.toString(), options.resourceDir.path).onEach { q ->
            if (q.segmentType == SegmentTypes.None) q.segmentType = SegmentTypes.from(options.segmentCode)
            if (q.partCode == PartTypes.None) q.partCode = PartTypes.from(options.part)
            if (q.topTitle.isBlank()) q.topTitle = options.topTitle
            if (q.topSubTitle.isBlank()) q.topSubTitle = options.topSubTitle
            q.sceneType = options.sceneType
        }
    }
