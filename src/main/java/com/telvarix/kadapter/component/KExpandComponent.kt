/*
 * Expands and collapses groups in an adapter's data set by inserting child models after a trigger
 * model or removing them. Each group's expanded state is kept as a boolean in the model's extra
 * bundle. expand, unExpand and toggle all read that flag first, then make every change inside one
 * dataSet.submit block. An ExpandParameter, built lazily from the constructor block, sets whether
 * the trigger's flag is rewritten and whether Mutex mode collapses other groups.
 */
package com.telvarix.kadapter.component

import com.telvarix.kadapter.AdapterContext
import com.telvarix.kadapter.KModel
import com.telvarix.kadapter.extensions.removeIfInLowApi
import com.telvarix.kadapter.extensions.set
import com.telvarix.kadapter.extensions.submit

/**
 * 展开收缩组件
 */
class KExpandComponent(
    private val block: ExpandParameter.() -> Unit = {}
) : KComponent() {

    // set prop util
    internal fun setExpandProp(model: KModel, isExpand: Boolean) {
        model.extra.putBoolean(EXPAND_KEY_IS_EXPAND, isExpand)
    }

    // is expand
    fun isExpand(model: KModel): Boolean {
        return model.extra.getBoolean(EXPAND_KEY_IS_EXPAND, false)
    }

    // init parameter
    internal val parameter: ExpandParameter by lazy {
        ExpandParameter().also(block)
    }

    fun unExpand(triggerModel: KModel, children: List<KModel>) {
        // Returning early when already collapsed keeps a repeated call from removing rows a second
        // time.
        if (!isExpand(triggerModel)) return
        adapter.dataSet.submit {
            if (parameter.withGroupChange) {
                set(triggerModel) { setExpandProp(this, false) }
            }
            // Only rows that pass isChild and also match one of the given children are removed, so
            // other groups' children stay.
            removeIf { data ->
                parameter.isChild.invoke(data) && isModelInChildren(data, children)
            }
        }
    }

    fun expand(triggerModel: KModel, children: List<KModel>) {
        if (isExpand(triggerModel)) return
        val dataSet = adapter.dataSet
        dataSet.submit {
            // The index comes from a snapshot taken before this block's edits, so a trigger at
            // position 3 gets its children inserted from position 4.
            val index = dataSet.snapshot().indexOf(triggerModel)
            if (parameter.withGroupChange) {
                set(index) { setExpandProp(this, true) }
            }
            addAll(index + 1, children)
            // In Mutex mode every other group is flagged collapsed and every child row not in the
            // new list is removed, leaving only this group open.
            if (parameter.type == ExpandTypes.Mutex) {
                removeIfInLowApi { data ->
                    if (parameter.isGroup.invoke(data) && !data.isSame(triggerModel)) {
                        set(data) { setExpandProp(this, false) }
                    }
                    parameter.isChild.invoke(data) && !isModelInChildren(
                        data,
                        children
                    )
                }
            }
        }
    }

    fun toggle(triggerModel: KModel, children: List<KModel>) {
        if (isExpand(triggerModel)) {
            unExpand(triggerModel, children)
        } else {
            expand(triggerModel, children)
        }
    }

    // Matches by id across all children first and falls back to data equality only when no id
    // matches; an empty list gives false.
    internal fun isModelInChildren(model: KModel, children: List<KModel>): Boolean {
        var exist = false
        for (child in children) {
            if (child.id == model.id) {
                exist = true
                break
            }
        }
        if (!exist) {
            for (child in children) {
                if (child.data == model.data) {
                    exist = true
                    break
                }
            }
        }
        return exist
    }

    companion object {
        const val EXPAND_KEY_IS_EXPAND = "EXPAND_KEY"
        const val EXPAND_KEY_IS_GROUP = "EXPAND_GROUP_KEY"
        const val EXPAND_KEY_IS_CHILD = "EXPAND_CHILD_KEY"

        fun isExpandGroup(model: KModel): Boolean {
            return model.extra.getBoolean(EXPAND_KEY_IS_GROUP, false)
        }

        fun isExpandChild(model: KModel): Boolean {
            return model.extra.getBoolean(EXPAND_KEY_IS_CHILD, false)
        }

        fun of(context: AdapterContext<*, *>): KExpandComponent {
            // Throws IllegalStateException if no KExpandComponent is registered under its simple
            // class name.
            val component = context.adapter.componentRegistry.get(KExpandComponent::class.java.simpleName)
            if (component !is KExpandComponent) {
                throw IllegalStateException("Can Not Find KExpandComponent")
            }
            return component
        }
    }
}
