package com.iflytek.clst.question.items

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.blankj.utilcode.util.KeyboardUtils
import com.iflytek.clst.question.R
import com.iflytek.clst.question.databinding.QuCompBodyAudioSeekbarBinding
import com.iflytek.clst.question.databinding.QuQuestionOpenTypeFragmentBinding
import com.iflytek.ksf.component.toast
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioState
import com.iflytek.library_business.media.RecordResult
import com.iflytek.library_business.photo.fetch.PhotoError
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.n7njac.vpreviewer.data.IPreviewerDataPort
import com.n7njac.vpreviewer.widget.visual.VideoRenderedCallback
import kotlinx.coroutines.CoroutineScope

/*
 * Members of SelfSetOpenTypeQuestionFragment that its file calls but does not hold: the upload and
 * record callbacks, the audio row's listeners and the previewer's parts. Each hands on to the helper
 * class of this package that does the work.
 */

/** The content field lost the focus: the keyboard goes. */
internal fun SelfSetOpenTypeQuestionFragment.clearFocusListener(hasFocus: Boolean) {
    if (!hasFocus) KeyboardUtils.hideSoftInput(ctx.activity)
}

/** Whether a teacher's file (by resource id) is ready to preview. */
suspend fun SelfSetOpenTypeQuestionFragment.Companion.checkResourceStatus(resourceId: String): Boolean =
    QuestionRepositoryProvider()().isResourceReady(resourceId)

internal suspend fun SelfSetOpenTypeQuestionFragment.checkResourceStatusSuspend(onReady: (Boolean) -> Unit, resourceId: String) {
    onReady(SelfSetOpenTypeQuestionFragment.checkResourceStatus(resourceId))
}

/** The recorder's file, with its length, goes to RecordResultHandler. */
internal fun SelfSetOpenTypeQuestionFragment.startRecordCallback(binding: QuQuestionOpenTypeFragmentBinding): (String) -> Unit = { path ->
    RecordResultHandler(this, binding)(RecordResult(path, controller.recorder.lastDuration()))
}

internal fun photoResultCallback(requestCode: Int, data: Intent?, fragment: SelfSetOpenTypeQuestionFragment): (String) -> Unit =
    FilePickResultHandler(requestCode, data, fragment)

internal fun photoErrorCallback(error: PhotoError) = UploadErrorToast(error)

internal fun createLoadingView(): CommonLoadingDialog = CreateLoadingDialog()

/** Uploads a picked picture and shows it among the answer's pictures. */
internal fun uploadFileBlock(filePath: String, fragment: SelfSetOpenTypeQuestionFragment): suspend CoroutineScope.() -> Unit = {
    fragment.loadingView.showDialog(fragment.parentFragmentManager)
    val url = QuestionRepositoryProvider()().uploadFile(filePath)
    fragment.loadingView.dismiss()
    if (url == null) {
        toast(R.string.qu_image_upload_fail)
    } else {
        fragment.answerResult.image.add(url)
        fragment.renderUserAnswerImages()
    }
}

/** Uploads the prepared video (the loading dialog is up) and shows it as the answer's video. */
internal suspend fun uploadCompressedVideo(path: String, fragment: SelfSetOpenTypeQuestionFragment) {
    val url = QuestionRepositoryProvider()().uploadFile(path)
    fragment.loadingView.dismiss()
    if (url == null) {
        toast(R.string.qu_image_upload_fail)
    } else {
        fragment.answerResult.video.add(url)
        fragment.renderUserAnswerVideo()
    }
}

/** Uploads a recording: it replaces the answer's recording. */
internal fun uploadRecordBlock(result: RecordResult, fragment: SelfSetOpenTypeQuestionFragment): suspend CoroutineScope.() -> Unit = {
    val url = QuestionRepositoryProvider()().uploadFile(result.path)
    if (url == null) {
        toast(R.string.qu_image_upload_fail)
    } else {
        fragment.answerResult.audio.clear()
        fragment.answerResult.audio.add(url)
        fragment.answerResult.duration = result.duration
        fragment.renderUserAnswerAudio(result.duration)
    }
}

/** Dragging the bar of the audio row moves the audio when it is the one in hand. */
internal fun SelfSetOpenTypeQuestionFragment.audioSeekBarListener(audioPath: String, audioLayout: QuCompBodyAudioSeekbarBinding) =
    object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (AudioPlayManager.isCurrentUrl(audioPath)) controller.player.seekTo(seekBar.progress)
        }
    }

/** The recorder's state locks the audio row (AudioStateViewUpdater). */
internal fun audioStateChanged(audioLayout: QuCompBodyAudioSeekbarBinding, state: AudioState) =
    AudioStateViewUpdater(audioLayout)(state)

/** The player's progress (percent) moves the row's bar and times (AudioProgressUpdater). */
internal fun SelfSetOpenTypeQuestionFragment.playProgressUpdated(audioPath: String, audioLayout: QuCompBodyAudioSeekbarBinding, percent: Int) =
    AudioProgressUpdater(audioPath, audioLayout, this)(percent / 100f)

internal fun playStateChanged(audioPath: String, audioLayout: QuCompBodyAudioSeekbarBinding, state: AudioState) =
    AudioPlayIconUpdater(audioPath, audioLayout)(state)

internal fun previewImageLoader(medias: List<SelfSetOpenTypeQuestionFragment.PreviewItem>) = PreviewImageLoader(medias)
internal fun previewVideoLoader(medias: List<SelfSetOpenTypeQuestionFragment.PreviewItem>) = PreviewVideoLoader(medias)
internal fun previewDataProvider(medias: List<SelfSetOpenTypeQuestionFragment.PreviewItem>) = PreviewDataProvider(medias)

/** One picture or video of the previewer. */
class PreviewerDataItem(val item: SelfSetOpenTypeQuestionFragment.PreviewItem) : IPreviewerDataPort {
    override val previewType get() = item.type
}

/** The video's first frame is drawn: its cover goes. */
class PreviewVideoRenderedCallback(private val cover: ImageView) : VideoRenderedCallback {
    override fun onRendered() {
        cover.visibility = View.GONE
    }
}
