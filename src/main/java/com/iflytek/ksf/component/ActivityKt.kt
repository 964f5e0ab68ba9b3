/*
 * Lets an activity launch another activity or a permission request and get the result in a lambda,
 * with no launcher registered ahead of time. Each call registers a fresh contract under a unique
 * key and launches it at once. This registration is not tied to the lifecycle, so the callback
 * unregisters it after the first result.
 */
package com.iflytek.ksf.component

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import java.util.concurrent.atomic.AtomicInteger

/**
 * The current millisecond time and a running count separate registry keys between calls; ${'$'}
 * puts a literal dollar sign in the key.
 */
private val keyCounter = AtomicInteger()

private fun generateKey() = "ActivityResultKt|Key|${'$'}${System.currentTimeMillis()}|${keyCounter.getAndIncrement()}"

fun FragmentActivity.startActivityForResult(
    intent: Intent,
    callback: (ActivityResult) -> Unit
): ActivityResultLauncher<Intent> {
    // Lifecycle states order DESTROYED < INITIALIZED < CREATED, so this rejects an activity not
    // yet created or already destroyed.
    if (lifecycle.currentState < Lifecycle.State.CREATED) {
        throw IllegalStateException("Current State Is ${lifecycle.currentState}");
    }
    // Declared before assignment so the result lambda can reach the launcher and unregister it.
    var launcher: ActivityResultLauncher<Intent>? = null;
    launcher = activityResultRegistry.register(
        generateKey(), ActivityResultContracts.StartActivityForResult()
    ) {
        callback(it);
        launcher?.unregister();
    };

    launcher.launch(intent);
    return launcher;
}

fun FragmentActivity.requestPermissionForResult(
    permissions: Array<String>,
    callback: (PermissionResult) -> Unit
): ActivityResultLauncher<Array<String>> {
    if (lifecycle.currentState < Lifecycle.State.CREATED) {
        throw IllegalStateException("Current State Is ${lifecycle.currentState}");
    }
    var launcher: ActivityResultLauncher<Array<String>>? = null;
    launcher = activityResultRegistry.register(
        generateKey(), ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionResult ->
        launcher?.unregister()

        // Example: {CAMERA=true, RECORD_AUDIO=false} gives grant false and denied [RECORD_AUDIO];
        // an empty map gives grant true, since all() on no entries is true.
        val allPermissionsGranted = permissionResult.all { it.value };

        val permissionsDenied = permissionResult.filter { !it.value }.map { it.key };

        val permissionsPermanentlyDenied = permissionResult.any { !it.value && !shouldShowRequestPermissionRationale(it.key) };

        callback(
            PermissionResult(
                grant = allPermissionsGranted,
                deniedPermissions = permissionsDenied,
                fromSystem = true,
                dinedAndNotAllowRequest = permissionsPermanentlyDenied
            )
        );
    };

    launcher.launch(permissions);
    return launcher;
}
