package com.iflytek.ksf.mvi

/**
 * An intent a view sends to an MVIViewModel; the view model picks its consumer by the intent's
 * exact class.
 */
interface ViewIntent
