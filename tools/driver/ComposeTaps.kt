package host

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/** Compose screens of the host's windows: their nodes and texts, and a finger's tap, typing and scroll on them. */
fun Host.composeNodes(): List<SemanticsNode> =
    roots().flatMap { all(it) }.filterIsInstance<ViewRootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()

fun Host.composeTexts(): List<String> = composeNodes().flatMap { it.texts() }

fun Host.composeTap(text: String): Boolean = composeTouch(text, composeNodes()) == null

/** The nodes on screen (of a shown Compose view, in [root] or every window; inside their window, not scrolled away). */
fun Host.composeShown(root: android.view.View? = null): List<SemanticsNode> =
    (root?.let { listOf(it) } ?: roots()).flatMap { all(it) }.filterIsInstance<ViewRootForTest>().filter { shown(it.view) }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.filter { it.layoutInfo.isPlaced && !it.boundsInWindow.isEmpty }

private fun SemanticsNode.words(): List<String> = texts() + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
    listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

/**
 * The shown node whose text or content description is [key] (`text@2`: the second such node), else one that contains it;
 * `#n12` is the node of that handle (`show` gives one to a clickable node with no words).
 */
private fun Host.composeFind(key: String, nodes: List<SemanticsNode> = composeShown()): SemanticsNode? =
    Regex("#n(\\d+)").matchEntire(key)?.let { m -> nodes.firstOrNull { it.id == m.groupValues[1].toInt() } } ?:
    Regex("(.+)@(\\d+)").matchEntire(key)?.let { m -> nodes.filter { n -> n.words().any { it == m.groupValues[1] } }.getOrNull(m.groupValues[2].toInt() - 1) } ?:
    nodes.firstOrNull { n -> n.words().any { it == key } } ?: nodes.firstOrNull { n -> n.words().any { it.contains(key) } }

/** Taps the node [key] (or the clickable node holding it) among [nodes]: null when done, else why not. */
fun Host.composeTouch(key: String, nodes: List<SemanticsNode> = composeShown()): String? {
    var node = composeFind(key, nodes) ?: return "no view"
    while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: return "not clickable"
    if (touchable().flatMap { all(it) }.filterIsInstance<ViewRootForTest>().none { r -> r.semanticsOwner.getAllSemanticsNodes(true).any { it.layoutInfo === node.layoutInfo } }) return "covered by a dialog"
    if (node.config.contains(SemanticsProperties.Disabled)) return "disabled"
    node.config[SemanticsActions.OnClick].action?.invoke()
    settle()
    return null
}

/** Sets the text field named by its text, label, placeholder or @position (1 = the first field shown). */
fun Host.composeType(key: String, text: String): Boolean {
    val fields = composeShown().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
    val field = key.removePrefix("@").toIntOrNull()?.takeIf { key.startsWith("@") }?.let { fields.getOrNull(it - 1) }
        ?: composeFind(key, fields) ?: return false
    field.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
    field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    settle()
    return true
}

/** Scrolls the scrollable node holding [key] (else the last one shown) by [dy] pixels. */
fun Host.composeScroll(key: String, dx: Float, dy: Float): Boolean {
    val scrollables = composeShown().filter { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
    // A node is a new object at each look: the scrollable holding [key] is found by its id.
    var node = composeFind(key)
    while (node != null && scrollables.none { it.id == node!!.id }) node = node.parent
    val target = node?.let { n -> scrollables.first { it.id == n.id } } ?: scrollables.lastOrNull() ?: return false
    // At a list's top a pull down is a finger's drag, which a pull-refresh around the list sees (the scroll action it never does).
    if (dy < 0 && (target.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.value?.invoke() ?: 0f) <= 0f) {
        val owner = roots().flatMap { all(it) }.filterIsInstance<ViewRootForTest>().first { r -> r.semanticsOwner.getAllSemanticsNodes(true).any { it.layoutInfo === target.layoutInfo } }
        drag(owner.view, target.boundsInRoot.center.x, target.boundsInRoot.top + 10f)
    } else target.config[SemanticsActions.ScrollBy].action?.invoke(dx, dy)
    settle()
    return true
}

/** A finger's drag on [view] from its point ([x], [y]) down by 800 pixels, in the steps of a finger's move. */
private fun drag(view: android.view.View, x: Float, y: Float) {
    val start = android.os.SystemClock.uptimeMillis()
    fun event(action: Int, step: Int) = android.view.MotionEvent.obtain(start, start + 16L * step, action, x, y + 80f * step.coerceAtMost(10), 0)
    view.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_DOWN, 0))
    for (step in 1..10) view.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_MOVE, step))
    view.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_UP, 11))
}

/** The shown nodes of [root] with words, one a line; [tap] marks a clickable one; a clickable one with none shows its handle (#n12). */
fun Host.composeLines(root: android.view.View): List<String> = composeShown(root).mapNotNull { n ->
    val clickable = n.config.getOrNull(SemanticsActions.OnClick) != null
    val words = n.words().filter { it.isNotBlank() }.distinct().map { "\"$it\"" }.ifEmpty { if (clickable) listOf("#n${n.id}") else return@mapNotNull null }
    val kind = if (n.config.contains(SemanticsActions.SetText)) "field" else "node"
    val state = when {
        n.config.contains(SemanticsProperties.Disabled) -> " [disabled]"
        clickable -> " [tap]"
        else -> ""
    }
    "  Compose $kind ${words.joinToString(" | ")}$state"
}
