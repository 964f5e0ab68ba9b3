/*
 * Provides reactive view-model state on top of coroutine flows: writable holders backed by
 * MutableStateFlow, derived views that map, filter or recompute other states, and one-shot effects
 * and events. Writes go through StateVisitor.setState, which accepts only AbstractState instances
 * and hands a reducer to dangerousSetState. Observers subscribe with onState, which launches a
 * collector in the caller's scope that runs until that scope is cancelled. Async work runs through
 * AsyncMethod: it sets the target state to Loading, runs the block via suspendToAsync and stores
 * the resulting KFuture. Derived states keep no flow of their own and only pass on notifications
 * from their sources.
 */
package com.iflytek.ksf.viewmodel

import com.iflytek.ksf.http.KFuture
import com.iflytek.ksf.http.getResult
import com.iflytek.ksf.http.suspendToAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

@Suppress("UNCHECKED_CAST")
object Vue {
    fun <S> state(initialState: S): State<S> {
        return StateImpl(initialState)
    }

    fun <S> state(): AsyncState<S> {
        return AsyncStateImpl()
    }

    fun stateAsync(): AsyncState<Unit> {
        return AsyncStateImpl()
    }

    fun <S> method(
        scope: CoroutineScope,
        state: AsyncState<S> = AsyncStateImpl(),
        block: suspend () -> S
    ): AsyncState<S> {
        // The result arrives later from the launched coroutine, so callers observe the returned
        // state with onState rather than reading it at once; a default state starts at
        // KFuture.Initialized.
        val method = AsyncMethod(state, block)
        scope.launch {
            method.invoke()
        }
        return state
    }

    suspend fun <S> methodSuspend(
         state: AsyncState<S> = AsyncStateImpl(),
         block: suspend () -> S
     ): KFuture<S> {
        // Runs in the caller's coroutine and returns only after the block finishes; the same
        // KFuture is both stored in the state and returned.
        val method = AsyncMethod(state, block)
        return method.invoke()
    }

    fun <S> method(
        block: () -> S
    ) {
        // This overload runs the block at once on the calling thread and discards its result.
        block()
    }

    fun <R> compute(vararg dependencies: State<*>, computer: () -> R): State<R> {
        // Every change of any dependency triggers a full recomputation, so with two flow-backed
        // dependencies an observer receives two values on subscription, one for each dependency's
        // current value.
        return ComputedState(dependencies.toList(), computer)
    }

    fun <S> watch(
        scope: CoroutineScope,
        vararg dependencies: State<S>,
        callback: suspend () -> Unit
    ) {
        // Each notification launches the callback in its own coroutine, so a slow callback does
        // not hold up the collector; it also fires once per dependency for the current value.
        dependencies.forEach {
            it.onState(scope){
                scope.launch { callback() }
            }
        }
    }


    fun <E> effect(scope: CoroutineScope): Effect<E> = EffectImpl(scope)
    fun <E> event(scope: CoroutineScope): Event<E> = EventImpl(scope)


    fun onRender(scope: CoroutineScope, block: ViewRenderScope.() -> Unit) = ViewRenderScope(scope).block()


    class AsyncMethod<S>(
        val state: State<KFuture<S>>,
        val block: suspend () -> S
    ) {
        /**
         * 执行异步方法，并返回 KFuture
         * state: 用于在异步操作开始时设置状态为 Loading
         */
        suspend fun invoke(): KFuture<S> {
            // Only StateImpl-backed states pass this check; any other State fails with
            // IllegalStateException before Loading is set.
            check(state is StateImpl<*>) { "Use Vue.state() To Create State" }
            (state as StateImpl<KFuture<S>>).dangerousSetState { KFuture.Loading() }
            val result = suspendToAsync(block)
            (state as StateImpl<KFuture<S>>).dangerousSetState { result }
            return result

        }
    }

    class ComputedState<R>(
        private val dependencies: List<State<*>>,
        private val block: () -> R
    ) : AbstractState<R>() {
        override val flow: StateFlow<R>
            get() = error("MultiState flow can not have flow")

        override fun dangerousSetState(reducer: (R) -> R) {
            error("transform flow can not be setState")
        }

        /**
         * The value emitted by the dependency is ignored; the observer gets block() recomputed
         * from whatever the computer reads.
         */
        override fun onState(scope: CoroutineScope, observer: (R) -> Unit) {
            dependencies.forEach{
                it.onState(scope){
                    block().let(observer)
                }
            }
        }
    }


    class TransformState<S, R>(
        private val origin: State<S>,
        val transform: (S) -> R,
        val predicate: (R) -> Boolean
    ) : AbstractState<R>() {

        override fun dangerousSetState(reducer: (R) -> R) {
            error("transform flow can not be setState")
        }

        override val flow: StateFlow<R>
            get() = error("transform flow can not have flow")

        /**
         * Each source value is transformed first and then tested, and values failing the predicate
         * are dropped, so filter observers see only matching values.
         */
        override fun onState(scope: CoroutineScope, observer: (R) -> Unit) {
            origin.onState(scope){
                transform(it).let {
                    if (predicate(it)){
                        observer(it)
                    }
                }
            }

        }

        /**
         * Applies only the transform, not the predicate: for a filter on even numbers over a
         * source holding 3, value returns 3 although observers never received it.
         */
        override val value: R
            get() = transform(origin.value)
    }

