package com.iflytek.library_business

/**
 * A VIP order created by the server. For a Google Play purchase the purchase data and its signature
 * travel in nonce_str and sign when the order is checked.
 */
class OrderEntity(
    val order_id: String = "",
    var nonce_str: String? = null,
    var sign: String? = null,
    val googleData: String? = null,
    val googleSignature: String? = null,
    val googleOrderId: String? = null,
)

/** State of an order as the pay-result check answers it. */
enum class OrderState(val value: Int) {
    Unpaid(0), Payed(1), Done(2), Closed(3);

    companion object {
        fun from(value: Int): OrderState = values().firstOrNull { it.value == value } ?: Unpaid
    }
}

/** Outcome of a payment in the payment channel's app. */
enum class PayStateTypes { Success, Cancel, Fail }
