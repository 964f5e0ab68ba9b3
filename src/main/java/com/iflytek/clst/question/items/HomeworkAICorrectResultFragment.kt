/*
 * Shows an open-type homework question together with the learner's submitted answer and an AI
 * correction panel. setup restores the answer (from shared preferences in the Answer scene),
 * parses it into answerResult, renders the question body, and then, based on the AI correction
 * status and the homework state, shows a failure panel, shows the final correction result, or
 * starts polling through the loading view. Polling refreshes question through the callback given
 * to initFragment and replaces the stored question; on failure it swaps in the failure panel and
 * re-renders. renderResultAndAnswer draws the learner's media and, for finished homework, the
 * correct answers, the teacher comments and an expand/collapse toggle. initFragment must run
 * before the view is set up, because question and controller are lateinit.
 */
package com.iflytek.clst.question.items

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.iflytek.clst.question.BodyResource
import com.iflytek.clst.question.HomeworkState
import com.iflytek.clst.question.QuestionController
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.R
import com.iflytek.clst.question.ResourceTypes
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.SelfSetOpenTypeQuestionDispatcher
import com.iflytek.clst.question.ViewState
import com.iflytek.clst.question.api.QuestionRepository
import com.iflytek.clst.question.asFileFormat
import com.iflytek.clst.question.databinding.QuCompBodyAudioSeekbarBinding
import com.iflytek.clst.question.databinding.QuCompBodyMediaItemBinding
import com.iflytek.clst.question.databinding.QuCompBodyThumbImageBinding
import com.iflytek.clst.question.databinding.QuQuestionOpenTypeHomeworkCorrectFragmentBinding
import com.iflytek.clst.question.items.SelfSetOpenTypeQuestionFragment.PreviewItem
import com.iflytek.clst.question.items.choice.QuestionUISetup
import com.iflytek.clst.question.items.review.FilePreviewActivity
import com.iflytek.clst.question.widgets.ThumbImageBodyWidget
import com.iflytek.ksf.component.dp2px
import com.iflytek.ksf.component.toObj
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.view.KsfFragment
import com.iflytek.library_business.api.CorrectionStatus
import com.iflytek.library_business.correct.AiCorrectFailedFragment
import com.iflytek.library_business.correct.CorrectResultFragment
import com.iflytek.library_business.media.AudioState
import com.iflytek.library_business.widget.previewer.DefaultWidgetCustomizer
import com.iflytek.universal.logger.core.Logger
import com.n7njac.vpreviewer.data.PreviewType
import com.n7njac.vpreviewer.previewer.PreviewerVisual
import com.n7njac.vpreviewer.previewer.plugin.CoreComponents
import com.n7njac.vpreviewer.previewer.plugin.CustomComponents

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import org.json.JSONObject

