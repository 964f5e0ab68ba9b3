// Stand-in for the AI toolbox SDK's hook point (com.iflytek.elst.aitoolbox.aspect.AIAspect): the
// engines report each call to aiAspect when one is set (the app sets it in debug builds).
package com.iflytek.elst.aitoolbox.aspect

object AIAspect {
    @JvmStatic
    var aiAspect: NoTypedAspectCallback? = null
}
