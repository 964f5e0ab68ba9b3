package com.iflytek.clst.component_ko.entity

import com.iflytek.clst.component_aicourse.api.GrammarResource

/** What the grammar video page of a lesson needs: its name, video and grammar caption resource. */
data class LessonDetailEntity(val lessonName: String, val videoUrl: String, val grammarResource: GrammarResource)
