/*
 * Base for startup steps: subclasses implement resume and shutdown; finallyCallback defaults to a
 * no-op.
 */
package com.iflytek.clst.component_main.startup

abstract class StartupTask {

    var finallyCallback: (() -> Unit) = {}

    //具体处理
    abstract fun resume(tasks: Tasks)
    /**
     * 关闭
     */
    abstract fun shutdown()
}
