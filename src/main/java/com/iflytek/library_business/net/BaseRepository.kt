package com.iflytek.library_business.net

import com.google.gson.JsonParseException
import com.iflytek.ksf.component.ExceptionKt
import com.iflytek.universal.logger.core.Logger
import java.io.IOException
import kotlinx.coroutines.CancellationException

/**
 * Base of the repositories: turns API envelopes and failures into KResult.
 */
open class BaseRepository {

    /**
     * Runs the call and converts its answer; network and parse failures become
     * KResult.Error(ERROR_NETWORK). Coroutine cancellation is passed on.
     */
    suspend fun <T> safeApiCall(call: suspend () -> BaseResponse<T>): KResult<T> = try {
        carryOutResponse(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: TokenException) {
        // The app's exception handler takes an invalid token (the sign-in page); the caller gets a failure.
        KResult.Error(KResult.ERROR_SERVER, ExceptionKt.handleException(e).message ?: "")
    } catch (e: Exception) {
        Logger.e("BaseRepository", "request failed: ${e.message}", e)
        val io = e is IOException || e is JsonParseException || e is retrofit2.HttpException
        KResult.Error(KResult.ERROR_NETWORK, e.message ?: "", detailMsg = if (io) e.javaClass.simpleName else e.toString())
    }

    /**
     * Success with data for code 200; an invalid token throws TokenException; every other code is
     * KResult.Error(ERROR_SERVER) carrying the server's message. A success without data is an error
     * too, since callers read data without a null check.
     */
    fun <T> carryOutResponse(response: BaseResponse<T>): KResult<T> {
        if (response.code in BaseResponse.TOKEN_INVALID_CODES) throw TokenException(response.msg ?: "token invalid")
        val data = response.data
        return if (response.isSuccess && data != null) {
            KResult.Success(data)
        } else {
            KResult.Error(KResult.ERROR_SERVER, response.msg ?: "", response.code)
        }
    }
}
