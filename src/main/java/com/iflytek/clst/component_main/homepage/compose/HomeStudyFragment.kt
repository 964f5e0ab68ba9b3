/*
 * Builds the full-width rows of the home study grid and the billboard announcement dialog. The
 * LazyGridScope extensions read section data from HomeStudyViewModel and add rows only when that
 * data allows it. Their click handlers come from helpers such as mockExamItemClick and
 * adsOrTodoItemClick, which take the same view model, lifecycle scope and exam-start callback.
 * BillsView shows an AlertDialog for the given billboard while showBillboards is true, and while
 * it stays in composition it keeps a billsObserver attached to the current lifecycle. Billboard
 * title and body are parsed as HTML with toSpanned, then converted with toAnnotatedString, which
 * keeps only bold styling.
 */
package com.iflytek.clst.component_main.homepage.compose

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.iflytek.clst.component_main.homepage.compose.ui.ClientAdsSection
import com.iflytek.clst.component_main.homepage.compose.ui.EasyLearnItemOversea
import com.iflytek.clst.component_main.homepage.compose.ui.MockTestSection2
import com.iflytek.clst.component_main.homepage.compose.ui.PaperBean
import com.iflytek.clst.component_main.homepage.compose.ui.TodoBean
import com.iflytek.clst.component_main.homepage.compose.ui.TodoSection2
import com.iflytek.library_business.entity.Billboard

internal fun LazyGridScope.cultureItem() {
    // GridItemSpan(maxLineSpan) makes the row take the whole grid width whatever the column count.
    item(span = { GridItemSpan(maxLineSpan) }) {
        // Text inside CultureChooseView defaults to FontPlain18 through LocalTextStyle unless it
        // sets its own style.
        CompositionLocalProvider(
            value = LocalTextStyle.provides(FontPlain18)
        ) {
            CultureChooseView()
        }
    }
}

internal fun LazyGridScope.mockExamItem(
    viewModel: HomeStudyViewModel,
    startExamAction: (PaperBean) -> Unit,
    lifecycleScope: LifecycleCoroutineScope,
) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        // The row is added even when mockExamSectionData is null; it then simply renders nothing.
        viewModel.mockExamSectionData?.let {
            MockTestSection2(
                modifier = Modifier.padding(top = 2.dp),
                bean = it,
                showTitleArrow = false,
                onClick = mockExamItemClick(
                    viewModel = viewModel,
                    lifecycleScope = lifecycleScope,
                    startExamAction = startExamAction,
                ),
            )
        }
    }
}

internal fun LazyGridScope.easyLearnItem(
    viewModel: HomeStudyViewModel,
    isVip: Boolean,
) {
    // When easyLearnData is null or empty, neither the title nor any cell is added, so no lone
    // header appears.
    viewModel.easyLearnData?.let { easyArray ->
        if (easyArray.isEmpty()) {
            // Returns from easyLearnItem itself, because let is inline, not just from the lambda.
            return
        }
        item(span = { GridItemSpan(maxLineSpan) }) {
            EasyLearnTitle()
        }
        // Each entry is its own grid cell, so entries share rows according to the grid's column
        // count instead of spanning.
        items(easyArray.size) {
            // getOrNull skips an index outside easyArray rather than throwing.
            easyArray.getOrNull(it)?.run {
                // Example: checkVipResource true and isVip false gives true; every other
                // combination hides the VIP icon.
                val isTarget = checkVipResource && !isVip
                EasyLearnItemOversea(
                    modifier = Modifier.padding(bottom = 6.dp),
                    iconRes = iconRes,
                    showVipIcon = isTarget,
                    text = text,
                    onClick = onClick,
                )
            }
        }
    }
}


internal fun LazyGridScope.adsOrTodoItem(
    viewModel: HomeStudyViewModel,
    todoList: List<TodoBean>,
    context: Fragment,
    startExamAction: (PaperBean) -> Unit,
    lifecycleScope: LifecycleCoroutineScope,
) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        Column {
            if (todoList.isNotEmpty()) {
                TodoSection2(
                    modifier = Modifier.padding(top = 13.dp),
                    tasks = todoList,
                    onClicked = adsOrTodoItemClick(
                        context = context,
                        viewModel = viewModel,
                        startExamAction = startExamAction,
                        lifecycleScope = lifecycleScope,
                    ),
                )
            }
            ClientAdsSection(
                modifier = Modifier
                    .padding(top = 13.dp)
                    .fillMaxWidth(),
            )
        }
    }
}

/**
 * 公共公告、校公告
 *
 */
