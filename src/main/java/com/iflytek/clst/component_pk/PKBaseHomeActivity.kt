/*
 * Home screen of the PK module. Each game button plays a click sound and then runs its work inside
 * withLogin. If the device is online, it starts ArenaActivity with that button's game type;
 * otherwise it shows the check-network toast. The return button plays the same sound and closes
 * the screen.
 */
package com.iflytek.clst.component_pk

import com.iflytek.clst.component_pk.arena.ArenaActivity
import com.iflytek.clst.component_pk.databinding.PkActivityPkBaseHomeBinding
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.helper.FeedbackSoundPlayer
import com.iflytek.library_business.isOnline
import com.iflytek.library_business.utils.ClickProxy
import com.iflytek.library_business.utils.toast

class PKBaseHomeActivity : PKFullScreenActivity() {

  private val mBinding: PkActivityPkBaseHomeBinding by lazy {
    PkActivityPkBaseHomeBinding.inflate(layoutInflater)
  }

  override fun initView() {
    // Uses the root of the lazily inflated binding as the page content, so the binding is created
    // on first access.
    showContent(mBinding.root)
  }


  override fun setListener() {
    mBinding.pinyinGameBtn.setOnClickListener(ClickProxy({
      FeedbackSoundPlayer.clickSound()
      withLogin {
        if (isOnline()) {
          // PINYIN_GAME (1) and SHICI_GAME (2) come from the PKFullScreenActivity companion and
          // are passed as the game type for the arena.
          ArenaActivity.startActivity(this@PKBaseHomeActivity, PINYIN_GAME)
        } else {
          R.string.common_str_check_net.toast()
        }
      }
    }))

    mBinding.shiciGameBtn.setOnClickListener(ClickProxy({
      FeedbackSoundPlayer.clickSound()
      withLogin {
        if (isOnline()) {
          ArenaActivity.startActivity(this@PKBaseHomeActivity, SHICI_GAME)
        } else {
          R.string.common_str_check_net.toast()
        }
      }
    }))

    mBinding.ivReturn.setOnClickListener {
      FeedbackSoundPlayer.clickSound()
      finishCurrent()
    }
  }
}
