/*
 * Keeps one answer session's in-progress answers flowing toward upload. start builds a map from
 * question index to uniqueAnswer and then launches three IO coroutines. A producer checks the
 * question at curQuestionIndex every 200 ms, stamps it through setAnswerStatus and passes it to
 * each dispatcher. A reader drains the queue fed by appendCacheQueue into QuestionCacheUploader. A
 * watchdog calls stop when feedDog goes uncalled. The @Synchronized methods and the producer's
 * synchronized block share the object's monitor.
 */
package com.iflytek.clst.hsk.exam.hsk

import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.QuestionParser
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.universal.logger.core.Logger
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal typealias OnLoadCountDown = () -> Long
object HSKCache {
    /**
     * Number of consecutive 5 s watchdog ticks without feedDog before the session is stopped.
     */
    private const val DEADLINE_COUNT = 2
    /**
     * Consulted by the watchdog only while the view model reports stopped; a result under 5000, or
     * a throw, leads to stop.
     */
    internal var loadCountDown: OnLoadCountDown = {0}
    internal var hskAnswerViewModel: HskAnswerViewModel? = null
    internal lateinit var questionList: List<QuestionEntity>
    /**
     * Keys are each non-group question's own index and, for groups, each sub-question's index,
     * never the group's; a missing key makes the producer skip that question.
     */
    internal val md5Map = hashMapOf<String, String>()
    @Volatile
    internal var curQuestionIndex: String = ""
    private var localCacheKey: String? = null
    private val cacheQueue = ConcurrentLinkedQueue<QuestionEntity>()
    private var cacheProducer: Job? = null
    private var cacheReader: Job? = null

    internal val cacheDispatcher: List<QuestionEntityCacheDispatcher> = arrayListOf(
        QuestionCacheLocalDispatcher
    )

    private var watchDog: Job? = null
    @Volatile
    private var deadLine: Int = DEADLINE_COUNT

    @Synchronized
    fun start(viewModel: HskAnswerViewModel, questions: List<QuestionEntity>, onLoadDuration: OnLoadCountDown) {
        Logger.i("HSKCache", "start----")
        this.localCacheKey = viewModel.cacheKey
        this.hskAnswerViewModel = viewModel
        this.loadCountDown = onLoadDuration
        md5Map.clear()
        // Example questions are dropped here, so they never get an md5Map entry and are never
        // dispatched.
        this.questionList = questions.filter { !it.example }

        this.questionList.forEach {
            val index = it.index.toString()
            if(it.questionType.options.group) {
                it.questions.forEach { subQuestion ->
                    val subIndex = subQuestion.index.toString()
                    md5Map[subIndex] = subQuestion.uniqueAnswer()
                }
            }  else {
                md5Map[index] = it.uniqueAnswer()
            }
        }

        initQuestionCacheProducer()
        initQuestionCacheReader()
        initWatchDog()
    }

    @Synchronized
    fun stop() {
        Logger.i("HSKCache", "stop----")
        cancelQuestionCacheProducer()
        cancelCacheReader()
        cancelWatchDog()
    }

    @Synchronized
    internal fun appendCacheQueue(questionEntity: QuestionEntity) {
        // indexOf compares with equals, so an entity equal to one already queued is not added
        // again and the queued one is kept.
        val index = cacheQueue.indexOf(questionEntity)
        if (index == -1) {
            Logger.i("HSKCache", "add cache to queue")
            cacheQueue.offer(questionEntity)
        } else {
            val cache = cacheQueue.elementAt(index)
            Logger.i("HSKCache", "already in Queue, answer=${cache.uniqueAnswer()}")
        }
    }

    @Synchronized
    internal fun takeCachePopToUpload(): QuestionEntity? {
        return cacheQueue.poll()
    }

