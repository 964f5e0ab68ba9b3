/*
 * Sample MVI view model that keeps user state and wires intent classes to handlers in its init
 * block.
 */
package com.iflytek.ksf.sample

import androidx.lifecycle.viewModelScope
import com.iflytek.ksf.mvi.MVIViewModel
import com.iflytek.ksf.viewmodel.Vue

class MVIViewModelImpl : MVIViewModel() {

    //用户的姓名
    val userName = Vue.state("")

    //添加的loading状态
    var addUserLoadingState = Vue.stateAsync()

    //用户的年龄根据用户名 计算得出
    val userAge = Vue.compute(userName) {
        // Derived from the name's length, so "Ming" gives 4.
        userName.value.length
    }

    init {
        registry[MVIViewIntent.ListUser::class] = DefaultIntentConsumer<MVIViewIntent.ListUser>(::onViewIntent1)
        run {
            registry[MVIViewIntent.AddUser::class] = DefaultIntentConsumer<MVIViewIntent.AddUser> { }
            val state = Vue.state<Unit>()
            // The map keeps one consumer per class, so this async consumer replaces the entry put
            // just above.
            registry[MVIViewIntent.AddUser::class] = AsyncIntentConsumer(viewModelScope, state, ::onAddUserIntent)
            // Exposes the same state the async consumer writes, so observers see each AddUser
            // outcome.
            addUserLoadingState = state
        }
    }

    //处理 添加一个用户
    private suspend fun onAddUserIntent(intent: MVIViewIntent.AddUser) {
        MyRepository().getUser2()
    }

    //列举用户 的回调
    private fun onViewIntent1(intent: MVIViewIntent.ListUser) {
    }

}
