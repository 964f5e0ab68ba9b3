/*
 * Exposes LiveData streams for five culture sections (classical recitation, normal reading,
 * poetry, idiom and calligraphy), plus praise, cancel-praise and play-count requests, all backed
 * by one repository. Each tab stream makes one suspend fetch when first observed. It keeps only
 * entries with showStatus 0, maps them to CultureCommonTabEntity and wraps the result or an error
 * message in CommonTabStatusData. List streams share the trigger partId, and detail streams share
 * videoId. Assigning a new value to either restarts every observed stream that depends on it, and
 * each one collects a repository flow into status wrappers. The praise calls read a ticket field
 * that cancelPraise must store before it sets its trigger id.
 */
package com.iflytek.clst.component_culture.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap

import com.iflytek.clst.component_culture.api.AddPraiseEntity
import com.iflytek.clst.component_culture.common.list.CultureCommonTabEntity
import com.iflytek.library_business.activity.BaseViewModel
import com.iflytek.library_business.net.KResult

import kotlinx.coroutines.Dispatchers

class CultureCommonViewModel : BaseViewModel() {

    /**
     * Every stream below goes through this single repository reference, so all sections share
     * whatever state that object holds.
     */
    private val repository = CultureCommonRepository.getInstance()

    /**
     * The liveData builder runs this block only once the stream gains an observer. After it
     * completes it does not run again for the life of this view model, so the tab list is fetched
     * at most once unless the block is cancelled partway.
     */
    val classicalTabData =
        liveData {
            val classicalRecitationTabResult = repository.fetClassicalRecitationTab()
            if (classicalRecitationTabResult is KResult.Success) {
                val data = mutableListOf<CultureCommonTabEntity>()
                val tabs = classicalRecitationTabResult.data.classicalTab
                // A null or empty tab list from the server becomes the "data null" error. This is
                // checked before filtering, so a list whose entries are all hidden does not take
                // this branch.
                if (!tabs.isNullOrEmpty()) {
                    tabs.forEach { entity ->
                        if (entity.showStatus == 0) {
                            data.add(CultureCommonTabEntity(entity.id, entity.phase))
                        }
                    }
                    // If every entry was filtered out, this still emits a success wrapper holding
                    // an empty list, not an error.
                    emit(CommonTabStatusData(data))
                } else {
                    emit(CommonTabStatusData(errorMsg = "data null"))
                }
            } else if (classicalRecitationTabResult is KResult.Error) {
                emit(CommonTabStatusData(errorMsg = classicalRecitationTabResult.errorMsg))
            }
        }

    /**
     * Shared trigger for all five list streams. It is declared above them because property
     * initializers run top to bottom, and switchMap needs this object to exist when the streams
     * are built.
     */
    val partId = MutableLiveData<Int>()
    /**
     * Each new partId drops the previous inner liveData, which stops its collection, and starts a
     * fresh one. Every flow value is forwarded as it arrives, so one id can produce several
     * emissions.
     */
    val classicalListData =
        partId.switchMap { value ->
            liveData {
                repository.getClassicalRecitationList(value)
                    .collect {
                        if (it is KResult.Success) {
                            emit(CommonTabListStatusData(it.data))
                        } else if (it is KResult.Error) {
                            emit(CommonTabListStatusData(errorMsg = it.errorMsg))
                        }
                    }
            }
        }

    val normalTabData =
        liveData {
            val normalRecitationTabResult = repository.fetNormalRecitationTab()
            if (normalRecitationTabResult is KResult.Success) {
                val data = mutableListOf<CultureCommonTabEntity>()
                // The normal-reading response keeps its tabs under chineseReadTab and labels them
                // with theme rather than phase.
                val tabs = normalRecitationTabResult.data.chineseReadTab
                if (!tabs.isNullOrEmpty()) {
                    tabs.forEach { entity ->
                        if (entity.showStatus == 0) {
                            data.add(CultureCommonTabEntity(entity.id, entity.theme))
                        }
                    }
                    emit(CommonTabStatusData(data))
                } else {
                    emit(CommonTabStatusData(errorMsg = "data null"))
                }
            } else if (normalRecitationTabResult is KResult.Error) {
                emit(CommonTabStatusData(errorMsg = normalRecitationTabResult.errorMsg))
            }
        }

