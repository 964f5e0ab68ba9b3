package com.iflytek.library_business.card

/**
 * One item of a pinyin speaking card (a syllable, word or sentence to read aloud): what is shown
 * ([originContent], after an evaluation [displayContent] coloured by score), what the evaluator
 * reads against ([originalEvaluatingText], or [ppr] when there is none; [originXmlContent] the
 * text's markup), its sample audio (male / [contentAudioPathOther] female voice) and the learner's
 * last result.
 */
class CommonPinyinSpeakingCardEntity(
    val id: String = "",
    val category: String = "read_word",
    val originContent: CharSequence = "",
    val originalEvaluatingText: String = "",
    val ppr: String = "",
    val originXmlContent: String = "",
    val contentAudioPath: String = "",
    val contentAudioPathOther: String = "",
    val translation: String = "",
    val picture: String = "",
    val limitTime: Int = 0,
    val showCollectionIcon: Boolean = false,
    var isCollected: Boolean = false,
) {
    var displayContent: CharSequence = originContent
    var displayXmlContent: String = originXmlContent
    var isPracticed: Boolean = false
    var showTranslation: Boolean = false
    var totalScore: Float = 0f
    var accuracyScore: Float? = null
    var fluencyScore: Float? = null
    var integrityScore: Float? = null
    var practiceCount: Int = 0
    var bestScore: Float = 0f
    var recordAudioPath: String = ""
}

/** The items of one speaking card page, the resource they come from and where the page starts. */
class CommonPinyinSpeakingCardEntityWrapper(
    val entity: ArrayList<CommonPinyinSpeakingCardEntity>,
    val resourceId: String = "",
    val resourceCode: String = "",
    val currentIndex: Int = 0,
    val supportFemaleSound: Boolean = false,
    val isPracticed: Boolean = false,
)

/** A text in pinyin ([pinyinText]) with the colour of each of its syllables ([colorList], may be shorter). */
class PinyinColorText(val pinyinText: String = "", val colorList: List<Int> = emptyList())

/** A passage (with its title) to read aloud, shown in pinyin, with its translation. */
class CommonPinyinPassageCardEntity(
    val category: String = "read_chapter",
    val originTitleContent: PinyinColorText = PinyinColorText(),
    val originContent: PinyinColorText = PinyinColorText(),
    val originalEvaluatingText: String = "",
    val ppr: String = "",
    val originXmlContent: String = "",
    val contentAudioPath: String = "",
    val translation: String? = null,
)

class CommonPinyinPassageCardEntityWrapper(val entity: CommonPinyinPassageCardEntity)

/** A card page that has to let go of what it is doing (audio, recording) when the app leaves the screen. */
interface IBaseProcessing {
    fun backToBackground()
}
