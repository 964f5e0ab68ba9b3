package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.clst.component_main.homepage.compose.ui.TodoResp

internal class TodoListUpdate(private val resp: TodoResp) : (HomeStudyState) -> HomeStudyState {
    override fun invoke(state: HomeStudyState): HomeStudyState {
        // take(6) keeps a shorter list whole, so three items stay three.
        return state.copy(todoList = resp.todoList.take(6))
    }
}
