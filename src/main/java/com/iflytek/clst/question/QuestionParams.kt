package com.iflytek.clst.question

import android.os.Parcelable
import android.os.Parcel

/**
 * Everything an answer / review / report screen needs to know about what it shows, passed in the
 * route bundle under "KEY_PARAM" (see QuestionRouter.getParams).
 *
 * [logicType] is a LogicTypes.type, [sceneType] a SceneTypes.type, [mockType] a MockTypes.type,
 * [mockLevelType] the level name ("HSK1" ...). [resourceUrl]/[resourceVersion] locate the paper's
 * resource package. [submitPosti] is the question index a review opens at.
 */
data class QuestionParams(
    val logicType: String = LogicTypes.Unknown.type,
    val sceneType: String = SceneTypes.UnKnow.type,
    val mockType: String = MockTypes.HSK.type,
    val mockLevelType: String = "",
    val paperId: String = "",
    val paperTitle: String = "",
    val examinationId: String = "",
    val assignmentId: String = "",
    val segmentCode: String = "",
    val part: Int = 0,
    val markStatus: String = "",
    val takeTestTime: String = "",
    /** Time allowed for the paper as the paper list gives it. */
    val endTime: String = "",
    val emulateType: String = "",
    val emulatePaperStatus: String = "",
    val resourceUrl: String = "",
    val resourceVersion: Int = 0,
    val questionTypeCode: String = "",
    val courseId: String = "",
    val lessonId: String = "",
    val resourceId: String = "",
    val resourceCode: String = "",
    val exerciseId: String = "",
    val topTitle: String = "",
    val primaryId: String = "",
    val submitPosti: Int? = null,
    val completed: Boolean = false,
    val handleBy: Boolean = false,
    val restart: Boolean = false,
    val isExactly: Boolean = false,
    val isAiHsk: Boolean = false,
    val isNewMock: Boolean = false,
    val isNeedInit: Boolean = false,
    val isNeedToken: Boolean = false,
    val showTimer: Boolean = false,
    val showSubmit: Boolean = false,
    /** A practice record reopened while still unfinished. */
    val isInProgress: Boolean = false,
    val isDevMode: Boolean = false,
) : Parcelable {
    /** Same as [sceneType]; older callers read it under this name. */
    val sceneTypes: String get() = sceneType

    /** Paper name shown in titles. */
    val paperName: String get() = paperTitle

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logicType)
        parcel.writeString(sceneType)
        parcel.writeString(mockType)
        parcel.writeString(mockLevelType)
        parcel.writeString(paperId)
        parcel.writeString(paperTitle)
        parcel.writeString(examinationId)
        parcel.writeString(assignmentId)
        parcel.writeString(segmentCode)
        parcel.writeInt(part)
        parcel.writeString(markStatus)
        parcel.writeString(takeTestTime)
        parcel.writeString(endTime)
        parcel.writeString(emulateType)
        parcel.writeString(emulatePaperStatus)
        parcel.writeString(resourceUrl)
        parcel.writeInt(resourceVersion)
        parcel.writeString(questionTypeCode)
        parcel.writeString(courseId)
        parcel.writeString(lessonId)
        parcel.writeString(resourceId)
        parcel.writeString(resourceCode)
        parcel.writeString(exerciseId)
        parcel.writeString(topTitle)
        parcel.writeString(primaryId)
        parcel.writeValue(submitPosti)
        parcel.writeInt(if (completed) 1 else 0)
        parcel.writeInt(if (handleBy) 1 else 0)
        parcel.writeInt(if (restart) 1 else 0)
        parcel.writeInt(if (isExactly) 1 else 0)
        parcel.writeInt(if (isAiHsk) 1 else 0)
        parcel.writeInt(if (isNewMock) 1 else 0)
        parcel.writeInt(if (isNeedInit) 1 else 0)
        parcel.writeInt(if (isNeedToken) 1 else 0)
        parcel.writeInt(if (showTimer) 1 else 0)
        parcel.writeInt(if (showSubmit) 1 else 0)
        parcel.writeInt(if (isInProgress) 1 else 0)
        parcel.writeInt(if (isDevMode) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<QuestionParams> {
        override fun createFromParcel(parcel: Parcel) = QuestionParams(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readInt(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readInt(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            (parcel.readValue(Int::class.java.classLoader) as Int?),
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1,
        )

        override fun newArray(size: Int): Array<QuestionParams?> = arrayOfNulls(size)
    }
}
