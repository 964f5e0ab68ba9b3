/*
 * Names the stages of an asynchronous load, from loading or refreshing to empty, error or idle.
 */
package com.iflytek.clst.component_ko.main.classroom.homework

enum class AsyncState {
    /**
     * 加载中
     */
    Loading,

    /**
     * 空
     */
    Empty,

    /**
     * 错误
     */
    Error,

    /**
     * 刷新中
     */
    Refreshing,

    /**
     * 加载完成
     */
    Idle
}
