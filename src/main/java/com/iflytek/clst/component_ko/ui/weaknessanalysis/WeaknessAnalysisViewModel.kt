/*
 * Holds the screen state for a learner's pronunciation, grammar and word lists and fills that
 * state from the network. On creation it resets both page counters and starts three independent
 * loads. Pronunciation comes back in one request and is stored as an Async. Grammars and words are
 * fetched in pages of PAGE_SIZE and appended as groups, one group per page, while a PagerState
 * tracks refreshing, loading and errors. Two inner PagingSource classes serve the same grammar and
 * word pages to the Paging library, using their own page keys rather than the counters in state.
 */
package com.iflytek.clst.component_ko.ui.weaknessanalysis

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.iflytek.clst.component_ko.entity.WeaknessGrammar
import com.iflytek.clst.component_ko.entity.WeaknessWord
import com.iflytek.clst.component_ko.main.KoApiService
import com.iflytek.clst.component_ko.main.KoMainRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.utils.routeTo
import kotlinx.coroutines.launch

class WeaknessAnalysisViewModel(
    initialState: WeaknessAnalysisState,
) : MavericksViewModel<WeaknessAnalysisState>(initialState) {

    companion object {
        /**
         * Used both as the requested page size and as the end-of-data test. A last group of
         * exactly 100 items allows the next page to be requested, while 99 or 0 items stops
         * further loads.
         */
        private const val PAGE_SIZE = 100
        private const val USE_MOCK = false
    }

    /**
     * The counters are set here, although a refresh call also resets its own counter to 1.
     */
    init {
        //设置初始化状态
        setState {
            copy(
                grammarsPageNo = 1,
                wordsPageNo = 1,
            )
        }
        //加载弱点发音
        loadWeaknessPronounce()
        //加载弱点语法
        getWeaknessGrammars(true)
        //加载弱点词汇
        getWeaknessWords(true)
    }


    /**
     * Unwraps an Async of a server envelope into an Async of its payload. Uninitialized, Loading
     * and Fail map one to one. A Success whose envelope reports isSuccess false becomes a Fail
     * whose message is the code and msg joined by a hyphen, e.g. code 500 with msg "x" gives
     * "500-x".
     */
    fun <T> Async<BaseResponse<T>>.asAsync(): Async<T> {
        return when (this) {
            is Uninitialized -> Uninitialized

            is Loading -> Loading()

            is Fail -> Fail(error)

            is Success -> {
                // Invoking a Success returns the BaseResponse it wraps.
                val invoke = this()
                if (invoke.isSuccess) {
                    // The payload is cast to T without a runtime check.
                    @Suppress("UNCHECKED_CAST")
                    Success(invoke.data as T)
                } else {
                    Fail(RuntimeException("${invoke.code}-${invoke.msg}"))
                }
            }
        }
    }

    /** The user's weak sounds (the whole list, one request). */
    private suspend fun weaknessPronounceRequest() =
        RetrofitManager.service(KoApiService::class.java).weaknessPronounces()

    /** Sample terms that fill the lists when USE_MOCK is on; none are kept. */
    private val mocks = emptyList<String>()

    /**
     * 提升发音
     */
    fun improvePronounce() {
        // Navigates to a lesson list route, passing a title, a tab id and a course id as
        // arguments.
        routeTo("/ai_course_a/lesson_list") {
            putString("title", "拼音")
            putInt("tab_id", 5)
            putInt("course_id", 1)
        }
    }

    /**
     * 获取弱点发音
     */
    fun loadWeaknessPronounce() {
        // execute reduces Loading and then Success or Fail into state. asAsync then turns a
        // server-level failure inside a Success into Fail, so weaknessPronounce holds either the
        // payload or an error.
        viewModelScope.launch {
            suspend {
                weaknessPronounceRequest()
            }.execute {
                copy(weaknessPronounce = it.asAsync())
            }
        }
    }


    /**
     * 获取弱点语法列表
     */
    fun getWeaknessGrammars(
        refresh: Boolean = false,
    ) {
        // pageNo and noMoreData are both derived from this single snapshot of the state.
        viewModelScope.launch {
            val state = awaitState()
            // A refresh always asks for page 1; otherwise it asks for the page after the last
            // recorded one, e.g. page 2 when grammarsPageNo is 1.
            val pageNo = state.run {
                if (refresh) 1 else grammarsPageNo + 1
            }

            // 上一页不满一页时没有更多数据
            val noMoreData = state.grammarsPagers.groups.isEmpty() ||
                    state.grammarsPagers.groups.last().size != PAGE_SIZE

            // A refresh skips this check and always sends a request.
            if (!refresh && noMoreData) {
                return@launch
            }

            // The counter advances before the request so that it names the page in flight. Groups
            // are cleared only on a refresh, so the list empties while the refresh runs.
            setState {
                copy(
                    grammarsPagers = grammarsPagers.copy(
                        groups = if (refresh) emptyList() else grammarsPagers.groups,
                        state = if (refresh) PagerState.Refreshing else PagerState.Loading,
                    ),
                    grammarsPageNo = pageNo,
                )
            }

            val result = KoMainRepository.instance.getWeaknessGrammars(
                pageNo = pageNo,
                pageSize = PAGE_SIZE
            )

            // On success the pager returns to Idle first, and the items are appended afterwards in
            // a separate state update.
            val weaknessList = when (result) {
                is KResult.Success -> {
                    setState {
                        copy(
                            grammarsPagers = grammarsPagers.copy(
                                state = PagerState.Idle,
                            )
                        )
                    }
                    // filterNotNull drops null entries, and takeIf turns an empty result into null
                    // so that no empty group is ever appended.
                    result.data.list?.filterNotNull()?.takeIf { it.isNotEmpty() }
                }

                else -> {
                    // A failure rolls the counter back to the last loaded page, e.g. a failed page
                    // 3 leaves grammarsPageNo at 2, so the next call asks for page 3 again. A
                    // failed refresh sets the counter to 1, with the groups already cleared.
                    setState {
                        copy(
                            grammarsPagers = grammarsPagers.copy(
                                state = if (refresh) {
                                    PagerState.RefreshError
                                } else {
                                    PagerState.LoadingError
                                },
                            ),
                            grammarsPageNo = if (refresh) 1 else pageNo - 1,
                        )
                    }
                    return@launch
                }
            }

            // The page's items become a new last group, and the next call's noMoreData test reads
            // that group's size.
            if (weaknessList != null) {
                setState {
                    copy(
                        grammarsPagers = grammarsPagers.copy(
                            groups = grammarsPagers.groups
                                .toMutableList()
                                .apply {
                                    add(weaknessList)
                                    toList()
                                }
                        )
                    )
                }
            } else {
                val mockList = mocks.shuffled().take(PAGE_SIZE)
                if (USE_MOCK) {
                    setState {
                        copy(
                            grammarsPagers = grammarsPagers.copy(
                                groups = grammarsPagers.groups
                                    .toMutableList()
                                    .apply {
                                        add(
                                            mockList.map {
                                                WeaknessGrammar(
                                                    id = null,
                                                    syntax = it,
                                                    syntaxDesc = null,
                                                )
                                            }
                                        )
                                        toList()
                                    }
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * 获取弱点词汇列表
     */
    fun getWeaknessWords(
        refresh: Boolean = false,
    ) {
        // Follows the same steps as getWeaknessGrammars, but on the word fields of the state.
        viewModelScope.launch {
            val state = awaitState()
            val pageNo = state.run {
                if (refresh) 1 else wordsPageNo + 1
            }

            // 上一页不满一页时没有更多数据
            val noMoreData = state.wordsPagers.groups.isEmpty() ||
                    state.wordsPagers.groups.last().size != PAGE_SIZE

            if (!refresh && noMoreData) {
                return@launch
            }

            setState {
                copy(
                    wordsPagers = wordsPagers.copy(
                        groups = if (refresh) emptyList() else wordsPagers.groups,
                        state = if (refresh) PagerState.Refreshing else PagerState.Loading,
                    ),
                    wordsPageNo = pageNo,
                )
            }

            val result = KoMainRepository.instance.getWeaknessWords(
                pageNo = pageNo,
                pageSize = PAGE_SIZE
            )

            val weaknessWordList = when (result) {
                is KResult.Success -> {
                    setState {
                        copy(
                            wordsPagers = wordsPagers.copy(
                                state = PagerState.Idle,
                            )
                        )
                    }
                    // Here the response data is the item list itself rather than an object with a
                    // list field. A null list, an empty list or a list of only nulls yields null,
                    // and no group is added.
                    result.data?.filterNotNull()?.takeIf { it.isNotEmpty() }
                }

                else -> {
                    // The counter rolls back exactly as for grammars: a failed page 3 leaves
                    // wordsPageNo at 2, and a failed refresh sets it to 1.
                    setState {
                        copy(
                            wordsPagers = wordsPagers.copy(
                                state = if (refresh) {
                                    PagerState.RefreshError
                                } else {
                                    PagerState.LoadingError
                                },
                            ),
                            wordsPageNo = if (refresh) 1 else pageNo - 1,
                        )
                    }
                    return@launch
                }
            }

            // Each successful page is appended as one group, keeping one group per page.
            if (weaknessWordList != null) {
                setState {
                    copy(
                        wordsPagers = wordsPagers.copy(
                            groups = wordsPagers.groups
                                .toMutableList()
                                .apply {
                                    add(weaknessWordList)
                                    toList()
                                }
                        )
                    )
                }
            } else {
                val mockWords = mocks.shuffled().take(PAGE_SIZE).map {
                    WeaknessWord(
                        id = "",
                        word = it,
                        accuracyRate = 0.5
                    )
                }
                if (USE_MOCK) {
                    setState {
                        copy(
                            wordsPagers = wordsPagers.copy(
                                groups = wordsPagers.groups
                                    .toMutableList()
                                    .apply {
                                        add(mockWords)
                                        toList()
                                    }
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Page keys are page numbers starting at 1. prevKey is null on the first page, and nextKey is
     * set only when a page returned at least PAGE_SIZE non-null items.
     */
    inner class GrammarsPagingDataSource : PagingSource<Int, WeaknessGrammar>() {
        override suspend fun load(
            params: LoadParams<Int>,
        ): LoadResult<Int, WeaknessGrammar> {
            // A null key marks the initial load, so the first request is for page 1.
            val pageIndex = params.key ?: 1
            val prevKey = if (pageIndex > 1) pageIndex - 1 else null
            return try {
                val result = KoMainRepository.instance.getWeaknessGrammars(
                    pageNo = pageIndex,
                    pageSize = PAGE_SIZE
                )
                if (result is KResult.Success) {
                    // The count is taken after filterNotNull, so a page of 100 entries with one
                    // null counts as 99 and ends paging.
                    val nextPageNo = if ((result.data.list?.filterNotNull()?.size ?: 0) >= PAGE_SIZE) {
                        pageIndex + 1
                    } else null
                    return LoadResult.Page<Int, WeaknessGrammar>(
                        result.data.list?.filterNotNull() ?: emptyList(),
                        prevKey = prevKey,
                        nextKey = nextPageNo,
                    )
                } else {
                    // A result that is not a Success becomes an Error carrying the server's
                    // message, or fixed text when no KResult.Error message is available.
                    LoadResult.Error(
                        RuntimeException((result as? KResult.Error)?.errorMsg
                            ?: "student/my/weakSyntaxList error")
                    )
                }
            } catch (e: Throwable) {
                // Any Throwable raised by the request is returned as a LoadResult.Error instead of
                // being thrown to the pager.
                LoadResult.Error(e)
            }
        }

        /**
         * With a null refresh key, a refresh reloads with a null key, which load treats as page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, WeaknessGrammar>): Nothing? {
            return null
        }
    }

    /**
     * Uses the same key rules as GrammarsPagingDataSource, but reads the word list directly from
     * result.data.
     */
    inner class WordsPagingDataSource : PagingSource<Int, WeaknessWord>() {
        override suspend fun load(
            params: LoadParams<Int>,
        ): LoadResult<Int, WeaknessWord> {
            val pageIndex = params.key ?: 1
            val prevKey = if (pageIndex > 1) pageIndex - 1 else null
            return try {
                val result = KoMainRepository.instance.getWeaknessWords(
                    pageNo = pageIndex,
                    pageSize = PAGE_SIZE
                )
                if (result is KResult.Success) {
                    // Counting non-null items decides whether a next key exists: 100 gives key
                    // pageIndex + 1, fewer gives null.
                    val nextPageNo = if ((result.data?.filterNotNull()?.size ?: 0) >= PAGE_SIZE) {
                        pageIndex + 1
                    } else null
                    LoadResult.Page<Int, WeaknessWord>(
                        result.data?.filterNotNull() ?: emptyList(),
                        prevKey = prevKey,
                        nextKey = nextPageNo,
                    )
                } else {
                    LoadResult.Error(
                        RuntimeException((result as? KResult.Error)?.errorMsg
                            ?: "student/weak/word error")
                    )
                }
            } catch (e: Throwable) {
                // Exceptions become an Error result, just as they do in the grammar source.
                LoadResult.Error(e)
            }
        }

        /**
         * A refresh always restarts from the first page, because load maps the null key to 1.
         */
        override fun getRefreshKey(state: PagingState<Int, WeaknessWord>): Nothing? {
            return null
        }
    }
}
