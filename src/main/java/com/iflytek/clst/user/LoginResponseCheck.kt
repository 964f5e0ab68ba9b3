/*
 * Predicate that is true only for NoNickName, NoAdult or NoBindMobile codes.
 */
package com.iflytek.clst.user

import com.iflytek.library_business.net.RespCode

internal val LoginResponseCheck = { it: RespCode ->
    (it == RespCode.NoNickName || it == RespCode.NoAdult || it == RespCode.NoBindMobile)
}
