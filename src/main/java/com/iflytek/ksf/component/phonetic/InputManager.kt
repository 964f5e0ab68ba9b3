/*
 * Keeps the text typed into a custom input view and reports each change through callback. Key
 * presses and composed input both reassign targetText, whose setter calls callback.
 */
package com.iflytek.ksf.component.phonetic

import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import java.util.regex.Pattern

class InputManager(
  val callback: (String) -> Unit
) {

  /**
   * EditText实际输入内容
   */
  var targetText: String = ""
    set(value) {
      // The callback fires on every assignment, even when the value is unchanged.
      field = value
      callback(value)
    }

  /**
   * 限制最多字符
   */
  var maxLength: Int = -1

  /**
   * 输入控制
   * @param keyCode Int
   * @return Boolean
   */
  fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = when {
    // 拦截删除键
    keyCode == KeyEvent.KEYCODE_DEL && event?.run {
      this.action == KeyEvent.ACTION_DOWN
    } == true -> {
      // The delete key is consumed even when the text is empty. Only the last UTF-16 unit is
      // removed.
      if (targetText.isNotEmpty()) {
        targetText = targetText.substring(0, targetText.length - 1)
        true
      } else true
    }
    else -> false
  }

  /**
   * 输入回调
   */
  fun onCreateInputConnection(view: View, outAttrs: EditorInfo?): InputConnection? {
    outAttrs?.inputType = InputType.TYPE_CLASS_TEXT
    outAttrs?.imeOptions = EditorInfo.IME_ACTION_DONE
    val ic = InputConnectionImpl(view) { compositionText ->

      if (maxLength != -1 && targetText.length >= maxLength) return@InputConnectionImpl
      var compositionText = compositionText
      // 屏蔽emoji及部分符号
      val emoji = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]"
      val emojiPattern = Pattern.compile(emoji, Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE)
      val emojiMatcher = emojiPattern.matcher(compositionText)
      if (emojiMatcher.find()) {
        compositionText = emojiMatcher.replaceAll("")
      }

      var targetStr = targetText + compositionText
      // With maxLength 5, "abc" plus "defg" gives "abcdefg", which is cut to "abcde".
      if (maxLength != -1 && targetStr.length > maxLength)
        targetStr = targetStr.substring(0,maxLength)
      targetText = targetStr

    }
    return ic
  }
}
