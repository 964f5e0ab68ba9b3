package com.iflytek.clst.component_main.homepage.compose

import com.google.gson.JsonObject
import com.iflytek.library_business.utils.StudentPermissionManager

/** Keeps the modules the user info grants (StudentPermissionManager). */
internal object UpdateStudentPermission : (JsonObject?) -> Unit {
    override fun invoke(data: JsonObject?) {
        // Null data is skipped, so the permission manager is not called.
        data?.let(StudentPermissionManager::updatePermission)
    }
}
