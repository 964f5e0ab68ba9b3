package com.iflytek.clst.question

import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import com.iflytek.library_business.app.CategoryOfEvaluate
import com.iflytek.library_business.evaluate.result.EvaluateResultChef
import com.iflytek.library_business.evaluate.result.ResultSourceParams
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.iflytek.library_business.media.AudioPlayManager
import com.iflytek.library_business.media.AudioState
import java.io.File

/**
 * Drives one answer screen ([logic]): the questions shown ([dataSet]), paging ([navigator]), the
 * count-down ([timer]), audio playback ([player], [audios]), recording ([recorder]) and speech
 * evaluation of spoken answers ([evaluator]).
 */
class QuestionController private constructor(private val layer: KQuestionLogicLayer<*>?, val owner: LifecycleOwner) {
    constructor(logic: KQuestionLogicLayer<*>) : this(logic, logic)

    /** The controller of a screen without an answer layer (a report): it plays the rows' audio. */
    constructor(activity: FragmentActivity) : this(null, activity)

    val logic: KQuestionLogicLayer<*> get() = layer ?: error("No answer layer on this screen")

    var options: QuestionLogicOptions = QuestionLogicOptions(SceneTypes.Answer, LogicTypes.Unknown)

    val dataSet = DataSet()
    val navigator = Navigator()
    val timer = TimerController()
    val player = Player()
    val audios = Audios()
    val recorder = Recorder()
    val evaluator = Evaluator()

    fun init() {
        options.sceneTypes.let { scene -> dataSet.dataSetList.forEach { it.sceneType = scene } }
    }

    fun stopAudio() {
        audios.stopWithBtn()
        player.end(true)
    }

    internal fun release() {
        timer.cancel()
        navigator.clearJumpTask()
        player.end(true)
        recorder.end()
    }

    /** The pages of the screen: top-level questions (a group is one page). */
    inner class DataSet {
        var dataSetList: List<QuestionEntity> = emptyList()
            private set

        fun setup(list: List<QuestionEntity>) {
            dataSetList = list
            // A question already handed in (Review, from its logged answer) stays in review on an answering page.
            fun scene(q: QuestionEntity) = if (q.sceneType == SceneTypes.Review && options.sceneTypes == SceneTypes.Answer) SceneTypes.Review else options.sceneTypes
            list.forEach { q -> q.sceneType = scene(q); q.questions.forEach { it.sceneType = scene(it) } }
        }

        fun get(position: Int): QuestionEntity? = dataSetList.getOrNull(position)
        fun currentItem(): QuestionEntity? = get(navigator.currentPosition)
        fun nextItem(): QuestionEntity? = get(navigator.currentPosition + 1)
        fun previousItem(): QuestionEntity? = get(navigator.currentPosition - 1)
    }

    /** Paging over the data set in a ViewPager2; each page is an item screen of its question type. */
    inner class Navigator {
        private var pager: ViewPager2? = null
        private val handler = Handler(Looper.getMainLooper())
        private var pendingJump: Runnable? = null
        private var backCallback: ((Int, Int) -> Unit)? = null

        val currentPosition: Int get() = pager?.currentItem ?: 0
        @get:JvmName("isFirstValue")
        val isFirst: Boolean get() = currentPosition <= 0
        @get:JvmName("isLastValue")
        val isLast: Boolean get() = currentPosition >= dataSet.dataSetList.size - 1
        fun isFirst(): Boolean = isFirst
        fun isLast(): Boolean = isLast

        /** Whether the user may swipe between pages. */
        var vpScrollable: Boolean
            get() = pager?.isUserInputEnabled ?: false
            set(value) { pager?.isUserInputEnabled = value }

        /**
         * Shows the data set in [vp], owned by [host] (a fragment or activity), at the page of
         * question [initialQuestionIndex] (or page [initialListIndex] when >= 0). [lock] stops
         * swiping. [callback] gets (position, count) when there is nothing to show, and the screen
         * should hand back.
         */
        fun setup(
            host: LifecycleOwner,
            vp: ViewPager2,
            initialQuestionIndex: Int = 0,
            initialListIndex: Int = -1,
            lock: Boolean = !options.logicTypes.scrollable,
            callback: ((Int, Int) -> Unit)? = null,
        ) {
            pager?.unregisterOnPageChangeCallback(pageCallback)
            pager = vp
            backCallback = callback
            selected = -1
            val count = dataSet.dataSetList.size
            vp.adapter = if (host is Fragment) PageAdapter(host) else PageAdapter(host as FragmentActivity)
            vp.offscreenPageLimit = 1
            vp.isUserInputEnabled = !lock
            vp.registerOnPageChangeCallback(pageCallback)
            if (count == 0) {
                callback?.invoke(0, 0)
                return
            }
            val start = if (initialListIndex >= 0) initialListIndex else pageOfQuestion(initialQuestionIndex) ?: 0
            vp.setCurrentItem(start.coerceIn(0, count - 1), false)
            select(vp.currentItem)
        }

        /** Page shown last reported to the screen (-1 none yet). */
        private var selected = -1

        private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        }

