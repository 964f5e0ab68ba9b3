package com.iflytek.clst.component_aicourse.services

import com.iflytek.library_business.services.IAICoursePageJumpService

/** The AI course's IAICoursePageJumpService, created for TheRouter's service provider. */
class AiPageNaviServiceImpl : IAICoursePageJumpService

fun createAiPageNaviService(): IAICoursePageJumpService = AiPageNaviServiceImpl()
