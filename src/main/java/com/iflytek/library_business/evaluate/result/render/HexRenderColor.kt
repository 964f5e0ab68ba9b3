package com.iflytek.library_business.evaluate.result.render

/** Colours of evaluated text by score band (ColorRenderTools), as "#RRGGBB" for font elements. */
enum class HexRenderColor(val hexString: String) {
    POOR("#F04B4B"),
    GENERAL("#FF9F1A"),
    GOOD("#22B36A"),
    REJECT("#999999"),
}
