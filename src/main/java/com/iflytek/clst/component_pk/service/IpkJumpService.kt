package com.iflytek.clst.component_pk.service

import com.iflytek.library_business.services.IPKPageJumpService

/** Made by TheRouter's provider for IPKPageJumpService. */
fun createIpkJumpService(): IPKPageJumpService = PkJumpService()

class PkJumpService : IPKPageJumpService
