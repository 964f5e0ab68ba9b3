package com.iflytek.library_business.net

/**
 * Outcome of a request. Error.errorType tells where it failed: ERROR_NETWORK (no answer, or an
 * answer that could not be read) or ERROR_SERVER (the server answered with a failure code; errorMsg
 * is its message, code its code).
 */
sealed class KResult<out T> {
    /** The data of a success, null for an error. */
    open val data: T? get() = null

    /** The request succeeded. */
    val isSuccess: Boolean get() = this is Success

    data class Success<out T>(override val data: T) : KResult<T>()

    data class Error(
        val errorType: Int,
        val errorMsg: String,
        val code: Int = 0,
        val detailMsg: String = "",
    ) : KResult<Nothing>()

    companion object {
        const val ERROR_NETWORK = 1
        const val ERROR_SERVER = 2
    }
}
