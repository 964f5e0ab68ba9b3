/*
 * Parcelable data classes for the parsed pinyin battle configuration. Each item holds a question
 * with its audio and image file names, a time limit in seconds and answer options marked correct
 * or not.
 */
package com.iflytek.clst.component_pk.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 拼音大作战配置文件解析实体类
 */
@Parcelize
data class PKConfigJsonEntity(
  val items: List<Item>
) : Parcelable {
  @Parcelize
  data class Item(
    val answers: List<Answer>,
    var audio_file: String,
    var image_file: String,
    val content: String,
    val question_description: String,
    val question_id: Int,
    val question_type: String,
    val second_limit: Int
  ) : Parcelable {
    @Parcelize
    data class Answer(
      var content: String,
      var correct: Boolean,
      var index: Int
    ) : Parcelable

  }

}
