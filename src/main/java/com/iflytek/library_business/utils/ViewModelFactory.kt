package com.iflytek.library_business.utils

/**
 * Business modules build their view models with the KSF factory (a Bundle constructor gets the
 * page's extras).
 */
typealias ViewModelFactory = com.iflytek.ksf.viewmodel.ViewModelFactory
