package com.iflytek.ksf.application

/**
 * Start-up settings that the application hands to every component application.
 *
 * @param ksfFlavor product flavor, read back as flavor
 * @param enableEvenBus whether the components may use the event bus
 * @param gateWayFlavor gateway environment, read back as gateWay
 * @param channel distribution channel
 * @param buildKonfigClass the application's BuildConfig class, read back as buildConfigClass
 */
class ApplicationOptions(
    ksfFlavor: String,
    val enableEvenBus: Boolean = false,
    gateWayFlavor: String,
    val channel: String,
    buildKonfigClass: Class<*>
) {
    val flavor: String = ksfFlavor
    val gateWay: String = gateWayFlavor
    val buildConfigClass: Class<*> = buildKonfigClass
}
