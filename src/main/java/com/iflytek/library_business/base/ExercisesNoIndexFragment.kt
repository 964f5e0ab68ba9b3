package com.iflytek.library_business.base

/** An exercise page of one item ([mCurrentData]). */
abstract class ExercisesNoIndexFragment<W, E> : ExercisesBaseFragment<W>() {
    abstract var mCurrentData: E
}
