// Stand-in for FloatingX's activity lifecycle listener (see com/petterp/floatingx/FloatingX.kt).
package com.petterp.floatingx.listener

interface IFxProxyTagActivityLifecycle
