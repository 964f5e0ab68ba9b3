/*
 * Hosts the recite-word screen in a Fragment whose ComposeView renders ReciteMountainContent from
 * the fragment's ReciteWordViewModel, and loadTextbookData is called on every onResume. Depending
 * on the view model's isLoadingData and isNoBook flags, the content shows a loading panel, an
 * inflated no-book view, or a LazyColumn holding a header followed by one row per word section.
 * Each section places its units over a background image, and each unit's round button shows its
 * progress as a percentage and, when status is 2, a row of stars derived from its score. Tapping a
 * unit pushes a route through RouterKt with a Bundle filled by ReciteUnitBundleFiller. Picking a
 * book opens KoTextbookSelectDialog in the fragment's child fragment manager.
 */
package com.iflytek.clst.component_ko.main.hskk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.iflytek.clst.component_ko.main.ReciteWordViewModel
import com.iflytek.clst.component_ko.main.textbook.KoTextbookSelectDialog
import com.iflytek.clst.component_ko.ui.theme.ClstAndroidTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoFragmentNoBookBinding
import com.iflytek.clst.component_ko.entity.ReciteWord
import com.iflytek.clst.component_ko.main.ReciteWordSection
import com.iflytek.ksf.component.RouterKt
import com.iflytek.ksf.component.onClick

/**
 * The view model comes from viewModels(), so it is scoped to this fragment and survives
 * configuration changes while the fragment's own ViewModelStore lives.
 */
class ReciteWordFragment : Fragment() {

    private val koViewModel by viewModels<ReciteWordViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The UI has no XML layout; each onCreateView call builds a fresh ComposeView.
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ClstAndroidTheme {
                    // The first lambda finishes the whole host activity, not just this fragment,
                    // and the second one opens the textbook selection dialog.
                    ReciteMountainContent(
                        koViewModel,
                        { requireActivity().finish() },
                        { showSelectDialog() })
                }
            }
        }
    }

    private fun showSelectDialog() {
        // Shown through childFragmentManager so the dialog is tied to this fragment, and every
        // call creates a new dialog instance under the same tag.
        KoTextbookSelectDialog(false).show(childFragmentManager, "KoTextbookSelectDialog")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one, so the textbook data is requested again
        // each time the fragment comes back to the foreground.
        koViewModel.loadTextbookData()
    }
}


/**
 * All children share one full-screen green Box and are stacked in order, so the new-word and back
 * buttons drawn after the body sit on top of whichever body branch is shown.
 */
@Composable
fun ReciteMountainContent(
    model: ReciteWordViewModel,
    onClosed: () -> Unit,
    onShowSelectDialog: () -> Unit
) {
    // Remembered across recompositions, so the list keeps its scroll position and the focus effect
    // below scrolls the same state the LazyColumn uses.
    val lazyListState = rememberLazyListState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0AB97D)),
        Alignment.TopStart
    ) {
        // The loading panel appears only while no book is set, so once isNoBook is false the list
        // is shown even if isLoadingData is still true.
        if (model.isLoadingData && model.isNoBook) {
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(Color(0xaa000000), RoundedCornerShape(16.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(15.dp)
                        .size(35.dp),
                    strokeWidth = 2.dp,
                    color = Color.White,
                )
                Text(
                    text = stringResource(id = R.string.base_str_loading),
                    Modifier.padding(start = 15.dp, end = 15.dp),
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 16.sp
                )
            }
        } else if (model.isNoBook) {
            // When there is no book and nothing is loading, the inflated no-book layout is shown,
            // and its select button opens the dialog.
            AndroidNoBookView(onShowSelectDialog)
        } else {
            LazyColumn(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                state = lazyListState,
            ) {
                // header
                item {
                    // The header is always list position 0, so the section at index i is at list
                    // position i + 1.
                    ReciteMountainItem(model, onShowSelectDialog)
                }

                // section list
                items(model.wordSectionList.size) { index ->
                    ReciteSectionItem(model.wordSectionList, index)
                }
            }

            // Keyed on the section list, so the effect restarts only when a list that is not equal
            // to the previous one is set, and it is cancelled if this branch leaves composition.
            LaunchedEffect(model.wordSectionList, block = {
                model.wordSectionList.forEachIndexed { index, reciteWordSection ->
                    if (reciteWordSection.needFocus) {
                        // Every section with needFocus triggers a scroll in turn, so when several
                        // are flagged the last one decides where the list ends up; the offset of 1
                        // is in pixels.
                        lazyListState.scrollToItem(index, 1)
                    }
                }
            })
        }

        // Drawn in all three states at the bottom-right, and it pushes the new-word route without
        // any arguments.
        Image(
            painterResource(id = R.drawable.main_home_icon_new_word),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 18.5.dp, bottom = 36.dp)
                .size(54.dp)
                .clip(RoundedCornerShape(16.dp))
                .clickable2 {
                    RouterKt.pushFlutter2("/learn_word_new")
                },
            contentScale = ContentScale.FillBounds,
        )

        val backPainter: Painter = painterResource(id = R.drawable.user_ic_back)
        // Padding is applied both before and after size: the outer padding places the 42dp box,
        // and the inner 8dp shrinks the icon and its click area to 26dp.
        Image(
            painter = backPainter,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp,top =  32.dp)
                .align(Alignment.TopStart)
                .size(42.dp)
                .padding(8.dp)
                .clickable2(onClick = onClosed),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}

