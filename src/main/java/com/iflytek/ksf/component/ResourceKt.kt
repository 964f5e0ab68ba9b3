package com.iflytek.ksf.component

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.appcompat.content.res.AppCompatResources

import com.iflytek.ksf.view.AppContext

import java.util.ArrayList

/**
 * Dp转像素
 */
fun Number.getDp2px() : Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), AppContext.getResources().displayMetrics)

/**
 * Sp转像素
 */
fun Number.getSp2px() : Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, toFloat(), AppContext.getResources().displayMetrics)

/**
 * 像素转Dp
 */
val Number.dp : Float
        get() {
            // Divides by density without rounding, e.g. 30 px at density 3.0 gives 10.0.
            return toFloat() / AppContext.getResources().displayMetrics.density
        }


/**
 * 像素转sp
 */
val Number.sp : Float
    get() {
        // scaledDensity includes the user's font scale, e.g. 45 px at 3.0 gives 15.0.
        return toFloat() / AppContext.getResources().displayMetrics.scaledDensity
    }



/**
 * 获取字符串资源
 */
fun Int.getString(): String {
    // A null result from the wrapped lookup becomes an empty string.
    return ExceptionKt.withNoException {
        val resources = AppContext.getContext()
        resources.getString(this)
    } ?: ""
}

/** The string resource (no formatting), as [getString]. */
@get:JvmName("stringOf")
val Int.string: String get() = getString()

/**
 * 获取字符串资源(格式化)
 */
fun Int.string(vararg args: Any?): String {
    return ExceptionKt.withNoException {
        var resources = AppContext.getContext()
        var param = ArrayList<Any?>()
        // Arguments are passed as given, so each placeholder must match its argument's type.
        args.forEach {
            param.add(it)
        }
        resources.getString(this, *param.toTypedArray())
    } ?: ""
}

/**
 * 获取颜色资源
 */
val String.color: Int
    get() {
        // An unparsable string yields white instead of throwing.
        return try {
            Color.parseColor(this)
        } catch (e: Exception) {
            Color.WHITE
        }
    }

/**
 * 获取颜色资源
 */
val Int.color: Int
    get() {
        return try {
            AppContext.getContext().resources.getColor(this, null)
        } catch (e: Exception) {
            Color.WHITE
        }
    }

val Int.stateColor: ColorStateList
    get() {
        // Unlike color, there is no fallback, so a bad id throws.
        return AppContext.getContext().resources.getColorStateList(this, null)
    }



/**
 * 获取图片资源(提供兼容性)
 */
 val Int.drawable: Drawable?
        get() {
            return AppCompatResources.getDrawable(AppContext.getContext(),this)
        }


/**
 * 获取屏幕高度
 */
val screenHeight: Int get() {
    val resources = AppContext.getContext().resources
    return resources.displayMetrics.heightPixels
}

/**
 * 获取屏幕宽度
 */
val screenWidth: Int get() {
    val resources = AppContext.getContext().resources
    return resources.displayMetrics.widthPixels
}

/**
 * 获取字符串资源，有参数时格式化
 */
fun getString(id: Int, vararg args: Any?): String = if (args.isEmpty()) id.getString() else id.string(*args)

/**
 * The string resource named by this text (an enum name such as "HSK3"), or the text itself when
 * there is no such resource.
 */
@JvmName("stringNamed")
fun String.getString(): String {
    val context = AppContext.getContext()
    val id = context.resources.getIdentifier(this, "string", context.packageName)
    return if (id != 0) id.getString() else this
}

/** The string resource named [name], or [name] itself when there is none. */
fun getString(name: String): String = name.getString()

/**
 * 获取颜色资源
 */
@JvmName("colorOf")
fun getColor(id: Int): Int = id.color

/** The colour of a colour resource id (as [color]). */
@JvmName("colorOfRes")
fun Int.getColor(): Int = color

/** The colour a "#RRGGBB"/"#AARRGGBB" string names (as [color]). */
@JvmName("colorOfString")
fun String.getColor(): Int = color

/** The colour state list of a colour resource id (as [stateColor]). */
@JvmName("stateColorOf")
fun getStateColor(id: Int): ColorStateList = id.stateColor

/** The drawable of a drawable resource id (as [drawable]). */
@JvmName("drawableOf")
fun getDrawable(id: Int): Drawable? = id.drawable
