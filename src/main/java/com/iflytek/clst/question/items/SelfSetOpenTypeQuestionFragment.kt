/*
 * Renders an open-answer question whose answer may combine text, a title, images, a video and a
 * recorded audio clip, as either an editing card or a read-only result view depending on the scene
 * type. onRender first restores any saved draft into answerResult, which is the one shared answer
 * state. The text watchers, picker buttons, delete buttons and renderers all read and change it in
 * place. Picker results, compressed videos and recordings are passed on to photoResultCallback,
 * uploadCompressedVideo and startRecordCallback, together with this fragment or its binding.
 * beforeAnswerPageLeave saves a draft, beforeAnswerSubmitted hands answerResult to the question
 * type's dispatcher, and afterUserAnswerSubmitted blanks the saved draft.
 */
package com.iflytek.clst.question.items

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.iflytek.clst.question.BodyResource
import com.iflytek.clst.question.HomeworkState
import com.iflytek.clst.question.KQuestionItemFragment
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.R
import com.iflytek.clst.question.ResourceTypes
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.SelfSetOpenTypeQuestionDispatcher.AnswerResult
import com.iflytek.clst.question.Util
import com.iflytek.clst.question.ViewState
import com.iflytek.clst.question.asFileFormat
import com.iflytek.clst.question.databinding.QuCompBodyAudioSeekbarBinding
import com.iflytek.clst.question.databinding.QuCompBodyMediaItemBinding
import com.iflytek.clst.question.databinding.QuCompBodyThumbImageBinding
import com.iflytek.clst.question.databinding.QuQuestionOpenTypeFragmentBinding
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.clst.question.items.review.FilePreviewActivity
import com.iflytek.clst.question.widgets.ThumbImageBodyWidget
import com.iflytek.ksf.component.PermissionKt
import com.iflytek.ksf.component.UnderScoreJsonKt
import com.iflytek.ksf.component.color
import com.iflytek.ksf.component.dp2px
import com.iflytek.ksf.component.lazyNoLeak
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.string
import com.iflytek.ksf.component.toast
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioState
import com.iflytek.library_business.photo.fetch.ActivityStarter
import com.iflytek.library_business.photo.fetch.PhotoFetcher
import com.iflytek.library_business.utils.ProgressListener
import com.iflytek.library_business.utils.VideoCompressUtil
import com.iflytek.library_business.widget.CommonLoadingDialog
import com.iflytek.library_business.widget.previewer.DefaultWidgetCustomizer
import com.iflytek.universal.logger.core.Logger
import com.n7njac.vpreviewer.data.PreviewType
import com.n7njac.vpreviewer.previewer.PreviewerVisual
import com.n7njac.vpreviewer.previewer.plugin.CoreComponents
import com.n7njac.vpreviewer.previewer.plugin.CustomComponents
import com.tbruyelle.rxpermissions2.RxPermissions
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

private const val TAG = "SelfSetOpenTypeQuestionFragment"

@SuppressLint("SetTextI18n")
class SelfSetOpenTypeQuestionFragment: KQuestionItemFragment() {

