/*
 * Shows one pinyin item large, with two actions: playing its audio through a player obtained from
 * a delegate bound to this activity, and opening the read-aloud card for the same item. The item
 * arrives in the intent and is read once into a field. The title, the large text, the audio and
 * the card all use that field.
 */
package com.iflytek.clst.component_pinyin.detail

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.iflytek.clst.component_pinyin.card.PinyinCardActivity
import com.iflytek.library_business.R
import com.iflytek.library_audioplayer.model.AudioItem
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.entity.PinyinResource
import com.iflytek.library_business.extensions.AudioLifecycleDelegate
import com.iflytek.library_business.utils.toast

/**
 * The page of one pinyin item (extra "params": a PinyinResource, as the home's pinyin section and
 * the pinyin tabs send it): the item large, its sound to listen to, and its read-aloud card.
 */
class PinyinDetailActivity : BaseActivity() {

    private val mAudioPlayer by AudioLifecycleDelegate(this)

    /**
     * Starts as an empty item, so the page can be built even when the intent carries none.
     */
    private var mResource = PinyinResource()

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = true

    override fun initParams() {
        // initView reads this field, so it shows the empty default item unless this has run first.
        mResource = intent.getParcelableExtra("params") ?: PinyinResource()
    }

    override fun initView() {
        setTopBarTitle(mResource.pinyin_name)
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply {
                id = R.id.pinyin_name_tv
                text = mResource.pinyin_name
                textSize = 64f
                gravity = Gravity.CENTER
            })
            addView(TextView(context).apply {
                id = R.id.pinyin_listen_tv
                text = getString(R.string.pinyin_listen)
                textSize = 18f
                gravity = Gravity.CENTER
                // Padding is in pixels and gives the listen action a larger tap area above and
                // below.
                setPadding(0, 40, 0, 40)
                setOnClickListener { listen() }
            })
            addView(TextView(context).apply {
                id = R.id.pinyin_read_aloud_tv
                text = getString(R.string.pinyin_read_aloud)
                textSize = 18f
                gravity = Gravity.CENTER
                setOnClickListener {
                    // Only "params" is sent and no "list", so the card screen opens the
                    // single-item card rather than a challenge.
                    startActivity(Intent(this@PinyinDetailActivity, PinyinCardActivity::class.java).putExtra("params", mResource))
                }
            })
        }
        showContent(content)
    }

    /** Plays the item's sound; an item without one says so. */
    private fun listen() {
        val url = mResource.audio_url
        // An empty URL stops here with a toast, so play is only called with a non-empty URL.
        if (url.isEmpty()) {
            toast(R.string.pinyin_no_audio)
            return
        }
        mAudioPlayer.play(AudioItem(url, Uri.parse(url), 2))
    }
}