    private fun initQuestionCacheProducer() {
        cacheProducer = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                delay(200)
                val index = kotlin.runCatching { curQuestionIndex }.getOrNull() ?: continue
                val curQuestion = kotlin.runCatching { findQuestionEntityByIndex(index) }.getOrNull() ?: continue
                // Read under the same monitor that start and clearSegmentCache hold while they
                // change the map.
                val md5 = synchronized(HSKCache) { md5Map[index] } ?: continue
                curQuestion.setAnswerStatus(md5)
                Logger.i("HSKCache", "start append to cache:$index")
                cacheDispatcher.forEach { dispatcher ->
                    dispatcher(curQuestion)
                }
            }
            Logger.i("HSKCache", "end append to cache:")
        }
    }

    private fun cancelQuestionCacheProducer() {
        cacheProducer?.cancel()
        cacheProducer = null
    }

    private fun initQuestionCacheReader() {
        cacheReader?.cancel()
        // Entities left from an earlier session are discarded before the new reader begins
        // polling.
        cacheQueue.clear()
        cacheReader = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                // An empty queue is looked at again 200 ms later.
                val curQuestion = takeCachePopToUpload() ?: run { delay(200); null } ?: continue
                Logger.i("HSKCache", "start cache upload: $curQuestion")
                QuestionCacheUploader(localCacheKey, curQuestion)
            }
            Logger.i("HSKCache", "end cache upload:")
        }
    }

    private fun cancelCacheReader() {
        cacheReader?.cancel()
        cacheReader = null
    }

    private fun initWatchDog() {
        deadLine = DEADLINE_COUNT
        watchDog = CoroutineScope(Dispatchers.IO).launch {
            val interval = 5 * 1000L
            while (isActive) {
                delay(interval)
                // A throw from isStopped skips this tick without touching deadLine; a null view
                // model counts as not stopped.
                val isStop = kotlin.runCatching { hskAnswerViewModel?.isStopped() ?: false }.getOrNull() ?: continue
                if (isStop) {
                    Logger.e("HSKCache", "isStop == true..")
                    val examCountDown = kotlin.runCatching { loadCountDown() }.getOrNull() ?: 0L
                    // While stopped, deadLine is left alone and the session ends only if the
                    // countdown is below 5000, e.g. 3000 stops it, 60000 keeps waiting.
                    if (examCountDown < 5 * 1000) {
                        Logger.e("QuestionCacheUploader", "异常退出作答..")
                        stop()
                    }
                    continue
                }

                deadLine--
                Logger.e("HSKCache", "isStop == false..deadline--/deadLine=$deadLine")

                // With no feedDog, 2 becomes 1 at 5 s and 0 at 10 s, so stop runs on the second
                // idle tick and cancels this job, ending the loop.
                if (deadLine == 0) {
                    stop()
                    Logger.e("HSKCache", "超过2次未进行作答操作...")
                }
            }
            Logger.i("HSKCache", "end check deadline")
        }
    }

    private fun cancelWatchDog() {
        watchDog?.cancel()
        watchDog = null
    }

    /** Drops the cached answers of a segment's questions (that segment was saved). */
    @Synchronized
    fun clearSegmentCache(segment: SegmentTypes) {
        cacheQueue.removeAll { it.segmentType == segment }
        // The guard lets this run before start has assigned questionList; the queue is cleared
        // either way.
        if (::questionList.isInitialized) {
            // Removing these keys stops the producer from dispatching those questions until start
            // rebuilds the map.
            QuestionParser.flatQuestions(questionList) { it.segmentType == segment }.forEach { md5Map.remove(it.index.toString()) }
        }
    }

    internal fun feedDog() {
        // Resets the idle count so the watchdog needs two more silent ticks to stop.
        deadLine = DEADLINE_COUNT
    }

    // The last match wins, both among top-level questions and within a group.
    internal fun findQuestionEntityByIndex(index: String): QuestionEntity? {
        // Group questions match only through their sub-questions, so index "12" inside a group
        // returns that sub-question, not the group.
        return questionList.mapNotNull {
            if (it.questionType.options.group) {
                it.questions.lastOrNull { item -> item.index.toString() == index }
            } else if (it.index.toString() == index) {
                it
            } else null
        }.lastOrNull()
    }
}
