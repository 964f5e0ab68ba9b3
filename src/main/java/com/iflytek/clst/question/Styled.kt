package com.iflytek.clst.question

/** Look of a body text as the paper gives it ("style": {"type","align","indent"}). */
class Styled(
    var type: String? = null,
    var align: String? = null,
    /** First-line indent in characters. */
    var indent: Int = 0,
)

/** Text kind of a styled body text; [type] as in Styled.type. */
enum class StyledType(val type: String) {
    NotSet(""),
    Main("main"),
    H1("h1"),
    H2("h2"),
    H3("h3"),
    Word("word"),
    Sentence("sentence");

    companion object {
        fun from(type: String?): StyledType = values().firstOrNull { it.type == type } ?: NotSet
    }
}

/** Alignment of a styled body text (left when not given). */
enum class StyledAligned(val align: String) {
    Left("left"),
    Center("center"),
    Right("right");

    companion object {
        fun from(align: String?): StyledAligned = values().firstOrNull { it.align == align } ?: Left
    }
}
