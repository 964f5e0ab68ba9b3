/*
 * Base class for the full-screen PK screens. It keeps the screen on, omits the top bar and hides
 * the system bars through ImmersionBar. It owns one lazily created EAudioUserManager that
 * subclasses drive through the protected start, stop, pause and continue BGM methods, and
 * onDestroy stops and releases it.
 */
package com.iflytek.clst.component_pk

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.library_audioplayer.EAudioUserManager
import com.iflytek.library_audioplayer.Extensions
import com.iflytek.library_audioplayer.model.AudioItem
import com.iflytek.library_business.activity.BaseActivity

abstract class PKFullScreenActivity : BaseActivity() {

  /**
   * Subclasses can override this item; by default it points at the raw bgm_arena resource, with
   * the resource id as a string for the first argument.
   */
  protected open val mAudioItem by lazy {
    AudioItem(
      R.raw.bgm_arena.toString(), Extensions.getRawUri(R.raw.bgm_arena, this), 1
    )
  }

  private val mAudioPlayer by lazy {
    EAudioUserManager(this)
  }

  open override fun showTopBar(): Boolean {
    return false
  }

  override fun keepScreenOn(): Boolean {
    return true
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    if (hasFocus) {
      // Hides the bars again each time the window regains focus, not just once at creation.
      ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }
  }

  override fun onRestart() {
    super.onRestart()
    ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
  }


  protected fun startBGM() {
    mAudioPlayer.play(mAudioItem)
    mAudioPlayer.openLoop()
  }

  protected fun stopBGM() {
    mAudioPlayer.stop()
    mAudioPlayer.offLoop()
  }

  protected fun continueBGM() {
    mAudioPlayer.resume()
  }

  protected fun pauseBGM() {
    mAudioPlayer.pause()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Stops playback before release so the player is no longer playing when it is freed.
    mAudioPlayer.stop()
    mAudioPlayer.release()
  }

  companion object {
    const val PINYIN_GAME = 1
    const val SHICI_GAME = 2
  }
}
