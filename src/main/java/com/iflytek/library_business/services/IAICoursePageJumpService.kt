package com.iflytek.library_business.services

/**
 * The AI course module's page navigation, provided through TheRouter (a/ServiceProvider__TheRouter__1010702021).
 * Its screens are opened by route (/ai_course_a/home, /ai_course_a/lesson_list); no caller asks this service
 * for a page yet, so it declares none.
 */
interface IAICoursePageJumpService
