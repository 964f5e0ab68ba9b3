package com.iflytek.ksf.sample

import com.iflytek.ksf.viewmodel.KsfViewModel

/** View model of SampleActivity. */
class SampleViewModel : KsfViewModel()
