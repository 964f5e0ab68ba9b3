package com.iflytek.library_business.services

/**
 * Main module entry, provided through TheRouter.
 */
interface IMainPageJumpService {
    /** Loads the data the home page needs right after it is opened. */
    fun loadInitData()
}
