package com.iflytek.ksf.sample

import com.iflytek.ksf.mvi.ViewIntent

/** What the sample MVI page asks of MVIViewModelImpl. */
sealed class MVIViewIntent : ViewIntent {
    object ListUser : MVIViewIntent()

    data class AddUser(val userName: String) : MVIViewIntent()
}