    /**
     * This list stream listens to the same partId as the other list streams, so setting partId
     * triggers a request in every list stream that currently has an observer, not just this one.
     */
    val normalListData = partId.switchMap { value ->
        liveData {
            repository.getNormalRecitationList(value)
                .collect {
                    if (it is KResult.Success) {
                        emit(CommonTabListStatusData(it.data))
                    } else if (it is KResult.Error) {
                        emit(CommonTabListStatusData(errorMsg = it.errorMsg))
                    }
                }
        }
    }

    val poetryTabData =
        liveData {
            val poetryTabResult = repository.fetchPoetryTab()
            if (poetryTabResult is KResult.Success) {
                val data = mutableListOf<CultureCommonTabEntity>()
                val tabs = poetryTabResult.data.chinesePoetryTab
                if (!tabs.isNullOrEmpty()) {
                    tabs.forEach { entity ->
                        if (entity.showStatus == 0) {
                            // Poetry tabs are labelled by phase, like the classical tabs.
                            data.add(CultureCommonTabEntity(entity.id, entity.phase))
                        }
                    }
                    emit(CommonTabStatusData(data))
                } else {
                    emit(CommonTabStatusData(errorMsg = "data null"))
                }
            } else if (poetryTabResult is KResult.Error) {
                emit(CommonTabStatusData(errorMsg = poetryTabResult.errorMsg))
            }
        }

    val poetryListData =
        partId.switchMap {
            liveData {
                repository.getPoetryList(it)
                    .collect { result ->
                        if (result is KResult.Success) {
                            emit(CommonTabListStatusData(result.data))
                        } else if (result is KResult.Error) {
                            emit(CommonTabListStatusData(errorMsg = result.errorMsg))
                        }
                    }
            }
        }

    val idiomTabData =
        liveData {
            val idiomTabResult = repository.fetchIdiomTab()
            if (idiomTabResult is KResult.Success) {
                val data = mutableListOf<CultureCommonTabEntity>()
                val tabs = idiomTabResult.data.idiomConferenceTab
                if (!tabs.isNullOrEmpty()) {
                    tabs.forEach { entity ->
                        if (entity.showStatus == 0) {
                            // Idiom tabs use year as the label passed to CultureCommonTabEntity.
                            data.add(CultureCommonTabEntity(entity.id, entity.year))
                        }
                    }
                    emit(CommonTabStatusData(data))
                } else {
                    emit(CommonTabStatusData(errorMsg = "data null"))
                }
            } else if (idiomTabResult is KResult.Error) {
                emit(CommonTabStatusData(errorMsg = idiomTabResult.errorMsg))
            }
        }

    val idiomListData =
        partId.switchMap {
            liveData {
                // The id passed here is the latest partId, as with the other list streams.
                repository.getIdiomList(it)
                    .collect { result ->
                        if (result is KResult.Success) {
                            emit(CommonTabListStatusData(result.data))
                        } else if (result is KResult.Error) {
                            emit(CommonTabListStatusData(errorMsg = result.errorMsg))
                        }
                    }
            }
        }

    val calligraphyTabData =
        liveData {
            val calligraphyTabResult = repository.fetchCalligraphyTab()
            if (calligraphyTabResult is KResult.Success) {
                val data = mutableListOf<CultureCommonTabEntity>()
                val tabs = calligraphyTabResult.data.chineseCalligraphyTab
                if (!tabs.isNullOrEmpty()) {
                    tabs.forEach { entity ->
                        if (entity.showStatus == 0) {
                            // Calligraphy tabs are labelled by font.
                            data.add(CultureCommonTabEntity(entity.id, entity.font))
                        }
                    }
                    emit(CommonTabStatusData(data))
                } else {
                    emit(CommonTabStatusData(errorMsg = "data null"))
                }
            } else if (calligraphyTabResult is KResult.Error) {
                emit(CommonTabStatusData(errorMsg = calligraphyTabResult.errorMsg))
            }
        }

    val calligraphyListData =
        partId.switchMap {
            liveData {
                repository.getCalligraphyList(it)
                    .collect { result ->
                        if (result is KResult.Success) {
                            emit(CommonTabListStatusData(result.data))
                        } else if (result is KResult.Error) {
                            emit(CommonTabListStatusData(errorMsg = result.errorMsg))
                        }
                    }
            }
        }


    /**
     * Shared trigger for all six detail streams. Every observed detail stream reloads when it
     * changes, and it is declared above them for the same initialization-order reason as partId.
     */
    val videoId = MutableLiveData<String>()
    val classicalDetail =
        videoId.switchMap {
            // Detail blocks run on Dispatchers.IO. The liveData builder's emit still delivers
            // values to observers on the main thread.
            liveData(Dispatchers.IO) {
                repository.getClassicalDetail(it)
                    .collect { result ->
                        if (result is KResult.Success) {
                            emit(CommonDetailStatusData(result.data))
                        } else if (result is KResult.Error) {
                            emit(CommonDetailStatusData(errorMsg = result.errorMsg))
                        }
                    }
            }
        }

