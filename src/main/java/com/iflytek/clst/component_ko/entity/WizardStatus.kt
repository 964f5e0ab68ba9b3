package com.iflytek.clst.component_ko.entity

/** Whether the user has been through the newcomer wizard (fresh_man_guide 1). */
data class WizardStatus(val fresh_man_guide: Int = 0)
