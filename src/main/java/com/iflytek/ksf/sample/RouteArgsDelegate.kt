/*
 * Supplies RouteMainFragment.Args to an IKsfView as a read-only delegate, read from its context's
 * arguments Bundle. When the named-route flag is set, a stored Parcelable is returned; otherwise
 * the Bundle entries are copied into JSON and parsed.
 */
package com.iflytek.ksf.sample

import android.os.Parcelable
import com.iflytek.ksf.component.JsonKt
import com.iflytek.ksf.view.IKsfView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import org.json.JSONObject

object RouteArgsDelegate : ReadOnlyProperty<IKsfView, RouteMainFragment.Args> {

    override fun getValue(thisRef: IKsfView, property: KProperty<*>): RouteMainFragment.Args {
        thisRef.ctx.arguments.let {
            if (it.getBoolean("AppRoute-NamedRoute", false)) {
                // A missing or differently typed parameter makes this cast throw.
                return it.getParcelable<Parcelable>("AppRoute-Param") as RouteMainFragment.Args
            }
            // Plain arguments are converted to JSON and parsed into the args type
            return JsonKt.toObj(JSONObject().also { json ->
                for (key in it.keySet()) {
                    // Null values are left out, so entries id=3 and tag=null give {"id":3}.
                    it[key]?.also { v -> json.put(key, v) }
                }
            }.toString(0), RouteMainFragment.Args::class.java)
                ?: throw IllegalStateException("\u672a\u627e\u5230\u53c2\u6570")
        }
    }
}
