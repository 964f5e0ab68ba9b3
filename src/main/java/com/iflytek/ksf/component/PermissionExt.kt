package com.iflytek.ksf.component

import androidx.fragment.app.FragmentActivity

/** Runs block once the permissions are granted (asking for them if needed); see PermissionKt. */
fun FragmentActivity.withPermissions(vararg permissions: String, block: () -> Unit) =
    PermissionKt.withPermissions(this, arrayOf(*permissions), block)
