/*
 * Removes characters that fall outside allowed text ranges. This drops every surrogate code unit,
 * and with it every character beyond the Basic Multilingual Plane, along with most control
 * characters. Tab, newline, carriage return and NUL are kept.
 */
package com.iflytek.ksf.component.phonetic

object EmojiHelper {

  /**
   * 过滤emoji 或者 其他非文字类型的字符
   */
  fun filterEmoji(source: String): String {
    if (source.isNotBlank()) {
      val sb = StringBuilder()
      val len: Int = source.length
      for (i in 0 until len) {
        val codePoint = source[i]
        if (isEmojiCharacter(codePoint)) {
          sb.append(codePoint)
        }
      }
      // When nothing was removed, the original instance is returned rather than a copy.
      if (sb.length == len) return source
      return sb.toString()
    }
    return source
  }
  /**
   * Returns true for characters to keep. For "a😀b" both surrogate halves of the emoji fail every
   * range, so the result is "ab".
   */
  private fun isEmojiCharacter(codePoint: Char): Boolean {
    return (codePoint == '\u0000'
        || codePoint == '\t'
        || codePoint == '\n'
        || codePoint == '\r'
        || (codePoint in ' '..'\uD7FF')
        || (codePoint in '\uE000'..'\uFFFD')
        || (0x10000 <= codePoint.code && codePoint.code <= 0x10FFFF))
  }
}
