package com.iflytek.library_business.entity

import com.iflytek.library_business.flavor.localFlavor
import com.iflytek.library_business.isVip

/**
 * Lock state of a resource as the server sends it (resource_status / resStatus): 0 free,
 * 1 VIP resource. The server decides; the app only reads whether the user is VIP.
 */
enum class ResourceStatusTypes(val status: Int) {
    UnLock(0),
    Lock(1);

    /** A VIP resource is locked for a user who is not VIP. */
    fun isLocked(): Boolean = this == Lock && !isVip()

    /** Runs [block] when the resource is open to the user; a locked one opens the VIP offer. */
    fun onResourceClicked(block: () -> Unit) {
        if (isLocked()) localFlavor.route.openAccessVip(null) else block()
    }

    companion object {
        fun from(status: Int?): ResourceStatusTypes = if (status == Lock.status) Lock else UnLock
    }
}
