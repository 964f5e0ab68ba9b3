package com.iflytek.clst.question

import kotlinx.coroutines.runBlocking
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
    /** One item of a self-set paper: read with [type]'s converter from [json], or else from [jsonFileName] in [resDir]. */
    constructor(resDir: File, jsonFileName: String, type: QuestionTypes) :
        this(resDir, "", 0, "", type, "", "", SceneTypes.Answer, LogicTypes.Unknown) {
        this.jsonFileName = jsonFileName
    }

    var json: String = ""
    var jsonFileName: String = ""
    val resDir: File get() = resourceDir
}

/** Turns a topic into questions. */
fun interface QuestionConverter {
    fun convert(options: ConvertOptions): List<QuestionEntity>
}

/** Turns a self-set topic ({"items":[...]}) into questions (SelfSetQuestionConverter, SelfSetOpenQuestionConverter). */
interface IQuestionConverter {
    suspend fun convert(options: ConvertOptions): List<QuestionEntity>
}

/**
 * Reads the topic as paper JSON (one question object, {"questions":[...]} or a self-set paper's
 * {"items":[...]}); the type, segment, part and titles of the options fill what the question itself
 * leaves out. A self-set topic's items are read by the self-set converters.
 */
val QuestionTypes.converter: QuestionConverter
    get() = QuestionConverter { options ->
        if (options.json.isEmpty() && options.jsonFileName.isNotEmpty()) options.json = File(options.resDir, options.jsonFileName).readText()
        val json = options.json.trim()
        val o = if (json.startsWith("{")) JSONObject(json) else null
        val selfSet = if (o == null || !o.has("items")) null else when (this) {
            QuestionTypes.selfSet -> SelfSetQuestionConverter()
            QuestionTypes.selfSetOpen -> SelfSetOpenQuestionConverter()
            else -> null
        }
        val paper = when {
            o == null -> JSONObject().put("questions", JSONArray(json))
            (o.has("questions") || o.has("items")) && !o.has("question_type") -> JSONObject().put("questions", o.optJSONArray("questions") ?: o.getJSONArray("items"))
            else -> JSONObject().put("questions", JSONArray().put(o.apply { if (!has("question_type")) put("question_type", code) }))
        }
        val list = selfSet?.let { runBlocking { it.convert(options) } } ?: QuestionParser.parse(paper.toString(), options.resourceDir.path)
        list.onEach { q ->
            if (q.segmentType == SegmentTypes.None) q.segmentType = SegmentTypes.from(options.segmentCode)
            if (q.partCode == PartTypes.None) q.partCode = PartTypes.from(options.part)
            if (q.topTitle.isBlank()) q.topTitle = options.topTitle
            if (q.topSubTitle.isBlank()) q.topSubTitle = options.topSubTitle
            q.sceneType = options.sceneType
        }
    }
