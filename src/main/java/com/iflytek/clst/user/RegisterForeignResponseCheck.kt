/*
 * Predicate that is true only for the NoNickName or NoAdult response codes.
 */
package com.iflytek.clst.user

import com.iflytek.library_business.net.RespCode

internal val RegisterForeignResponseCheck = { it: RespCode ->
    (it == RespCode.NoNickName || it == RespCode.NoAdult)
}
