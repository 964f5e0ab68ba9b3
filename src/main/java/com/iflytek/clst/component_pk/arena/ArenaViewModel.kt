/*
 * Holds the arena state shared by the arena activity and its fragments. Each request runs in the
 * view model's scope and posts its wrapped result to a LiveData. Each preview tap becomes an event
 * the screen navigates on.
 */
package com.iflytek.clst.component_pk.arena

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.component_pk.api.ArenaUserLevelEntity
import com.iflytek.clst.component_pk.api.PkApi
import com.iflytek.clst.component_pk.api.PkMatchEntity
import com.iflytek.clst.component_pk.api.PkResultEntity
import com.iflytek.library_business.msg.Event
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import kotlinx.coroutines.launch

/** The arena's state: the user's standing, the taps of the preview page, a match and its result. */
class ArenaViewModel : ViewModel() {

    private val repository = object : BaseRepository() {}
    /**
     * This is a getter, so the service is fetched from the manager on each call.
     */
    private val api get() = RetrofitManager.service(PkApi::class.java)

    /** 1 pinyin, 2 poetry (ArenaActivity sets it from its mode). */
    var contestType = 1

    val fetchUserLevel = MutableLiveData<KResult<ArenaUserLevelEntity>>()
    val matchResult = MutableLiveData<KResult<PkMatchEntity>>()
    val finishResult = MutableLiveData<KResult<PkResultEntity>>()

    private val _challenge = MutableLiveData<Event<Unit>>()
    val navigateToChallengeAction: LiveData<Event<Unit>> = _challenge
    private val _rating = MutableLiveData<Event<Unit>>()
    val navigateToRatingAction: LiveData<Event<Unit>> = _rating
    private val _question = MutableLiveData<Event<Unit>>()
    val navigateToQuestionAction: LiveData<Event<Unit>> = _question

    fun refreshData() {
        // safeApiCall turns the response or failure into a KResult. The request uses whatever
        // contestType holds at that moment, so it must be set before this call.
        viewModelScope.launch { fetchUserLevel.value = repository.safeApiCall { api.userLevel(contestType) } }
    }

    /**
     * Each tap posts a new Event, so two taps are two distinct values.
     */
    fun onChallengeClick() { _challenge.value = Event(Unit) }

    fun onRatingClick() { _rating.value = Event(Unit) }

    fun onQuestionClick() { _question.value = Event(Unit) }

    fun match() {
        viewModelScope.launch { matchResult.value = repository.safeApiCall { api.match(contestType) } }
    }

    fun finish(matchId: String, answers: Map<Int, Int>) {
        // The pairs keep the map's order: {3=1, 7=0} becomes "3:1,7:0". An empty map sends an
        // empty string.
        val text = answers.entries.joinToString(",") { "${it.key}:${it.value}" }
        viewModelScope.launch { finishResult.value = repository.safeApiCall { api.result(matchId, text) } }
    }
}
