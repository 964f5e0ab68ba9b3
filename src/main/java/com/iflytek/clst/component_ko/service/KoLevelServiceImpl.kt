package com.iflytek.clst.component_ko.service

import com.iflytek.clst.component_ko.main.KoMainRepository
import com.iflytek.component_level.common.LevelCommonRepository
import com.iflytek.library_business.entity.LevelApiUserInfo
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.route.service.IKoLevelService
import com.iflytek.library_business.router.KRouter

/** IKoLevelService of the Korean app (a/ServiceProvider__TheRouter__404542682). */
fun createKoLevelService(): IKoLevelService = KoLevelServiceImpl()

class KoLevelServiceImpl : IKoLevelService {

    /** A user the server has not seen through the wizard (fresh_man_guide other than 1) is sent there. */
    override suspend fun checkWizardInfo(): Boolean {
        val result = KoMainRepository().fetchWizardInfo()
        if (result is KResult.Success && result.data.fresh_man_guide != 1) {
            KRouter.goKoWizard("home")
            return false
        }
        return true
    }

    override suspend fun fetchUserLevelInfo(): LevelApiUserInfo? =
        (LevelCommonRepository.instance.fetchUserLevelInfo() as? KResult.Success)?.data
}
