/*
 * Adapts a plain function into a LiveData Observer that forwards each value to it, so adapters
 * made separately for one function count as the same observer.
 */
package com.iflytek.clst.user.login.ui.oversea

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/*
将函数包装为Observer，相等性与哈希值由被包装的函数决定
 */
private class ObserverFunctionAdapter(
    private val function: (t: Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Anything that is not an Observer, or is an Observer without a function delegate, is
        // unequal; otherwise the two wrapped functions decide.
        return when (other) {
            is Observer<*> -> other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            else -> false
        }
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
