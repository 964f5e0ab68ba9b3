package com.iflytek.clst.component_pinyin.service

import com.iflytek.library_business.services.IPinyinPageJumpService

/** The IPinyinPageJumpService that ServiceProvider__TheRouter__606454613 hands out. */
fun createPinyinNaviService(): IPinyinPageJumpService = PinyinPageJumpServiceImpl()