    interface StateVisitor {
        fun <S> State<S>.setState(
            reducer: S.() -> S
        ) {
            // Only subclasses of AbstractState carry a writable flow; any other State
            // implementation is rejected here.
            if (this !is AbstractState<S>) error("Use Vue.state() To Create State")
            dangerousSetState(reducer)

        }

        fun <S> State<S>.setStateValue(value: S) {
            setState { value }
        }

    }

    interface State<S> {
        val value: S
        /**
         * map and filter both build a TransformState: map pairs the mapper with an always-true
         * predicate, filter pairs the identity with the predicate.
         */
        infix fun <R> map(mapper: (S) -> R): State<R> = TransformState(this, mapper) { true }
        infix fun filter(predicate: (S) -> Boolean): State<S> = TransformState(this, { it }, predicate)
        fun onState(scope: CoroutineScope, observer: (S) -> Unit)
    }


    interface AsyncState<S>: State<KFuture<S>>{
        /**
         * The filter runs before the map, so an observer never calls getResult on a non-Success
         * value.
         */
        fun onSuccess(): State<S> = filter { it is KFuture.Success }.map { it.getResult()!! }
    }

    abstract class AbstractState<S>: State<S>{
        override val value: S
            get() = flow.value
        val state: S
            get() = flow.value
        abstract val flow: StateFlow<S>

        abstract fun dangerousSetState(
            reducer: S.() -> S
        )

        /**
         * A StateFlow collector receives the current value first, then later values; equal
         * consecutive values are conflated and delivered once.
         */
        override fun onState(scope: CoroutineScope, observer: (S) -> Unit) {
            scope.launch {
                flow.collect { observer(it) }
            }
        }
    }

    open class StateImpl<S>(initialState: S): AbstractState<S>() {
        override val flow: MutableStateFlow<S> = MutableStateFlow(initialState)

        /**
         * update retries the reducer with compare-and-set when another writer interferes, so a
         * reducer may run more than once and should have no side effects.
         */
        final override fun dangerousSetState(
            reducer: S.() -> S
        ) = flow.update(reducer)
    }

    class AsyncStateImpl<S>: StateImpl<KFuture<S>>(KFuture.Initialized), AsyncState<S>


    interface Effect<E>{
        var value: E
        fun dangerousSetEffect(
            reducer: () -> E
        )
        fun onEffect(scope: CoroutineScope, observer: (E) -> Unit)
    }

    class EffectImpl<E>(
        private val scope: CoroutineScope
    ): Effect<E>{
        override var value: E
            get() = error("Effect Not Support Get Value")
            set(value) = dangerousSetEffect { value }
        /**
         * An unbuffered channel: each send suspends until one collector takes the value, and each
         * effect reaches only one collector.
         */
        private val _effect = Channel<E>()
        private val effect = _effect.receiveAsFlow()

        /**
         * The reducer is evaluated inside the launched coroutine, not at call time.
         */
        override fun dangerousSetEffect(reducer: () -> E) {
            scope.launch {
                _effect.send(reducer())
            }
        }

        override fun onEffect(scope: CoroutineScope, observer: (E) -> Unit) {
            scope.launch {
                effect.collect { observer(it) }
            }
        }
    }

    interface Event<E>{
        var value: E
        fun dangerousSetEvent(
            reducer: () -> E
        )
        fun onEvent(scope: CoroutineScope, observer: (E) -> Unit)
    }

    class EventImpl<E>(
        private val scope: CoroutineScope
    ): Event<E>{
        /**
         * Events have no current value; reading throws, writing emits.
         */
        override var value: E
            get() = error("Effect Not Support Get Value")
            set(value) = dangerousSetEvent { value }
        /**
         * With no replay and no buffer, an event emitted while nobody collects is lost, and each
         * active collector receives every event.
         */
        private val _event = MutableSharedFlow<E>()
        private val event = _event.asSharedFlow()

        override fun dangerousSetEvent(reducer: () -> E) {
            scope.launch {
                _event.emit(reducer())
            }
        }

        override fun onEvent(scope: CoroutineScope, observer: (E) -> Unit) {
            scope.launch {
                event.collect { observer(it) }
            }
        }
    }

}

/** The same writes with the state as first argument: setState(name) { "" }. */
@JvmName("setStateOf")
fun <S> Vue.StateVisitor.setState(state: Vue.State<S>, reducer: S.() -> S) = state.setState(reducer)

/**
 * These top-level forms take the state as an argument and delegate to the StateVisitor member
 * extensions.
 */
@JvmName("setStateValueOf")
fun <S> Vue.StateVisitor.setStateValue(state: Vue.State<S>, value: S) = state.setStateValue(value)
