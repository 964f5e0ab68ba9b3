/*
 * Supplies textbook screens with LiveData streams, each started by setting a trigger value.
 * Calling load() fetches the current textbook and then its unit list, and merges both into one
 * home result. Setting branchId selects a textbook. Setting sectionId starts four fetches at once;
 * three of them (content list, ebook and AI video) are joined by a MediatorLiveData into
 * contentResult. allBooks fetches once, when it is first observed.
 */
package com.iflytek.clst.component_textbook.normal.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.component_textbook.normal.api.TextbookAllResApiEntity
import com.iflytek.clst.component_textbook.normal.api.TextbookContentApiEntityItem
import com.iflytek.clst.component_textbook.normal.api.TextbookContentSecondaryApiEntity
import com.iflytek.clst.component_textbook.normal.api.TextbookCurrentTextbookApiEntity
import com.iflytek.clst.component_textbook.normal.api.TextbookHomeMergedData
import com.iflytek.clst.component_textbook.normal.api.TextbookUnitEntity
import com.iflytek.clst.question.BookAiVideo
import com.iflytek.clst.question.Ebook
import com.iflytek.library_business.net.KResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TbCommonViewModel(private val repository: TbCommonRepository) : ViewModel() {
    private val loadTrigger = MutableLiveData<Unit>()
    val homeData: LiveData<TextbookHomeMergedData>

    init {
        homeData = loadTrigger.switchMap {
            refreshHomeData()
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread; every call makes switchMap run again
     * and start a fresh fetch, even though the value is always Unit.
     */
    fun load() {
        loadTrigger.value = Unit
    }

    /**
     * Each call returns a new LiveData. If the current-textbook request does not succeed, it posts
     * a fixed failure and the unit list is never requested.
     */
    private fun refreshHomeData(): LiveData<TextbookHomeMergedData> {
        return MutableLiveData<TextbookHomeMergedData>().apply {
            viewModelScope.launch {
                // 获取当前教材版本id
                val currResult = withContext(Dispatchers.IO) {
                    repository.fetchCurrentTextbook()
                }
                // 出错，返回固定错误
                if (currResult !is KResult.Success) {
                    postValue(TextbookHomeMergedData(false))
                } else {
                    val bookId = currResult.data.book_id
                    postValue(currResult + repository.fetchCurrentTextbookList(bookId))
                }
            }
        }
    }

    /**
     * A current-textbook failure gives isSuccess false. A success with a failed unit list still
     * gives isSuccess true, with unitEntity set to null.
     */
    operator fun KResult<TextbookCurrentTextbookApiEntity>.plus(other: KResult<TextbookUnitEntity>): TextbookHomeMergedData {
        return when (this) {
            is KResult.Success -> {
                TextbookHomeMergedData(
                    isSuccess = true,
                    currentTextbookApiEntity = this.data,
                    unitEntity = if (other is KResult.Success) other.data else null
                )
            }

            else -> {
                TextbookHomeMergedData(false)
            }
        }
    }

    /**
     * The liveData block runs when this LiveData first gets an active observer.
     */
    val allBooks = liveData {
        emit(repository.fetchAllTextbooks())
    }

    val branchId = MutableLiveData<Int>()
    /**
     * Each new branchId sends one selection request and emits its result.
     */
    val selectBookResult = branchId.switchMap {
        liveData {
            emit(repository.selectTextbook(it))
        }
    }

    val sectionId = MutableLiveData<Int>()
    /**
     * Each new sectionId restarts this fetch; ebook, aiVideo and secondaryList restart on it too.
     */
    val contentList = sectionId.switchMap {
        liveData {
            emit(repository.fetchContentList(it))
        }
    }

    private val ebook = sectionId.switchMap {
        liveData {
            emit(repository.fetchTextEbook(it))
        }
    }

    private val aiVideo = sectionId.switchMap {
        liveData {
            emit(repository.fetchAiVideoList(it))
        }
    }

    val contentResult =
        MediatorLiveData<KResult<Triple<Ebook?, BookAiVideo?, List<TextbookContentApiEntityItem>>>>()

    init {
        // Each handler combines the new value with the latest values of the other two sources.
        // Since ebook and aiVideo are private, they are only fetched while contentResult is
        // observed.
        contentResult.addSource(contentList) {
            mediatorResult(it, ebook.value, aiVideo.value)
        }
        contentResult.addSource(aiVideo) {
            mediatorResult(contentList.value, ebook.value, it)
        }
        contentResult.addSource(ebook) {
            mediatorResult(contentList.value, it, aiVideo.value)
        }
    }

    /**
     * A content-list error is copied out and wins over everything else. A success is emitted only
     * after the list succeeds and the ebook has finished, whether it succeeded or failed. Example:
     * list succeeds, ebook fails, video still pending gives Success(Triple(null, null, list));
     * when the video arrives later, the result is emitted again with it included.
     */
    private fun mediatorResult(
        listRet: KResult<List<TextbookContentApiEntityItem>>?,
        ebookRet: KResult<Ebook>?,
        result: KResult<BookAiVideo>?
    ) {
        if (listRet is KResult.Error) {
            contentResult.value =
                KResult.Error(listRet.errorType, listRet.errorMsg, listRet.code, listRet.detailMsg)
            return
        }
        if (listRet is KResult.Success && (ebookRet is KResult.Success || ebookRet is KResult.Error)) {
            contentResult.value = KResult.Success(
                Triple(
                    if (ebookRet is KResult.Success) ebookRet.data else null,
                    if (result is KResult.Success) result.data else null,
                    listRet.data
                )
            )
        }
    }

    /**
     * Fetched on its own and not merged into contentResult.
     */
    val secondaryList = sectionId.switchMap {
        liveData {
            emit(repository.fetchSecondaryItems(it))
        }
    }
}
