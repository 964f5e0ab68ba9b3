package com.iflytek.clst.question.items

import androidx.lifecycle.ViewModel

/** State of the large-model correction of a written answer (writing item screens). */
class WriteLargeModelViewModel : ViewModel()
