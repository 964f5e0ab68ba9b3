package com.iflytek.clst.hsk.exam.hsk

import com.iflytek.ksf.component.BusKt
import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import com.iflytek.clst.hsk.exam.ExamRepository
import com.iflytek.clst.hsk.exam.cheater.HSKCheatDetectHelper
import com.iflytek.clst.hsk.exam.entity.ExamSubmitResultBean
import com.iflytek.clst.hsk.exam.entity.PendingAudio
import com.iflytek.clst.hsk.exam.entity.PrepareInfoEntity
import com.iflytek.clst.hsk.exam.entity.Steps
import com.iflytek.clst.hsk.exam.entity.UserAnswer
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionDispatchers
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionParser
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.ResourceReader
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.clst.question.StateOfEvaluate
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.utils.ViewModelFactory
import com.iflytek.universal.logger.core.Logger
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/** The answer screen's view model, made from the screen's arguments (they hold the QuestionParams). */
internal inline fun <reified VM : ViewModel> viewModelOf(fragment: Fragment): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(fragment, ViewModelFactory(fragment.arguments))[VM::class.java] }

/**
 * State of an HSK / YCT answer screen (simulated exam, part practice, review) and of the answer
 * card of its report: the paper's questions from its resource package with the user's saved
 * answers, the exam step and segment, saving and handing in.
 */
class HskAnswerViewModel(bundle: Bundle) : ViewModel() {

    private val repo = ExamRepository()

    /** The screen's params; an unknown scene is answering. examinationId is filled once the attempt is open. */
    var param: QuestionParams = QuestionRouter.getParams(bundle).let {
        if (SceneTypes.from(it.sceneType) == SceneTypes.UnKnow) it.copy(sceneType = SceneTypes.Answer.type) else it
    }
        private set

    val sceneTypes: SceneTypes get() = SceneTypes.from(param.sceneType)
    val logicTypes: LogicTypes = LogicTypes.from(param.logicType)

    /** Segment being answered (a part practice: its segment; a simulated exam: the step's). */
    var segmentTypes: SegmentTypes = SegmentTypes.from(param.segmentCode)
    var step: Steps = Steps.None
    var backupStep: Boolean = false
    var simulateRestart: Boolean = false
    var prepareInfo: PrepareInfoEntity? = null
    var listenProgressIndex: Int = 0
    var pendingAudios: List<PendingAudio> = emptyList()
    var abbreviationState: Int = 0
    var forceSubmitProgress by mutableFloatStateOf(0f)

    val initialQuestionIndex = MutableLiveData<Int>()
    val initialCountdownTime = MutableLiveData<Long>()

    private var submitted = false

    /**
     * The attempt is opened (or resumed) as soon as an answering screen starts, so the exam's
     * settings (the leaving-the-screen detection) are known before answering begins.
     */
    private val attempt = viewModelScope.async { openAttempt() }

    val examId: String? get() = param.examinationId.ifBlank { null }
    val cacheKey: String get() = "hsk_${param.paperId}_${param.examinationId}"

    val questionList: LiveData<List<QuestionEntity>> = liveData {
        emit(runCatching { loadQuestions() }.onFailure { Logger.e("HskAnswerViewModel", "load failed: $it") }.getOrDefault(emptyList()))
    }

    @JvmName("questionListData")
    fun getQuestionList(): LiveData<List<QuestionEntity>> = questionList

    @JvmName("updateBackupStep")
    fun setBackupStep(backup: Boolean) {
        backupStep = backup
    }

    /** The user hands the listening part in early: the flow goes on with its saving. */
    fun setListenNextStep() {
        step = Steps.ReviewListen
        backupStep = false
    }

    fun isStopped(): Boolean = submitted

    private var questions: List<QuestionEntity> = emptyList()

    private fun answerable(): List<QuestionEntity> = QuestionParser.flatQuestions(questions) { !it.example }

    /** Fills in the attempt's examinationId (opening it when answering); false when that failed. */
    private suspend fun openAttempt(): Boolean {
        // A paper taken again (isExactly) opens a new attempt; the handed-in one is kept.
        if (param.examinationId.isNotBlank() && !(param.isExactly && sceneTypes == SceneTypes.Answer)) return true
        val id = if (sceneTypes == SceneTypes.Answer) {
            val dto = repo.initPaper(param.paperId, param.logicType, param.mockType) ?: return false
            if (logicTypes.simulate) HSKCheatDetectHelper.updateDetectInfo(dto.cheatLimit, dto.preventCheat)
            if (param.resourceUrl.isBlank()) param = param.copy(resourceUrl = dto.resourceUrl, resourceVersion = dto.version.toIntOrNull() ?: 0)
            dto.examination_id
        } else {
            repo.getExaminationId(param.paperId) ?: return false
        }
        param = param.copy(examinationId = id)
        return true
    }

