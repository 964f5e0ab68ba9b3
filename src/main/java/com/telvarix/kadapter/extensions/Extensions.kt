package com.telvarix.kadapter.extensions

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KDataSet
import com.telvarix.kadapter.KModel
import java.util.concurrent.atomic.AtomicInteger

private val viewTypes = AtomicInteger()

/** A view type number not handed out before in this process. */
fun viewTypeOf(): Int = viewTypes.incrementAndGet()

/** Describes an adapter; attach it with attachTo, inside the block or later. */
fun setupAdapter(block: KAdapterSetup.() -> Unit): KAdapterSetup = KAdapterSetup().apply(block)

fun Any.asModel(): KModel = KModel(this)

fun List<Any>.asModels(): List<KModel> = map { it.asModel() }

/** A row shown with the type registered under viewType, whatever its class. */
fun Any.asModel(viewType: Int): KModel = asModel().apply { extra.putInt(KModel.KEY_VIEW_TYPE, viewType) }

/** Rows shown with the type registered under viewType (KAdapterSetup.addType), whatever their class. */
fun List<Any>.asModels(viewType: Int): List<KModel> = map { it.asModel().apply { extra.putInt(KModel.KEY_VIEW_TYPE, viewType) } }

fun List<KModel>.asDataSet(): KDataSet = KDataSet(this)

fun dataSetOf(vararg models: KModel): KDataSet = KDataSet(models.toList())

fun dataSetOf(models: List<KModel>): KDataSet = KDataSet(models)

/** The copy of the rows that a [submit] block edits. */
typealias SnapshotScope = MutableList<KModel>

/**
 * Edits a copy of the rows, then hands it back to the data set, which updates the adapter.
 */
fun KDataSet.submit(block: MutableList<KModel>.() -> Unit) {
    val list = snapshot()
    list.block()
    setListAndNotifyAdapter(list)
}

/** All rows become models. */
fun MutableList<KModel>.replace(models: List<KModel>) {
    clear()
    addAll(models)
}

/** The row at index is replaced by an edited copy, so it is rebound. */
fun MutableList<KModel>.set(index: Int, block: KModel.() -> Unit) {
    if (index !in indices) return
    this[index] = this[index].copy().apply(block)
}

/** The row that is the same as model (by id) is replaced by an edited copy. */
fun MutableList<KModel>.set(model: KModel, block: KModel.() -> Unit) {
    set(indexOfFirst { it.isSame(model) }, block)
}

object LayoutManagers {
    fun Linear(
        context: Context,
        orientation: Int = RecyclerView.VERTICAL,
        reverseLayout: Boolean = false
    ): RecyclerView.LayoutManager = LinearLayoutManager(context, orientation, reverseLayout)

    fun Grid(
        context: Context,
        spanCount: Int,
        orientation: Int = RecyclerView.VERTICAL
    ): RecyclerView.LayoutManager = GridLayoutManager(context, spanCount, orientation, false)
}
