/*
 * Renders a titled card of tappable tool rows, each showing an icon, a one-line label and a right
 * arrow. StudyToolList builds or receives a list of ToolBean entries, drops some of them according
 * to its two flags by comparing display names, and hands each remaining entry to ToolItem. Each
 * default entry's click logs the same analytics event with its own type value, then either pushes
 * a router path or starts an activity by explicit component. The default argument values call
 * stringResource, so the function must run inside composition.
 */
package com.iflytek.clst.component_main.homepage.compose.ui

import android.content.ComponentName
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.ui.component.cardStyle
import com.iflytek.ksf.component.RouterKt
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.view.AppContext
import com.telvarix.kadapter.extensions.removeIfInLowApi

@Composable
fun StudyToolList(
    enableTranslation: Boolean = true,
    enableAiChat: Boolean = false,
    title: String = stringResource(R.string.main_home_tool_title),
    tools: List<ToolBean> = listOf(
        ToolBean(
            icon = R.drawable.main_home_ai_icon,
            name = stringResource(R.string.main_home_ai_companion),
        ) {
            // The default entries all share this event name and learning_type value and differ
            // only in type_value.
            Analysis.logEvent(
                "stu_home_click",
                mapOf(
                    "learning_type" to "\u5e38\u7528\u5b66\u4e60\u5de5\u5177",
                    "type_value" to "AI\u8bed\u4f34"
                )
            )

            // The component is built from the running app's own package name plus a fixed class
            // name, so the target activity must exist in this package.
            val context = AppContext.context
            context.startActivity(Intent().apply {
                component = ComponentName(
                    AppContext.context.packageName,
                    "com.iflytek.langcompanin.AiChatActivity"
                )
            })
        },
        ToolBean(
            icon = R.drawable.main_home_translation_icon,
            name = stringResource(R.string.main_home_common_translate_tool_label),
            onClick = {
                Analysis.logEvent(
                    "stu_home_click",
                    mapOf(
                        "learning_type" to "\u5e38\u7528\u5b66\u4e60\u5de5\u5177",
                        "type_value" to "\u7ffb\u8bd1\u5de5\u5177"
                    )
                )
                RouterKt.push("/skill_up_a/translate")
            },
        ),
        ToolBean(
            icon = R.drawable.main_home_learn_bihua_icon,
            name = stringResource(R.string.su_circle_strokes),
            onClick = {
                Analysis.logEvent(
                    "stu_home_click",
                    mapOf(
                        "learning_type" to "\u5e38\u7528\u5b66\u4e60\u5de5\u5177",
                        "type_value" to "\u7ec3\u7b14\u753b"
                    )
                )
                RouterKt.push("/skill_up_a/su_stroke")
            },
        ),
        ToolBean(
            icon = R.drawable.main_home_pk_game_icon,
            name = stringResource(R.string.main_home_pk_game_label),
            onClick = {
                Analysis.logEvent(
                    "stu_home_click",
                    mapOf(
                        "learning_type" to "\u5e38\u7528\u5b66\u4e60\u5de5\u5177",
                        "type_value" to "PK\u6e38\u620f"
                    )
                )
                RouterKt.push("/pk_a/home")
            },
        )
    )
) {
    // Entries are found by their localized label, not by identity. A caller-supplied list with
    // different labels is left untouched, and any entry that happens to share a label is dropped
    // with it.
    val list = tools.toMutableList().run {
        if (!enableTranslation) {
            // The translation label is read through getString, outside the Compose resource API,
            // while the AI label below uses stringResource. Both must resolve to the same text as
            // the labels in the default entries for the match to succeed.
            removeIfInLowApi {
                it.name == getString(R.string.main_home_common_translate_tool_label)
            }
        }
        // enableAiChat defaults to false, so the AI companion row is hidden unless a caller opts
        // in. Translation is shown by default.
        if (!enableAiChat) {
            val enableAiChatCompose = stringResource(R.string.main_home_ai_companion)
            removeIfInLowApi { it.name == enableAiChatCompose }
        }
        // The result is converted back to a read-only List, which is what the rest of the function
        // iterates.
        toList()
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, top = 24.dp, end = 15.dp)
    ) {
        Text(
            text = title,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF3C3C3C),
        )
        Column(
            cardStyle(modifier = Modifier.padding(top = 15.dp))
        ) {
            // ToolItem passes the clicked name to its callback, but that name is ignored here; the
            // entry's own onClick runs instead.
            list.forEachIndexed { index, bean ->
                ToolItem(bean = bean, onClick = { bean.onClick() })
                // Dividers go only between rows. Three rows get two dividers, one row gets none,
                // and an empty list leaves just the title and an empty card.
                if (index < list.size - 1) {
                    Divider(
                        modifier = Modifier
                            .height(1.dp)
                            .padding(start = 17.dp, end = 17.dp),
                        color = Color(0xFFF5F5F5)
                    )
                }
            }
        }
    }
}

@Composable
fun ToolItem(
    bean: ToolBean = ToolBean(),
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit = {},
) {
    // clickable comes before padding, so the touch area covers the full 64dp row including the
    // start inset.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp)
            .clickable { onClick(bean.name) }
            .padding(start = 17.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(bean.icon),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .height(36.dp)
                .width(36.dp)
        )
        // weight(1f) makes the label take all leftover width, which pins the arrow to the right
        // edge. Long names are cut to one line with an ellipsis.
        Text(
            text = bean.name,
            fontSize = 15.sp,
            color = Color(0xFF31363D),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .weight(1f)
                .padding(start = 18.dp)
        )
        // The 17dp end padding comes before the size, so it sits outside the 10dp icon box, and
        // the arrow occupies 27dp in total.
        Image(
            painter = painterResource(R.drawable.common_icon_arrow_right),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(Color(0xFFCCCCCC)),
            modifier = Modifier
                .padding(end = 17.dp)
                .height(10.dp)
                .width(10.dp)
        )
    }
}
