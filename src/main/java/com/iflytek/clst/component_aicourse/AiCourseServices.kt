package com.iflytek.clst.component_aicourse

import com.iflytek.library_business.services.IAICourseProvider

/** The AI course entry TheRouter hands out (a/ServiceProvider__TheRouter__1010702021). */
fun createAiCourseProviderService(): IAICourseProvider = AICourseProviderImpl()

/** The home's last card: all courses of the level [levelId]. */
data class AllCourse(val levelId: String)
