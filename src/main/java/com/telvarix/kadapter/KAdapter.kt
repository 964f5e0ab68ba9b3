package com.telvarix.kadapter

import com.telvarix.kadapter.extensions.submit

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.telvarix.kadapter.component.KComponent

/** A row's view with its binding. */
class ViewHolder(itemView: View, val binding: ViewBinding) : RecyclerView.ViewHolder(itemView)

/**
 * What a binder or click handler of one row sees: the adapter, the holder, the row (model), its
 * item cast to the type's item class, and the type's binding.
 */
class AdapterContext<M, B : ViewBinding>(
    val adapter: KAdapter,
    val holder: ViewHolder,
    val model: KModel,
    val item: M,
    val binding: B
) {
    val context: Context get() = holder.itemView.context
    val viewCtx: Context get() = context
    /** The rows of the adapter the row belongs to. */
    val dataSet: KDataSet get() = adapter.dataSet

    /** Changes the row's item with [block] and binds the row again. */
    fun updateData(block: M.() -> Unit) {
        item.block()
        dataSet.submit {
            val index = indexOfFirst { it.id == model.id }
            if (index >= 0) set(index, model.copy())
        }
    }
    val position: Int get() = holder.bindingAdapterPosition
}

/**
 * Everything the adapter knows about one view type: how to make its views, how to bind them and
 * what a tap or long press does. Built by KSubTypeSetup.
 */
class TypeOption<M, B : ViewBinding>(val bindingClass: Class<B>) {
    /** Taps closer together than this (ms) after a handled tap are ignored; 0 handles every tap. */
    var clickDebounceMs: Long = 0
    /** Makes the row view instead of the binding's inflate; the binding is then bound to it. */
    var holderTypeLambda: ((LayoutInflater) -> View)? = null
    /** SpanSize constant or span count, for grid layouts. */
    var spanSize: Int = SpanSize.NONE
    var enableDrag: Boolean = false
    var enableSwipe: Boolean = false

    /** Binds a row; the context is both the receiver and the parameter, so binders may use either. */
    internal var binder: (AdapterContext<M, B>.(AdapterContext<M, B>) -> Unit)? = null
    internal var clicker: (AdapterContext<M, B>.() -> Unit)? = null
    internal var longPresser: (AdapterContext<M, B>.() -> Unit)? = null
    /** Binders run when a row is rebound after KModel.postMsg(msg), by msg. */
    internal val msgBinders = mutableMapOf<String, AdapterContext<M, B>.() -> Unit>()
    internal var spanSizeOf: ((GridLayoutManager, Int) -> Int)? = null
    internal var stableId: ((M) -> Long)? = null

    /** Span of the rows in a grid (SpanSize.ALL: the whole row). */
    fun spanSize(block: () -> Int) {
        spanSize = block()
    }

    /** Span of a row by its layout manager and position, in place of [spanSize]. */
    fun spanSizeLookup(block: (gridLayoutManager: GridLayoutManager, position: Int) -> Int) {
        spanSizeOf = block
    }

    /** Stable id of a row's item. */
    fun stableIdFetcher(block: (M) -> Long) {
        stableId = block
    }
    private var lastClickAt = 0L

