/*
 * Binds Vue.State values to Android view properties. Each extension property is write-only:
 * assigning a state registers an observer in the render scope's coroutine scope, and the observer
 * pushes each new value into the view. Most observers first compare with the view's current value
 * and skip unchanged writes. The EditText binding also writes user edits back into the state. The
 * set...State functions at the end just assign the matching property.
 */
package com.iflytek.ksf.viewmodel

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doOnTextChanged
import kotlinx.coroutines.CoroutineScope

/**
 * Subclasses inherit these extensions, and every binding registers its observer in the
 * coroutineScope passed here.
 */
open class ViewRenderScope(private val coroutineScope: CoroutineScope) {

    /** Observes this state within the render scope's coroutine scope. */
    fun <S> Vue.State<S>.onState(observer: (S) -> Unit) {
        // This calls the state's own two-argument onState with the stored scope. A member wins
        // over an extension and the argument count differs, so this one-argument form does not
        // call itself.
        onState(coroutineScope, observer)
    }

    /**
     * Reading throws UnsupportedOperationException, so the property can only be assigned. Each
     * assignment calls onState once more on the given state.
     */
    var TextView.textState: Vue.State<String>
        get() = throw UnsupportedOperationException()
        set(value) {
            value.onState(coroutineScope) {
                // The view's text is a CharSequence, so it is compared as a String. If the text is
                // already "abc" and the state emits "abc", nothing is set.
                if (text.toString() != it) {
                    text = it
                }
            }
        }

    var View.isSelectedState: Vue.State<Boolean>
        get() = throw UnsupportedOperationException()
        set(value) {
            value.onState(coroutineScope) {
                if (isSelected != it) {
                    isSelected = it
                }
            }
        }

    var EditText.textState: Vue.State<String>
        get() = throw UnsupportedOperationException()
        set(value) {
            value.onState(coroutineScope) {
                //如果当前状态信息和界面的状态不一致，才进

                if (text.toString() != it) {
                    setText(it)
                    // Puts the cursor after the new text. For "hello" the selection becomes 5.
                    setSelection(text.length)
                }
            }
            // Every edit writes back into the state, and the state then notifies the observer
            // above; the text comparison there stops that echo from calling setText again. Only a
            // state made by Vue.state() can be written.
            doOnTextChanged { t, _, _, _ ->
                (value as Vue.AbstractState<String>).dangerousSetState { t.toString() }
            }
        }

    var View.isVisibleState: Vue.State<Boolean>
        get() = throw UnsupportedOperationException()
        set(value) {
            // There is no equality check here, so every emission sets visibility. False gives
            // GONE, and the view takes no layout space.
            value.onState(coroutineScope) { visibility = if (it) View.VISIBLE else View.GONE }
        }

    var View.isInVisibleState: Vue.State<Boolean>
        get() = throw UnsupportedOperationException()
        set(value) {
            // Unlike isVisibleState, false gives INVISIBLE, so the hidden view keeps its layout
            // space.
            value.onState(coroutineScope) { visibility = if (it) View.VISIBLE else View.INVISIBLE }
        }

    var View.isEnableState: Vue.State<Boolean>
        get() = throw UnsupportedOperationException()
        set(value) {
            value.onState(coroutineScope) {
                if (isEnabled != it) {
                    isEnabled = it
                }
            }
        }

    var CompoundButton.isCheckedState: Vue.State<Boolean>
        get() = throw UnsupportedOperationException()
        set(value) {
            value.onState(coroutineScope) {
                // The guard skips the setter when the state repeats the current checked value.
                if (isChecked != it) {
                    isChecked = it
                }
            }
        }

    // Function forms of the bindings above, e.g. textView.setTextState(name). The JVM names differ
    // from the property setters, which already own the set...State names.
    @JvmName("bindTextState")
    fun TextView.setTextState(state: Vue.State<String>) { textState = state }

    @JvmName("bindEditTextState")
    fun EditText.setTextState(state: Vue.State<String>) { textState = state }

    @JvmName("bindSelectedState")
    fun View.setSelectedState(state: Vue.State<Boolean>) { isSelectedState = state }

    @JvmName("bindVisibleState")
    fun View.setVisibleState(state: Vue.State<Boolean>) { isVisibleState = state }

    @JvmName("bindInVisibleState")
    fun View.setInVisibleState(state: Vue.State<Boolean>) { isInVisibleState = state }

    @JvmName("bindEnableState")
    fun View.setEnableState(state: Vue.State<Boolean>) { isEnableState = state }

    @JvmName("bindCheckedState")
    fun CompoundButton.setCheckedState(state: Vue.State<Boolean>) { isCheckedState = state }
}