        private fun select(position: Int) {
            if (position == selected) return
            val q = dataSet.get(position) ?: return
            selected = position
            evaluator.onQuestionSelected(q, position)
            logic.onQuestionSelected(q, position)
        }

        /** Item screen of the current page. */
        fun currentFragment(): KQuestionItemFragment? {
            val fm = (logic as Fragment).childFragmentManager
            return fm.findFragmentByTag("f$currentPosition") as? KQuestionItemFragment
        }

        /**
         * Next page after [delay] ms; on the last page [action] (a trailing lambda) runs instead (e.g. submit).
         * [call] runs once the next page is shown.
         */
        fun next(delay: Long = 0L, call: (() -> Unit)? = null, action: (() -> Unit)? = null) {
            clearJumpTask()
            val task = Runnable {
                if (isLast) {
                    if (action != null) action()
                    else if (dataSet.dataSetList.all { it.isAnswered(options.logicTypes) || it.example }) logic.onQuestionAllAnsweredOrSkipped()
                } else {
                    pager?.setCurrentItem(currentPosition + 1, true)
                    call?.invoke()
                }
            }
            if (delay > 0) { pendingJump = task; handler.postDelayed(task, delay) } else task.run()
        }

        fun prev() {
            clearJumpTask()
            if (!isFirst) pager?.setCurrentItem(currentPosition - 1, true)
        }

        fun clearJumpTask() {
            pendingJump?.let { handler.removeCallbacks(it) }
            pendingJump = null
        }

        /** First page of [segment]. */
        fun jumpBySegment(segment: SegmentTypes) {
            val page = dataSet.dataSetList.indexOfFirst { it.segmentType == segment }
            if (page >= 0) pager?.setCurrentItem(page, false)
        }

        /** Page of the question numbered [index] (a group's page for its children); -1 is the first example. */
        fun jumpByQuestionIndex(index: Int, smooth: Boolean = false) {
            pageOfQuestion(index)?.let { pager?.setCurrentItem(it, smooth) }
        }

        fun jumpToByQuestionIndex(index: Int) = jumpByQuestionIndex(index, false)

        fun jumpByListIndex(position: Int) {
            if (position in dataSet.dataSetList.indices) pager?.setCurrentItem(position, false)
        }

        private fun pageOfQuestion(index: Int): Int? {
            val list = dataSet.dataSetList
            val page = if (index < 0) list.indexOfFirst { it.example || it.questions.any { c -> c.example } }
            else list.indexOfFirst { it.index == index && !it.example || it.questions.any { c -> c.index == index && !c.example } }
            return page.takeIf { it >= 0 }
        }