    private suspend fun loadQuestions(): List<QuestionEntity> {
        val answering = sceneTypes == SceneTypes.Answer
        if (!attempt.await()) return emptyList()
        if (logicTypes.simulate || logicTypes == LogicTypes.MockPractice) prepareInfo = repo.getPrepareInfo(param.paperId)
        val list = readPaper()
        questions = list
        // A restarted exam is answered afresh; otherwise the saved answers come back.
        if (!(answering && simulateRestart)) {
            val saved = repo.getUserAnswer(param.paperId, param.examinationId)?.answers.orEmpty().associateBy { it.questionId }
            answerable().forEach { q ->
                val answer = saved[q.id] ?: return@forEach
                // A reviewed spoken answer keeps its evaluated score (a share of the question's points), so it is marked as the report counts it.
                if (!answering && q.questionType.dispatcher == QuestionDispatchers.evaluateDispatcher) q.evaluateResource.apply { state = StateOfEvaluate.Done; totalScore = answer.score * 100f / q.score }
                // Match lines keep their "left-right" pairs as given; choices replay their option keys.
                if (q.options.isNotEmpty() && q.questionType.dispatcher == QuestionDispatchers.choiceDispatcher) QuestionParser.selectOption(q, answer.answer) else q.setAnswerStatus(answer.answer)
            }
        }
        list.forEach { it.sceneType = sceneTypes }
        segmentTypes = if (logicTypes.simulate) list.firstOrNull()?.segmentType ?: SegmentTypes.None
        else SegmentTypes.from(param.segmentCode).takeIf { it != SegmentTypes.None } ?: list.firstOrNull()?.segmentType ?: SegmentTypes.None
        pendingAudios = list.mapIndexedNotNull { i, q ->
            if (q.segmentType == SegmentTypes.Listen && q.audioResource.hasAudio) PendingAudio(q.audioResource.path, i) else null
        }
        // HSKLogicLayer also starts the listening audios from this index: with no saved position, from the first one.
        initialQuestionIndex.value = param.submitPosti ?: 0
        if (logicTypes == LogicTypes.MockPractice) {
            val minutes = param.takeTestTime.toLongOrNull() ?: prepareInfo?.timeFull?.toLong() ?: 0L
            initialCountdownTime.value = minutes * 60 * 1000
        }
        return list
    }

    /** The paper of the params from its resource package (downloaded once, kept by paper and version). */
    private suspend fun readPaper(): List<QuestionEntity> = withContext(Dispatchers.IO) {
        val dir = ResourceReader.getResDir("exam", "${param.paperId}_${param.resourceVersion}")
        val paper = File(dir, "paper.json")
        if (!paper.exists()) {
            val url = param.resourceUrl.let { if (it.contains("://")) it else AppConfigManager.config.baseUrl + it.trimStart('/') }
            try {
                RetrofitManager.okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    check(response.isSuccessful) { "download ${response.code}" }
                    ZipInputStream(response.body!!.byteStream()).use { zip ->
                        generateSequence { zip.nextEntry }.filter { !it.isDirectory }.forEach { entry ->
                            val out = File(dir, entry.name)
                            check(out.canonicalPath.startsWith(dir.canonicalPath)) { "bad entry ${entry.name}" }
                            out.parentFile?.mkdirs()
                            out.outputStream().use { zip.copyTo(it) }
                        }
                    }
                }
            } catch (e: Exception) {
                // An incomplete package is not kept: the next load downloads it again.
                paper.delete()
                throw e
            }
        }
        QuestionParser.parse(paper.readText(), dir.absolutePath)
    }

    /** Unanswered questions of a segment (groups counted by their children). */
    fun findUndoQuestionsBySegment(segment: SegmentTypes): List<QuestionEntity> =
        answerable().filter { it.segmentType == segment && !it.isAnswered(logicTypes) }

    /** The segment after [segment] in the paper, or null on the last. */
    fun findNextSegment(segment: SegmentTypes): SegmentTypes? {
        val order = questions.map { it.segmentType }.distinct()
        return order.getOrNull(order.indexOf(segment) + 1).takeIf { order.indexOf(segment) >= 0 }
    }

    private suspend fun saveAnswers(): ExamSubmitResultBean? =
        repo.saveAnswers(param.paperId, param.examinationId, answerable().map { UserAnswer(it.id, it.userAnswer, score = it.userScore) })

    /**
     * Saves every answer of the attempt. [remainTime] (-1 during listening), [reviewListen] and
     * [abbreviationState] tell where the user stands.
     */
    fun submitAnswer(remainTime: Long, reviewListen: Boolean, abbreviationState: Int): LiveData<ExamSubmitResultBean?> = liveData {
        Logger.i("HskAnswerViewModel", "save answers step=$step remain=$remainTime reviewListen=$reviewListen abbreviation=$abbreviationState")
        emit(saveAnswers())
    }

    /** Saves the answers and hands the attempt in; true when it is handed in. */
    fun submitPaper(): LiveData<Boolean> = liveData { emit(handIn()) }

    private suspend fun handIn(): Boolean {
        val ok = saveAnswers()?.success == true && repo.submitPaper(param.paperId, param.examinationId)
        if (ok) submitted = true
        // The exam lists reload the paper's state (HomeMockFragment).
        if (ok) BusKt.busRoute.getOrCreate(String::class.java).post(viewModelScope, "EXAMINATION_STATUS_CHANGED")
        return ok
    }

    /** Hands the paper in without the user (leaving the screen too often); [forceSubmitProgress] follows it. */
    suspend fun forceSubmitPager(): Boolean {
        forceSubmitProgress = 0.3f
        val ok = handIn()
        forceSubmitProgress = if (ok) 1f else 0f
        return ok
    }
}
