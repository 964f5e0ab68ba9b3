/*
 * Forwards each LiveData change to the wrapped function, with equality and hashing delegated to
 * that function instance.
 */
package com.iflytek.clst.user.vip

import androidx.lifecycle.Observer

class VipObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
  override fun onChanged(it: Any?) {
    function(it)
  }

  // Observers wrapping the same function are considered equal
  override fun equals(other: Any?): Boolean {
    return other is VipObserver && function == other.function
  }

  override fun hashCode(): Int {
    return function.hashCode()
  }
}
