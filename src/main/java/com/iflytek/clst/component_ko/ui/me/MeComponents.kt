/*
 * Composable pieces for a user-overview screen: a gradient header backdrop, a right-arrow icon, a
 * histogram of per-skill ability scores, and a helper that downloads a level-test paper and then
 * opens it. Histogram turns each non-null field of HskLevelAbilities into an Ability holding a 0–1
 * fraction or the -1 no-record sentinel. It draws a dashed grid on a Canvas and stacks a Row of
 * Pillar bars on top, with the same padding and size, so the bars line up with the grid columns.
 * Grid and bars share fixed metrics of 25dp per axis row and 56dp per column, and dp2px converts
 * these to pixels for drawing.
 */
package com.iflytek.clst.component_ko.ui.me

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.HskLevelAbilities
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.ResourceReader
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.entity.LevelPaperApiEntity
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.routeTo
import com.iflytek.universal.logger.core.Logger
import kotlin.math.roundToInt

/**
 * Fills whatever area the caller's modifier gives it with a vertical fade, from the blue at 16%
 * alpha at the top to fully transparent at the bottom.
 */
@Composable
fun MeHeaderBkg(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(
            Brush.verticalGradient(
                listOf(
                    Color(0xFF237DFF).copy(0.16f),
                    Color.Transparent
                )
            )
        )
    )
}

/**
 * Converts a dp count to whole pixels with the current composition density, rounding to the
 * nearest value; for example, 25 at density 2.0 gives 50.
 */
@Composable
fun dp2px(dp: Int): Int = LocalDensity.current.run { dp.dp.toPx().roundToInt() }

@Composable
fun Histogram(
    modifier: Modifier = Modifier,
    abilityAssess: HskLevelAbilities = HskLevelAbilities(10.0, 20.0, 30.0, 40.0, 50.0),
    onImproveWords: () -> Unit = { },
    hasNoData: (Boolean) -> Unit = { }
) {
    // Read from the stored mock level name on every composition, and used by the improve callbacks
    // below to pick the route name or segment.
    val level = MockLevelTypes.from(AppSettings.mock_level_name)
    val context = LocalContext.current
    // Six labels of 25dp each, top to bottom, so the visible scale runs only from 100% down to
    // 50%, and Pillar squeezes everything below 50% into the bottom block.
    val axisTexts = listOf("100%", "90%", "80%", "70%", "60%", "50%")

    // Only non-null scores get a pillar, in the fixed order words, grammar, listen, read, write. A
    // score of -1.0 stays -1F to mean no record, and other scores are divided by 100, so 73.0
    // becomes 0.73.
    val abilityList = run {
        val tmp = mutableListOf<Ability>()
        abilityAssess.word?.let {
            tmp.add(Ability(stringResource(R.string.ko_words), if (it == -1.0) -1F else (it / 100).toFloat(), Color(0xFF237DFF), onImproveWords))
        }
        abilityAssess.grammar?.let {
            tmp.add(Ability(stringResource(R.string.ko_grammer), if (it == -1.0) -1F else (it / 100).toFloat(), Color(0xFF58CC04)) {
                // Falls back to tab 0 when ai_level_id is not a valid integer, because runCatching
                // turns the toInt failure into null.
                SharedPreferenceStorage.acTabPosition = runCatching { AppSettings.ai_level_id.toInt() }.getOrNull() ?: 0
                routeTo("/ai_course_a/home") {
                    putString("KEY_AI_TAB_NAME", level.name.getString())
                }
            })
        }
        abilityAssess.listen?.let {
            tmp.add(Ability(stringResource(R.string.hsk_listen_name), if (it == -1.0) -1F else (it / 100).toFloat(), Color(0xFF02CD9C)) {
                Improver.start(context,level.mockType.type, level.type, SegmentTypes.Listen.segmentCode, "")
            })
        }
        abilityAssess.read?.let {
            tmp.add(Ability(stringResource(R.string.ko_specialized_exercises_reading), if (it == -1.0) -1F else (it / 100).toFloat(), Color(0xFFCD82FF)) {
                Improver.start(context,level.mockType.type, level.type, SegmentTypes.Read.segmentCode, "")
            })
        }
        abilityAssess.write?.let {
            tmp.add(Ability(stringResource(R.string.ko_writing), if (it == -1.0) -1F else (it / 100).toFloat(), Color(0xFFFF9601)) {
                Improver.start(context,level.mockType.type, level.type, SegmentTypes.Write.segmentCode, "")
            })
        }
        tmp
    }
    // Pixel versions of the row height and column width, needed because the Canvas draws in pixels
    // while the layout uses dp.
    val dp25 = dp2px(25)
    val dp56 = dp2px(56)
    Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Column {
            axisTexts.forEach { txt ->
                Text(
                    txt,
                    Modifier.height(25.dp),
                    color = Color(0xFF999999),
                    fontSize = 10.sp,
                    lineHeight = 14.sp
                )
            }
        }
        Box {
            // The Canvas is one row taller than the axis (7 × 25 = 175dp) and one 56dp column wide
            // per ability, with the same padding as the pillar Row so the two layers overlap
            // exactly.
            Canvas(
                Modifier
                    // *----> *----> *----> x
                    // *- - - *- - - *- - - y <- Text
                    // .      .      .
                    // *- - - *- - - *
                    .padding(start = 8.dp, top = 6.dp)
                    .width((abilityList.size * 56).dp)
                    .height(((axisTexts.size + 1) * 25).dp)
            ) {
                val strokeWidth = 1.0f
                // Draws seven horizontal lines at 0, 25 … 150dp; only the last one, at 150dp, is
                // solid and forms the baseline the bars stand on, while the rest are dashed 5px
                // on, 5px off.
                for (i in 0..axisTexts.size) {
                    val y = i * dp25.toFloat()
                    drawLine(
                        color = Color(0xFFE6E6E6),
                        start = Offset(0f, y),
                        end = Offset(size.width, y),
                        strokeWidth = strokeWidth,
                        pathEffect = when (i) {
                            axisTexts.size -> null
                            else -> PathEffect.dashPathEffect(floatArrayOf(5f, 5f), 0.0f)
                        }
                    )
                }
                // Separators go only between columns, so n abilities get n-1 dashed lines, each
                // ending at the 150dp baseline.
                for (i in 1 until abilityList.size) {
                    val x = i * dp56.toFloat()
                    drawLine(
                        color = Color(0xFFE6E6E6),
                        start = Offset(x, 0f),
                        end = Offset(x, (axisTexts.size * dp25).toFloat()),
                        strokeWidth = strokeWidth,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f), 0.0f)
                    )
                }
            }
            // True when no pillar has a record, and also when the list is empty, since all is true
            // on an empty collection; the result is passed to the caller on every recomposition.
            val d = abilityList.all { it.process == -1.0f }
            Logger.i("abilities", d.toString())
            hasNoData(d)
            // Index of the first pillar holding the lowest value, so an unrecorded pillar (-1)
            // beats any real fraction. On an empty list the predicate never runs, so minOf is
            // never reached and dx is -1.
            val dx = abilityList.indexOfFirst { it.process == abilityList.minOf { it.process } }
            Row(
                Modifier
                    .padding(start = 8.dp, top = 6.dp)
                    .width((abilityList.size * 56).dp)
                    .height(((axisTexts.size + 1) * 25).dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A pillar is flagged for improvement when it is the lowest one, or when it has no
                // record while at least one other pillar has data.
                abilityList.forEachIndexed { i, ability ->
                    Pillar(
                        noRecord = d,
                        color = ability.color,
                        text = ability.name,
                        progress = ability.process,
                        showImprove = i == dx || (!d && ability.process == -1.0f),
                        onImprove = remember(ability) { { ability.onClick() } }
                    )
                }
            }
        }
    }
}

