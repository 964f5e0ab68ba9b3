package com.iflytek.ksf.component.phonetic

/** One word of a phonetic text: its characters and their pinyin ("" when not given). */
data class PhoneticWord(
    val text: String, val pinyin: String = "",
    /** The word's characters one by one (an input slot of a look-pinyin question is typed Input). */
    val characters: List<PhoneticCharacter> = text.map { PhoneticCharacter(it.toString()) },
)

/** A phonetic text as words; [isWord]: a single word, not a sentence. */
data class PhoneticSentence(var words: MutableList<PhoneticWord> = mutableListOf()) {
    val isWord: Boolean get() = words.size == 1

    /** The characters of the text. */
    val text: String get() = words.joinToString("") { it.text }

    /** The characters of all the words, in order (the words' own objects). */
    val characters: List<PhoneticCharacter> get() = words.flatMap { it.characters }
}

/** Which lines a phonetic text view shows: characters and pinyin, only characters, only pinyin. */
enum class PhoneticDisplayType(val type: String) {
    Both("both"),
    Hanzi("hanzi"),
    Pinyin("pinyin");

    companion object {
        fun from(type: String?): PhoneticDisplayType = values().firstOrNull { it.type == type } ?: Both
    }
}

/**
 * Reads phonetic texts. The paper writes them as XML, one <w py="nǐ hǎo">你好</w> element per
 * word (text outside elements is a word of its own, without pinyin), or as plain text.
 * <w py="jiā rén" input="1"></w> is a word to write: one blank (CharacterType.Input) per syllable.
 */
object PhoneticConverter {
    private val wordTag = Regex("<w(?:\\s+py=\"([^\"]*)\")?(\\s+input=\"[^\"]*\")?\\s*>(.*?)</w>")

    /** The words of [sentences] one after the other ([separate]: a blank word between two sentences). */
    fun mergeSentence(sentences: List<PhoneticSentence?>, separate: Boolean): PhoneticSentence =
        PhoneticSentence(sentences.filterNotNull().flatMapIndexed { i, it ->
            if (separate && i > 0) listOf(PhoneticWord(" ")) + it.words else it.words
        }.toMutableList())

    fun convertXmlToSentence(originXml: String): PhoneticSentence {
        val words = mutableListOf<PhoneticWord>()
        var last = 0
        for (m in wordTag.findAll(originXml)) {
            plain(originXml.substring(last, m.range.first))?.let { words.add(it) }
            words.add(if (m.groupValues[2].isEmpty()) PhoneticWord(m.groupValues[3], m.groupValues[1])
            else PhoneticWord("", m.groupValues[1], m.groupValues[1].split(' ').filter { it.isNotEmpty() }.map { PhoneticCharacter("", CharacterType.Input) }))
            last = m.range.last + 1
        }
        plain(originXml.substring(last))?.let { words.add(it) }
        return PhoneticSentence(words)
    }

    private fun plain(s: String): PhoneticWord? = s.replace(Regex("<[^>]*>"), "").trim().takeIf { it.isNotEmpty() }?.let { PhoneticWord(it) }

    /** Puts a two-character (full-width space) indent before the first word. */
    fun addIndent(sentence: PhoneticSentence) {
        sentence.words.add(0, PhoneticWord("\u3000\u3000"))
    }
}
