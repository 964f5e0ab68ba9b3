/*
 * Applies a grammar lesson result, given as JSON, to the home study state. The lesson whose id
 * matches gets converted stars and is marked completed, and the rebuilt list replaces the course's
 * lessons.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.clst.component_main.homepage.compose.ui.LessonBean
import org.json.JSONObject

suspend fun HomeStudyViewModel.updateGrammarItem(data:String){
    val jsonData = JSONObject(data)
    print(data)
    val lessonId = jsonData.getInt("lesson_id")
    val s: Double = jsonData.getDouble("lesson_stars")
    // Scales a five-point score to three stars and truncates: 4.0 gives 2.4, so 2 stars; 5.0 gives
    // 3.
    val stars: Int = (s / 5 * 3).toInt()
    val newList = arrayListOf<LessonBean>()
    currentState().let { itemState ->
        print("星星：$stars")
        itemState.aiCourseBean.lessons.forEach { item ->
            print("lessonId:${item.lesson_id}-${lessonId},result:${item.lesson_id==lessonId}")
            if (item.lesson_id==lessonId){
                newList+=item.copy(last_stars = stars, lesson_completed = true)
            }else{
                newList+=item
            }
        }
        itemState.aiCourseBean
    }.let { aiCourseBean ->
        updateState {
            copy(aiCourseBean = aiCourseBean.copy(lessons = newList))
        }
    }
}
