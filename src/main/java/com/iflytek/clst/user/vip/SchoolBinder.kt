/*
 * Binds a school item by loading one image. Its URL is the configured resource prefix joined
 * directly to the school entry's content path, the same scheme used for comment images.
 */
package com.iflytek.clst.user.vip

import com.iflytek.clst.user.databinding.UserVipItemSchoolBinding
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.utils.setImageUrl
import com.telvarix.kadapter.AdapterContext

object SchoolBinder : (AdapterContext<SchoolItem, UserVipItemSchoolBinding>) -> Unit {
    override fun invoke(context: AdapterContext<SchoolItem, UserVipItemSchoolBinding>) {
        context.binding.contentIv.setImageUrl(AppConfigManager.config.s3ResPrefixUrl + context.item.school.content)
    }
}
