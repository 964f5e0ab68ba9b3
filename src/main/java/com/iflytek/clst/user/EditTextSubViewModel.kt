/*
 * Bundles the state of one text field that has a clear button and an optional show-password eye,
 * kept as plain LiveData fields rather than a ViewModel. bind ties these fields to the given views
 * under the owner's lifecycle, and after that the derived flags follow the text and focus. Taps
 * are wired in bind too: the clear view empties text, and the eye view flips plaintextEnable,
 * whose observer switches the field's masking.
 */
package com.iflytek.clst.user

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.map
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.extensions.bindToEditText
import com.iflytek.library_business.extensions.bindToViewFocus
import com.iflytek.library_business.extensions.bindToViewVisible
import com.iflytek.library_business.extensions.clear
import com.iflytek.library_business.extensions.liveDataOf
import com.iflytek.library_business.extensions.liveDataOfMerge
import com.iflytek.library_business.extensions.reverse
import android.view.View

class EditTextSubViewModel() {
    /**
     * 输入框文本
     */
    val text = liveDataOf("")

    /**
     * 输入框焦点
     */
    val focus = liveDataOf(false)

    /**
     * 删除按钮可见
     */
    val clearText = liveDataOfMerge(text, focus) { a, f ->
        !a.isNullOrBlank() && f ?: false
    }

    /**
     * 是否有输入
     */
    val filled = text.map {
        !it.isNullOrBlank()
    }

    /**
     * 切换密码可见性
     */
    val plaintextEnable = liveDataOf(false)

    fun bind(
        owner: LifecycleOwner,
        et: EditText,
        clearView: View,
        visibleView: ImageView?
    ) {
        //绑定输入框
        text.bindToEditText(owner, et)

        //绑定焦点
        focus.bindToViewFocus(owner, et)

        //绑定清除按钮
        clearText.bindToViewVisible(owner, clearView)

        // Without an eye view, plaintextEnable is never observed and the field keeps whatever
        // masking it already has.
        visibleView?.let {
            plaintextEnable.observe(owner) {
                if (it) {
                    visibleView.setImageResource(R.drawable.bus_icon_eye_open)
                    et.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    visibleView.setImageResource(R.drawable.bus_icon_eye_close)
                    et.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // Puts the caret back after the last character once the masking has changed.
                et.setSelection(et.text.toString().length)
            }
        }

        //绑定清除按钮点击事件
        clearView.onClick {
            text.clear()
        }

        // The observer above applies whatever value reverse leaves in plaintextEnable, so the icon
        // and masking change together.
        visibleView?.onClick {
            plaintextEnable.reverse()
        }

    }
}