@Composable
private fun AndroidNoBookView(onShowSelectDialog: () -> Unit = {}) {
    // The factory runs only when the view enters composition, so the listener keeps the callback
    // captured at that time, and the empty update block never rebinds it.
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { ctx ->
            KoFragmentNoBookBinding.inflate(LayoutInflater.from(ctx)).apply {
                tvSelect.onClick {
                    onShowSelectDialog()
                }
            }.root
        },
        update = {

        }
    )
}

/**
 * A 117.5dp-tall strip that spreads its units across one row inside 75dp side padding; with
 * SpaceBetween, a single unit sits at the start edge.
 */
@Composable
fun SectionType0(section: ReciteWordSection = ReciteWordSection()) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(117.5.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Image(
            painterResource(R.drawable.text_book_bg_part_2),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        //单词包
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(75.dp, 0.dp, 75.dp, 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            section.list.forEach { unit ->
                UnitView(
                    word = unit
                )
            }
        }
    }
}

/**
 * A 272dp strip that puts unit 0 at the top center, unit 1 at the bottom left, and every later
 * unit at the same bottom-right spot, so any fourth unit would be drawn over the third.
 */
@Composable
fun SectionType1(section: ReciteWordSection = ReciteWordSection()) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(272.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painterResource(R.drawable.text_book_bg_part_3),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        //单词包
        section.list.forEachIndexed { index, reciteWord ->
            UnitView(
                modifier = when (index) {
                    0 -> {
                        Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 23.dp)
                    }

                    1 -> {
                        Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 75.dp, bottom = 13.dp)
                    }

                    else -> {
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 75.dp, bottom = 13.dp)
                    }
                },
                word = reciteWord
            )
        }
    }
}

/**
 * Uses the same unit placement as SectionType1; only the background drawable is different.
 */
@Composable
fun SectionType2(section: ReciteWordSection = ReciteWordSection()) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(272.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painterResource(R.drawable.text_book_bg_part_4),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        //单词包
        section.list.forEachIndexed { index, reciteWord ->
            UnitView(
                modifier = when (index) {
                    0 -> {
                        Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 23.dp)
                    }

                    1 -> {
                        Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 75.dp, bottom = 13.dp)
                    }

                    else -> {
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 75.dp, bottom = 13.dp)
                    }
                },
                word = reciteWord
            )
        }
    }
}

@Composable
private fun UnitView(
    modifier: Modifier = Modifier,
    word: ReciteWord = ReciteWord(),
) {
    // Only an explicit true marks the current course, and null counts as false.
    val isCurrentCourse = word.lastLesson == true
    val progress = (word.progress ?: 0).toFloat()
    val wordMax = word.wordCount ?: 0
    // A missing or zero wordCount shows as 0%. Example: progress 12 of
    // wordCount 40 gives 0.3, which shows as 30%.
    val learnProgress = if (wordMax > 0) progress / wordMax else 0f
    val status = word.status ?: 0
    // A null score becomes 0, which is the value ThreeStar compares against its thresholds.
    val score: Int = word.score?.toInt() ?: 0
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The button and the name text are stacked in a column centered on the button's 70dp
        // width.
        TextbookButton(
            modifier = Modifier,
            isCurrentCourse = isCurrentCourse,
            progress = learnProgress,
            status = status,
            score = score,
            onClick = {
                RouterKt.pushFlutter(if (word.status == 1) "/learn_word_game" else "/learn_word_list") {
                    // The route was picked from word.status: status 1 opens the game route, where
                    // the filler sends only sessionId, and any other status, including null, opens
                    // the list route with lessonId and title.
                    ReciteUnitBundleFiller(word)(this)
                }
            }
        )
        // A null name is shown as empty text, and long names wrap to at most two lines.
        Text(
            text = word.name ?: "",
            modifier = Modifier.padding(0.dp, 10.dp, 0.dp, 0.dp),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 13.sp,
            maxLines = 2,
        )
    }

}

