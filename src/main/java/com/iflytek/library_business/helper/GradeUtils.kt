package com.iflytek.library_business.helper

/** The grade band of a score in percent. */
sealed class Grade

/** 80 and above. */
object GoodGrade : Grade()

/** 60 to under 80. */
object StandardGrade : Grade()

/** Under 60. */
object BadGrade : Grade()

object GradeUtils {
    fun checkGradeLevel(percentScore: Float): Grade = when {
        percentScore >= 80f -> GoodGrade
        percentScore >= 60f -> StandardGrade
        else -> BadGrade
    }
}
