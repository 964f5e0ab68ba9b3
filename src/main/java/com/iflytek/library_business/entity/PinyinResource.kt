package com.iflytek.library_business.entity

import android.os.Parcel
import android.os.Parcelable

/** One pinyin item of the home pinyin list (api/home/pinyin_list): an initial, vowel, tone ... */
data class PinyinResource(
    val pinyin_id: String = "",
    val pinyin_name: String = "",
    val type_id: String = "",
    val audio_url: String = "",
    val resource_url: String = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    // The write order is the format CREATOR reads back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pinyin_id)
        parcel.writeString(pinyin_name)
        parcel.writeString(type_id)
        parcel.writeString(audio_url)
        parcel.writeString(resource_url)
    }

    companion object CREATOR : Parcelable.Creator<PinyinResource> {
        override fun createFromParcel(parcel: Parcel) = PinyinResource(
            parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty(),
            parcel.readString().orEmpty(), parcel.readString().orEmpty(),
        )

        override fun newArray(size: Int): Array<PinyinResource?> = arrayOfNulls(size)
    }
}
