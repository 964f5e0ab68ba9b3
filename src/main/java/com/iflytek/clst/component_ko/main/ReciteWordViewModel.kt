/*
 * Fetches the recite-word list on the IO dispatcher and exposes it as Compose snapshot state,
 * alongside book and loading fields. loadTextbookData picks the repository call by
 * AppConfigManager.isAiChinese and then splits the words into ReciteWordSection groups. Each group
 * carries the background index and focus flag the UI reads. Every public property reads and writes
 * a private mutableStateOf, so composables that read it recompose when it changes. The plus
 * extension separately merges two fetch results into one TextbookHomeMergedData.
 */
package com.iflytek.clst.component_ko.main

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.component_ko.entity.TextbookCurrentTextbookApiEntity
import com.iflytek.clst.component_ko.entity.TextbookHomeMergedData
import com.iflytek.clst.component_ko.entity.TextbookUnitEntity
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toJson
import com.iflytek.universal.logger.core.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReciteWordViewModel : ViewModel() {

    /**
     * Created on first use from the repository's shared instance.
     */
    private val repository by lazy { KoMainRepository.getInstance() }

    /**
     * The backing state is private and the setter is private, so only this class can change the
     * value callers observe.
     */
    private val bookNameState = mutableStateOf("")
    var bookName: String
        get() = bookNameState.value
        private set(value) {
            bookNameState.value = value
        }

    private val bookDescState = mutableStateOf("")
    var bookDesc: String
        get() = bookDescState.value
        private set(value) {
            bookDescState.value = value
        }

    private val wordSectionListState = mutableStateOf<List<ReciteWordSection>>(emptyList())
    /**
     * Unlike the other properties, the setter is public, so callers may replace the sections
     * directly.
     */
    var wordSectionList: List<ReciteWordSection>
        get() = wordSectionListState.value
        set(value) {
            wordSectionListState.value = value
        }

    private val isNoBookState = mutableStateOf(false)
    var isNoBook: Boolean
        get() = isNoBookState.value
        private set(value) {
            isNoBookState.value = value
        }

    private val isLoadingDataState = mutableStateOf(false)
    var isLoadingData: Boolean
        get() = isLoadingDataState.value
        private set(value) {
            isLoadingDataState.value = value
        }

    /**
     * 加载背单词列表：前两个为第一组，其余每三个一组
     */
    fun loadTextbookData(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Raised before the fetch and lowered only after the result block has run.
        isLoadingData = true
        (if (AppConfigManager.isAiChinese) repository.fetchAiChineseReciteWordList() else repository.fetchReciteWordList()).success {
            // A null payload keeps the previous sections; return@success leaves only this block,
            // so the loading flag is still cleared.
            if (it == null) return@success
            Logger.i("print#", it.toJson())
            val list = it.list
            // An empty or null list also keeps the previous sections.
            if (!list.isNullOrEmpty()) {
                if (list.size <= 2) {
                    // True when any word has lastLesson set to true; a null or false value does
                    // not count.
                    val needFocus = list.firstOrNull { word -> word.lastLesson == true }?.lastLesson == true
                    wordSectionList = listOf(
                        ReciteWordSection(
                            list = list,
                            bgIndex = 0,
                            needFocus = needFocus
                        )
                    )
                    return@success
                }
                val list2 = list.subList(0, 2)
                val needFocus2 = list2.firstOrNull { word -> word.lastLesson == true }?.lastLesson == true
                val finalList = mutableListOf(
                    ReciteWordSection(
                        list = list2,
                        bgIndex = 0,
                        needFocus = needFocus2
                    )
                )
                // Example: 7 words give sections of 2, 3 and 2 words with bgIndex 0, 1 and 2. With
                // 10 words the sections are 2, 3, 3 and 2, with bgIndex 0, 1, 2 and 1.
                val newList = list.drop(2)
                val chunks = newList.chunked(3)
                // Chunk backgrounds alternate between 1 and 2, so 0 marks only the leading pair.
                chunks.forEachIndexed { index, list3 ->
                    val needFocus3 = list3.firstOrNull { word -> word.lastLesson == true }?.lastLesson == true
                    finalList.add(
                        ReciteWordSection(
                            list = list3,
                            bgIndex = index % 2 + 1,
                            needFocus = needFocus3
                        )
                    )
                }
                // The whole list is replaced in one assignment, so readers never see a partial
                // grouping.
                wordSectionList = finalList
            }

        }
        isLoadingData = false
    }

    /**
     * The merged flag is true only when the textbook result succeeds. The unit data is null unless
     * the unit result also succeeds.
     */
    infix fun KResult<TextbookCurrentTextbookApiEntity>.plus(other: KResult<TextbookUnitEntity>): TextbookHomeMergedData {
        if (this is KResult.Success) {
            return TextbookHomeMergedData(
                true,
                this.data,
                if (other is KResult.Success) other.data else null
            )
        }
        // A failed textbook result drops the unit result entirely.
        return TextbookHomeMergedData(false)
    }
}