    val traditionalDetail =
        videoId.switchMap {
            liveData(Dispatchers.IO) {
                repository.getTraditionalDetail(it)
                    .collect { result ->
                        if (result is KResult.Success) {
                            emit(CommonDetailStatusData(result.data))
                        } else if (result is KResult.Error) {
                            emit(CommonDetailStatusData(errorMsg = result.errorMsg))
                        }
                    }
            }
        }

    val normalDetail =
        videoId.switchMap {
            liveData(Dispatchers.IO) {
                // The normal-reading detail is fetched through the China-read endpoint, using the
                // same videoId as the other details.
                repository.getChinaReadDetail(it)
                    .collect { result ->
                        if (result is KResult.Success) {
                            emit(CommonDetailStatusData(result.data))
                        } else if (result is KResult.Error) {
                            emit(CommonDetailStatusData(errorMsg = result.errorMsg))
                        }
                    }
            }
        }

    val poetryDetail =
        videoId.switchMap {
            liveData(Dispatchers.IO) {
                repository.getChinaPoetryDetail(it)
                    .collect { result ->
                        if (result is KResult.Success) {
                            emit(CommonDetailStatusData(result.data))
                        } else if (result is KResult.Error) {
                            emit(CommonDetailStatusData(errorMsg = result.errorMsg))
                        }
                    }
            }
        }

    val calligraphyDetail =
        videoId.switchMap {
            liveData(Dispatchers.IO) {
                // Each assignment to videoId, even of an unchanged id, creates a new inner
                // liveData and so issues a new request.
                repository.getCalligraphyDetail(it)
                    .collect { result ->
                        if (result is KResult.Success) {
                            emit(CommonDetailStatusData(result.data))
                        } else if (result is KResult.Error) {
                            emit(CommonDetailStatusData(errorMsg = result.errorMsg))
                        }
                    }
            }
        }

    val idiomDetail =
        videoId.switchMap {
            liveData(Dispatchers.IO) {
                repository.getIdiomDetail(it)
                    .collect { result ->
                        if (result is KResult.Success) {
                            emit(CommonDetailStatusData(result.data))
                        } else if (result is KResult.Error) {
                            emit(CommonDetailStatusData(errorMsg = result.errorMsg))
                        }
                    }
            }
        }

    /**
     * Ticket shared by both praiseResult and cancelPraiseResult. It is read when their inner block
     * starts, not when the trigger is set.
     */
    private var mTicket = ""
    val praiseVideoId = MutableLiveData<String>()
    val playVideoId = MutableLiveData<String>()            //视频播放

    /**
     * The ticket is stored before the id is set. This lets the cancel-praise block that starts
     * from the new id read this ticket instead of a stale one.
     */
    fun cancelPraise(pVideoId: String, ticket: String = "") {
        mTicket = ticket
        cancelPraiseVideoId.value = pVideoId
    }

    /**
     * This must stay above cancelPraiseResult so the switchMap receives an initialized source
     * during construction.
     */
    private val cancelPraiseVideoId = MutableLiveData<String>()

    /**
     * Only cancelPraise assigns mTicket, so a praise request sends whatever ticket was last passed
     * there, or the initial empty string. The raw KResult is forwarded, so observers handle
     * Success and Error themselves.
     */
    val praiseResult: LiveData<KResult<AddPraiseEntity>> =
        praiseVideoId.switchMap {
            liveData {
                repository.praise(it, mTicket)
                    .collect { res ->
                        emit(res)
                    }
            }

        }

    /**
     * The result passes through unchanged, and each value from the repository flow becomes one
     * emission to observers.
     */
    val cancelPraiseResult: LiveData<KResult<Int>> =
        cancelPraiseVideoId.switchMap {
            liveData {
                repository.cancelPraise(it, mTicket)
                    .collect { res ->
                        emit(res)
                    }
            }

        }

    /**
     * Each assignment to playVideoId, including a repeated id, starts a new play-count request and
     * forwards every value from its flow as it arrives.
     */
    val videoPlayCount: LiveData<KResult<Int>> =
        playVideoId.switchMap {
            liveData {
                repository.videoPlayCount(it).collect { res -> emit(res) }
            }
        }
}
