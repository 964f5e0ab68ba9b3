/*
 * Holds the search and paraphrase state for StrokesActivity. Each new searchContent value runs
 * repository.hasChar and emits the result through `has`. Each fetchParaphrase call runs
 * repository.fetchParaphrase and emits through paraphraseResult. Both lookups run only while their
 * LiveData is observed. postStrokeLog runs on the IO dispatcher inside viewModelScope.
 */
package com.iflytek.clst.component_skillup.skillup.strokes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.component_skillup.skillup.SuResRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StrokesViewModel : ViewModel() {

    private val repository = SuResRepository.getInstance()


    val searchContent: MutableLiveData<String> = MutableLiveData()

    /**
     * A plain holder that the activity fills from either the cache or a fetch result.
     */
    val paraphrase = MutableLiveData<ParaphraseJsonEntity?>()
    private val syntheticUrl = MutableLiveData<String>()
    val paraphraseResult = syntheticUrl.switchMap {
        liveData {
            emit(repository.fetchParaphrase(it))
        }
    }

    val has = searchContent.switchMap {
        liveData {
            emit(repository.hasChar(it))
        }
    }

    /**
     * The activity passes the full JSON URL here, not a single character.
     */
    fun fetchParaphrase(char: String) {
        syntheticUrl.value = char
    }


    fun postStrokeLog(evalText: String, total: Int, mistakes: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            SuResRepository.getInstance().postStrokeLog(evalText, total, mistakes)
        }

    }
}
