package com.iflytek.clst.component_ko.entity

/** A word the user often gets wrong, with the share of right answers (0..1). */
data class WeaknessWord(
    val id: String? = null,
    val word: String? = null,
    val accuracyRate: Double? = null,
)

/** A grammar point the user often gets wrong. */
data class WeaknessGrammar(
    val id: String? = null,
    val syntax: String? = null,
    val syntaxDesc: String? = null,
)

/** A sound the user often pronounces wrong. */
data class WeaknessPronounce(val term: String? = null)

/** One page of the user's weak grammar points. */
data class WeaknessGrammars(val list: List<WeaknessGrammar?>? = null)
