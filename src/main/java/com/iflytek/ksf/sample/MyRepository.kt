package com.iflytek.ksf.sample

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The samples' data source: the user stored in MyAppConfig. */
class MyRepository {
    suspend fun getUser2(): String = withContext(Dispatchers.IO) { MyAppConfig.userName }
}