@Composable
internal fun BillsView(
    showBillboards: Boolean,
    onUpdateShowBillboards: (Boolean) -> Unit,
    viewModel: HomeStudyViewModel,
    billboard: Billboard?,
    onBillUpdate: (Billboard?) -> Unit,
    onBillReceived: (Billboard?) -> Unit,
) {
    val observer = LocalLifecycleOwner.current
    // This scope belongs to the composition, so coroutines started by the click handlers and the
    // observer are cancelled when BillsView leaves composition.
    val coroutineScope = rememberCoroutineScope()
    if (showBillboards) {
        // When showBillboards is true but billboard is null, this return also skips the
        // DisposableEffect below, so no observer is registered in that composition.
        billboard ?: return
        // A null content or title becomes an empty string, which yields an empty annotated string.
        val content = billboard.content ?: ""
        val annotatedContent = content.toSpanned().toAnnotatedString()
        val title = billboard.title ?: ""
        val annotatedTitle = title.toSpanned().toAnnotatedString()
        val neutralText = billboard.negativeButtonText

        // A null lambda makes AlertDialog show no dismiss button, so the negative button exists
        // only when negativeButtonText is set.
        val negativeButton: (@Composable () -> Unit)? = if (neutralText != null) {
            {
                Button(
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Gray,
                        contentColor = Color.White
                    ),
                    modifier = Modifier
                        .sizeIn(maxWidth = 120.dp),
                    onClick = billsNegativeClick(
                        onUpdateShowBillboards = onUpdateShowBillboards,
                        coroutineScope = coroutineScope,
                        billboard = billboard,
                        viewModel = viewModel,
                        onBillUpdate = onBillUpdate,
                    ),
                ) {
                    Text(neutralText)
                }
            }
        } else null

        AlertDialog(
            onDismissRequest = remember(onUpdateShowBillboards) {
                { onUpdateShowBillboards(false) }
            },
            confirmButton = {
                Button(
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFF1C83FE),
                        contentColor = Color.White
                    ),
                    modifier = Modifier
                        .sizeIn(maxWidth = 120.dp),
                    onClick = billsConfirmClick(
                        onUpdateShowBillboards = onUpdateShowBillboards,
                        coroutineScope = coroutineScope,
                        billboard = billboard,
                        viewModel = viewModel,
                        onBillUpdate = onBillUpdate,
                    ),
                ) {
                    // The confirm label is derived from the billboard by billsConfirmContent
                    // rather than being fixed.
                    val buttonText = billsConfirmContent(billboard)
                    Text(buttonText, color = Color.White)
                }
            },
            dismissButton = negativeButton,
            title = {
                Text(
                    annotatedTitle,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .fillMaxWidth()
                        .basicMarquee(),
                    maxLines = 1,
                    softWrap = false,
                )
            },
            text = {
                Text(
                    annotatedContent,
                    modifier = Modifier
                        .heightIn(max = 800.dp)
                        .verticalScroll(rememberScrollState())
                )
            },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
        )
    }
    // Keyed on the lifecycle owner: if it changes, the old observer is removed in onDispose and a
    // new one is added.
    DisposableEffect(observer) {
        val billsLifecycleObserver = billsObserver(
            viewModel = viewModel,
            coroutineScope = coroutineScope,
            onBillReceived = onBillReceived,
        )
        observer
            .lifecycle
            .addObserver(billsLifecycleObserver)
        // Removing the observer on dispose keeps it from outliving this composable on a lifecycle
        // that lives longer.
        onDispose {
            observer
                .lifecycle
                .removeObserver(billsLifecycleObserver)
        }
    }
}

/**
 * Parses the string as HTML through HtmlCompat.fromHtml; legacy mode is the default flag.
 */
fun String.toSpanned(
    htmlCompatMode: Int = HtmlCompat.FROM_HTML_MODE_LEGACY,
): Spanned = HtmlCompat.fromHtml(this, htmlCompatMode)

@Composable
fun Spanned.toAnnotatedString(
    baseStyle: SpanStyle = SpanStyle(),
): AnnotatedString {
    // toString keeps the same characters at the same positions, so span offsets read below still
    // line up with the appended text.
    val spannable = this.toString()
    return buildAnnotatedString {
        append(spannable)
        // Every span is fetched, but only StyleSpan with style exactly BOLD is mapped; italic,
        // BOLD_ITALIC and all other span types are dropped. For example, "<b>Hi</b> there" gives
        // bold over offsets 0 to 2 only.
        getSpans(0, length, Any::class.java).forEach { span ->
            val start = getSpanStart(span)
            val end = getSpanEnd(span)
            when (span) {
                is StyleSpan -> when {
                    span.style == Typeface.BOLD -> {
                        // baseStyle is applied only to bold ranges, with its fontWeight replaced
                        // and its other attributes kept.
                        addStyle(baseStyle.copy(fontWeight = FontWeight.Bold), start, end)
                    }
                }
            }
        }
    }
}
