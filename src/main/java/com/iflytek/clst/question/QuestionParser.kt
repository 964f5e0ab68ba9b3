package com.iflytek.clst.question

import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Reads papers and walks question lists.
 *
 * Paper JSON (a resource package's paper.json, or the "questions" of a paper endpoint):
 * {"questions":[{"id","index","question_type" (QuestionTypes.code),"segment" (SegmentTypes.segmentCode),
 *   "part" (1..5),"title","top_title","top_sub_title","nav_title","requirement","audio" (path),
 *   "audio_text","score","example","analysis","answer_type":["text"...],
 *   "body":[{"type" (ResourceTypes.type),"content"}],"options":[{"index","type","content"}],
 *   "answer":[{"type","content"}] or ["A"...],"questions":[children of a group],
 *   reading questions: "evaluate":{"category" (CategoryOfEvaluate.type),"text","audio" (model reading),
 *   "stem_type" (EvaluateStemTypes.type)},"part_of_speech","translation"}]}
 * Relative file paths (audio, image contents) are resolved against the package directory.
 */
object QuestionParser {

    fun parse(json: String, resourceDir: String = ""): List<QuestionEntity> {
        val root = json.trim()
        val array = if (root.startsWith("[")) JSONArray(root) else JSONObject(root).optJSONArray("questions") ?: JSONArray()
        return parseArray(array, resourceDir, null)
    }

    /** A question of a self-set open paper's [item]; the item's type, else the type of the [options]. */
    fun parse(options: ConvertOptions, item: QuestionJEntity): QuestionEntity = QuestionEntity(
        questionType = QuestionTypes.from(item.questionType).takeIf { it != QuestionTypes.none } ?: options.questionType,
        body = item.screenText, correctAnswer = item.answerResource, answerType = item.answerType,
    ).also { it.sceneType = options.sceneType }

    private fun parseArray(array: JSONArray, dir: String, parent: QuestionEntity?): List<QuestionEntity> =
        (0 until array.length()).mapNotNull { array.optJSONObject(it) }.map { parseQuestion(it, dir, parent) }

    private fun parseQuestion(o: JSONObject, dir: String, parent: QuestionEntity?): QuestionEntity {
        fun res(type: String, content: String) =
            if (type == ResourceTypes.Audio.type || type == ResourceTypes.Image.type || type == ResourceTypes.Video.type) parsePath(dir, content) else content
        val q = QuestionEntity(
            id = o.optString("id"),
            index = o.optInt("index"),
            questionType = QuestionTypes.from(o.optString("question_type", QuestionTypes.default.code)),
            segmentType = SegmentTypes.from(o.optString("segment", parent?.segmentType?.segmentCode)),
            partCode = if (o.has("part")) PartTypes.from(o.optString("part")) else parent?.partCode ?: PartTypes.None,
            questionTitle = o.optString("title"),
            questionAudioTitle = o.optString("audio_title"),
            topTitle = o.optString("top_title", parent?.topTitle.orEmpty()),
            topSubTitle = o.optString("top_sub_title", parent?.topSubTitle.orEmpty()),
            navTitle = o.optString("nav_title", parent?.navTitle.orEmpty()),
            requirement = o.optString("requirement"),
            body = objects(o.optJSONArray("body")).map { b ->
                val t = b.optString("type")
                BodyResource(t, res(t, b.optString("content")), b.optString("index"),
                    // A teacher's file of a self-set open question: its address, extension, resource id and name.
                    b.optString("fileUrl").ifEmpty { null }, b.optString("fileExtension").ifEmpty { null },
                    b.optString("resourceId").ifEmpty { null }, b.optString("title").ifEmpty { null }).apply {
                    b.optJSONObject("style")?.let { st -> style = Styled(st.optString("type"), st.optString("align"), st.optInt("indent")) }
                    hw_underline = b.optString("hw_underline").ifEmpty { null }
                }
            },
            options = objects(o.optJSONArray("options")).map { val t = it.optString("type", ResourceTypes.Text.type); OptionResource(it.optString("index"), t, res(t, it.optString("content"))) },
            correctAnswer = answers(o.optJSONArray("answer")),
            answerType = strings(o.optJSONArray("answer_type")),
            score = o.optDouble("score", 1.0).toFloat(),
            example = o.optBoolean("example"),
            analysis = o.optString("analysis"),
            audioResource = AudioResource(o.optString("audio").let { if (it.isBlank()) "" else parsePath(dir, it) }, o.optString("audio_text")),
        )
        q.parent = parent
        o.optJSONObject("evaluate")?.let { e ->
            q.evaluateResource.category = e.optString("category").ifEmpty { null }
            q.evaluateResource.evaluateText = e.optString("text")
            q.evaluateResource.audioFile1 = e.optString("audio").ifBlank { null }?.let { parsePath(dir, it) }
            q.config.evaluateStemType = e.optString("stem_type").ifEmpty { null }
        }
        q.config.partOfSpeech = o.optString("part_of_speech")
        q.config.translation = o.optString("translation")
        val key = q.correctAnswer.flatMap { QuestionDispatchers.keys(it.content) }.toSet()
        q.options.forEach { it.correct = it.index.uppercase() in key }
        q.questions = parseArray(o.optJSONArray("questions") ?: JSONArray(), dir, q)
        return q
    }

    private fun objects(a: JSONArray?): List<JSONObject> = if (a == null) emptyList() else (0 until a.length()).mapNotNull { a.optJSONObject(it) }
    private fun strings(a: JSONArray?): List<String> = if (a == null) emptyList() else (0 until a.length()).map { a.optString(it) }
    private fun answers(a: JSONArray?): List<AnswerResource> = if (a == null) emptyList() else (0 until a.length()).map {
        val o = a.optJSONObject(it)
        if (o != null) AnswerResource(o.optString("type", ResourceTypes.Text.type), o.optString("content"), o.optString("index"))
        else AnswerResource(ResourceTypes.Text.type, a.optString(it))
    }

    /** A file of a resource package: absolute paths and URLs stay as they are. */
    fun parsePath(resourceDir: String, path: String): String = when {
        path.isBlank() || path.startsWith("/") || path.contains("://") || resourceDir.isBlank() -> path
        else -> File(resourceDir, path).absolutePath
    }

    fun parsePath(resourceDir: File, path: String): String = parsePath(resourceDir.path, path)

    /** The report header of [list]: how many questions it has (children of groups counted one by one), its score in percent from their points. */
    fun getQuestionStatistic(list: List<QuestionEntity>): QuestionStatistic {
        val all = flatQuestions(list)
        val full = all.sumOf { it.score.toDouble() }
        return QuestionStatistic(all.size, if (full > 0) (all.sumOf { it.userScore.toDouble() } * 100 / full).toFloat() else 0f)
    }

    /** Children of groups in place of the groups, in order; only those [predicate] keeps. */
    fun flatQuestions(list: List<QuestionEntity>, predicate: (QuestionEntity) -> Boolean = { true }): List<QuestionEntity> =
        list.flatMap { if (it.questionType.options.group && it.questions.isNotEmpty()) it.questions else listOf(it) }.filter(predicate)

    /**
     * Completes the children of the top-level groups of [list]: each child knows its group as parent
     * and takes the group's top titles where it has none of its own.
     */
    fun makeupTopQuestions(list: MutableList<QuestionEntity>) {
        for (group in list) for (child in group.questions) {
            child.parent = group
            if (child.topTitle.isBlank()) child.topTitle = group.topTitle
            if (child.topSubTitle.isBlank()) child.topSubTitle = group.topSubTitle
        }
    }

    /** Top-level questions [predicate] keeps, groups keeping only the children it keeps. */
    fun filterQuestions(list: List<QuestionEntity>, predicate: (QuestionEntity) -> Boolean): List<QuestionEntity> =
        list.filter(predicate).onEach { it.questions = it.questions.filter(predicate) }

    /**
     * Records a tap on the option keyed [wantSelectIndex] and returns that option (null when no
     * option has the key). A single-answer question takes the option as its answer; a question
     * keyed with several options toggles it. A key list ("A,C", the stored answer being replayed)
     * sets exactly those options. The options' selected flags follow the answer.
     */
    fun selectOption(question: QuestionEntity, wantSelectIndex: String): OptionResource? {
        val wanted = QuestionDispatchers.keys(wantSelectIndex)
        val chosen: Set<String> = when {
            wanted.size != 1 -> wanted
            question.correctAnswer.flatMap { QuestionDispatchers.keys(it.content) }.size > 1 ->
                QuestionDispatchers.keys(question.userAnswer).toMutableSet().apply { val k = wanted.first(); if (!add(k)) remove(k) }
            else -> wanted
        }
        question.options.forEach { it.selected = it.index.uppercase() in chosen }
        question.setAnswerStatus(question.options.filter { it.selected }.joinToString(",") { it.index })
        return question.options.firstOrNull { it.index.uppercase() in wanted }
    }

}
