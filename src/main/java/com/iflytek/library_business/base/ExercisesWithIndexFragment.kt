package com.iflytek.library_business.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.iflytek.library_business.net.CommonBusViewModel

/**
 * An exercise page of several items ([mDataList]) gone through one at a time: [moveToNext] and
 * [moveToPosition] ask the page to show an item ([handleChange]); the page reports the item it
 * shows with [indexChangeTo], which makes it the current one ([mCurrentIndex], [mCurrentData]).
 * Past the last item [handleFinish] runs. Before the first item is shown the index is -1.
 */
abstract class ExercisesWithIndexFragment<W, E> : ExercisesBaseFragment<W>() {

    @get:JvmName("dataList")
    @set:JvmName("dataList")
    protected var mDataList: MutableList<E> = mutableListOf()

    @get:JvmName("currentIndex")
    protected var mCurrentIndex = -1
        private set

    @get:JvmName("currentData")
    protected val mCurrentData: E
        get() = mDataList[mCurrentIndex]

    protected fun getMDataList() = mDataList
    protected fun getMCurrentIndex() = mCurrentIndex
    protected fun getMCurrentData() = mCurrentData

    protected lateinit var mCommonBusViewModel: CommonBusViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCommonBusViewModel = ViewModelProvider(this)[CommonBusViewModel::class.java]
    }

    /** Shows the item [pos] ([hasAnim]: with the page's move animation). */
    protected abstract fun handleChange(pos: Int, hasAnim: Boolean)

    protected open fun beforeIndexChange(index: Int) {}

    protected open fun afterIndexChange(from: Int, index: Int) {}

    /** The user went on from the last item. */
    protected open fun handleFinish() {}

    /** The page now shows item [pos]. */
    fun indexChangeTo(pos: Int) {
        if (pos == mCurrentIndex || pos !in mDataList.indices) return
        beforeIndexChange(pos)
        val from = mCurrentIndex
        mCurrentIndex = pos
        afterIndexChange(from, pos)
    }

    fun moveToPosition(pos: Int, hasAnim: Boolean) {
        if (pos !in mDataList.indices) return
        handleChange(pos, hasAnim)
        indexChangeTo(pos)
    }

    fun moveToNext() {
        if (mCurrentIndex >= mDataList.size - 1) {
            handleFinish()
            return
        }
        moveToPosition(mCurrentIndex + 1, true)
    }
}