        private inner class PageAdapter : FragmentStateAdapter {
            constructor(f: Fragment) : super(f)
            constructor(a: FragmentActivity) : super(a)

            override fun getItemCount() = dataSet.dataSetList.size
            override fun createFragment(position: Int): Fragment =
                QuestionItemFactory.create(dataSet.dataSetList[position]).apply {
                    arguments = (arguments ?: android.os.Bundle()).apply { putInt(KQuestionItemFragment.KEY_POSITION, position) }
                }
        }
    }

    /**
     * Plays one audio at a time (question audio, the listening recording, the user's recording)
     * on the app's shared player, AudioPlayManager. [state] and [progressData] (percent) follow
     * it; [duration] is in ms.
     */
    inner class Player {
        val state: MutableLiveData<AudioState> get() = AudioPlayManager.state
        val progressData: MutableLiveData<Int> get() = AudioPlayManager.progressData
        val duration: Int get() = AudioPlayManager.duration

        fun isPlaying(path: String?): Boolean = AudioPlayManager.isPlaying(path)

        /** Plays [path] ([tag] names it for observers); a playing audio is stopped first. */
        fun start(path: String, tag: Any? = path, loop: Boolean = false) = AudioPlayManager.start(path, tag, loop)

        fun pause() = AudioPlayManager.pause()

        fun resumePause() = AudioPlayManager.resumePause()

        /** Moves to [percent] (0..100) of the audio. */
        fun seekTo(percent: Int) = AudioPlayManager.seekTo(percent / 100f)

        /** Stops the audio; [force] also when it is paused. */
        fun end(force: Boolean = false) = AudioPlayManager.end(force)

        /** Marks the audio button that started the audio as playing or not. */
        fun updateAnim(state: AudioState) {
            audios.currentButton?.isSelected = state == AudioState.Started
        }
    }

    /** Audio buttons of item screens: one tap plays, a second tap stops. */
    inner class Audios {
        internal var currentButton: View? = null
        private var pausedPath: String? = null

        fun setAudioBtnClickListener(button: View, path: String) {
            button.setOnClickListener {
                if (player.isPlaying(path)) {
                    stopWithBtn()
                } else {
                    currentButton?.isSelected = false
                    currentButton = button
                    player.start(path)
                    button.isSelected = player.state.value == AudioState.Started
                }
            }
        }

        fun stopWithBtn() {
            currentButton?.isSelected = false
            currentButton = null
            player.end(true)
        }

        fun pause() {
            if (player.state.value == AudioState.Started) { pausedPath = "paused"; player.pause() }
        }

        fun resume() {
            if (pausedPath != null) { pausedPath = null; player.resumePause() }
        }
    }

    /** Records the user's voice into a file of the app's cache. */
    inner class Recorder {
        /** Stoped while idle, Recording while recording. */
        val stateOfLiveData = MutableLiveData(AudioState.Stoped)
        val state: AudioState get() = stateOfLiveData.value ?: AudioState.None
        var outputPath: String = ""
            private set
        var startedAt = 0L
            private set
        private var media: MediaRecorder? = null
        private var onRecorded: ((String) -> Unit)? = null
        private val handler = Handler(Looper.getMainLooper())
        private val stopTask = Runnable { end() }

        /** Records at most [maxMillis]; [callback] gets the file when the recording ends. */
        fun start(maxMillis: Long, callback: ((String) -> Unit)? = null) {
            end()
            val dir = File(logic.requireContext().cacheDir, "question_record").apply { mkdirs() }
            outputPath = File(dir, "rec_${System.currentTimeMillis()}.aac").absolutePath
            onRecorded = callback
            startedAt = SystemClock.elapsedRealtime()
            media = runCatching {
                @Suppress("DEPRECATION")
                MediaRecorder().apply {
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    setOutputFile(outputPath)
                    prepare()
                    start()
                }
            }.getOrNull()
            if (media == null) { onRecorded = null; return }
            stateOfLiveData.value = AudioState.Recording
            handler.postDelayed(stopTask, maxMillis)
        }

        /** Ends a recording in progress. */
        fun end() {
            if (state != AudioState.Recording) return
            handler.removeCallbacks(stopTask)
            runCatching { media?.stop() }
            runCatching { media?.release() }
            media = null
            stateOfLiveData.value = AudioState.Stoped
            onRecorded?.invoke(outputPath)
            onRecorded = null
        }

        /** Length of the last recording in ms. */
        fun lastDuration(): Long = (SystemClock.elapsedRealtime() - startedAt).coerceAtLeast(0L)
    }

    /**
     * Speech evaluation of spoken questions: records the answer, then scores it with the speech
     * evaluator (SpeechScorer) and marks the question answered.
     */
    inner class Evaluator {
        val evaluateState = MutableLiveData(StateOfEvaluate.None)
        private var current: QuestionEntity? = null
        private var container: ViewGroup? = null

        /** Puts the record control of the evaluated questions into [container]: a tap starts the recording, a second ends it (then it is scored). */
        fun setupView(layer: KQuestionLogicLayer<*>, container: ViewGroup) {
            this.container = container
            val button = android.widget.Button(container.context)
            container.addView(button)
            button.setOnClickListener { if (recorder.state == AudioState.Recording) stop() else startRecord() }
            evaluateState.observe(owner) {
                button.setText(if (it == StateOfEvaluate.Doing) R.string.qu_record_stop else R.string.qu_record_start)
            }
        }

        fun onQuestionSelected(question: QuestionEntity, position: Int) {
            if (recorder.state == AudioState.Recording) recorder.end()
            current = question
            evaluateState.value = question.evaluateResource.state
            container?.visibility = if (question.questionType.options.evaluateType == EvaluateTypes.NoEvaluate || options.sceneTypes.review) View.GONE else View.VISIBLE
        }

        fun startRecord() {
            val q = current ?: return
            val before = q.evaluateResource.state
            q.evaluateResource.state = StateOfEvaluate.Doing
            evaluateState.value = StateOfEvaluate.Doing
            recorder.start(q.evaluateResource.recordMaxTime.takeIf { it > 0 }?.toLong()?.times(1000) ?: 120_000L) { path ->
                val reference = q.correctAnswer.joinToString("") { it.content }.ifBlank { q.body.joinToString("") { it.content } }
                q.evaluateResource.recordPath = path
                q.evaluateResource.totalScore = SpeechScorer.score(path, recorder.lastDuration(), reference)
                q.evaluateResource.result = EvaluateResultChef.dice(ResultSourceParams(
                    SpeechScorer.resultXml(reference, q.evaluateResource.totalScore, q.evaluateResource.category ?: CategoryOfEvaluate.ReadSentence.type, recorder.lastDuration()),
                    reference, q.evaluateResource.category ?: CategoryOfEvaluate.ReadSentence.type))
                q.evaluateResource.state = StateOfEvaluate.Done
                q.userAnswer = path
                q.userScore = q.score * q.evaluateResource.totalScore / 100f
                evaluateState.value = StateOfEvaluate.Done
                logic.onQuestionAnswerUpdate(q)
            }
            if (recorder.state != AudioState.Recording) {
                q.evaluateResource.state = before
                evaluateState.value = before
            }
        }

        fun stop() = recorder.end()

        /** Plays the user's recording of [question]. */
        fun playUserAudio(question: QuestionEntity? = current) {
            val path = question?.evaluateResource?.recordPath.orEmpty()
            if (path.isNotBlank()) player.start(path)
        }

        /** Shows [view] as the button of the user's recording of [question]: a tap plays it. */
        fun playUserAudio(question: QuestionEntity, view: ImageView) {
            view.setOnClickListener { playUserAudio(question) }
        }
    }
}
