/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so
 * adapters around one lambda match.
 */
package com.iflytek.clst.question.items

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// 观察者函数适配
internal class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    // 接收数据变更并回调
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    // 提供函数委托
    override fun getFunctionDelegate(): Function<*> = function

    // 判定委托是否相等
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter is compared by its delegate, not by its
        // class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    // 计算委托哈希
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
