// Stand-in for FloatingX's FxGravity (see com/petterp/floatingx/FloatingX.kt).
package com.petterp.floatingx.assist

import android.view.Gravity

/** Corner the floating window starts at. */
enum class FxGravity(val gravity: Int) {
    LEFT_OR_TOP(Gravity.START or Gravity.TOP),
    RIGHT_OR_TOP(Gravity.END or Gravity.TOP),
    LEFT_OR_BOTTOM(Gravity.START or Gravity.BOTTOM),
    RIGHT_OR_BOTTOM(Gravity.END or Gravity.BOTTOM),
}