@Composable
private fun TextbookButton(
    modifier: Modifier = Modifier,
    isCurrentCourse: Boolean = false,
    status: Int = 0,
    progress: Float = 0.7f,
    score: Int = 0,
    onClick: () -> Unit = {},
) {
    // A 70 by 84dp box whose lower 74dp holds two 70dp circles, a shadow circle at the bottom and
    // the face circle at the top, leaving a 4dp rim visible below the face; the stars overlay the
    // top of the box.
    Box(
        modifier = modifier
            .width(70.dp)
            .height(84.dp)
    ) {
        //立体阴影
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .width(70.dp)
                .height(74.dp)
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .size(70.dp)
                    .clip(CircleShape)
                    .background(
                        color = Color(if (isCurrentCourse) 0xFFA8E4CF else 0xFF56C7A0),
                        shape = CircleShape
                    )
            )
            // Only this face circle has a click handler, and the progress ring is drawn over it
            // afterwards at the same 70dp size.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .size(70.dp)
                    .clip(CircleShape)
                    .clickable2(onClick = onClick)
                    .background(
                        color = Color(if (isCurrentCourse) 0xFFE7B541 else 0xFF0AB97D),
                        shape = CircleShape
                    )
            ) {
                // The percentage is truncated rather than rounded, for example progress 0.678
                // shows as 67%.
                Text(
                    text = "${(progress * 100).toInt()}%",
                    modifier = Modifier.align(Alignment.Center),
                    color = if (isCurrentCourse) Color.White else Color(0xFFA4F0D6),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }

            com.iflytek.clst.component_compose.common.CircularProgressBar(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .size(70.dp),
                progress = progress,
                strokeWidth = 5.dp,
                color = Color(if (isCurrentCourse) 0xFFE4FFF6 else 0xFF85E1C1),
                trackColor = Color.White
            )
        }
        // Stars are drawn only for status 2, aligned to the top of the button box above the
        // circles.
        if (status == 2) {
            ThreeStar(
                Modifier.align(Alignment.TopCenter),
                score
            )
        }
    }
}

@Composable
private fun ThreeStar(
    modifier: Modifier = Modifier,
    stars: Int = 0
) {
    // The left star is yellow for any non-negative score, the center one above 60 and the right
    // one above 80; for example, a score of 75 gives two yellow stars and exactly 60 gives one.
    val starIconLeft = if (stars >= 0) {
        R.drawable.main_home_icon_start_left_yellow
    } else {
        R.drawable.main_home_icon_start_left_grey
    }
    val starIconCenter = if (stars > 60) {
        R.drawable.main_home_icon_start_center_yellow
    } else {
        R.drawable.main_home_icon_start_center_grey
    }
    val starIconRight = if (stars > 80) {
        R.drawable.main_home_icon_start_right_yellow
    } else {
        R.drawable.main_home_icon_start_right_grey
    }
    Row(
        modifier = modifier.height(28.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        Image(
            painterResource(id = starIconLeft),
            contentDescription = "",
            modifier = Modifier
                .width(17.dp)
                .height(17.dp)
        )
        // The center star is larger and raised 5dp by bottom padding, because the row aligns its
        // stars to the bottom of its 28dp height.
        Image(
            painterResource(id = starIconCenter),
            contentDescription = "",
            modifier = Modifier
                .padding(0.dp, 0.dp, 0.dp, 5.dp)
                .width(23.dp)
                .height(23.dp)
        )
        Image(
            painterResource(id = starIconRight),
            contentDescription = "",
            modifier = Modifier
                .width(17.dp)
                .height(17.dp)
        )
    }
}

@Composable
fun TextbookPart1(
    modifier: Modifier = Modifier,
    title: String = "HSK发展教程-教材1",
    subTitle: String = "学习中文的综合材料",
    onClick: () -> Unit = {}
) {
    // A 205dp banner whose background image is cropped to fill it, with the localized recite-word
    // heading placed 20dp from the left and 72dp from the top.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(205.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painterResource(R.drawable.text_book_bg_part_1),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Text(
            text = stringResource(id = R.string.bus_tab_recite_word),
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 20.dp,top =  72.dp),
            color = Color.White,
            fontSize = 24.sp,
            fontWeight = FontWeight.ExtraBold
        )
    }
}
