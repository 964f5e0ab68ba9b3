/*
 * Builds RouteMainFragment.Args from a nullable Bundle on each invocation. It uses two paths: a
 * Parcelable for named routes, or JSON parsing of all non-null entries.
 */
package com.iflytek.ksf.sample

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.iflytek.ksf.component.JsonKt
import org.json.JSONObject

class RouteArgsProvider(private val arguments: Bundle?) : () -> RouteMainFragment.Args {

    override fun invoke(): RouteMainFragment.Args {
        (arguments ?: bundleOf()).run {
            if (getBoolean("AppRoute-NamedRoute", false)) {
                return getParcelable<Parcelable>("AppRoute-Param") as RouteMainFragment.Args
            }
            // Plain arguments are converted to JSON and parsed into the args type
            return JsonKt.toObj(JSONObject().also { json ->
                for (key in keySet()) {
                    this[key]?.also { v -> json.put(key, v) }
                }
            }.toString(0), RouteMainFragment.Args::class.java)
                ?: throw IllegalStateException("\u672a\u627e\u5230\u53c2\u6570")
        }
    }
}
