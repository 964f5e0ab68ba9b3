package com.iflytek.clst.component_culture.service

import com.iflytek.library_business.services.ICulturePageJumpService
import com.iflytek.library_business.utils.routeTo

/** Made by TheRouter's provider for ICulturePageJumpService. */
fun createCultureNaviService(): ICulturePageJumpService = CultureNaviService()

class CultureNaviService : ICulturePageJumpService {
    /** 1 opens the recitation section; 2 poems, 3 idioms and 5 calligraphy open their list page. */
    override fun jumpCultureHome(section: Int) {
        if (section == 1) routeTo("/culture_a/recitation")
        else routeTo("/culture_a/common_list") { putInt("type", section) }
    }
}
