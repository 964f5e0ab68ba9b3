package com.iflytek.clst.component_ko.entity

/** The speech evaluation engine's address for this user. */
data class EvaluateAddressEntity(val evaluation_url: String? = null)
