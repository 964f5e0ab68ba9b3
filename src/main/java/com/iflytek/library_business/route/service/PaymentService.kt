package com.iflytek.library_business.route.service

/**
 * Payment of a region, provided through TheRouter; Flavors.Service hands it out (null when no
 * region registers one).
 */
interface PaymentService
