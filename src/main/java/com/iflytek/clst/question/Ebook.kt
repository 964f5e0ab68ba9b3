package com.iflytek.clst.question

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The e-book of a textbook section: its pages in reading order (handed to the e-book web page as JSON). */
@Parcelize
data class Ebook(val section_id: Int = 0, val items: List<Page> = emptyList()) : Parcelable {
    /** One page: its picture, its read-aloud audio and the exercise ids placed on it. */
    @Parcelize
    data class Page(
        val page: Int = 0,
        val pic_url: String = "",
        val audio_url: String = "",
        val text: String = "",
        val exercise_ids: List<Int> = emptyList(),
    ) : Parcelable
}

/** A lesson video: its title and address. */
@Parcelize
data class BookAiVideo(val title: String = "", val video_url: String = "") : Parcelable
