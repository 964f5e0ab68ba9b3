package com.iflytek.clst.component_ko.ui.theme

import androidx.compose.material3.Typography

/** The text styles of the Korean app's Compose pages (Material 3 defaults). */
val typography = Typography()
