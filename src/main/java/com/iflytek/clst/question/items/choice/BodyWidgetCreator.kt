package com.iflytek.clst.question.items.choice

import com.iflytek.clst.question.BodyResource
import com.iflytek.clst.question.ResourceTypes
import com.iflytek.clst.question.ResourceWidget
import com.iflytek.clst.question.SceneTypes

/** Picks the widget of a body item for a screen that draws some types its own way (null: the usual one). */
fun interface BodyWidgetCreator {
    fun create(type: ResourceTypes, sceneType: SceneTypes): ResourceWidget<BodyResource>?
}
