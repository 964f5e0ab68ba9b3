// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by the registry): request()
// answers at once whether every permission asked for is already granted to the app; it does not
// show the system dialog (the app's own PermissionKt flow asks the user).
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions(private val activity: FragmentActivity) {
    constructor(fragment: androidx.fragment.app.Fragment) : this(fragment.requireActivity())

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun request(vararg permissions: String): Observable<Boolean> = Observable.just(permissions.all { isGranted(it) })
}
