package com.iflytek.ksf.sample

import com.iflytek.ksf.viewmodel.KsfViewModel

/** View model of MyFragment. */
class ViewModel2 : KsfViewModel()
