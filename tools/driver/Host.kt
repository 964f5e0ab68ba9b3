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
import org.robolectric.shadows.ShadowToast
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
    /** The most clock time that one settle lets pass (the driver: a user's pause between two commands). */
    var settleClockMillis = Long.MAX_VALUE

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
            // A device plays a sound for as long as it lasts; Robolectric's player knows no length unless told (it fails
            // at once): a WAV lasts what its header says, other media a second; one that cannot be read fails as before.
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { source ->
                mediaMillis(source)?.let { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(it, 0) }
            }
        }

        private fun mediaMillis(source: org.robolectric.shadows.util.DataSource): Int? = runCatching {
            val path = source.javaClass.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String
            val head = ByteArray(44)
            // As a device's player asks for it: a web address with its non-ASCII characters escaped (a character's sound, 大.mp3).
            (if (path.startsWith("http")) java.net.URL(java.net.URI(path).toASCIIString()).openStream() else File(path.removePrefix("file://")).inputStream())
                .use { java.io.DataInputStream(it).readFully(head) }
            val b = java.nio.ByteBuffer.wrap(head).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            if (String(head, 0, 4, Charsets.US_ASCII) == "RIFF") (b.getInt(40).toLong() * 1000 / b.getInt(28)).toInt() else 1000
        }.getOrNull()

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

    /** The page that started each page for its result, with that start's intent: a device hands the result back to it. */
    private val askers = java.util.WeakHashMap<Activity, Pair<Activity, Intent>>()

    /** The request code of a start for a result (Robolectric keeps it by intent), else -1. */
    private fun requestCodeOf(intent: Intent): Int = runCatching {
        val instrumentation = shadowOf(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation())
        val target = instrumentation.javaClass.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(instrumentation, intent)
        target.javaClass.getDeclaredField("requestCode").apply { isAccessible = true }.getInt(target)
    }.getOrDefault(-1)

    /** A finished page's result goes to the page that started it for that result, as on a device. */
    private fun handBack(gone: ActivityController<out Activity>) {
        val (asker, intent) = askers.remove(gone.get()) ?: return
        if (!asker.isDestroyed) shadowOf(asker).receiveResult(intent, shadowOf(gone.get()).resultCode, shadowOf(gone.get()).resultIntent)
    }

    private var galleryPicks = 0

    /**
     * The device's gallery app: it holds two pictures (plain solid colours) and answers a pick of an image, the first
     * pick with the first picture, the next with the second, and so on, as a user choosing one would.
     */
    private fun pickFromGallery(asker: Activity, intent: Intent) {
        val folder = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        val pictures = listOf(android.graphics.Color.BLUE, android.graphics.Color.GREEN).mapIndexed { i, color ->
            File(folder, "gallery${i + 1}.png").apply {
                if (!exists()) Bitmap.createBitmap(400 - 100 * i, 300 + 100 * i, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                    .also { bmp -> outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            }
        }
        val picture = pictures[galleryPicks++ % pictures.size]
        println("[gallery] picked ${picture.name}")
        shadowOf(asker).receiveResult(intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picture)))
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null, asker: Activity? = null): Host {
        reusedFor(cls, intent)?.let { page ->
            // As on a device: the pages above it end, and it comes back to the top with the new intent.
            while (stack.last() !== page) stack.removeAt(stack.size - 1).let { it.get().finish(); end(it) }
            if (!stateOf(page).isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) page.restart()
            page.newIntent(intent ?: Intent(RuntimeEnvironment.getApplication(), cls))
            if (stateOf(page) != androidx.lifecycle.Lifecycle.State.RESUMED) page.resume()
            return settle()
        }
        val controller = Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls))
        top?.let { stack.last().pause() }
        // A new task over nothing (FLAG_ACTIVITY_CLEAR_TASK) ends every page of the current one, as on a device.
        if ((intent?.flags ?: 0) and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.onEach { it.stop().destroy() }.clear()
        stack += controller
        if (asker != null && intent != null && requestCodeOf(intent) >= 0) askers[controller.get()] = asker to intent
        controller.setup()
        return settle()
    }

    /** The page of [cls] that a start reuses (singleTask, or singleTop when it is on top), as a device's task does; null for a new one. */
    private fun reusedFor(cls: Class<*>, intent: Intent?): ActivityController<out Activity>? {
        if ((intent?.flags ?: 0) and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) return null
        val app = RuntimeEnvironment.getApplication()
        val mode = runCatching { app.packageManager.getActivityInfo(android.content.ComponentName(app, cls), 0).launchMode }.getOrNull()
        val page = stack.lastOrNull { it.get().javaClass == cls && !it.get().isFinishing } ?: return null
        val singleTop = mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP || (intent?.flags ?: 0) and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        return page.takeIf { mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK || singleTop && it === stack.last() }
    }

    private fun stateOf(page: ActivityController<out Activity>) =
        (page.get() as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState ?: androidx.lifecycle.Lifecycle.State.RESUMED

    /** Ends a page from whatever state it is in. */
    private fun end(page: ActivityController<out Activity>) {
        if (stateOf(page) == androidx.lifecycle.Lifecycle.State.RESUMED) page.pause()
        if (stateOf(page).isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) page.stop()
        page.destroy()
    }

    /**
     * Runs queued work (main looper, delayed tasks, background threads) until nothing changes, the clock moving
     * at most [clockMillis]; with [pass], until that time has passed. With [realTime] the device's clock runs no
     * faster than the machine's, as on a device, where both move together (work timed on the machine's clock keeps up).
     */
    fun settle(maxMillis: Long = 8000, clockMillis: Long = settleClockMillis, pass: Boolean = false, realTime: Boolean = false): Host {
        // A settle inside another (a page started while settling) lets no more clock time pass than the outer one has left.
        val outer = clockEnd == null
        val until = minOf(clockEnd ?: Long.MAX_VALUE, SystemClock.uptimeMillis() + minOf(clockMillis, Long.MAX_VALUE / 2))
        if (outer) clockEnd = until
        if (outer && realTime) clockPace = SystemClock.uptimeMillis() - System.currentTimeMillis()
        try { return settleUntil(maxMillis, until, pass) } finally { if (outer) { clockEnd = null; clockPace = null } }
    }

    /** The clock time at which the outermost settle running stops letting time pass; null when none runs. */
    private var clockEnd: Long? = null

    /** While a settle runs in real time: the device's clock less the machine's at its start; the device's clock keeps at most that lead. */
    private var clockPace: Long? = null

    private fun settleUntil(maxMillis: Long, clockUntil: Long, pass: Boolean): Host {
        val end = System.currentTimeMillis() + maxMillis
        fun clockLeft() = (clockUntil - SystemClock.uptimeMillis()).coerceAtLeast(0)
        fun stepLeft() = clockPace?.let { minOf(clockLeft(), (it + System.currentTimeMillis() - SystemClock.uptimeMillis()).coerceAtLeast(0)) } ?: clockLeft()
        var quiet = 0
        while (System.currentTimeMillis() < end && (quiet < 6 || pass && clockLeft() > 0)) {
            val before = snapshot()
            runMainLooper(minOf(200, stepLeft()))
            webPagesLoaded()
            downloadsQueued()
            // Robolectric hands out the most recent start first; pages started together open in the order they were started.
            val asked = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList().asReversed()
            val asker = top
            // A pick of an image is answered by the device's gallery app.
            if (asker != null) asked.filter { it.component == null && it.action == Intent.ACTION_PICK && it.type?.startsWith("image/") == true }
                .forEach { pickFromGallery(asker, it) }
            val started = asked.filter { it.component?.className != null }
            if (started.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                started.forEach { launch(Class.forName(it.component!!.className) as Class<Activity>, it, asker) }
                quiet = 0
                continue
            }
            while (stack.isNotEmpty() && top!!.isFinishing) {
                val gone = stack.removeAt(stack.size - 1)
                // A device stops the page under an opaque page, so coming back runs its onRestart/onStart; the host
                // only paused it (restart() of a page never stopped runs neither): it stops it now, before restart.
                val covered = gone.get().theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating))
                    .run { (!getBoolean(0, false) && !getBoolean(1, false)).also { recycle() } }
                // As on a device, the page under comes back before the finished one stops: the app never has no started page.
                gone.pause()
                handBack(gone)
                stack.lastOrNull()?.let { if (!it.get().isFinishing) (if (covered) it.stop() else it).restart().resume() }
                gone.stop().destroy()
            }
            // A page under the top that finished (it opened the next page, then finished) ends too, as on a device.
            stack.filter { it !== stack.last() && it.get().isFinishing }.forEach { stack.remove(it); handBack(it); it.stop().destroy() }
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
            // Activity.recreate() runs Robolectric's ActivityController.recreate, which at its end asks for the new window's
            // ViewRootImpl at once; with the choreographer paused the window is attached at the next frame: that comes
            // when the clock moves on, so the failed ask is let pass.
            try { looper.runOneTask() } catch (e: NullPointerException) { if (e.stackTrace.none { it.methodName == "windowFocusChanged" }) throw e }
        }
        // A device draws each frame, and a Compose view lays out changed content (a lazy list's rows) when drawn;
        // Robolectric draws nothing, so the host lays out what a draw would have.
        roots().flatMap { all(it) }.filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>().filter { it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }
        // A MotionLayout moves its transition on when drawn: draw those in a transition, as a device's frame would.
        roots().flatMap { all(it) }.filterIsInstance<androidx.constraintlayout.motion.widget.MotionLayout>().filter { it.isShown && it.progress != it.targetPosition }.forEach { it.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) }
        // A DrawerLayout's slide (opening or closing) moves on in computeScroll, which a device's frame calls when drawing it.
        roots().flatMap { all(it) }.filterIsInstance<androidx.drawerlayout.widget.DrawerLayout>().filter { it.isShown }.forEach { it.computeScroll() }
        val now = SystemClock.uptimeMillis()
        if (now < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - now))
    }

    /**
     * A thread other than this one running Java code (not parked, waiting or in a native call), or running an HTTP
     * call (OkHttp names the thread after the call's URL while it runs; it waits for the answer in a native read).
     */
    private fun backgroundBusy() = Thread.getAllStackTraces().any { (t, st) ->
        t !== Thread.currentThread() && (t.state == Thread.State.RUNNABLE && st.isNotEmpty() && !st[0].isNativeMethod || t.name.startsWith("OkHttp http"))
    }

    private val webLoads = java.util.WeakHashMap<android.webkit.WebView, List<Any?>>()

    /** A device's WebView tells its client when a page starts and finishes loading; Robolectric's has no engine, so the host does. */
    private fun webPagesLoaded() = roots().flatMap { all(it) }.filterIsInstance<android.webkit.WebView>().forEach { w ->
        val sh = shadowOf(w)
        val load = listOf(sh.lastLoadedUrl, sh.lastLoadData, sh.lastLoadDataWithBaseURL)
        if (load.any { it != null } && webLoads[w] != load) { webLoads[w] = load; sh.performSuccessfulPageLoadClientCallbacks() }
    }

    private val downloaded = HashSet<Long>()

    /** A device's download manager fetches each queued download into its destination; Robolectric's only keeps the request, so the host does. */
    private fun downloadsQueued() {
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.DownloadManager::class.java))
        for (id in 0L..manager.requestCount.toLong()) {
            val request = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowDownloadManager.ShadowRequest>(manager.getRequest(id) ?: continue)
            if (!downloaded.add(id)) continue
            val file = File(request.destination.path!!).apply { parentFile?.mkdirs() }
            val ok = runCatching { java.net.URL(request.uri.toString()).openStream().use { input -> file.outputStream().use { input.copyTo(it) } } }.isSuccess
            request.status = if (ok) android.app.DownloadManager.STATUS_SUCCESSFUL else android.app.DownloadManager.STATUS_FAILED
            println("[download manager] ${request.uri} -> ${file.path} (${file.length()} bytes)")
        }
    }

    private var toastsSeen = ShadowToast.shownToastCount()

    /** The last toast shown since the previous call, or null. */
    fun toast(): String? {
        if (ShadowToast.shownToastCount() == toastsSeen) return null
        toastsSeen = ShadowToast.shownToastCount()
        val t = ShadowToast.getLatestToast() ?: return null
        // A toast given its own view (ToastUtils') shows that view's texts; the view is in no window here, so not "shown".
        return ShadowToast.getTextOfLatestToast() ?: t.view?.let { v -> all(v).filter { it is TextView && it.visibility == View.VISIBLE }.joinToString(" ") { (it as TextView).text } }
    }

    /** Shown, and not on a ViewPager2 or ViewPager page that is off screen. */
    fun shown(v: View): Boolean {
        if (!v.isShown) return false
        var c = v
        while (true) {
            val p = c.parent as? ViewGroup ?: return true
            val pager = p is androidx.viewpager.widget.ViewPager || p is androidx.recyclerview.widget.RecyclerView && p.parent is androidx.viewpager2.widget.ViewPager2
            if (pager && p.width > 0 && p.height > 0 && (c.right - p.scrollX <= 0 || c.left - p.scrollX >= p.width || c.bottom - p.scrollY <= 0 || c.top - p.scrollY >= p.height)) return false
            c = p
        }
    }

    private fun snapshot(): String = roots().joinToString("|") { r -> texts(r).joinToString(",") } + stack.size

    /**
     * Visible windows, the top one last: the top activity's and those of dialogs and pop-ups over it (a page under
     * the top one, stopped on a device, and its dialogs are not seen; a closed page's windows are gone, as a device removes them).
     */
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        val under = stack.dropLast(1).map { it.get() }
        fun owner(v: View): Any? { var c = v.context; while (c is android.content.ContextWrapper && c !is Activity) c = c.baseContext; return c }
        @Suppress("UNCHECKED_CAST")
        return (field.get(instance) as List<View>).filter { r -> r.isShown && (owner(r) as? Activity)?.isDestroyed != true && under.none { it.window?.peekDecorView() === r || owner(r) === it } }
            // A page's own window lies under its dialogs even when they were added first (a recreated page's restored dialog).
            .sortedBy { it !== top?.window?.peekDecorView() }
    }

    /**
     * The windows that a finger's touch reaches: the top modal one (a dialog, which takes every touch on a device, also
     * one outside it) and those over it; a window that is not focusable or not touch-modal lets a touch outside it pass.
     */
    fun touchable(): List<View> = roots().let { r ->
        val through = android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        r.drop(r.indexOfLast { ((it.layoutParams as? android.view.WindowManager.LayoutParams)?.flags ?: through) and through == 0 }.coerceAtLeast(0))
    }

    fun all(view: View = roots().last()): List<View> =
        listOf(view) + ((view as? ViewGroup)?.children?.flatMap { all(it) }?.toList() ?: emptyList())

    fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    private fun texts(root: View) = all(root).filter { shown(it) && it is TextView }.map { (it as TextView).text.toString() }

    /**
     * The activity, then each window from the page up to the top dialog or pop-up: each shown view with its id and text
     * (a field's hint, a WebView's URL), and the shown Compose nodes.
     */
    fun screen(): String {
        val sb = StringBuilder("activity: ${top?.javaClass?.name}  windows: ${roots().size}\n")
        for ((i, root) in roots().withIndex()) {
            if (i > 0) sb.append(" window ${i + 1}: ${root.javaClass.simpleName}\n")
            for (v in all(root).filter { shown(it) }) {
                val id = idName(v)
                val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
                    ?: (v as? EditText)?.hint?.let { "hint: $it" } ?: (v as? android.webkit.WebView)?.let { "url: ${shadowOf(it).lastLoadedUrl ?: it.url}" }
                val off = (if (!v.isEnabled && (v.isClickable || v is EditText)) " [disabled]" else "") +
                    (if ((v as? android.widget.CompoundButton)?.isChecked == true) " [checked]" else "")
                if (id != null || text != null) sb.append("  ${v.javaClass.simpleName} ${id?.let { "#$it " } ?: ""}${text?.let { "\"$it\"" } ?: ""}$off\n")
            }
            composeLines(root).forEach { sb.append(it).append('\n') }
        }
        permissionsAsked()?.let { sb.append(" system dialog: allow the app ${it.joinToString { p -> p.substringAfterLast('.') }}? (allow | deny)\n") }
        return sb.toString()
    }

    /**
     * The shown view whose id name, text or hint is [key] (or whose text holds it), in the top window first;
     * "@2" is the second shown field of the top window that has fields; "Do homework@2" the second view of that text.
     */
    fun find(key: String): View? {
        Regex("(.+)@(\\d+)").matchEntire(key)?.let { m ->
            return roots().reversed().map { r -> all(r).filter { shown(it) && (it as? TextView)?.text?.toString() == m.groupValues[1] } }
                .firstOrNull { it.isNotEmpty() }?.getOrNull(m.groupValues[2].toInt() - 1)
        }
        if (key.startsWith("@")) key.drop(1).toIntOrNull()?.let { n ->
            return roots().reversed().map { r -> all(r).filter { shown(it) && it is EditText } }.firstOrNull { it.isNotEmpty() }?.getOrNull(n - 1)
        }
        return roots().reversed().firstNotNullOfOrNull { r ->
            all(r).firstOrNull { shown(it) && idName(it) == key.removePrefix("#") }
                ?: all(r).firstOrNull { shown(it) && (it as? TextView)?.text?.toString() == key }
                ?: all(r).firstOrNull { shown(it) && (it as? TextView)?.hint?.toString() == key }
                ?: all(r).firstOrNull { shown(it) && (it as? TextView)?.text?.toString()?.contains(key) == true }
        }
    }

    fun tap(key: String): Boolean = touch(key) == null

    /**
     * Taps [key] as a finger would: a link (ClickableSpan) of that text inside a TextView, else the view (or the
     * clickable view holding it), else a Compose node. Null when done, else why not ("no view", "disabled", "covered by
     * a dialog": a window under a modal one, which takes the touch).
     */
    fun touch(key: String): String? {
        val found = find(key) ?: return composeTouch(key)
        if (found.rootView !in touchable()) return "covered by a dialog"
        val text = (found as? TextView)?.text as? android.text.Spanned
        val link = text?.getSpans(0, text.length, android.text.style.ClickableSpan::class.java)?.firstOrNull {
            text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString().let { s -> s.contains(key) || key.contains(s) && key != text.toString() }
        }
        if (link != null && (found as TextView).movementMethod != null) {
            link.onClick(found)
        } else {
            var v = found
            while (!v.isClickable && v.parent is View) v = v.parent as View
            if (!v.isEnabled) return "disabled"
            v.performClick()
        }
        settle()
        return null
    }

    fun type(key: String, text: String): Boolean {
        val v = find(key) as? EditText ?: return composeType(key, text)
        v.requestFocus()
        v.setText(text)
        settle()
        return true
    }

    /**
     * Presses the back key: the top window (a dialog, else the page: a pop-up's focused view in it first, then the
     * page's own override and its dispatcher) takes it, as on a device.
     */
    fun back() {
        roots().lastOrNull()?.let { root ->
            root.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
            root.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        }
        settle()
    }

    /** Scrolls the list holding [key] down (else up), or sideways to the [right] (false: left) when that is given. */
    fun scroll(key: String, down: Boolean, right: Boolean? = null) {
        val dx = right?.let { if (it) 600 else -600 } ?: 0
        val dy = if (right != null) 0 else if (down) 600 else -600
        // A Compose page moves by half as much, so that a row between two screens is not skipped.
        if (find(key) == null && composeScroll(key, dx / 2f, dy / 2f)) return
        val v = find(key) ?: roots().last()
        (v as? androidx.recyclerview.widget.RecyclerView)?.scrollBy(dx, dy) ?: v.scrollBy(dx, dy)
        settle()
    }

    /** Opens [uri] as a tapped link does: an ACTION_VIEW intent to the app's activity whose intent filter takes it; its name, or null. */
    fun open(uri: String): String? {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo ?: return null
        @Suppress("UNCHECKED_CAST")
        launch(Class.forName(info.name) as Class<Activity>, intent.setClassName(info.packageName, info.name))
        return info.name
    }

    /** The app goes to the background (home key): the page pauses and stops. */
    fun leave() { stack.lastOrNull()?.pause()?.stop(); settle() }

    /** The app comes back to the front: the page restarts and resumes. */
    fun comeBack() { stack.lastOrNull()?.restart()?.resume(); settle() }

    private var permissionsAnswered: Any? = null

    /** The top page's permission request that the user has not answered (a device's system dialog), or null. */
    private fun pendingRequest() = top?.let { shadowOf(it).lastRequestedPermission }?.takeIf { it !== permissionsAnswered }

    /** The permissions that the top page asks for and the user has not answered, or null. */
    fun permissionsAsked(): List<String>? = pendingRequest()?.requestedPermissions?.toList()

    /** The user answers the system's permission dialog; the page gets the result as on a device. */
    fun answerPermissions(allow: Boolean): Boolean {
        val page = top ?: return false
        val asked = pendingRequest() ?: return false
        permissionsAnswered = asked
        val app = shadowOf(RuntimeEnvironment.getApplication())
        if (allow) app.grantPermissions(*asked.requestedPermissions) else app.denyPermissions(*asked.requestedPermissions)
        val result = if (allow) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
        settle()
        return true
    }

    fun screenshot(file: File) {
        val root = roots().last()
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** Robolectric's WebView, whose loads succeed: a device's WebView loads a page (and tells its client) also before it is shown. */
@org.robolectric.annotation.Implements(android.webkit.WebView::class)
class LoadingWebView : org.robolectric.shadows.ShadowWebView() {
    @org.robolectric.annotation.Implementation
    override fun loadUrl(url: String) {
        performSuccessfulPageLoadClientCallbacks()
        super.loadUrl(url)
    }

    /** Data loaded with no base URL is a page of "about:blank", as a device's WebView tells its client (a closing page's blank load). */
    @org.robolectric.annotation.Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) =
        super.loadDataWithBaseURL(baseUrl ?: "about:blank", data, mimeType, encoding, historyUrl)
}