class HomeworkAICorrectResultFragment :
    KsfFragment<QuQuestionOpenTypeHomeworkCorrectFragmentBinding>() {

    /**
     * Id of the container this fragment was added to; recreateSelf adds the replacement instance
     * to the same id. It stays 0 until initFragment sets it.
     */
    private var containerId = 0
    lateinit var question: QuestionEntity
    lateinit var controller: QuestionController

    /**
     * Created lazily on first use, which happens inside the polling block of startLoadingResult.
     */
    private val questionRepo: QuestionRepository by lazy {
        QuestionRepository.createInstance()
    }

    /**
     * Formats millisecond durations as minutes:seconds. The UTC zone keeps the device's offset
     * from being added, so 75000 formats as "01:15".
     */
    internal val mmssTimeFormat = SimpleDateFormat("mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Maps a ViewGroup id to the child count recorded the first time clearAppendedViews sees that
     * group. Later calls remove only the children added after that count.
     */
    private val appendedBaseCounts = mutableMapOf<Int, Int>()

    /**
     * The learner's answer, parsed from question.userAnswer in setup. The delete buttons on
     * images, videos and audio change its lists in place.
     */
    private var answerResult = SelfSetOpenTypeQuestionDispatcher.AnswerResult()

    /**
     * Refresh callback used while polling. The default returns null, and polling then keeps the
     * current question.
     */
    private var updateQuestion: suspend () -> QuestionEntity? = { null }

    /**
     * Must be called before the fragment's view is set up, because setup reads question and
     * controller; recreateSelf passes the same four values on to the new instance.
     */
    fun initFragment(
        id: Int,
        questionEntity: QuestionEntity,
        questionController: QuestionController,
        onRefreshQuestion: suspend () -> QuestionEntity?
    ) {
        this.containerId = id
        this.question = questionEntity
        this.controller = questionController
        this.updateQuestion = onRefreshQuestion
    }

    // 重新创建自身的 Fragment 实例，并添加到同一个容器中
    private fun recreateSelf() {
        // If the fragment is no longer attached to an activity, nothing is recreated.
        val fm = activity?.supportFragmentManager ?: return
        val transaction = fm.beginTransaction()

        // 移除当前 Fragment
        transaction.remove(this@HomeworkAICorrectResultFragment)

        // 创建新的 Fragment 实例并添加到同一个容器中
        val newFragment = HomeworkAICorrectResultFragment()
        // 传递必要的参数
        newFragment.initFragment(containerId, question, controller, updateQuestion)

        // 使用相同的容器ID添加新 Fragment
        transaction.add(containerId, newFragment)
        // commit schedules the remove and the add as one transaction; it is not executed
        // synchronously.
        transaction.commit()
    }

    /**
     * Returns the "text" field of the AI answer JSON. Null or blank input becomes an empty object
     * and gives "". Malformed JSON throws, is logged and also gives "". For example,
     * {"text":"Hello"} gives "Hello" and {} gives "".
     */
    private fun parseAnswerResultText(answerResultJson: String?): String {
        return try {
            val json = if (answerResultJson.isNullOrBlank()) {
                JSONObject()
            } else {
                JSONObject(answerResultJson)
            }
            json.optString("text", "")
        } catch (e: Exception) {
            Logger.d("HomeworkAICorrectResult", "parseAnswerResultText failed: $e")
            ""
        }
    }

    /**
     * Passes the answer id, the parsed AI text and the learner's answer title to
     * CorrectResultFragment as arguments. The close button is hidden and activity-level popups are
     * requested.
     */
    private fun showAICorrectResult(answerId: String, answerText: String) {
        val correctResultFragment = CorrectResultFragment()

        // 参数列表
        val bundle = Bundle().apply {
            putString("bizId", answerId.toString())
            putString("originText", answerText)
            putString("titleText", answerResult.title)
            putInt("bizType", 1)
            putBoolean("hideClose", true) // 隐藏关闭按钮
            putBoolean("useActivityPop",true) // 使用 Activity 弹出
        }

        correctResultFragment.arguments = bundle

        // Uses the activity's fragment manager, so nothing happens once the fragment is detached.
        val fm = activity?.supportFragmentManager ?: return

        // replace rather than add, so this panel and the failure panel swap in the same
        // flCorrectResult container instead of stacking.
        fm.beginTransaction()
            ?.replace(bindingView.flCorrectResult.id, correctResultFragment)
            ?.commit()
    }

    /**
     * Targets the same container as showAICorrectResult, so whichever of the two is called last is
     * what the user sees.
     */
    private fun showAICorrectFailed() {
        val aiCorrectFailedFragment = AiCorrectFailedFragment()

        val fm = activity?.supportFragmentManager ?: return

        fm.beginTransaction()
            ?.replace(bindingView.flCorrectResult.id, aiCorrectFailedFragment)
            ?.commit()
    }

    override fun setup() {

        // In the Answer scene, a non-blank answer saved under the homeworkId key in the "OpenType"
        // preferences overrides question.userAnswer.
        if (question.sceneType == SceneTypes.Answer) {
            // 回显作答结果
            val answerResultJson = sharedPreferences.getString(question.extra.homeworkId, "")
            if (!answerResultJson.isNullOrBlank()) {
                question.userAnswer = answerResultJson
            }
        }

        // If parsing returns null, answerResult keeps its empty default.
        if (question.userAnswer.isNotBlank()) {
            question.userAnswer.toObj<SelfSetOpenTypeQuestionDispatcher.AnswerResult>()
                ?.let {
                    answerResult = it
                }
        }

        // 大模型标识
        val aiInfo = question.aiInfo
        val answerId = aiInfo?.answerId
        val answerResultJson = aiInfo?.answerResult.orEmpty()
        val answerText = parseAnswerResultText(answerResultJson)
        val interactionNumber = aiInfo?.homeworkScoresId
        // homeworkScoresId is the id used for polling. It falls back to 0 when aiInfo or that
        // field is missing.
        val homeworkId: Int = if (aiInfo != null && interactionNumber != null) {
            interactionNumber
        } else {
            0
        }
        // Used only in the log line below; the branches compare aiCorrectStatus directly.
        val isUseLargeModel = aiInfo?.isCompleted == 1
        val aiCorrectStatus = aiInfo?.aiCorrectStatus

        Logger.d(
            "HomeworkAICorrectResult",
            "isUseLargeModel=$isUseLargeModel, answerId=$answerId, aiInfo=$aiCorrectStatus"
        )

        // The question body is rendered before the branching, so it shows in every case.
        renderMultiBody(question.body, bindingView.contentLl)

        // The branches are chosen as follows. StatusFail with Finished shows the failure panel.
        // StatusCompleteAI with any state other than Finished or Expired polls. StatusCompleteAI
        // with Finished or Expired shows the result. Everything else polls, including StatusFail
        // with an unfinished state and a null aiInfo.
        if (aiInfo?.aiCorrectStatus == CorrectionStatus.StatusFail
            && question.extra.hwState == HomeworkState.Finished
        ) {
            // 大模型批改失败且作业已批阅，展示批改失败
            bindingView.correctLoading.visibility = View.GONE
            showAICorrectFailed()
        } else if (aiInfo?.aiCorrectStatus == CorrectionStatus.StatusCompleteAI
            && (question.extra.hwState != HomeworkState.Finished
                    && question.extra.hwState != HomeworkState.Expired)
        ) {
            // [大模型批改流程], 不展示批改失败

            // 轮询批改中心
            startLoadingResult(homeworkId, answerId, answerText)
        } else if (aiInfo?.aiCorrectStatus == CorrectionStatus.StatusCompleteAI
            && (question.extra.hwState == HomeworkState.Finished
                    || question.extra.hwState == HomeworkState.Expired)
        ) {
            // 大模型批改完成，并且批阅完成，或过期
            // 完全展示批改结果
            showAICorrectResult(answerId.toString(), answerText)
        } else {
            // 其他大模型批改模式
            // 轮询批改中心
            startLoadingResult(homeworkId, answerId, answerText)
        }

        // Runs after whichever branch was taken and renders from answerResult and the current
        // question.
        renderResultAndAnswer()
    }

    /**
     * Shows the loading view and hands it the polling work plus two callbacks.
     */
    private fun startLoadingResult(homeworkId: Int, answerId: Long?, answerText: String) {

        // 初始化 Loading View
        bindingView.correctLoading.visibility = View.VISIBLE
        // Each run of the first block asks the repository whether correction of homeworkId has
        // finished, then refreshes the question. It returns true only when both the repository
        // reports finished and the refreshed status is StatusCompleteAI.
        bindingView.correctLoading.init(
            5,
            lifecycleScope,
            {
                val result = questionRepo.getHomeworkIsCorrecting(homeworkId)
                // A null repository result counts as not finished.
                val isFinished = result?.isFinished ?: false

                // 刷新本地 question，供大模型接管 UI 判断使用
                val latest = updateQuestion()
                val isLargeModelCompleted =
                    latest?.aiInfo?.aiCorrectStatus == CorrectionStatus.StatusCompleteAI

                Logger.d(
                    "HomeworkAICorrectResult",
                    "homeworkId=$homeworkId, isFinished=$isFinished, isComplete=$isLargeModelCompleted aiCorrectStatus=${latest?.aiInfo?.aiCorrectStatus}"
                )

                // A null refresh keeps the previous question, so the state checks below see null
                // and fail.
                if (latest != null) {
                    question = latest
                }

                val aiStatus = latest?.aiInfo?.aiCorrectStatus

                // 批改失败
                if (isFinished && aiStatus == CorrectionStatus.StatusFail) {
                    // UI changes are posted to the main thread. If the activity is gone, they are
                    // skipped. Cancelling stops the loading view before the failure panel replaces
                    // its area.
                    activity?.runOnUiThread {
                        bindingView.correctLoading.cancel()
                        // 显示 Fragment 批改失败，新起一个方法进行处理
                        showAICorrectFailed()
                        renderResultAndAnswer()
                    }
                }

                // On the failure path this is false, because the refreshed status is StatusFail
                // rather than StatusCompleteAI. For example, finished with StatusCompleteAI gives
                // true, while finished with StatusFail gives false.
                isFinished && isLargeModelCompleted
            },
            {
                // The second callback finishes the host activity.
                activity?.finish()
            },
            {
                // 重新创建自身
                recreateSelf()
            }
        )
    }

    /**
     * Every call first resets these views to the same baseline, so repeated calls, such as the one
     * after a polling failure, start clean.
     */
    private fun renderResultAndAnswer() {
        bindingView.correctAnswerLl.visibility = View.GONE
        bindingView.scoreGroup.visibility = View.GONE
        bindingView.expandTv.visibility = View.GONE
        bindingView.stateGroup.visibility = View.GONE
        bindingView.commentLl.visibility = View.GONE
        bindingView.contentTv.visibility = View.VISIBLE
        bindingView.userTitleTv.visibility = View.VISIBLE

        // 用户作答内容：图片、视频、音频
        renderUserAnswerImages()
        renderUserAnswerVideo()
        renderUserAnswerAudio(answerResult.duration)

        // NotComplete and unlisted states leave only the learner's media visible.
        when (question.extra.hwState) {
            HomeworkState.NotComplete -> {

            }

            HomeworkState.CompletedNotCorrection,
            HomeworkState.Correcting -> {
                bindingView.stateGroup.visibility = View.VISIBLE

                // The two state labels get the Correct and Wrong styles.
                QuestionUISetup.setViewState(ViewState.Correct, bindingView.stateTv1)
                QuestionUISetup.setViewState(ViewState.Wrong, bindingView.stateTv2)

                // 展示用户作答内容
                bindingView.contentTv.text = answerResult.text
                bindingView.userTitleTv.text = answerResult.title
            }

            HomeworkState.Finished,
            HomeworkState.Expired -> {
                bindingView.scoreGroup.visibility = View.VISIBLE
                bindingView.scoreTv.text = question.userScore.toInt().toString()
                // Finished and Expired show the score and the answer text through the highlighting
                // renderer instead of plain text.
                QuestionUISetup.renderHighlightText(answerResult.text, bindingView.contentTv)

                // 展示用户作答内容
            }

            else -> {

            }
        }

        // 渲染正确答案
        Logger.d(
            "HomeworkAICorrectResult",
            "ai correctAnswer-${question.correctAnswer.joinToString { "${it.type}-${it.index}" }}"
        )
        Logger.d("HomeworkAICorrectResult", "hwState = ${question.extra.hwState}")
        // Only Finished, not Expired, renders the correct answers, the comments and the expand
        // toggle.
        if (question.extra.hwState == HomeworkState.Finished) {
            // Removes rows appended by an earlier call so that re-rendering does not duplicate
            // them.
            clearAppendedViews(bindingView.correctAnswerLl)
            clearAppendedViews(bindingView.commentLl)
            // 正确答案
            bindingView.correctAnswerLl.visibility =
                if (question.correctAnswer.isNotEmpty()) View.VISIBLE else View.GONE
            if (question.correctAnswer.isNotEmpty()) {
                renderMultiBody(question.correctAnswer.map { BodyResource(it.type, it.content, it.index) }, bindingView.correctAnswerLl)
            }

            // Comments are gathered in this order: comment, comment_text, annotation images,
            // comment_pics, then comment_audios. Blank text entries are skipped.
            val commentList = mutableListOf<BodyResource>()

            // 点评/评语
            commentList.addAll(question.extra.comment?.comment?.takeIf { it.isNotBlank() }?.let { comment ->
                listOf(BodyResource(ResourceTypes.Text.type, comment))
            } ?: emptyList())

            // 点评/评语
            commentList.addAll(
                question.extra.comment?.comment_text?.takeIf { it.isNotBlank() }?.let { comment ->
                    listOf(BodyResource(ResourceTypes.Text.type, comment))
                } ?: emptyList()
            )

            // 点评/评语
            question.extra.annotation.orEmpty().takeIf { it.isNotBlank() }
                ?.let { annotation ->
                    annotation.toObj<SelfSetOpenTypeQuestionDispatcher.AnswerResult>()?.let {
                        // 点评内容
                        if (it.text.orEmpty().isNotEmpty()) {
                            QuestionUISetup.renderHighlightText(it.text!!, bindingView.contentTv)
                        }

                        // 点评图片
                        commentList.addAll(
                            (
                                    it.image?.filter { img ->
                                        answerResult.image.none { img1 -> img1 == img }
                                    } ?: emptyList()
                                    )
                                .map { img -> BodyResource(ResourceTypes.Image.type, img) }
                        )
                    }
                }

            // 点评图片
            commentList.addAll(
                question.extra.comment?.comment_pics.orEmpty().map { img ->
                    BodyResource(ResourceTypes.Image.type, img)
                }
            )
            // 点评音频
            commentList.addAll(
                question.extra.comment?.comment_audios.orEmpty().map { audio ->
                    BodyResource(ResourceTypes.Audio.type, audio)
                }
            )

            // The comment area is hidden when nothing was collected.
            bindingView.commentLl.visibility =
                if (commentList.isNotEmpty()) View.VISIBLE else View.GONE

            if (commentList.isNotEmpty()) {
                renderMultiBody(commentList, bindingView.commentLl)
            }

            Logger.d("HomeworkAICorrectResult", "question.body size = ${question.body.size}")

            // A single body longer than 50 characters counts as too long, so a 51-character body
            // gives true and a 50-character body gives false.
            val singleBodyTextTooLang = if (question.body.size == 1) {
                // 只有一条 body 的时候再判断
                val bodyContent = question.body.first().content
                Logger.d("HomeworkAICorrectResult", "bodyContent = $bodyContent")
                bodyContent.length > 50
            } else {
                // body 条数不为 1
                false
            }

            // 是否需要收回
            val expand = question.correctAnswer.isNotEmpty()
                    || question.body.size > 1
                    || singleBodyTextTooLang

            Logger.d("HomeworkAICorrectResult", "singleBodyTextTooLang = $singleBodyTextTooLang")
            Logger.d("HomeworkAICorrectResult", "expand = $expand")

            bindingView.expandTv.visibility = if (expand) View.VISIBLE else View.GONE
            // The tag is read at click time, so each click flips the state that expandContent last
            // stored.
            bindingView.expandTv.onClick {
                expandContent(bindingView.expandTv.tag)
            }
            // Keeps the state held in the tag. On first render the tag is null, so content
            // starts collapsed.
            expandContent(bindingView.expandTv.tag?.let { it == false })
        }

    }

    /**
     * Only the first recorded audio is shown. Deleting it clears the whole audio list and hides
     * the player.
     */
    private fun renderUserAnswerAudio(duration: Long = 0) {
        val audioLayout = bindingView.audioLayout
        if (answerResult.audio.isEmpty()) {
            audioLayout.root.visibility = View.GONE
            return
        }
        setAudio(answerResult.audio[0], audioLayout, duration)

        // Delete is offered only in the Answer scene.
        audioLayout.deleteIv.visibility =
            if (question.sceneType == SceneTypes.Answer) View.VISIBLE else View.GONE
        audioLayout.deleteIv.onClick {
            answerResult.audio.clear()
            audioLayout.root.visibility = View.GONE
        }
    }


    private fun renderUserAnswerImages() {
        // A null sceneType throws IllegalArgumentException here.
        val sceneType = requireNotNull(question.sceneType) { "SceneType Is Null" }
        // Removes earlier thumbnails so repeated renders don't stack.
        bindingView.imageBox.removeAllViews()

        bindingView.imageBox.visibility =
            if (answerResult.image.isNotEmpty()) View.VISIBLE else View.GONE

        val medias = mutableListOf<PreviewItem>()
        answerResult.image.map {
            BodyResource(ResourceTypes.Image.type, it)
        }.forEachIndexed { index, item ->
            medias.add(PreviewItem(item.content))

            // VIEW
            val binding = ThumbImageBodyWidget.render(
                question,
                item,
                layoutInflater,
                bindingView.imageBox
            ) as QuCompBodyThumbImageBinding

            // UX
            binding.contentIv.onClick {
                // The index is looked up in the current list at click time, so deletions are
                // respected. For example, with images [a, b, c] and a deleted, clicking c opens
                // position 1 of [b, c].
                showPreview(answerResult.image.indexOf(item.content), answerResult.image.map { PreviewItem(it) })
            }

            // Delete is shown only when the scene is editable.
            binding.deleteIv.visibility = if (sceneType.editable) View.VISIBLE else View.GONE
            binding.deleteIv.onClick {
                answerResult.image.remove(item.content)
                bindingView.imageBox.removeView(binding.root)
            }
        }

        // Adds three blank thumbnails whose height is set to 0, so they take no vertical space.
        repeat(3) {
            val binding = ThumbImageBodyWidget.render(
                question,
                BodyResource(ResourceTypes.Image.type, ""),
                layoutInflater,
                bindingView.imageBox
            )
            binding.root.layoutParams.height = 0
        }
    }

    /**
     * Same flow as the image thumbnails, but over answerResult.video, with previews typed as
     * VIDEO.
     */
    private fun renderUserAnswerVideo() {
        val sceneType = requireNotNull(question.sceneType) { "SceneType Is Null" }
        bindingView.videoBox.removeAllViews()

        bindingView.videoBox.visibility =
            if (answerResult.video.isNotEmpty()) View.VISIBLE else View.GONE

        val medias = mutableListOf<PreviewItem>()
        answerResult.video.map {
            BodyResource(ResourceTypes.Video.type, it)
        }.forEachIndexed { index, item ->
            medias.add(PreviewItem(item.content, PreviewType.VIDEO))

            // VIEW
            val binding = ThumbImageBodyWidget.render(
                question,
                item,
                layoutInflater,
                bindingView.videoBox
            ) as QuCompBodyThumbImageBinding

            // UX
            binding.contentIv.onClick {
                showPreview(answerResult.video.indexOf(item.content), answerResult.video.map { PreviewItem(it, PreviewType.VIDEO) })
            }

            binding.deleteIv.visibility = if (sceneType.editable) View.VISIBLE else View.GONE
            binding.deleteIv.onClick {
                answerResult.video.remove(item.content)
                bindingView.videoBox.removeView(binding.root)
            }
        }

        repeat(3) {
            val binding = ThumbImageBodyWidget.render(
                question,
                BodyResource(ResourceTypes.Video.type, ""),
                layoutInflater,
                bindingView.videoBox
            )
            binding.root.layoutParams.height = 0
        }
    }

    private fun clearAppendedViews(group: ViewGroup) {
        // Example: if commentLl has 2 children on the first call, base is 2. If a later call finds
        // 5, it removes the 3 children starting at index 2.
        val base = appendedBaseCounts.getOrPut(group.id) { group.childCount }
        if (group.childCount > base) {
            group.removeViews(base, group.childCount - base)
        }
    }

    /**
     * All text and phonetic items are rendered first, then a divider if there is any other
     * resource, then one media row per remaining item. The input order between text and media is
     * therefore not kept.
     */
    private fun renderMultiBody(resources: List<BodyResource>, group: ViewGroup) {
        resources.filter { it.resType == ResourceTypes.Text || it.resType.isPhonetic }
            .forEach { item ->
                QuestionUISetup.setupBody(question, item, layoutInflater, group, controller)
            }

        val list = resources.filter { it.resType != ResourceTypes.Text && !it.resType.isPhonetic }
        if (list.isNotEmpty()) {
            // The divider is 0.5dp rounded to whole pixels, with 10dp margins above and below.
            val divider = View(requireContext()).apply {
                layoutParams = MarginLayoutParams(
                    MarginLayoutParams.MATCH_PARENT,
                    0.5.dp2px.roundToInt()
                ).apply {
                    topMargin = 10.dp2px.toInt()
                    bottomMargin = 10.dp2px.toInt()
                }
                setBackgroundColor(Color.parseColor("#0F000000"))
            }
            group.addView(divider)
        }

        for (index in list.indices) {
            val body = list[index]

            val fileUrl = body.fileUrl
            // Items without a file URL get no row. The divider above has already been added.
            if (fileUrl == null) {
                continue
            }

            val binding = QuCompBodyMediaItemBinding.inflate(
                layoutInflater, group, true
            )

            Logger.d("HomeworkAICorrectResult", "media fileUrl:$fileUrl resourceId:${body.resourceId}")

            binding.mediaIcon.setImageResource(fileUrl.asFileFormat.icon)
            binding.root.setOnClickListener {
                // With an empty resourceId, the preview opens at once with the full set of extras.
                // Otherwise the resource status is checked first.
                if (TextUtils.isEmpty(body.resourceId)) {
                    val intent = Intent(requireContext(), FilePreviewActivity::class.java)
                    intent.putExtra("url", fileUrl)
                    intent.putExtra("fileName", body.title ?: "")
                    intent.putExtra("resourceId", body.resourceId ?: "")
                    intent.putExtra("fileExtension",body.fileExtension ?: "")
                    intent.putExtra("bizId", question.extra.homeworkId)
                    intent.putExtra("fileUrl", fileUrl)
                    intent.putExtra("isReady", true)
                    intent.putExtra("isOldRes", true)
                    startActivity(intent)
                    return@setOnClickListener
                }

                // The preview opens only if the check reports the resource ready, and it gets just
                // the url extra.
                checkResourceStatus(body.resourceId ?: "") { resInfo ->
                    if (resInfo) {
                        val intent = Intent(requireContext(), FilePreviewActivity::class.java)
                        intent.putExtra("url", fileUrl)
                        startActivity(intent)
                    }
                }
            }
            binding.fileName.text = body.title.orEmpty()
        }
    }

    /**
     * The check runs in lifecycleScope, so it is cancelled with the fragment's lifecycle and
     * onReady then never runs.
     */
    private fun checkResourceStatus(resourceId: String, onReady: (Boolean) -> Unit) {
        lifecycleScope.launch {
            onReady(SelfSetOpenTypeQuestionFragment.checkResourceStatus(resourceId))
        }
    }

    /**
     * Sets up one audio row: labels, seek handling, a play/pause toggle, and observers registered
     * on the first play tap.
     */
    private fun setAudio(
        audioPath: String,
        audioLayout: QuCompBodyAudioSeekbarBinding,
        recordDuration: Long = 0L
    ) {
        audioLayout.root.visibility = View.VISIBLE
        audioLayout.costTimeTv.text = "00:00"
        // Whenever the recorder enters Recording, playback is stopped.
        controller.recorder.stateOfLiveData.observe(this) {
            if (it == AudioState.Recording) {
                controller.player.end(true)
            }
        }
        // A duration of 0 shows "--:--" instead of a total time.
        if (recordDuration == 0L) {
            audioLayout.leftTimeTv.text = "--:--"
        } else {
            audioLayout.leftTimeTv.text = mmssTimeFormat.format(recordDuration)
        }
        audioLayout.progressSeekbar.progress = 0
        audioLayout.playIv.setImageResource(R.drawable.qu_ic_audio_pause)

        audioLayout.progressSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // After a drag the player seeks to the bar's value and the bar is tagged "Dragged".
            // This method never clears that tag, so later progress updates stop moving the bar.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 更新播放器的播放进度
                val progress = seekBar.progress
                controller.player.seekTo(progress)
                audioLayout.progressSeekbar.tag = "Dragged"
            }
        })

        // 强制进入暂停播放
        controller.player.end(true)
        // Makes sure the progress and state observers are registered only on the first tap, not
        // once per tap.
        var observing = false
        audioLayout.playIv.onClick {
            // 播放
            controller.player.apply {
                // The tap toggles playback for this path: end if it is playing, otherwise start.
                if (isPlaying(audioPath)) {
                    end()
                } else {
                    start(audioPath, audioPath, true)
                }
            }
            if (observing) return@onClick
            observing = true
            controller.player.progressData.observe(this) {
                if (audioLayout.progressSeekbar.tag != "Dragged") {
                    // Playback progress (percent) is the seek bar's, e.g. 42. With a 75000 ms
                    // recording the elapsed label shows 42% × 75000 = 31500 ms as "00:31".
                    audioLayout.progressSeekbar.progress = it
                }
                // When recordDuration is 0, the product is 0, so this label stays at "00:00"
                // whatever the progress.
                audioLayout.costTimeTv.text = mmssTimeFormat.format(it * recordDuration / 100)
            }

            controller.player.state.observe(this) {
                // On Received the row resets to the play icon, zero progress and "00:00".
                if (it == AudioState.Received) {
                    // 停止播放
                    audioLayout.playIv.setImageResource(R.drawable.qu_ic_audio_play)
                    audioLayout.progressSeekbar.progress = 0
                    audioLayout.costTimeTv.text = "00:00"
                }
            }
        }

    }

    private fun showPreview(position: Int, medias: List<PreviewItem>) {
        // The image loader, the video loader and the data provider all read the same list, so the
        // position indexes into it.
        val components = CoreComponents.create(PreviewImageLoader(medias), PreviewVideoLoader(medias), PreviewDataProvider(medias))

        PreviewerVisual.Builder(requireActivity())
            .setInitPosition(position)
            .setCoreComp(components)
            .setCustomComp(CustomComponents.create(DefaultWidgetCustomizer()))
            .build()
            .show()
    }

    // tag 为空或 false 时收起内容，否则展开
    private fun expandContent(tag: Any?) {
        // Collapsing sets contentLl to 120 raw pixels and hides the correct answers. Expanding
        // restores wrap-content and shows them if there are any. The tag stores the next action:
        // true means the next click expands.
        if (tag == null || tag == false) {
            bindingView.contentLl.layoutParams.height = 120
            bindingView.correctAnswerLl.visibility = View.GONE
            bindingView.expandTv.setRightDrawable(R.drawable.qu_ic_arrow_down)
            bindingView.expandTv.text = com.iflytek.ksf.component.getString(R.string.qu_open_content)
            bindingView.expandTv.tag = true
        } else {
            bindingView.contentLl.layoutParams.height = MarginLayoutParams.WRAP_CONTENT
            bindingView.correctAnswerLl.visibility =
                if (question.correctAnswer.isNotEmpty()) View.VISIBLE else View.GONE
            bindingView.expandTv.setRightDrawable(R.drawable.qu_ic_arrow_up)
            bindingView.expandTv.tag = false
            bindingView.expandTv.text = com.iflytek.ksf.component.getString(R.string.qu_close_content)
        }
    }

    private fun TextView.getRightDrawable(): Int {
        error("Can Not Get Left Drawable")
    }

    private fun TextView.setRightDrawable(value: Int) {
        // Uses the relative "end" slot, so the drawable follows layout direction; icon sizes come
        // from the drawable's intrinsic bounds.
        this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, value, 0)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): QuQuestionOpenTypeHomeworkCorrectFragmentBinding =
        QuQuestionOpenTypeHomeworkCorrectFragmentBinding.inflate(inflater, container, false)

    private val sharedPreferences: SharedPreferences by lazy {
        // Opened lazily on first access in setup, with mode 0, which is MODE_PRIVATE.
        ctx.context.getSharedPreferences("OpenType", 0)
    }
}
