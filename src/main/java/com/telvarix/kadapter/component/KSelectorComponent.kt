/*
 * Tracks which adapter items are selected by storing a boolean under KEY_SELECTOR in each model's
 * extra, and changes it only inside dataSet.submit blocks. When attached, it applies the initial
 * indexes from the lazily built parameter. After that, select, release and reverse change the
 * flags, and each first asks the interceptor. The of function finds the registered instance from
 * an AdapterContext. In Single mode, selecting one model clears every other flagged model, while
 * Multi mode only adds selections.
 */
package com.telvarix.kadapter.component

import com.telvarix.kadapter.AdapterContext
import com.telvarix.kadapter.KAdapter
import com.telvarix.kadapter.KModel
import com.telvarix.kadapter.SelectorTypes
import com.telvarix.kadapter.extensions.set
import com.telvarix.kadapter.extensions.submit

/**
 * Description: 选择组件
 */
class KSelectorComponent(private val mode: SelectorTypes = SelectorTypes.Single, val block: SelectorParameter.() -> Unit = {}) : KComponent() {

    // Built on first access, so block runs once, at the latest when the component is attached.
    private val parameter: SelectorParameter by lazy { SelectorParameter().apply(block) }

    override fun onAttachedToAdapter(adapter: KAdapter) {
        super.onAttachedToAdapter(adapter)
        val dataSet = adapter.dataSet
        // A value of -1 means no initial selection; selectIndex is read only in Single mode and
        // selectIndexList only in Multi mode.
        if (parameter.selectIndex != -1 && mode == SelectorTypes.Single) {
            // Initial picks go through select, so the interceptor can veto them; a null lookup is
            // skipped.
            dataSet[parameter.selectIndex]?.also { select(it) }
        }
        if (parameter.selectIndexList.isNotEmpty() && mode == SelectorTypes.Multi) {
            parameter.selectIndexList.forEach { index ->
                dataSet[index]?.also { select(it) }
            }
        }
    }

    companion object {
        fun of(context: AdapterContext<*, *>): KSelectorComponent {
            // The lookup key is the simple class name; a missing entry or a different type throws.
            val component = context.adapter.componentRegistry.get(KSelectorComponent::class.java.simpleName) as? KSelectorComponent
            return component ?: throw IllegalStateException("Can Not Find KSelectorComponent")
        }

        const val KEY_SELECTOR = "KEY_SELECTOR"
    }

    fun isSelected(model: KModel) = model.extra.getBoolean(KEY_SELECTOR, false)

    /**
     * 获得选中的对象
     */
    fun current(): KModel? = adapter.dataSet.snapshot().firstOrNull { isSelected(it) }

    fun select(modelToSelect: KModel) {
        val dataSet = adapter.dataSet
        // The interceptor receives true for a select; if it returns true, nothing changes.
        if (parameter.interceptor?.invoke(modelToSelect, true) == true) {
            return
        }
        when (mode) {
            SelectorTypes.Single -> {
                dataSet.submit {
                    forEachIndexed { index, model ->
                        val shouldSel = model.isSame(modelToSelect)
                        // Only rows whose flag differs are rewritten; for example, moving the
                        // selection from index 1 to 4 touches just those two rows.
                        if (isSelected(model) != shouldSel) {
                            set(index) { setSelected(shouldSel) }
                        }
                    }
                }
            }
            SelectorTypes.Multi -> {
                // An already-selected model causes no submit.
                if (!isSelected(modelToSelect)) {
                    dataSet.submit { set(modelToSelect) { setSelected(true) } }
                }
            }
        }
    }

    fun release(model: KModel) {
        val interceptor = parameter.interceptor
        if (interceptor != null) {
            // Here the interceptor receives false, which marks a release.
            if (interceptor.invoke(model, false)) {
                return
            }
        }
        val dataSet = adapter.dataSet
        when (mode) {
            SelectorTypes.Single -> {
                dataSet.submit { set(model) { setSelected(false) } }
            }
            SelectorTypes.Multi -> {
                dataSet.submit { set(model) { setSelected(false) } }
            }
        }
    }

    fun reverse(model: KModel) {
        // The current flag decides the action, so the interceptor is still consulted.
        if (isSelected(model)) release(model) else select(model)
    }

    private fun KModel.setSelected(selected: Boolean) {
        extra.putBoolean(KEY_SELECTOR, selected)
    }
}
