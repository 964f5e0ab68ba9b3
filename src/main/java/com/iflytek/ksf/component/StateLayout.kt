/*
 * Overlays loading, empty and error views on a ConstraintLayout's own children and switches among
 * them. On its first call, showState records the children already present as content. It builds
 * each state view lazily from a generator in a companion map shared by all instances, adds that
 * view as a child, and then lets showLayout set which overlay is visible. A state with a lower
 * index than the current one is refused unless reset is called first. onAsync maps a KFuture's
 * phase to one of these states.
 */
package com.iflytek.ksf.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.iflytek.ksf.http.KFuture

class StateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Starts as Loading, so the first showState call accepts Loading or any state whose index is
     * not lower.
     */
    private var currentState: LayoutState = LayoutState.Loading
    /**
     * Filled once, from the children present at the first showState call, before any state view is
     * added.
     */
    private var contentView: MutableList<View?> = mutableListOf()
    /**
     * Read only when a state view is first built, so a callback set after that is not seen by the
     * existing view.
     */
    private val stateCallback: MutableMap<LayoutState, () -> Unit> = mutableMapOf()

    private var loadingView: View? = null
    private var errorView: View? = null
    private var emptyView: View? = null


    /**
     * Only moves the gate that showState checks; it neither hides the overlays nor clears
     * contentView.
     */
    fun reset() {
        currentState = LayoutState.Initialize
    }

    /**
     * Hides only the children captured as content; showing Content later does not make them
     * visible again.
     */
    fun hideContent() {
        for (view in contentView) {
            view?.isVisible = false
        }
    }

    /**
     * Loading, Empty and Error each leave exactly their own overlay visible, Content hides all
     * three, and any other state changes nothing.
     */
    private fun showLayout(state: LayoutState) {
        when (state) {
            LayoutState.Loading -> {
                errorView?.isVisible = false
                emptyView?.isVisible = false
                loadingView?.isVisible = true
            }

            LayoutState.Content -> {
                errorView?.isVisible = false
                emptyView?.isVisible = false
                loadingView?.isVisible = false
            }

            LayoutState.Empty -> {
                errorView?.isVisible = false
                emptyView?.isVisible = true
                loadingView?.isVisible = false
            }

            LayoutState.Error -> {
                errorView?.isVisible = true
                emptyView?.isVisible = false
                loadingView?.isVisible = false
            }

            else -> {
            }
        }
    }

    private fun getAndAddView(state: LayoutState): View? {
        // With no generator registered for the state, this returns null and adds nothing. The
        // field stays null, so the next showState tries again.
        val generator = viewGenerator[state]
        // A missing callback becomes a no-op, so the generator always receives a function.
        val callback = stateCallback[state] ?: {}
        val root = generator?.invoke(LayoutInflater.from(context), this, callback)?.root
        // consume clicks so they don't reach the content underneath
        root?.setOnClickListener { }
        if (root != null) {
            addView(root)
        }
        return root
    }

    fun showState(state: LayoutState) {
        // Refuses a state whose index is lower than the current one, while an equal index passes
        // so the current state can be shown again.
        if (state.index < currentState.index) return
        currentState = state
        // An empty list means content was never captured. The capture must happen before any
        // overlay is added, or the overlay would be counted as content.
        if (contentView.isEmpty()) {
            for (index in 0 until super.getChildCount()) {
                val childAt = super.getChildAt(index)
                contentView.add(childAt)
            }
        }
        when (state) {
            LayoutState.Loading -> {
                // Reuses an overlay once it exists, so each state view is inflated and added at
                // most once per layout.
                loadingView = (loadingView ?: getAndAddView(state))
            }

            LayoutState.Content -> {
            }

            LayoutState.Empty -> {
                emptyView = (emptyView ?: getAndAddView(state))
            }

            LayoutState.Error -> {
                errorView = (errorView ?: getAndAddView(state))
            }

            else -> {
            }
        }
        showLayout(state)
    }

    fun setStateCallback(state: LayoutState, callback: () -> Unit) {
        stateCallback[state] = callback
    }

    /**
     * Initialized leaves the layout untouched, and Success shows Content, which only hides the
     * overlays.
     */
    fun <T> onAsync(async: KFuture<out T?>) {
        when (async) {
            is KFuture.Initialized -> {
            }

            is KFuture.Loading -> {
                showState(LayoutState.Loading)
            }

            is KFuture.Success -> {
                showState(LayoutState.Content)
            }

            is KFuture.Failure -> {
                showState(LayoutState.Error)
            }
        }

    }

    companion object {
        /**
         * Shared by every StateLayout, so a registration reaches any instance that has not yet
         * built that state's view.
         */
        private val viewGenerator: MutableMap<LayoutState, (inflater: LayoutInflater, root: ViewGroup, callBack: () -> Unit) -> ViewBinding?> = mutableMapOf()
        fun registerStateViewGenerator(
            state: LayoutState, generator: (inflater: LayoutInflater, root: ViewGroup, callBack: () -> Unit) -> ViewBinding
        ) {
            viewGenerator[state] = generator
        }
    }
}
