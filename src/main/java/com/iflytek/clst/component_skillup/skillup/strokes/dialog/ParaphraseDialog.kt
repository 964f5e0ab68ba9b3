/*
 * Shows the character, pinyin and meanings from the view model's paraphrase LiveData in a centre
 * popup. The popup observes that LiveData from onCreate, with the activity as lifecycle owner, and
 * removes the same observer in onDestroy. Each new value refills the texts and rebinds the speaker
 * to that value's audio.
 */
package com.iflytek.clst.component_skillup.skillup.strokes.dialog

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.iflytek.clst.component_skillup.R
import com.iflytek.clst.component_skillup.skillup.strokes.ParaphraseJsonEntity
import com.iflytek.clst.component_skillup.skillup.strokes.StrokesViewModel
import com.iflytek.library_audioplayer.EAudioUserManager
import com.iflytek.library_audioplayer.model.AudioItem
import com.lxj.xpopup.core.CenterPopupView

/** The current character's pinyin and meanings; the speaker plays its recording. */
class ParaphraseDialog(
    private val activity: AppCompatActivity,
    private val viewModel: StrokesViewModel,
    private val audioPlayer: EAudioUserManager,
) : CenterPopupView(activity) {

    /**
     * Kept in a field so that onDestroy can remove the same instance that onCreate registered.
     */
    private val observer = Observer<ParaphraseJsonEntity?> { show(it) }

    override fun getImplLayoutId(): Int = R.layout.su_dialog_paraphrase

    override fun onCreate() {
        findViewById<View>(R.id.close_iv).setOnClickListener { dismiss() }
        // If the LiveData already holds a value and the activity is active, it is delivered at
        // once, so the popup fills without a new fetch.
        viewModel.paraphrase.observe(activity, observer)
    }

    override fun onDestroy() {
        viewModel.paraphrase.removeObserver(observer)
    }

    private fun show(entity: ParaphraseJsonEntity?) {
        // Returns before the layout exists, and on a null entity it keeps whatever is already
        // shown.
        val pinyin = findViewById<TextView>(R.id.pinyin_tv) ?: return
        if (entity == null) return
        findViewById<TextView>(R.id.char_tv).text = entity.char
        pinyin.text = entity.pinyin
        findViewById<TextView>(R.id.paraphrase_tv).text = entity.paraphrase.joinToString("\n")
        // The listener is replaced on each update, so the speaker always plays the latest entity;
        // a blank audio does nothing.
        findViewById<View>(R.id.play_iv).setOnClickListener {
            if (entity.audio.isNotBlank()) audioPlayer.play(AudioItem(entity.audio, Uri.parse(entity.audio), 1))
        }
    }
}
