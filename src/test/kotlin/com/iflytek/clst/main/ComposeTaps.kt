package com.iflytek.clst.main

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import host.Host

/** Compose screens of the host's windows: their texts, and a tap on a clickable node by its text. */
internal fun Host.composeNodes(): List<SemanticsNode> =
    roots().flatMap { all(it) }.filterIsInstance<ViewRootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

internal fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()

internal fun Host.composeTexts(): List<String> = composeNodes().flatMap { it.texts() }

internal fun Host.composeTap(text: String): Boolean {
    val node = composeNodes().firstOrNull { n -> n.texts().any { it == text } && n.config.getOrNull(SemanticsActions.OnClick) != null }
        ?: return false
    node.config[SemanticsActions.OnClick].action?.invoke()
    settle()
    return true
}