    @Suppress("UNCHECKED_CAST")
    internal fun createBinding(parent: ViewGroup): B {
        val inflater = LayoutInflater.from(parent.context)
        val lambda = holderTypeLambda
        return if (lambda != null) {
            bindingClass.getMethod("bind", View::class.java).invoke(null, lambda(inflater)) as B
        } else {
            bindingClass.getMethod(
                "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
            ).invoke(null, inflater, parent, false) as B
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun bind(adapter: KAdapter, holder: ViewHolder, model: KModel) {
        val ctx = AdapterContext(adapter, holder, model, model.data as M, holder.binding as B)
        binder?.invoke(ctx, ctx)
        model.takeMsgs().forEach { msg -> msgBinders[msg]?.invoke(ctx) }
        // Only a type with its own click/long-press handler sets one: the binder above may have set the row's.
        val click = clicker
        if (click != null) holder.itemView.setOnClickListener(View.OnClickListener {
            val now = SystemClock.uptimeMillis()
            if (clickDebounceMs > 0 && now - lastClickAt < clickDebounceMs) return@OnClickListener
            lastClickAt = now
            click(ctx)
        })
        val longPress = longPresser
        if (longPress != null) holder.itemView.setOnLongClickListener(View.OnLongClickListener {
            longPress(ctx)
            true
        })
    }
}

/**
 * Collects the handlers of one view type; build() gives the TypeOption the adapter uses.
 */
class KSubTypeSetup<M, B : ViewBinding>(bindingClass: Class<B>) {
    private val option = TypeOption<M, B>(bindingClass)

    fun config(block: TypeOption<M, B>.() -> Unit) {
        option.block()
    }

    fun bind(block: AdapterContext<M, B>.(AdapterContext<M, B>) -> Unit): KSubTypeSetup<M, B> {
        option.binder = block
        return this
    }

    fun onClick(block: AdapterContext<M, B>.() -> Unit) {
        option.clicker = block
    }

    fun onLongPress(block: AdapterContext<M, B>.() -> Unit) {
        option.longPresser = block
    }

    /** Runs block when the row is rebound after its model got postMsg(msg). */
    fun bindOnMsg(msg: String, block: AdapterContext<M, B>.() -> Unit) {
        option.msgBinders[msg] = block
    }

    fun build(): TypeOption<M, B> = option
}

/**
 * The view types and components of an adapter, before it is attached to a RecyclerView. Rows are
 * matched to a view type by the exact class of their item.
 */
class KAdapterSetup {
    val classViewTypeRegistry: MutableMap<Class<*>, Int> = mutableMapOf()
    internal val types: MutableMap<Int, TypeOption<*, *>> = mutableMapOf()
    internal val components: MutableList<KComponent> = mutableListOf()
    /** Objects the binders share (e.g. the screen's audio controller), by class: adapter.extra[X::class]. */
    internal val extras: MutableMap<kotlin.reflect.KClass<*>, Any> = mutableMapOf()

    fun addExtra(value: Any) {
        extras[value::class] = value
    }

    fun addTypeInternal(option: TypeOption<*, *>, viewType: Int) {
        types[viewType] = option
    }

    /** Registers item class M, shown with binding B, under a new view type. */
    inline fun <reified M : Any, reified B : ViewBinding> type(block: KSubTypeSetup<M, B>.() -> Unit) {
        val viewType = com.telvarix.kadapter.extensions.viewTypeOf()
        classViewTypeRegistry[M::class.java] = viewType
        addTypeInternal(KSubTypeSetup<M, B>(B::class.java).apply(block).build(), viewType)
    }

    /** Same as [type]. */
    inline fun <reified M : Any, reified B : ViewBinding> add(block: KSubTypeSetup<M, B>.() -> Unit) = type(block)

    /** The types and components of both setups in one. */
    operator fun plus(other: KAdapterSetup): KAdapterSetup = KAdapterSetup().also {
        it.classViewTypeRegistry.putAll(classViewTypeRegistry)
        it.classViewTypeRegistry.putAll(other.classViewTypeRegistry)
        it.types.putAll(types)
        it.types.putAll(other.types)
        it.components.addAll(components)
        it.components.addAll(other.components)
        it.extras.putAll(extras)
        it.extras.putAll(other.extras)
    }

    /** Adds these types and components to an adapter already attached; gives the adapter. */
    operator fun plus(adapter: KAdapter): KAdapter = adapter.also {
        it.setup.classViewTypeRegistry.putAll(classViewTypeRegistry)
        it.setup.types.putAll(types)
        components.forEach { c -> it.addComponent(c) }
        it.notifyDataSetChanged()
    }

    /** Registers the rows given viewType (asModels(viewType)), and items of class M, shown with binding B. */
    inline fun <reified M : Any, reified B : ViewBinding> addType(viewType: Int, block: KSubTypeSetup<M, B>.() -> Unit) {
        classViewTypeRegistry.getOrPut(M::class.java) { viewType }
        addTypeInternal(KSubTypeSetup<M, B>(B::class.java).apply(block).build(), viewType)
    }

    fun addComponent(component: KComponent) {
        components.add(component)
    }

    /**
     * Makes the adapter for dataSet, puts layoutManager and the adapter on recyclerView, then
     * attaches the components.
     */
    fun attachTo(
        dataSet: KDataSet,
        recyclerView: RecyclerView,
        layoutManager: RecyclerView.LayoutManager
    ): KAdapter {
        val adapter = KAdapter(this, dataSet)
        if (layoutManager is GridLayoutManager) {
            // A row's span in a grid: its type's lookup or span size (ALL and the fractions of the row).
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val option = adapter.getTypeOption(adapter.getItemViewType(position)) ?: return 1
                    option.spanSizeOf?.let { return it(layoutManager, position).coerceIn(1, layoutManager.spanCount) }
                    val n = layoutManager.spanCount
                    return when (val span = option.spanSize) {
                        SpanSize.NONE -> 1
                        SpanSize.ALL -> n
                        in SpanSize.SIXTH..SpanSize.HALF -> (n / -span).coerceAtLeast(1)
                        else -> span.coerceIn(1, n)
                    }
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        components.forEach { adapter.addComponent(it) }
        return adapter
    }
}

class KAdapter internal constructor(
    internal val setup: KAdapterSetup,
    val dataSet: KDataSet
) : RecyclerView.Adapter<ViewHolder>() {
    /** Components by simple class name, so there is one of each kind. */
    val componentRegistry: MutableMap<String, KComponent> = mutableMapOf()

    var view: RecyclerView? = null
        private set

    init {
        dataSet.adapter = this
    }

    internal fun addComponent(component: KComponent) {
        componentRegistry[component.javaClass.simpleName] = component
        component.onAttachedToAdapter(this)
        view?.let { component.onAttachedToRecyclerView(it) }
    }

    fun getTypeOption(viewType: Int): TypeOption<*, *>? = setup.types[viewType]

    /** The objects the setup shared with addExtra, by class. */
    val extra: Map<kotlin.reflect.KClass<*>, Any> get() = setup.extras

    override fun getItemCount() = dataSet.size

    override fun getItemViewType(position: Int): Int {
        val model = dataSet[position] ?: error("No row at $position")
        return model.extra.getInt(KModel.KEY_VIEW_TYPE, 0).takeIf { it != 0 }
            ?: setup.classViewTypeRegistry[model.data.javaClass]
            ?: error("No view type registered for ${model.data.javaClass.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val option = getTypeOption(viewType) ?: error("No view type $viewType")
        val binding = option.createBinding(parent)
        return ViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataSet[position] ?: return
        getTypeOption(holder.itemViewType)?.bind(this, holder, model)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        view = recyclerView
        componentRegistry.values.forEach { it.onAttachedToRecyclerView(recyclerView) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        view = null
    }
}

/** Span sizes of a view type in grid layouts; positive values are a span count. */
object SpanSize {
    const val NONE = 0
    const val ALL = -1
    const val HALF = -2
    const val THIRD = -3
    const val QUARTER = -4
    const val FIFTH = -5
    const val SIXTH = -6
}
