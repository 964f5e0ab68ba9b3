package com.iflytek.library_business.correct

/** A wrong character (or word) of an essay: [part_origin] as written, [part_correct] as it should be. */
data class WrongCharEntity(
    val para_id: String? = "",
    val beg_pos: String? = "",
    val end_pos: String? = "",
    val part_origin: String? = "",
    val part_correct: String? = "",
    val link_id: String = java.util.UUID.randomUUID().toString(),
)

/** A passage of an essay with the correction's comment on it (a fine expression or one to improve). */
data class CommentSentence(
    val para_id: String? = "",
    val beg_pos: String? = "",
    val end_pos: String? = "",
    val part_origin: String? = "",
    val content: String? = "",
    val link_id: String = java.util.UUID.randomUUID().toString(),
)

/** The scores of the ten abilities the correction rates, each a whole number as text. */
data class MultiDimensionalEvaluation(
    val youWenCaiScore: String? = "0",
    val zhongXinMingQueScore: String? = "0",
    val guiFanShiYongZiCiScore: String? = "0",
    val yuYanLiuChangScore: String? = "0",
    val biaoDianZhengQueScore: String? = "0",
    val neiRongChongShiScore: String? = "0",
    val siXiangJianKangScore: String? = "0",
    val ganQingZhenZhiScore: String? = "0",
    val jieGouYanJinScore: String? = "0",
    val wenTiFuHeScore: String? = "0",
)

/** [engineType] 2: a correction without character marks (text comments only); [contentAiImprove] the polished text. */
data class AiCompositionCorrect(val engineType: Int = 1, val contentAiImprove: String? = "")

/** The correction of an essay as the server sends it (api/ai/correct_result); positions count characters of the essay. */
data class CorrectResultResponse(
    val engineType: Int = 1,
    val appraise: String? = "",
    val suggestion: String? = "",
    val contentAiImprove: String? = "",
    val wrongChars: List<WrongCharEntity>? = emptyList(),
    val incoherentSentences: List<IncoherentSentence>? = emptyList(),
    val goodSentences: List<CommentSentence>? = emptyList(),
    val needImproveSentences: List<CommentSentence>? = emptyList(),
    val scores: MultiDimensionalEvaluation? = MultiDimensionalEvaluation(),
)

/**
 * What the correction view shows: [renderData] holds, per marked character (key "c<position>"),
 * the marks drawn on it; [renderSentence] is the essay in the phonetic text's markup, each marked
 * character written [[key|character]].
 */
data class CorrectResultRenderData(
    val renderData: Map<String, List<CorrectCharRenderStyle>>,
    val wrongCharList: List<WrongCharEntity>,
    val incoherentSentenceList: List<IncoherentSentence>,
    val goodSentenceList: List<CommentSentence>,
    val needImproveSentenceList: List<CommentSentence>,
    val appraise: String,
    val suggestion: String,
    val aiCompositionCorrect: AiCompositionCorrect,
    val multiDimensionalEvaluation: MultiDimensionalEvaluation,
    val originText: String = "",
    val renderSentence: String = "",
) {
    /** The essay's length in characters, punctuation and spaces left out. */
    fun textTotalCount(): String = originText.count { it.isLetterOrDigit() }.toString()
}

/** One entry of the detail popup of a tapped character. */
data class PopDetailInfo(val title: String, val origin: String, val comment: String)
