package com.iflytek.library_business.route.service

/**
 * The question engine's service as TheRouter hands it out (a/ServiceProvider__TheRouter__1234635560). No module asks
 * it for anything yet, so it has no members.
 */
interface IQuestionDispatchService
