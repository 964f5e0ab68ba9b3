package com.iflytek.ksf.component.phonetic

/** What a character of a phonetic text is: plain text, a blank to type into, or part of a correction mark. */
sealed class CharacterType {
    object Normal : CharacterType()
    object Input : CharacterType()

    /** Marked by a correction; [linkId] ties it to the correction's entries. */
    data class Correct(val linkId: String) : CharacterType()
}