@Composable
private fun Pillar(
    noRecord: Boolean = false,   // 没有记录
    color: Color = Color.Green,
    text: String = "\u542c",   //听力
    progress: Float = 0.4f,
    showImprove: Boolean = false,
    onImprove: () -> Unit = {}
) {
    val noData = progress == -1.0f
    val dpHeight: Dp = 150.dp
    val dpWidth: Dp = 56.dp
    val dpBlock: Dp = 25.dp

    // The lower half of the scale fills the first block, the upper half the rest of the height
    val height: Dp = when {
        // Below 0.5, a fraction scales within the first 25dp block, so 0.4 gives 20dp. From 0.5
        // up, each 0.1 adds 25dp, so 0.7 gives 25 + 50 = 75dp and 1.0 gives 150dp, the full cell
        // height, matching the 10% axis rows.
        progress < 0.5f -> (dpBlock.value * progress / 0.5).roundToInt().dp
        else -> (dpBlock.value + (progress - 0.5) * 250.0).roundToInt().dp
    }
    Column(Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // A fixed 56×150dp cell that matches the Canvas column width and baseline; a pillar
        // without a record gets a faint backdrop.
        Box(
            Modifier
                .size(dpWidth, dpHeight)
                .background(if (noData) Color(0xFFFAFAFA) else Color.Transparent)
        ) {
            Box(
                Modifier
                    .background(
                        color = when {
                            // A pillar without a record turns grey only when some other pillar has
                            // data; when none do, it keeps its skill color.
                            !noRecord && noData -> Color(0xFFEFEFEF)
                            else -> color
                        },
                        shape = RoundedCornerShape(5.dp)
                    )
                    .width(22.dp)
                    .height(height)
                    .align(Alignment.BottomCenter)
            )
        }
        Text(
            modifier = Modifier.padding(top = 5.dp),
            text = text,
            color = if (noData) Color(0xFFC8C8C8) else Color(0xFF777777),
            fontSize = 10.sp,
            lineHeight = 14.sp,
        )
    }
}

/**
 * Stretches the right-arrow drawable to fill a square of the given size, with optional start and
 * end margins and an empty content description.
 */
@Composable
fun RightIndicator(marginStart: Dp = 0.dp, marginEnd: Dp = 0.dp, size: Dp = 10.dp) {
    val painter = painterResource(id = R.drawable.ko_indicator_right)
    Image(
        painter = painter,
        contentDescription = "",
        modifier = Modifier
            .padding(start = marginStart, end = marginEnd)
            .size(size), //图片的宽高
        contentScale = ContentScale.FillBounds
    )
}

/**
 * Does nothing unless the context is a FragmentActivity, because that activity is what gets handed
 * to the resource manager.
 */
fun startDownloadResource(
    viewModel: KoViewModel,
    context: Context,
    data: LevelPaperApiEntity
) {
    (context as? FragmentActivity)?.let { act ->
        viewModel.resourceManager.startDownload(
            act,
            data.paperUrl,
            "/level",
            data.paperId.toString(),
            data.version
        ) {
            // Looks up the files under the same "/level" folder and paper id that were passed to
            // startDownload, so the two pairs must stay in step.
            val resDir = ResourceReader.getResDir("/level", data.paperId.toString()).absolutePath
            // The paper id fills both paperId and primaryId, and the top bar title is read from a
            // string resource.
            val params = QuestionParams(
                logicType = LogicTypes.LevelTest.type,
                paperId = data.paperId.toString(),
                dirPath = resDir,
                topTitle = R.string.level_top_bar_title.getString(),
                primaryId = data.paperId.toString(),
                handleBy = true
            )
            QuestionRouter.openAnswer(params)
        }
    }
}
