/*
 * Routes each view intent to the handler registered for its exact runtime class. Subclasses fill
 * the shared registry through onViewIntent or onAsyncViewIntent, and dispatchViewIntent looks up
 * the matching consumer and runs it. Async handlers run in viewModelScope and report success or
 * failure into the Vue.AsyncState returned at registration. Handlers must be registered before
 * dispatch, and registering a class again replaces its handler.
 */
package com.iflytek.ksf.mvi

import androidx.lifecycle.viewModelScope
import com.iflytek.ksf.component.ExceptionKt
import com.iflytek.ksf.http.KFuture
import com.iflytek.ksf.viewmodel.KsfViewModel
import com.iflytek.ksf.viewmodel.Vue
import com.iflytek.ksf.viewmodel.setState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * 单向智能方案的ViewModel
 * 根据意图的类型自行分发
 */
open class MVIViewModel : KsfViewModel() {
    //用于分发产生的意图的容器
    protected val registry: MutableMap<KClass<out ViewIntent>, IntentConsumer> = LinkedHashMap()

    //定义基础的处理方案
    interface IntentConsumer {
        operator fun invoke(intent: ViewIntent)
    }

    //默认的意图处理器
    class DefaultIntentConsumer<I>(
            val block: (I) -> Unit
    ) : IntentConsumer {
        override fun invoke(intent: ViewIntent) {
            @Suppress("UNCHECKED_CAST")
            block(intent as I)
        }
    }

    //异步的意图处理器
    class AsyncIntentConsumer<I>(
            val scope: CoroutineScope,
            val state: Vue.AsyncState<Unit>,
            val block: suspend (I) -> Unit
    ) : IntentConsumer, Vue.StateVisitor {

        override fun invoke(intent: ViewIntent) {
            // Each dispatch launches its own coroutine, so whichever run finishes last decides the
            // state.
            scope.launch {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val typeInOut = intent as I
                    block(typeInOut)
                    setState(state) { KFuture.Success(Unit) }
                } catch (e: Exception) {
                    // Exceptions from block go through handleException, and a null message becomes
                    // an empty string.
                    val exception = ExceptionKt.handleException(e)
                    setState(state) { KFuture.Failure(exception, exception.message ?: "") }
                }
            }
        }
    }

    //注册监听intent事件
    protected inline fun <reified I : ViewIntent> onViewIntent(
            noinline block: (I) -> Unit
    ) {
        registry[I::class] = DefaultIntentConsumer(block)
    }

    //注册监听异步的intent
    protected inline fun <reified I : ViewIntent> onAsyncViewIntent(
            noinline block: suspend (I) -> Unit
    ): Vue.AsyncState<Unit> {
        val state = Vue.state<Unit>()
        registry[I::class] = AsyncIntentConsumer(viewModelScope, state, block)
        return state
    }

    //意图的外部发布接口
    fun dispatchViewIntent(intent: ViewIntent) {
        // Lookup matches the exact class only, so an intent subclass or any unregistered intent is
        // ignored.
        registry[intent::class]?.also {
            it(intent)
        }
    }
}
