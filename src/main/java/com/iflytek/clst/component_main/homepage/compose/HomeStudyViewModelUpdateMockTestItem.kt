/*
 * Writes a mock test score from JSON into the state's first paper, only when its paperId matches;
 * otherwise nothing changes.
 */
package com.iflytek.clst.component_main.homepage.compose

import org.json.JSONObject

suspend fun HomeStudyViewModel.updateMockTestItem(data:String){
    val jsonData = JSONObject(data)
    val paperId = jsonData.getString("paperId")
    val score = jsonData.getDouble("scoreTotal")
    currentState().let { itemState ->
        if (itemState.firstPaper?.paperId==paperId){
            //需要更新
            updateState {
                copy(firstPaper = firstPaper?.copy(score = score.toFloat()))
            }
        }
    }
}
