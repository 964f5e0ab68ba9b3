/*
 * Wraps TheRouter lookups and navigation, and starts a Flutter host activity for named pages. Each
 * Flutter entry point builds a Bundle from the caller's block and reports it to the optional
 * pushFlutterCallback as a string map. It then launches the host activity with the page under
 * "indexRoute". pushFlutter3 instead hands the page and bundle to the registered
 * pushFlutterHandler. pushFlutter runs at once on the caller's thread, while the pushFlutter2 and
 * pushFlutter3 variants defer their work through one main-looper handler. Both callbacks are held
 * in the object's state until they are replaced or cleared with null.
 */
package com.iflytek.ksf.component

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.iflytek.ksf.view.AppContext
import com.therouter.TheRouter

object RouterKt {

    /**
     * Throws IllegalStateException instead of returning null when TheRouter has no provider for S.
     */
    inline fun <reified S> requireProvider(): S =
        TheRouter.get(S::class.java) ?: throw IllegalStateException("Not Find Provider")

    /**
     * Throws when the path yields no fragment, or a fragment that is not an S.
     */
    inline fun <reified S : Fragment> requireFragment(path: String) =
        TheRouter.build(path).createFragment<Fragment>() as? S ?: throw IllegalStateException("Not Find Fragment")

    /**
     * The bundle becomes the fragment's arguments before the cast, so it is attached only to the
     * instance that is returned.
     */
    inline fun <reified S : Fragment> requireFragment(path: String, bundle: Bundle) = (TheRouter.build(path).createFragment<Fragment>()?.apply {
        arguments = bundle
    } as? S ?: throw IllegalStateException("Not Find Fragment"))

    /**
     * Fills the builder's extras through block before calling navigation(), so the values travel
     * with the route.
     */
    fun push(path: String, block: Bundle.() -> Unit = {}) {
        TheRouter.build(path).apply {
            extras.block()
            navigation()
        }
    }


    /**
     * Null means no one is told of pushes.
     */
    private var pushFlutterCallback: ((page: String, bundle: Map<String, String>) -> Unit)? = null

    /** Told of every Flutter page pushed through pushFlutter and pushFlutter2, with its arguments as strings. */
    fun setPushFlutterCallback(callback: ((page: String, bundle: Map<String, String>) -> Unit)?) {
        pushFlutterCallback = callback
    }

    fun pushFlutter(page: String, block: Bundle.() -> Unit = {}) {
        // block runs twice, once for this bundle and once for the intent extras below. The
        // callback map matches the extras only if block adds the same values each time.
        val bundle = Bundle().apply {
            block()
        }
        // toMap flattens each value to a string, while the intent still carries the original typed
        // values.
        pushFlutterCallback?.invoke(page, bundle.toMap())
        val intent = Intent().apply {
            putExtra("indexRoute", page)
            putExtras(Bundle().apply {
                block()
            })
            // These extras select the page, keep the Flutter engine when the activity ends, and
            // ask for an opaque background.
            putExtra("destroy_engine_with_activity", false)
            putExtra("background_mode", "opaque")
            setClassName(
                AppContext.context.packageName,
                "com.iflytek.clst.android.flutter.FlutterMainActivity2"
            )
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context. Any failure to start is printed and swallowed, so the caller gets no error.
        runCatching {
            if (AppContext.context is Activity) {
                AppContext.context.startActivity(intent)
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppContext.context.startActivity(intent)
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Bound to the main looper, so posted pushes run on the main thread even when they are
     * requested from a background thread.
     */
    private val handler = Handler(Looper.getMainLooper())


    /**
     * Posts the whole push, so the callback and the activity start happen on a later main-loop
     * pass rather than during this call.
     */
    fun pushFlutter2(page: String, block: Bundle.() -> Unit = {}) {
        handler.post {
            val bundle = Bundle().apply {
                block()
            }
            pushFlutterCallback?.invoke(page, bundle.toMap())
            val intent = Intent().apply {
                putExtra("indexRoute", page)
                // Unlike pushFlutter, this puts the block's values under the single "params" extra
                // instead of at the top level.
                putExtra("params", bundle)
                putExtra("destroy_engine_with_activity", false)
                putExtra("background_mode", "opaque")
                setClassName(
                    AppContext.context.packageName,
                    "com.iflytek.clst.android.flutter.FlutterMainActivity2"
                )
            }
            runCatching {
                if (AppContext.context is Activity) {
                    AppContext.context.startActivity(intent)
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    AppContext.context.startActivity(intent)
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * Works like pushFlutter2 but runs after delayMillis and copies the block's values in as
     * top-level extras. Because block comes before delayMillis, callers must pass delayMillis by
     * name.
     */
    fun pushFlutter2(page: String, block: Bundle.() -> Unit = {}, delayMillis: Long) {
        handler.postDelayed(
            {
                val bundle = Bundle().apply {
                    block()
                }
                pushFlutterCallback?.invoke(page, bundle.toMap())
                val intent = Intent().apply {
                    putExtra("indexRoute", page)
                    putExtras(bundle)
                    putExtra("destroy_engine_with_activity", false)
                    putExtra("background_mode", "opaque")
                    setClassName(
                        AppContext.context.packageName,
                        "com.iflytek.clst.android.flutter.FlutterMainActivity2"
                    )
                }
                runCatching {
                    if (AppContext.context is Activity) {
                        AppContext.context.startActivity(intent)
                    } else {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        AppContext.context.startActivity(intent)
                    }
                }.onFailure {
                    it.printStackTrace()
                }
            }, delayMillis
        )
    }


    private var pushFlutterHandler: ((page: String, bundle: Bundle) -> Unit)? = null

    /** Does the work of pushFlutter3, which starts no activity itself. */
    fun setPushFlutterHandler(handler: ((page: String, bundle: Bundle) -> Unit)?) {
        pushFlutterHandler = handler
    }

    /**
     * With no handler set, the bundle is built and dropped, so nothing is shown. A delay of 0
     * still defers the work to a later main-loop pass.
     */
    fun pushFlutter3(page: String, delayMillis: Long = 0, block: Bundle.() -> Unit = {}) {
        handler.postDelayed({
            val bundle = Bundle().apply {
                block()
            }
            pushFlutterHandler?.invoke(page, bundle)
        }, delayMillis)
    }

    /**
     * Skips entries whose value is null and turns other non-strings into strings with toString, so
     * a bundle holding "id" = 5 maps to "id" -> "5".
     */
    private fun Bundle.toMap() = buildMap<String, String> {
        keySet()?.forEach {
            this@toMap.get(it)?.let { value ->
                when (value) {
                    is String -> put(it, value)
                    else -> put(it, value.toString())
                }
            }
        }

    }
}
