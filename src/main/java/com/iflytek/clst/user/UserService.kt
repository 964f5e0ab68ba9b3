/*
 * Exposes user profile and VIP purchase operations through IUserService, forwarding each call to a
 * UserRepository or VipRepository that is built lazily. Profile calls either trigger a refresh or
 * turn a repository result into a Boolean. The VIP calls either catch exceptions or pass the
 * KResult through. The order and payment calls also look up a trace id keyed by the same string
 * they hand to the repository, and send it with an analytics event whether the request succeeds or
 * fails.
 */
package com.iflytek.clst.user

import com.iflytek.analysis.api.Analysis
import com.iflytek.ksf.http.suspendToAsync
import com.iflytek.library_business.OrderEntity
import com.iflytek.library_business.api.user.ComboEntity
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.services.IUserService
import com.iflytek.library_business.storage.RetrofitInterceptorCache
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.success
import com.iflytek.universal.logger.core.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserService : IUserService {

    /**
     * Built on first use, so constructing the service touches neither repository until a method
     * needs it.
     */
    private val repo by lazy {
        UserRepository()
    }

    private val vipRepo by lazy {
        VipRepository()
    }

    override fun checkUserInfoCompleted() {
        // Fire-and-forget: this returns at once and discards the check's result, so callers that
        // need the answer use checkUserInfoCompletedResult instead.
        GlobalScope.launch {
            repo.checkHasInfoNotComplete()
        }
    }

    override suspend fun getUserInfo() {
        suspendToAsync {
            repo.refreshUserInfo()
        }
    }

    override suspend fun checkUserInfoCompletedResult(): Boolean {
        val result = repo.checkHasInfoNotComplete()
        // True when the info is complete (the callers go on only then).
        return if (result is KResult.Success) {
            !result.data
        } else {
            //忽略请求失败的情况，按照不需要完善资料处理
            true
        }
    }

    override suspend fun getVipComboList(): List<ComboEntity> {
        return try {
            val response = vipRepo.getVipProductList()
            // A response without data gives an empty list, as a thrown exception does below, so
            // callers cannot tell "no combos" from a failed request.
            response.data ?: emptyList()
        } catch (e: Exception) {
            Logger.e("LiJie", "getVipProductList failed:$e")
            emptyList()
        }
    }

    override suspend fun createVipOrder(
        code: String,
        channel: String,
        timeTag: String
    ): OrderEntity? {
        return try {
            // Starts null so that a failed result, like an exception, leaves nothing to return.
            var order: OrderEntity? = null
            val result = vipRepo.createOrder(code, channel, timeTag)
            // createOrder received the same timeTag, which serves here as the cache key for the
            // trace id.
            val traceId = RetrofitInterceptorCache.getTraceIdFromKey(timeTag)
            result.success {
                Analysis.logEvent(
                    "stu_pay_order_submit",
                    mapOf("order_id" to it.order_id, "is_success" to "ok", "trace_id" to traceId.toString())
                )
                order = it
            }
            result.fail {
                Analysis.logEvent(
                    "stu_pay_order_submit",
                    mapOf(
                        "is_success" to "fail",
                        "reason" to "${it.errorType} - ${it.errorMsg}",
                        "trace_id" to traceId.toString()
                    )
                )
                order = null
            }
            order
        } catch (e: Exception) {
            // Any exception, from the request or from the logging, yields null, just as a failed
            // result does.
            null
        }
    }

    override suspend fun checkPayResult(orderEntity: OrderEntity): KResult<Int> {
        // The current time in milliseconds, as a string, is passed to the repository and then
        // reused as the key for the trace id lookup.
        val sn = System.currentTimeMillis().toString()
        val result = vipRepo.checkPayResult(orderEntity, sn)
        val traceId = RetrofitInterceptorCache.getTraceIdFromKey(sn)
        result.success {
            Analysis.logEvent(
                "stu_pay_order_pay",
                mapOf(
                    "order_id" to orderEntity.order_id,
                    "pay_status" to "ok",
                    "trace_id" to traceId.toString()
                )
            )
        }
        result.fail {
            Analysis.logEvent(
                "stu_pay_order_pay",
                mapOf(
                    "pay_status" to "fail",
                    "errcode" to it.errorType.toString(),
                    "reason" to "${it.errorType} - ${it.errorMsg}",
                    "trace_id" to traceId.toString()
                )
            )
        }
        // Unlike createVipOrder, this catches no exceptions and returns the result unchanged, so
        // the caller sees the failure details.
        return result
    }

}

/**
 * Returns a new UserService on each call, typed as the interface.
 */
fun createUserService(): IUserService = UserService()