    companion object {
        /**
         * Arguments default to an empty bundle, so a fragment built here always has a non-null
         * arguments bundle.
         */
        fun newInstance(args: Bundle = bundleOf()): SelfSetOpenTypeQuestionFragment {
            val fragment = SelfSetOpenTypeQuestionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned at the start of onRender, so hideKeyboard, the renderers and the submit hooks may
     * only run after onRender has run, or this lateinit access throws.
     */
    internal lateinit var questionViewBinding: QuQuestionOpenTypeFragmentBinding
    /**
     * Built on first use, from the image or video picker clicks or onActivityResult, and needs the
     * fragment attached then because it calls requireActivity.
     */
    private val photoFetcher: PhotoFetcher by lazy {
        PhotoFetcher(requireActivity(), ActivityStarter.ofFragment(this))
    }
    private val rxPermission: RxPermissions by lazy { RxPermissions(this) }
    /**
     * The single answer state. onRender may replace it with a parsed draft or server answer; after
     * that it is only changed in place, so closures that read it always see current data.
     */
    internal var answerResult = AnswerResult()
    /**
     * The format uses the default locale and UTC, so a duration is not shifted by the device zone.
     */
    internal val mmssTimeFormat = SimpleDateFormat("mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Drafts are stored under the question's homework id as AnswerResult JSON, and after
     * submission as a single space.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        ctx.context.getSharedPreferences(
            "OpenType", Context.MODE_PRIVATE
        )
    }

    /**
     * Items default to picture previews; the video renderer passes PreviewType.VIDEO explicitly.
     */
    data class PreviewItem(
        val path: String,
        val type: PreviewType = PreviewType.PICTURE
    )

    override fun onRender(logicTypes: LogicTypes, question: QuestionEntity): View {
        questionViewBinding = QuQuestionOpenTypeFragmentBinding.inflate(layoutInflater)
        /**
         * Only the Answer scene loads a local draft, and only a non-blank draft replaces
         * question.userAnswer. The single space written after submission is blank, so the answer
         * from the question is kept.
         */
        if (question.sceneType == SceneTypes.Answer) {
            val savedAnswer = sharedPreferences.getString(question.extra.homeworkId, "")
            if (!savedAnswer.isNullOrBlank()) {
                question.userAnswer = savedAnswer
            }
        }
        /**
         * If parsing fails and toObj returns null, answerResult stays the default empty
         * AnswerResult.
         */
        if (question.userAnswer.isNotBlank()) {
            UnderScoreJsonKt.toObj(question.userAnswer, AnswerResult::class.java)?.let {
                answerResult = it
            }
        }
        with(questionViewBinding) {
            val contentEt = questionViewBinding.contentEt
            val titleEt = questionViewBinding.titleEt
            val clearIv = questionViewBinding.clearIv
            val textCountTv = questionViewBinding.textCountTv
            // Throws when no scene type is set; this happens after the draft has been restored but
            // before any view is changed.
            val answerMode = question.sceneType ?: throw IllegalStateException("Answer Mode Not Spec")
            //题目
            renderMultiBody(question.body, contentLl)
            //隐藏所有答案
            correctAnswerLl.visibility = View.GONE
            //隐藏所有内容布局
            contentEt.visibility = View.GONE

            // Every optional section starts hidden, so each branch below only has to turn on the
            // parts it needs.
            titleEt.visibility = View.GONE
            textCountTv.visibility = View.GONE

            contentTv.visibility = View.GONE
            userTitleTv.visibility = View.GONE
            mediaAnswerLl.visibility = View.GONE
            imageSelectLl.visibility = View.GONE
            videoSelectLl.visibility = View.GONE
            audioRecordLl.visibility = View.GONE

            scoreGroup.visibility = View.GONE
            expandTv.visibility = View.GONE
            stateGroup.visibility = View.GONE

            commentLl.visibility = View.GONE

            Logger.d(TAG, "answerType=${question.answerType.joinToString()}")
            Logger.d(TAG, "answerMode=$answerMode")
            if (answerMode.editable) {//答题卡
                with(question) {
                    // Each input is shown only when its type code is in answerType; the title
                    // field also needs extra.isWrite. For example, answerType holding only the
                    // text code shows contentEt and no media row.
                    contentEt.isVisible = question.answerType.contains(ResourceTypes.Text.type)
                    titleEt.isVisible = question.answerType.contains(ResourceTypes.Text.type) && extra.isWrite
                    imageSelectLl.isVisible = question.answerType.contains(ResourceTypes.Image.type)
                    videoSelectLl.isVisible = question.answerType.contains(ResourceTypes.Video.type)
                    audioRecordLl.isVisible = question.answerType.contains(ResourceTypes.Audio.type)

                    // The media row is the container of the three pickers, so it is shown when at
                    // least one of them is shown.
                    mediaAnswerLl.isVisible = imageSelectLl.isVisible || audioRecordLl.isVisible || videoSelectLl.isVisible
                }

                // Puts the record button into its idle look before any recording can start.
                if (audioRecordLl.visibility == View.VISIBLE) {
                    setRecordState(questionViewBinding, false)
                }

                textCountTv.visibility = View.VISIBLE

                // Only the content field is linked to textCountTv, which was just made visible;
                // the title field gets no counter view.
                Util.setMaxAndNoEmoji(contentEt, textCountTv, 3000)
                Util.setMaxAndNoEmoji(titleEt, null, 300)

                Util.setEditTextClearAndFocusListener(contentEt, clearIv) {
                    clearFocusListener(it)
                }
                Util.hideKeyboardOnTouch(ctx.activity, contentSv, root, contentEt)
                Util.hideKeyboardOnTouch(ctx.activity, contentSv, root, titleEt)
                // Text is restored before the watchers below are attached, so restoring does not
                // write back into answerResult. The cursor is placed at the end of the restored
                // text.
                contentEt.setText(answerResult.text)
                contentEt.setSelection(answerResult.text.length)
                titleEt.setText(answerResult.title)
                titleEt.setSelection(answerResult.title.length)
                renderUserAnswerImages()
                renderUserAnswerVideo()
                renderUserAnswerAudio(answerResult.duration)

                // Every edit copies the whole field into answerResult.text, so the draft save and
                // the submit hook never need to read the views.
                contentEt.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun afterTextChanged(p0: Editable?) {
                        answerResult.text = contentEt.text.toString()
                    }
                })

                titleEt.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun afterTextChanged(p0: Editable?) {
                        answerResult.title = titleEt.text.toString()
                    }
                })

                // The count is checked against the live list, so deleting a thumbnail lets another
                // pick through. With 9 images a tap only shows the limit toast.
                imageSelectLl.onClick {
                    if (answerResult.image.size >= 9) {
                        toast(R.string.qu_upload_image_max_msg)
                        return@onClick
                    }
                    photoFetcher.fetchBySelect()
                }
                // Only one video is allowed: any existing video blocks a new pick.
                videoSelectLl.onClick {
                    if (answerResult.video.size >= 1) {
                        toast(R.string.qu_upload_video_max_msg)
                        return@onClick
                    }
                    photoFetcher.selectVideo()
                }
                // One button toggles recording: a recorder in the Stoped state starts, while any
                // other state ends the current recording.
                audioRecordLl.onClick( 500 ) {
                    if (controller.recorder.state == AudioState.Stoped) {
                        startRecord(questionViewBinding)
                    } else {
                        controller.recorder.end()
                    }
                }

            } else {//只查看

                // Read-only view: inputs are hidden and plain text views show the answer instead.
                contentEt.visibility = View.GONE
                titleEt.visibility = View.GONE
                mediaAnswerLl.visibility = View.GONE

                contentTv.visibility = View.VISIBLE
                userTitleTv.visibility = View.VISIBLE

                renderUserAnswerImages()
                renderUserAnswerVideo()
                renderUserAnswerAudio(answerResult.duration)
                // Pending or in-progress correction shows both state labels with the plain text.
                // Finished or expired shows the score and highlighted text. Any other state leaves
                // both text views empty.
                when (question.extra.hwState) {
                    HomeworkState.CompletedNotCorrection,
                    HomeworkState.Correcting-> {
                        stateGroup.visibility = View.VISIBLE
                        QuestionUISetup.setViewState(ViewState.Correct, stateTv1)
                        QuestionUISetup.setViewState(ViewState.Wrong, stateTv2)
                        contentTv.text = answerResult.text
                        userTitleTv.text = answerResult.title
                    }

                    HomeworkState.Finished,
                        HomeworkState.Expired-> {
                        scoreGroup.visibility = View.VISIBLE
                        scoreTv.text = question.userScore.toInt().toString()
                        QuestionUISetup.renderHighlightText(answerResult.text, contentTv)
                        QuestionUISetup.renderHighlightText(answerResult.title, userTitleTv)
                    }
                    else -> {
                    }
                }
            }
            Logger.d(TAG, "correctAnswer-${question.correctAnswer.joinToString {
                it.correctAnswerLabel
            }}")
            Logger.d(TAG, "hwState = ${question.extra.hwState}")

            // Correct answers, teacher comments, annotations and the expand toggle are shown only
            // for Finished; Expired does not get them.
            if (question.extra.hwState == HomeworkState.Finished) {
                correctAnswerLl.isVisible = question.correctAnswer.isNotEmpty()
                if (question.correctAnswer.isNotEmpty()) {
                    // Correct answers are turned into BodyResource items so that they go through
                    // the same renderer as the question body.
                    val correctAnswerBodyList = question.correctAnswer.map {
                        BodyResource(it.type, it.content, it.index)
                    }
                    renderMultiBody(correctAnswerBodyList, correctAnswerLl)
                }
                // Comment items are collected in order: comment, comment_text, annotation images,
                // comment_pics, then comment_audios.
                val commentList = mutableListOf<BodyResource>()
                question.extra.comment?.comment?.let { content ->
                    if (content.isNotBlank()) {
                        commentList.add(BodyResource(ResourceTypes.Text.type, content))
                    }
                }
                question.extra.comment?.comment_text?.let { content ->
                    if (content.isNotBlank()) {
                        commentList.add(BodyResource(ResourceTypes.Text.type, content))
                    }
                }
                // The annotation is parsed as an AnswerResult. A non-empty title or text replaces
                // the highlighted answer shown above, and a missing field leaves that view as it
                // was.
                val annotation = question.extra.annotation ?: ""
                if (annotation.isNotBlank()) {//标注没有声音
                    // toObj may return null, so every read below goes through ?. and an unparsable
                    // annotation adds nothing.
                    val result = UnderScoreJsonKt.toObj(annotation, AnswerResult::class.java)
                    if (!result?.title.isNullOrEmpty()) {
                        val title = result?.title ?: ""
                        QuestionUISetup.renderHighlightText(title, userTitleTv)
                    }
                    if (!result?.text.isNullOrEmpty()) {
                        val text = result?.text ?: ""
                        QuestionUISetup.renderHighlightText(text, contentTv)
                    }
                    val annotationImages = mutableListOf<String>()
                    // Only images missing from the user's own answer are added. For example,
                    // answer [a, b] and annotation [a, b, c] add just c to the comments.
                    result?.image?.forEach {
                        if (!answerResult.image.contains(it)) {
                            annotationImages.add(it)
                        }
                    }
                    annotationImages.forEach {
                        commentList.add(BodyResource(ResourceTypes.Image.type, it))
                    }
                }

                question.extra.comment?.comment_pics?.forEach {
                    commentList.add(BodyResource(ResourceTypes.Image.type,
                        it))
                }
                question.extra.comment?.comment_audios?.forEach {
                    commentList.add(BodyResource(ResourceTypes.Audio.type,
                        it))
                }
                // The comment block is shown and filled only when at least one item was collected.
                commentLl.visibility = if (commentList.isNotEmpty()) View.VISIBLE else View.GONE
                if (commentList.isNotEmpty()) {
                    renderMultiBody(commentList, commentLl)
                }

                Logger.d(TAG, "question.body size = ${question.body.size}")
                // The toggle is hidden when there are no correct answers and the body has at most
                // one item; otherwise it is shown.
                expandTv.visibility = if (question.correctAnswer.isEmpty() && question.body.size <= 1) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                // Each click passes the tag stored by the previous expandContent call, so the
                // state lives in the view's tag.
                expandTv.onClick {
                    expandContent(expandTv.tag)
                }

                // The tag starts as null, so when the toggle is shown this first call collapses the
                // content and sets the tag to true. Each click then flips between expanded and collapsed.
                if (expandTv.isVisible) {
                    expandContent(expandTv.tag)
                }
            }
        }
        return questionViewBinding.root
    }

    /**
     * Write-only helper: setting it puts the drawable at the end position, with none at start, top
     * or bottom; reading it always throws.
     */
    var TextView.rightDrawable : Int
        get() = throw IllegalStateException("Can Not Get Left Drawable")
        set(value) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, value, 0)
            }

    /**
     * Any tag other than null or false expands. Expanding stores false and collapsing stores true,
     * so null becomes true, then false, then true on later clicks.
     */
    private fun expandContent(isOpen: Any?) = with(questionViewBinding) {
        if (isOpen != null && isOpen != false) {
            contentLl.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Expanding shows the correct answers again, but only if there are any.
            correctAnswerLl.isVisible = question.correctAnswer.isNotEmpty()
            expandTv.rightDrawable = R.drawable.qu_ic_arrow_up
            expandTv.tag = false
            expandTv.text = R.string.qu_close_content.string
        } else {
            // Collapsing sets a fixed height of 120 pixels, because LayoutParams heights are in
            // pixels, and hides the correct answers.
            contentLl.layoutParams.height = 120
            correctAnswerLl.visibility = View.GONE
            expandTv.rightDrawable = R.drawable.qu_ic_arrow_down
            expandTv.text = R.string.qu_open_content.string
            expandTv.tag = true
        }
    }

    /**
     * Text and phonetic items are laid out first in their list order. All other items follow after
     * a single divider as file rows, so media always comes after the text, whatever the original
     * order. An empty list adds nothing.
     */
    private fun renderMultiBody(resources: List<BodyResource>, group: ViewGroup) {
        for (body in resources) {
            if (body.resType == ResourceTypes.Text || body.resType.isPhonetic) {
                QuestionUISetup.setupBody(question, body, layoutInflater, group, controller)
            }
        }
        // Media items are exactly the items that the loop above skipped.
        val medias = resources.filter { it.resType != ResourceTypes.Text && !it.resType.isPhonetic }
        if (medias.isNotEmpty()) {//有多媒体时，使用分割线
            val dividerView = View(requireContext())
            dividerView.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0.5.dp2px.roundToInt()
            ).apply {
                topMargin = 10.dp2px.toInt()
                bottomMargin = 10.dp2px.toInt()
            }
            dividerView.setBackgroundColor(Color.parseColor("#0F000000"))
            group.addView(dividerView)
            for (media in medias) {
                // Each media row is inflated and attached to the group straight away.
                val itemBinding = QuCompBodyMediaItemBinding.inflate(layoutInflater, group, true)
                media.fileUrl?.let { url ->
                    Logger.d(TAG, "media fileUrl:${url} resourceId:${media.resourceId}")
                    val fileFormat = url.asFileFormat
                    itemBinding.mediaIcon.setImageResource(fileFormat.icon)
                    itemBinding.fileName.text = media.title.orEmpty()
                    itemBinding.root.setOnClickListener {
                        // Without a resource id the preview opens at once with isReady and
                        // isOldRes true. With an id the resource status is checked first, and the
                        // result sets isReady.
                        if (media.resourceId.isNullOrEmpty()) {
                            val intent = Intent(requireContext(), FilePreviewActivity::class.java).apply {
                                putExtra("url", url)
                                putExtra("fileName", media.title ?: "")
                                putExtra("resourceId", media.resourceId ?: "")
                                putExtra("fileExtension", media.fileExtension ?: "")
                                putExtra("bizId", question.extra.homeworkId)
                                putExtra("fileUrl", url)
                                putExtra("isReady", true)
                                putExtra("isOldRes", true)
                            }
                            startActivity(intent)
                        } else {
                            // The check runs in lifecycleScope, so it is tied to this fragment's
                            // lifecycle and cancelled when the fragment is destroyed.
                            checkResourceStatus(
                                    media.resourceId ?: "",
                                    onReady = { isReady ->
                                        // 按资源状态启动预览页
                                        val intent = Intent(requireContext(), FilePreviewActivity::class.java).apply {
                                            putExtra("url", url)
                                            putExtra("fileUrl", url)
                                            putExtra("fileName", media.title ?: "")
                                            putExtra("fileExtension", media.fileExtension ?: "")
                                            putExtra("resourceId", media.resourceId ?: "")
                                            putExtra("bizId", question.extra.homeworkId)
                                            putExtra("isReady", isReady)
                                        }
                                        startActivity(intent)
                                    }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 异步检查资源状态
     */
    private fun checkResourceStatus(resourceId: String, onReady: (Boolean) -> Unit) {
        // Note the arguments are passed to checkResourceStatusSuspend in the reverse order.
        lifecycleScope.launch {
            checkResourceStatusSuspend(onReady, resourceId)
        }
    }

    /**
     * Both fields lose focus before the input method is hidden. This runs before recording,
     * playback, preview and submission.
     */
    private fun hideKeyboard() {
        questionViewBinding.contentEt.clearFocus()
        questionViewBinding.titleEt.clearFocus()
        KeyboardUtils.hideSoftInput(ctx.activity)
    }

    /**
     * The keyboard is hidden first, then recording runs in the block given to withPermissions for
     * RECORD_AUDIO.
     */
    private fun startRecord(viewBinding: QuQuestionOpenTypeFragmentBinding) {
        hideKeyboard()
        PermissionKt.withPermissions(requireActivity(), arrayOf(Manifest.permission.RECORD_AUDIO)) {
            // The UI shows recording before start is called. If the recorder is not in Recording
            // right after the call, the button goes back to idle.
            setRecordState(viewBinding, true)
            controller.recorder.start(600000L, startRecordCallback(viewBinding))
            if (controller.recorder.state != AudioState.Recording) setRecordState(viewBinding, false)
        }
    }

    override fun beforeAnswerSubmitted() {
        hideKeyboard()
        // The whole answerResult is handed over in the Answer scene, with null as the second
        // argument.
        question.questionType.dispatcher.setAnswer(question, null, SceneTypes.Answer, answerResult)
    }

    override fun beforeAnswerPageLeave() {
        super.beforeAnswerPageLeave()
        // Only the Answer scene saves a draft, so read-only views never overwrite a stored draft.
        if (question.sceneType == SceneTypes.Answer) {
            sharedPreferences.edit {
                putString(question.extra.homeworkId, UnderScoreJsonKt.toJson(answerResult))
            }
        }
    }

    override fun afterUserAnswerSubmitted() {
        sharedPreferences.edit {
            // A single space is written rather than removing the key; it counts as blank, so the
            // next onRender ignores it.
            putString(question.extra.homeworkId, " ")
        }
    }

    /**
     * Only the first clip is shown. A zero duration, the default, shows "--:--" in place of a
     * length.
     */
    internal fun renderUserAnswerAudio(duration:Long = 0L) {
        with(questionViewBinding.audioLayout) {
            if (answerResult.audio.isEmpty()) {
                root.visibility = View.GONE
                return
            }
            setAudio(answerResult.audio[0], questionViewBinding.audioLayout,duration)

            // The delete button appears only in the Answer scene. Pressing it clears every clip,
            // not just the one shown, and hides the player.
            deleteIv.isVisible = question.sceneType == SceneTypes.Answer

            deleteIv.onClick {
                answerResult.audio.clear()
                root.visibility = View.GONE
            }
        }

    }

    /**
     * Picker results go to photoFetcher. The success callback is built from requestCode and data,
     * and errors go to photoErrorCallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        photoFetcher.onActivityResult(
            requestCode,
            resultCode,
            data,
            requireActivity(),
            { result ->
                photoResultCallback(requestCode, data, this@SelfSetOpenTypeQuestionFragment)(result)
            },
            { error ->
                photoErrorCallback(error)
            }
        )
    }

    /**
     * Created on first use by createLoadingView, which is first needed when a video is compressed.
     */
    internal val loadingView: CommonLoadingDialog by lazyNoLeak {
        createLoadingView()
    }

    /**
     * The loading dialog is shown before compression starts. Progress reports are ignored. The
     * upload runs in lifecycleScope once compression completes.
     */
    internal fun compressVideoAndUpload(filePath: String) {
        loadingView.showDialog(parentFragmentManager)
        VideoCompressUtil.compressVideo(filePath, true, object : ProgressListener {
            override fun onProgress(pro: Int) {
            }

            override fun onComplete(compressFilePath: String) {
                lifecycleScope.launch {
                    uploadCompressedVideo(compressFilePath, this@SelfSetOpenTypeQuestionFragment)
                }
            }
        })
    }

    /**
     * Rebuilds the image box from scratch: it removes all views, adds one thumbnail per image,
     * then adds three zero-height thumbnails with empty content after them.
     */
    internal fun renderUserAnswerImages() {
        val answerMode = question.sceneType ?: throw IllegalArgumentException("SceneType Is Null")
        with(questionViewBinding.imageBox) {
            removeAllViews()
            visibility = if (answerResult.image.isEmpty()) View.GONE else View.VISIBLE
            val previewList = mutableListOf<PreviewItem>()
            answerResult.image.map { BodyResource(ResourceTypes.Image.type, it) }.forEachIndexed { index, body ->
                val img = ThumbImageBodyWidget.render(question, body, layoutInflater, questionViewBinding.imageBox) as QuCompBodyThumbImageBinding
                previewList.add(PreviewItem(body.content))
                img.contentIv.onClick {
                    // The preview position comes from indexOf when clicked, not from the render
                    // index. For example, with [a, b, c], deleting a and then tapping c opens
                    // position 1 of [b, c].
                    showPreview(answerResult.image.indexOf(body.content), answerResult.image.map { imgUrl ->
                        PreviewItem(imgUrl)
                    })
                }
                // Thumbnails can be deleted only in editable scenes. A delete removes the path
                // from answerResult and the view from the box, without re-rendering.
                img.deleteIv.isVisible = answerMode.editable
                img.deleteIv.onClick {
                    answerResult.image.remove(body.content)
                    removeView(img.root)
                }
            }
            for (index in 1..3) {
                ThumbImageBodyWidget.render(question, BodyResource(ResourceTypes.Image.type, ""), layoutInflater, questionViewBinding.imageBox).root.run {
                    layoutParams.height = 0
                }
            }
        }
    }

    /**
     * Same layout as the image box. Here the preview position is the index captured when
     * rendering, which matches because at most one video is kept.
     */
    internal fun renderUserAnswerVideo() {
        val answerMode = question.sceneType ?: throw IllegalArgumentException("SceneType Is Null")
        with(questionViewBinding.videoBox) {
            removeAllViews()
            visibility = if (answerResult.video.isEmpty()) View.GONE else View.VISIBLE
            val previewList = mutableListOf<PreviewItem>()
            answerResult.video.map { BodyResource(ResourceTypes.Video.type, it) }.forEachIndexed { index, body ->
                val imgItem = ThumbImageBodyWidget.render(question, body, layoutInflater, questionViewBinding.videoBox) as QuCompBodyThumbImageBinding
                previewList.add(PreviewItem(body.content, type = PreviewType.VIDEO))
                imgItem.contentIv.onClick {
                    showPreview(index, answerResult.video.map { imgUrl ->
                        PreviewItem(imgUrl, type = PreviewType.VIDEO)
                    })
                }
                imgItem.deleteIv.isVisible = answerMode.editable
                imgItem.deleteIv.onClick {
                    answerResult.video.remove(body.content)
                    removeView(imgItem.root)
                }
            }
            for (index in 1..3) {
                ThumbImageBodyWidget.render(question, BodyResource(ResourceTypes.Video.type, ""), layoutInflater, questionViewBinding.videoBox).root.run {
                    layoutParams.height = 0
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the shared AudioPlayManager playback when the fragment is destroyed.
        AudioPlayManager.end(true)
    }

    /**
     * Shows the player with zeroed time and progress and stops current playback. It observes
     * recorder state on each call, but attaches the player observers only on the first play click.
     */
    private fun setAudio(audioPath: String, audioLayout: QuCompBodyAudioSeekbarBinding,recordDuration:Long = 0L) {
        audioLayout.root.visibility = View.VISIBLE
        audioLayout.costTimeTv.text = "00:00"
        controller.recorder.stateOfLiveData.observe(this@SelfSetOpenTypeQuestionFragment) {
            audioStateChanged(audioLayout, it)
        }
        // A zero duration means none was stored. Otherwise the milliseconds are shown as minutes
        // and seconds, so 65000 gives "01:05" and the minutes wrap back to 00 after an hour.
        if (recordDuration == 0L) {
            audioLayout.leftTimeTv.text = "--:--"
        } else {
            audioLayout.leftTimeTv.text = mmssTimeFormat.format(recordDuration)
        }
        audioLayout.progressSeekbar.progress = 0
        audioLayout.playIv.setImageResource(R.drawable.qu_ic_audio_pause)
        audioLayout.progressSeekbar.setOnSeekBarChangeListener(audioSeekBarListener(audioPath, audioLayout))
        controller.player.end(true)
        // The flag belongs to this setAudio call, so repeated clicks on one layout do not add
        // duplicate progress or state observers.
        var playerObserved = false
        audioLayout.playIv.onClick {
            hideKeyboard()
            // The play button toggles: if this path is playing it ends, otherwise playback of this
            // path starts.
            if (controller.player.isPlaying(audioPath)) {
                controller.player.end()
            } else {
                controller.player.start(audioPath, audioPath, true)
            }
            if (!playerObserved) {
                playerObserved = true
                controller.player.progressData.observe(this@SelfSetOpenTypeQuestionFragment) {
                    playProgressUpdated(audioPath, audioLayout, it)
                }
                controller.player.state.observe(this@SelfSetOpenTypeQuestionFragment) {
                    playStateChanged(audioPath, audioLayout, it)
                }
            }
        }
    }

    /**
     * Entering the recording look stops any AudioPlayManager playback. The idle look hides the red
     * dot with INVISIBLE, so it keeps its layout space.
     */
    internal fun setRecordState(binding: QuQuestionOpenTypeFragmentBinding, isRecording: Boolean) {
        hideKeyboard()
        if (isRecording) {
            AudioPlayManager.end(true)
            binding.audioRecordIv.setImageResource(R.drawable.qu_ic_record_active)
            binding.audioRecordTv.setTextColor(R.color.qu_state_primary.color)
            binding.audioRecordTv.text = getString(R.string.qu_recording_btn_text)
            binding.recordRedPoint.visibility = View.VISIBLE
        } else {
            binding.audioRecordIv.setImageResource(R.drawable.qu_ic_record_default)
            binding.audioRecordTv.setTextColor(R.color.qu_text_color.color)
            binding.audioRecordTv.text = R.string.qu_record_btn_text.string
            binding.recordRedPoint.visibility = View.INVISIBLE
        }

    }

    /**
     * 查看大图
     */
    private fun showPreview(position: Int, medias: List<PreviewItem>) {
        hideKeyboard()
        PreviewerVisual.Builder(requireActivity())
                .setInitPosition(position)
                .setCoreComp(
                        CoreComponents.create(
                                previewImageLoader(medias),
                                previewVideoLoader(medias),
                                previewDataProvider(medias)
                        )
                )
                .setCustomComp(CustomComponents.create(DefaultWidgetCustomizer()))
                .build().show()
    }
}
