package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The host's part of running the app under Robolectric: starts activities that the app asks for,
 * runs the main looper and background work until quiet, and reads and drives the visible windows.
 * Used by the start driver and by the tests; no app logic in it.
 */
class Host {
    val stack = ArrayList<ActivityController<out Activity>>()
    val top: Activity? get() = stack.lastOrNull()?.get()

    init {
        deviceSettings(RuntimeEnvironment.getApplication())
        manifestProviders(RuntimeEnvironment.getApplication())
        // Robolectric's choreographer otherwise draws each frame at once, moving the clock on: a screen
        // with an endless animation (a spinning progress indicator) then keeps Robolectric's own looper idle()
        // (in ActivityController.setup) busy for ever. Paused, a frame comes when the host moves the clock.
        ShadowChoreographer.setPaused(true)
        composeDispatcherAfterReset()
    }

    /**
     * Compose runs its main-thread work (effects, flow collection, frames) through one AndroidUiDispatcher per JVM,
     * which posts itself once to the main looper and the choreographer and waits. Between tests Robolectric empties
     * both, so a dispatch the previous test left pending is lost and the dispatcher waits for ever: no LaunchedEffect
     * or collectAsState update after that (a device keeps its queue for the life of the process). The host re-posts it.
     */
    private fun composeDispatcherAfterReset() {
        val ui = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor] as kotlinx.coroutines.CoroutineDispatcher
        fun field(name: String) = ui.javaClass.getDeclaredField(name).apply { isAccessible = true }
        synchronized(field("lock").get(ui)) { for (f in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) field(f).setBoolean(ui, false) }
        ui.dispatch(kotlin.coroutines.EmptyCoroutineContext, Runnable {})
    }

    companion object {
        /**
         * A device answers Settings.System reads of the moved android_id key from Settings.Secure;
         * Robolectric keeps the two apart, so the host copies it over.
         */
        fun deviceSettings(context: android.content.Context) {
            val resolver = context.contentResolver
            val id = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) ?: "0123456789abcdef"
            Settings.System.putString(resolver, Settings.Secure.ANDROID_ID, id)
        }

        private var providersOf: android.content.Context? = null

        /**
         * A device creates the content providers of the manifest when the app starts (TheRouter's
         * init runs in one); Robolectric creates them only when asked, so the host creates them.
         */
        @Suppress("UNCHECKED_CAST")
        fun manifestProviders(context: android.content.Context) {
            if (providersOf === context) return
            providersOf = context
            // A new app in the same JVM is a new process on a device: TheRouter keeps the first app's context
            // (set once by its provider) unless cleared.
            Class.forName("com.therouter.TheRouterTrojan__TheRouterTrojanKt").getDeclaredField("applicationContext")
                .apply { isAccessible = true }.set(null, null)
            // ARouter likewise: the app's start (before the host exists) skipped ARouter.init while hasInit stood from the first
            // app, so its context stayed a dead app (pages it starts never open): the host re-runs that init for this app.
            Class.forName("com.alibaba.android.arouter.launcher.ARouter").run { getDeclaredField("hasInit").apply { isAccessible = true }.set(null, false); getMethod("init", android.app.Application::class.java).invoke(null, context) }
            // The same for androidx.startup and the WorkManager it initializes (work-runtime's provider).
            for ((cls, fields) in listOf("androidx.startup.AppInitializer" to listOf("sInstance"),
                    "androidx.work.impl.WorkManagerImpl" to listOf("sDelegatedInstance", "sDefaultInstance"))) {
                for (f in fields) Class.forName(cls).getDeclaredField(f).apply { isAccessible = true }.set(null, null)
            }
            // The app's own list of live pages (ActivityStack) ends with that process too: else the next app's
            // AppContext.context is a page of the last test's app, and what it starts never opens.
            val pages = Class.forName("com.iflytek.ksf.view.ActivityStack")
            (pages.getDeclaredField("activities").apply { isAccessible = true }.get(pages.getField("INSTANCE").get(null)) as MutableList<*>).clear()
            val info = context.packageManager.getPackageInfo(context.packageName, android.content.pm.PackageManager.GET_PROVIDERS)
            info.providers.orEmpty().forEach {
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>).create(it)
            }
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): Host {
        val controller = Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls))
        top?.let { stack.last().pause() }
        // A new task over nothing (FLAG_ACTIVITY_CLEAR_TASK) ends every page of the current one, as on a device.
        if ((intent?.flags ?: 0) and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.onEach { it.stop().destroy() }.clear()
        stack += controller
        controller.setup()
        return settle()
    }

    /** Runs queued work (main looper, delayed tasks, background threads) until nothing changes. */
    fun settle(maxMillis: Long = 8000): Host {
        val end = System.currentTimeMillis() + maxMillis
        var quiet = 0
        while (System.currentTimeMillis() < end && quiet < 6) {
            val before = snapshot()
            runMainLooper(200)
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (started != null) {
                val name = started.component?.className
                if (name != null) {
                    @Suppress("UNCHECKED_CAST")
                    launch(Class.forName(name) as Class<Activity>, started)
                    quiet = 0
                    continue
                }
            }
            while (stack.isNotEmpty() && top!!.isFinishing) {
                val gone = stack.removeAt(stack.size - 1)
                // A device stops the page under an opaque page, so coming back runs its onRestart/onStart; the host
                // only paused it (restart() of a page never stopped runs neither): it stops it now, before restart.
                val covered = gone.get().theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating))
                    .run { (!getBoolean(0, false) && !getBoolean(1, false)).also { recycle() } }
                gone.pause().stop().destroy()
                stack.lastOrNull()?.let { if (!it.get().isFinishing) (if (covered) it.stop() else it).restart().resume() }
            }
            // A page under the top that finished (it opened the next page, then finished) ends too, as on a device.
            stack.filter { it !== stack.last() && it.get().isFinishing }.forEach { stack.remove(it); it.stop().destroy() }
            Thread.sleep(30)
            quiet = if (snapshot() == before && !backgroundBusy()) quiet + 1 else 0
        }
        return this
    }

    /**
     * Runs the main looper's tasks due in the next [millis] ms, then moves the clock to that time.
     * At most [maxTasks] tasks: a screen that keeps asking for frames (an endless Compose animation)
     * would otherwise keep ShadowPausedLooper.idleFor from ever returning.
     */
    private fun runMainLooper(millis: Long, maxTasks: Int = 200) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + millis
        var n = 0
        while (n++ < maxTasks) {
            val next = looper.nextScheduledTaskTime
            if (next == Duration.ZERO || next.toMillis() > end) break
            looper.runOneTask()
        }
        // A device draws each frame, and a Compose view lays out changed content (a lazy list's rows) when drawn;
        // Robolectric draws nothing, so the host lays out what a draw would have.
        roots().flatMap { all(it) }.filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>().filter { it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }
        // A MotionLayout moves its transition on when drawn: draw those in a transition, as a device's frame would.
        roots().flatMap { all(it) }.filterIsInstance<androidx.constraintlayout.motion.widget.MotionLayout>().filter { it.isShown && it.progress != it.targetPosition }.forEach { it.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) }
        val now = SystemClock.uptimeMillis()
        if (now < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - now))
    }

    /** A thread other than this one running Java code (not parked, waiting or in a native call). */
    private fun backgroundBusy() = Thread.getAllStackTraces().any { (t, st) ->
        t !== Thread.currentThread() && t.state == Thread.State.RUNNABLE && st.isNotEmpty() && !st[0].isNativeMethod
    }

    private fun snapshot(): String = roots().joinToString("|") { r -> texts(r).joinToString(",") } + stack.size

    /** Visible windows, the top one last: the activities' and those of dialogs and pop-ups. */
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(instance) as List<View>).filter { it.isShown }
    }

    fun all(view: View = roots().last()): List<View> =
        listOf(view) + ((view as? ViewGroup)?.children?.flatMap { all(it) }?.toList() ?: emptyList())

    fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    private fun texts(root: View) = all(root).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }

    /** The top window: its activity or dialog, then each shown view with its id and text. */
    fun screen(): String {
        val sb = StringBuilder("activity: ${top?.javaClass?.name}  windows: ${roots().size}\n")
        for (v in all().filter { it.isShown }) {
            val id = idName(v)
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            if (id != null || text != null) sb.append("  ${v.javaClass.simpleName} ${id?.let { "#$it " } ?: ""}${text?.let { "\"$it\"" } ?: ""}\n")
        }
        return sb.toString()
    }

    /** The shown view whose id name or text is [key], in the top window first. */
    fun find(key: String): View? = roots().reversed().firstNotNullOfOrNull { r ->
        all(r).firstOrNull { it.isShown && idName(it) == key.removePrefix("#") }
            ?: all(r).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == key }
            ?: all(r).firstOrNull { it.isShown && (it as? TextView)?.text?.toString()?.contains(key) == true }
    }

    fun tap(key: String): Boolean {
        var v = find(key) ?: return false
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        settle()
        return true
    }

    fun type(key: String, text: String): Boolean {
        val v = find(key) as? EditText ?: return false
        v.requestFocus()
        v.setText(text)
        settle()
        return true
    }

    fun back() {
        val dialogs = roots().size > stack.size
        if (dialogs) roots().last().let { root ->
            root.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
            root.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        } else (top as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: top?.onBackPressed()
        settle()
    }

    fun scroll(key: String, down: Boolean) {
        val v = find(key) ?: roots().last()
        (v as? androidx.recyclerview.widget.RecyclerView)?.scrollBy(0, if (down) 600 else -600) ?: v.scrollBy(0, if (down) 600 else -600)
        settle()
    }

    fun screenshot(file: File) {
        val root = roots().last()
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
