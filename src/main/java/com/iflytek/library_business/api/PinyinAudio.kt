package com.iflytek.library_business.api

/** The model reading of one pinyin syllable or sound ([pinyin] as shown, [audioUrl] where it lies). */
data class PinyinAudio(val pinyin: String = "", val audioUrl: String = "")

/** The pinyin a phone of the speech evaluator's result stands for: "iii"/"ii" are written "i", "v" is "ü". */
fun pyCorrespondence(phone: String): String = phone.replace("iii", "i").replace("ii", "i").replace("v", "ü")

@JvmName("pyCorrespondenceOf")
fun String.pyCorrespondence(): String = pyCorrespondence(this)
