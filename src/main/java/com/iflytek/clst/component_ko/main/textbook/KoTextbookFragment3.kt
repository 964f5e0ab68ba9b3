/*
 * Hosts a Compose screen inside a fragment that shows the selected textbook as a tall scrolling
 * strip of background art with course-unit buttons laid over it. KoTextbookFragment3 owns the
 * KoViewModel. It reloads the textbook data on resume, on pull-to-refresh, on a bus event, and
 * once when MountainContent first composes. It opens the next unit on a second bus event.
 * MountainContent reads the loading flags, book fields, textbookSectionList and courseUnitList
 * from the view model and picks one of three states: a spinner, an inflated no-book view, or the
 * textbook. In the textbook state a Column stacks the section backgrounds, and a ConstraintLayout
 * places one button and one label per unit over them, using constraints that createConstraintsSet
 * builds from the same two lists.
 */
package com.iflytek.clst.component_ko.main.textbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.iflytek.clst.component_compose.common.PullStateContent
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.clst.component_ko.ui.theme.ClstAndroidTheme
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.component_compose.common.CircularProgressBar
import com.iflytek.clst.component_ko.databinding.KoFragmentNoBookBinding
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.R
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Builds its whole UI in code as a ComposeView and reads every piece of screen state from a view
 * model scoped to this fragment.
 */
class KoTextbookFragment3 : Fragment() {


    companion object {

        /**
         * Takes no arguments and puts nothing in the fragment's arguments bundle, so everything
         * the screen shows comes from the view model.
         */
        fun newInstance(): KoTextbookFragment3 {
            return KoTextbookFragment3()
        }
    }

    /**
     * Scoped to this fragment through viewModels(), so one instance survives configuration changes
     * and is shared by both bus observers and the Compose content.
     */
    private val koViewModel: KoViewModel by viewModels()

    /**
     * Registers both bus observers before building the view; because they are bound to
     * viewLifecycleOwner, each recreation of the view registers a fresh pair against the new view
     * lifecycle.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        //接收首页刷新列表事件
        LiveEventBus.get("tb_msg_key_fresh_home_list", NoneParamsMsgEvent::class.java)
            .observe(this.viewLifecycleOwner,
                object : Observer<NoneParamsMsgEvent> {
                    override fun onChanged(t: NoneParamsMsgEvent) {
                        // Reloads the textbook when the home-list refresh event arrives, the same
                        // load that pull-to-refresh and onResume trigger.
                        koViewModel.loadTextbookData()
                    }
                })

        // Like the refresh observer, this one is bound to the view's lifecycle, so it is removed
        // when this fragment's view is destroyed.
        LiveEventBus.get("KEY_NEXT_CLASS", NoneParamsMsgEvent::class.java)
            .observe(this.viewLifecycleOwner, object : Observer<NoneParamsMsgEvent> {
                override fun onChanged(t: NoneParamsMsgEvent) {
                    // Reads curIndex at the moment the event is delivered and asks the view model
                    // to open the entry after it.
                    koViewModel.openTextBook(koViewModel.curIndex + 1)
                }
            })

        // The strategy below disposes the composition when the view tree's lifecycle is destroyed
        // rather than when the view is detached, so the composition lives exactly as long as this
        // fragment's view.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {

                ClstAndroidTheme {

                    // The loading flag and the refresh callback go to PullStateContent; a pull
                    // gesture reloads the same data that onResume loads.
                    PullStateContent(
                        koViewModel.isLoadingData(),
                        onRefresh = { koViewModel.loadTextbookData() },
                    ) {
                        MountainContent(
                            koViewModel,
                            { showSelectDialog() },
                            {
                                // Closing finishes the whole host activity, not just this
                                // fragment.
                                activity?.finish()
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen refreshes progress; on first
        // display this runs alongside the LaunchedEffect load in MountainContent, so two loads can
        // be requested.
        koViewModel.loadTextbookData()
    }

    private fun showSelectDialog() {
        // Shown through childFragmentManager so the dialog belongs to this fragment; the tag is
        // the name the manager files it under.
        KoTextbookSelectDialog(false).show(childFragmentManager, "KoTextbookSelectDialog")
    }


}

/**
 * Reads everything straight from koViewModel on each composition; onShowSelectDialog opens the
 * book picker from both the header card and the no-book view, and onClose backs out of the screen.
 */
@Composable
fun MountainContent(
    koViewModel: KoViewModel,
    onShowSelectDialog: () -> Unit,
    onClose: () -> Unit,
) {
    // Fills the screen with the base color, so any area the centered 375dp content below does not
    // cover shows this color.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0AB97D))
    ) {
        // Keyed on Unit, so it loads once when this composable enters composition and not again on
        // recomposition.
        LaunchedEffect(Unit) {
            koViewModel.loadTextbookData()
        }
        // The spinner shows only while loading with no book yet; when a book is already loaded, a
        // reload keeps the textbook on screen instead of replacing it.
        if (koViewModel.isLoadingData() && koViewModel.isNoBook()) {//loading
            Row(
                modifier = Modifier
                    .align(alignment = Alignment.Center)
                    .background(color = Color(0xAA000000), shape = RoundedCornerShape(16.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(15.dp)
                        .size(35.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
                Text(
                    text = stringResource(R.string.base_str_loading),
                    Modifier.padding(start = 15.dp, end = 15.dp),
                    color = Color.White.copy(0.8f),
                    fontSize = 16.sp
                )
            }
        } else if (koViewModel.isNoBook()) {//空教材
            // Reached when no load is running and there is still no book; the inflated view's
            // select button opens the same dialog as the header card.
            AndroidNoBookView(onShowSelectDialog)
        } else {
            // Fixed at 375dp and pinned to top center, so on wider screens the textbook is a
            // centered strip; backgrounds and buttons share this one scroll container and move
            // together.
            Box(
                modifier = Modifier
                    .align(alignment = Alignment.TopCenter)
                    .width(375.dp)
                    .verticalScroll(rememberScrollState())
            ) {//教材布局
                // Draws the background art in order, header first and then the pieces for each
                // section; the ConstraintLayout added after it in the same Box draws over it.
                Column(
                    modifier = Modifier
                        .align(alignment = Alignment.TopCenter)
                        .fillMaxWidth()
                        .wrapContentWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TextbookPart1(
                        title = koViewModel.bookName,
                        subTitle = koViewModel.bookDesc,
                        onClick = remember(onShowSelectDialog) { { onShowSelectDialog() } },
                        onClose = onClose
                    )
                    // The three flags are checked independently, so a section with several flags
                    // set draws several backgrounds, and a section with none draws nothing.
                    koViewModel.textbookSectionList.forEach { mountainData ->
                        if (mountainData.isPart2) {
                            TextbookPart2Bg()
                        }
                        if (mountainData.isPart3) {
                            TextbookPart3Bg()
                        }
                        if (mountainData.isPart4) {
                            TextbookPart3Bg(isPartEnd = true)
                        }
                    }
                }
                // Rebuilt on every recomposition of this branch from the same view-model lists the
                // loop below uses, so references and layout ids are created from the same index
                // values.
                val constraintsSet = createConstraintsSet(koViewModel)
                ConstraintLayout(
                    constraintSet = constraintsSet,
                    modifier = Modifier
                        .align(alignment = Alignment.TopCenter)
                        .fillMaxWidth()
                        .wrapContentWidth()
                ) {
                    // Each unit emits a button and a label with layout ids button<index> and
                    // text<index>; these must match the references created in
                    // createConstraintsSet, and an id without a matching reference gets no
                    // constraints.
                    koViewModel.courseUnitList.forEach { itemData ->
                        val isVipCourse = itemData.data.isVipResource()
                        val isCurrentCourse = itemData.data.is_current_section()
                        // completed_percent is treated as 0 to 100 and scaled to the 0 to 1 range
                        // that the ring and the label use; for example, 50 becomes 0.5f.
                        val progress = itemData.data.completed_percent / 100f
                        TextbookButton(
                            modifier = Modifier.layoutId("button${itemData.index}"),
                            isVipCourse = isVipCourse,
                            isCurrentCourse = isCurrentCourse,
                            onClick = { entityClick(koViewModel, itemData) },
                            progress = progress
                        )

                        //节点名
                        Text(
                            text = itemData.courseName,
                            modifier = Modifier.layoutId("text${itemData.index}"),
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            lineHeight = 13.sp,
                            maxLines = 2
                        )
                    }
                }
            }
        }
    }
}

/**
 * Embeds the XML no-book layout in Compose. The factory runs only when the view is first created
 * and update does nothing, so the click listener keeps the onShowSelectDialog captured at
 * creation.
 */
@Composable
private fun AndroidNoBookView(onShowSelectDialog: () -> Unit = {}) {
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = remember(onShowSelectDialog) {
            { context: Context ->
                val inflate = KoFragmentNoBookBinding.inflate(LayoutInflater.from(context))
                inflate.tvSelect.onClick { onShowSelectDialog() }
                inflate.root
            }
        },
        update = {}
    )
}

/**
 * Draws a 272dp-tall section background stretched to full width; isPartEnd switches to the closing
 * artwork that MountainContent uses for isPart4 sections.
 */
@Composable
private fun TextbookPart3Bg(modifier: Modifier = Modifier, isPartEnd: Boolean = false) {

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(272.dp)
    ) {
        if (isPartEnd) {
            Image(
                painter = painterResource(id = R.drawable.text_book_bg_part_4),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.text_book_bg_part_3),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * Draws the 117.5dp-tall background for isPart2 sections; FillBounds stretches it to the full
 * width without keeping its aspect ratio.
 */
@Composable
private fun TextbookPart2Bg() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(117.5.dp)
    ) {
        Image(
            painter = painterResource(id = R.drawable.text_book_bg_part_2),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Draws one unit node in a 70x74dp box. A 70dp circle aligned to the bottom and a 70dp circle
 * aligned to the top are offset by 4dp, so the lower one shows as a rim beneath the upper one. The
 * progress ring and the VIP badge are drawn on top, in that order.
 */
@Composable
private fun TextbookButton(
    modifier: Modifier = Modifier,
    isVipCourse: Boolean = true,
    isCurrentCourse: Boolean = false,
    onClick: () -> Unit = {},
    progress: Float = 0.7f
) {
    val boxModifier = modifier
        .width(70.dp)
        .height(74.dp)
    //节点背景
    Box(modifier = boxModifier) {
        // Only the upper circle below takes clicks; in its chain, clip comes before clickable2 and
        // background, so what they draw stays inside the circle.
        Box(
            modifier = Modifier
                .align(alignment = Alignment.BottomCenter)
                .size(70.dp)
                .clip(CircleShape)
                .background(
                    if (isCurrentCourse) Color(0xFFA8E4CF) else Color(0xFF56C7A0),
                    CircleShape
                )
        )
        //节点内容
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .size(70.dp)
                .clip(CircleShape)
                .clickable2(onClick = remember(onClick) { { onClick() } })
                .background(
                    if (isCurrentCourse) Color(0xFFE7B541) else Color(0xFF0AB97D),
                    CircleShape
                )
        ) {
            // The conversion to an integer truncates toward zero, so 0.756f shows as 75% and
            // anything under 0.01f shows as 0%.
            val progressInt = (progress * 100).toInt()
            val progressText = "${progressInt}%"
            //进度
            Text(
                text = progressText,
                modifier = Modifier.align(Alignment.Center),
                color = if (isCurrentCourse) Color.White else Color(0xFFA4F0D6),
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
        //进度条
        CircularProgressBar(
            modifier = Modifier
                .align(alignment = Alignment.TopCenter)
                .size(70.dp),
            progress = progress,
            strokeWidth = 5.dp,
            color = if (isCurrentCourse) Color(0xFFE4FFF6) else Color(0xFF85E1C1),
            trackColor = Color.White
        )

        // The 29x13dp badge sits in the top-end corner of the 70x74dp box, so it overlaps the
        // ring.
        if (isVipCourse) {//VIP
            Image(
                painter = painterResource(id = R.drawable.main_home_icon_vip),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .width(29.dp)
                    .height(13.dp)
            )
        }

    }
}

/**
 * Draws the 205dp header, with the back arrow and tab title in one row and the book card below
 * them. The card starts 114dp down and is 85.5dp tall, so it ends at 199.5dp, inside the header.
 * Tapping the card calls onClick, which MountainContent wires to the book picker.
 */
@Composable
private fun TextbookPart1(
    modifier: Modifier = Modifier,
    title: String = "HSK发展教程-教材1",
    subTitle: String = "学习中文的综合材料",
    onClick: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(205.dp)
    ) {
        //教材背景图
        Image(
            painter = painterResource(id = R.drawable.text_book_bg_part_1),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        //标题
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 20.dp, top = 65.5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            //返回
            Image(
                painter = painterResource(id = R.drawable.ic_navi_back),
                contentDescription = null,
                modifier = Modifier
                    .size(19.dp)
                    .clickable2(indication = null, onClick = remember(onClose) { { onClose() } })
            )
            // Spacing between the 19dp back arrow and the title; the arrow's click passes
            // indication = null to clickable2.
            Spacer(modifier = Modifier.width(15.dp))
            Text(
                text = stringResource(id = R.string.bus_tab_textbook),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
        //卡片
        Box(
            modifier = Modifier
                .align(alignment = Alignment.TopCenter)
                .padding(start = 15.dp, top = 114.dp, end = 15.dp)
                .height(85.5.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .clickable2(onClick = remember(onClick) { { onClick() } })
                .border(3.dp, Color(0xFF8FE2C5), RoundedCornerShape(16.dp))
                .background(Color(0xFF0AB97D), RoundedCornerShape(16.dp))
        ) {
            //卡片文字
            Column(
                modifier = Modifier
                    .align(alignment = Alignment.CenterStart)
                    .padding(start = 20.dp, end = 65.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title and subtitle have no maxLines, so long text wraps, and anything past
                // the card's 85.5dp height is cut off by the card's clip.
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // The 65dp end padding on this text column keeps it clear of the 15dp change-book
                // icon, which sits 25dp from the card's end and so occupies 25 to 40dp from that
                // edge.
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = subTitle,
                    color = Color.White.copy(0.6f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
            }

            //图标
            Image(
                painter = painterResource(id = R.drawable.ko_icon_textbook_change_book),
                contentDescription = "",
                modifier = Modifier
                    .align(alignment = Alignment.CenterEnd)
                    .padding(end = 25.dp)
                    .size(15.dp),
                colorFilter = ColorFilter.tint(Color(0xffffffff)),
                contentScale = ContentScale.FillBounds,
            )

        }
    }
}

/**
 * First creates one reference per unit in courseUnitList order, so buttons[k] and texts[k] stand
 * for the k-th unit. Every later lookup by it.index therefore requires each unit's index to equal
 * its position in that list. Indices outside the list throw.
 */
private fun createConstraintsSet(koViewModel: KoViewModel): ConstraintSet {
    return ConstraintSet {
        val buttons = arrayListOf<ConstrainedLayoutReference>()
        val texts = arrayListOf<ConstrainedLayoutReference>()
        koViewModel.courseUnitList.forEach {
            // These names must match the layoutId strings set in MountainContent, or the
            // constraints bind to nothing.
            buttons.add(createRefFor("button${it.index}"))
            texts.add(createRefFor("text${it.index}"))
        }

        // Part2 sections handle groups of one or two units, and Part3 and Part4 sections share one
        // layout for groups of one to three; a group of any other size leaves its units without
        // constraints here.
        koViewModel.textbookSectionList.forEach { mountainData ->
            if (mountainData.isPart2) {
                val constrainedLayoutReferences2 = mountainData.list.map { buttons[it.index] }
                val constrainedLayoutReferences2Text = mountainData.list.map { texts[it.index] }
                // With two units, each button is linked to the facing edge of the other with a
                // -35.5dp margin. Both tops sit 29dp below the parent top; with the 74dp button
                // box, their bottoms are at 103dp, and the labels start at 100dp.
                if (constrainedLayoutReferences2.size == 2) {
                    val firstButton = constrainedLayoutReferences2[0]
                    val secondButton = constrainedLayoutReferences2[1]
                    constrain(firstButton) {
                        start.linkTo(secondButton.end, (-35.5f).dp)
                        top.linkTo(parent.top, 29.dp)
                    }
                    constrain(secondButton) {
                        end.linkTo(firstButton.start, (-35.5f).dp)
                        top.linkTo(parent.top, 29.dp)
                    }

                    // Labels are fixed at 70dp, the button width, and anchored to the outer edge
                    // of their own button with the same -35.5dp margin.
                    constrain(constrainedLayoutReferences2Text[0]) {
                        start.linkTo(firstButton.end, (-35.5f).dp)
                        top.linkTo(parent.top, 100.dp)
                        width = Dimension.value(70.dp)
                    }
                    constrain(constrainedLayoutReferences2Text[1]) {
                        end.linkTo(secondButton.start, (-35.5f).dp)
                        top.linkTo(parent.top, 100.dp)
                        width = Dimension.value(70.dp)
                    }
                } else if (constrainedLayoutReferences2.size == 1) {
                    val firstButton = constrainedLayoutReferences2[0]
                    // A single unit is centered horizontally in the parent; its label links both
                    // sides to the button, which centers it under the button.
                    constrain(firstButton) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top, 29.dp)
                    }
                    constrain(constrainedLayoutReferences2Text[0]) {
                        start.linkTo(firstButton.start)
                        end.linkTo(firstButton.end)
                        top.linkTo(parent.top, 100.dp)
                        width = Dimension.value(70.dp)
                    }
                }
            }
            // The lookups of buttons[index - 1] below require the section's first unit to have an
            // index of at least 1, so a Part3 or Part4 section cannot start at the first unit
            // without going out of range.
            if (mountainData.isPart3 || mountainData.isPart4) {
                val constrainedLayoutReferences2 = mountainData.list.map { buttons[it.index] }
                val constrainedLayoutReferences2Text = mountainData.list.map { texts[it.index] }
                if (constrainedLayoutReferences2.size == 3) {
                    val firstButton = constrainedLayoutReferences2[0]
                    val secondButton = constrainedLayoutReferences2[1]
                    val thirdButton = constrainedLayoutReferences2[2]
                    // last button of the previous section
                    val constrainedLayoutReferencesTop = buttons[mountainData.list.first().index - 1]
                    // The first button's start is linked to the end of the unit just before the
                    // section, with the same -35.5dp margin the Part2 links use.
                    constrain(firstButton) {
                        start.linkTo(constrainedLayoutReferencesTop.end, (-35.5f).dp)
                        top.linkTo(parent.top, 29.dp)
                    }
                    constrain(secondButton) {
                        // The second button takes the first button's start edge, and the third
                        // takes its end edge, with all three tops at 29dp.
                        start.linkTo(firstButton.start)
                        top.linkTo(parent.top, 29.dp)
                    }
                    constrain(thirdButton) {
                        end.linkTo(firstButton.end)
                        top.linkTo(parent.top, 29.dp)
                    }

                    constrain(constrainedLayoutReferences2Text[0]) {
                        start.linkTo(firstButton.end, (-35.5f).dp)
                        top.linkTo(parent.top, 100.dp)
                        width = Dimension.value(70.dp)
                    }
                    constrain(constrainedLayoutReferences2Text[1]) {
                        end.linkTo(secondButton.start, (-35.5f).dp)
                        top.linkTo(parent.top, 100.dp)
                        width = Dimension.value(70.dp)
                    }
                    // The third label links both sides to its button, which centers it, while the
                    // first two are anchored to an outer edge like the Part2 labels.
                    constrain(constrainedLayoutReferences2Text[2]) {
                        start.linkTo(thirdButton.start)
                        end.linkTo(thirdButton.end)
                        top.linkTo(parent.top, 100.dp)
                        width = Dimension.value(70.dp)
                    }

                } else if (constrainedLayoutReferences2.size == 2) {
                    val firstButton = constrainedLayoutReferences2[0]
                    val secondButton = constrainedLayoutReferences2[1]
                    val constrainedLayoutReferencesTop = buttons[mountainData.list.first().index - 1]
                    constrain(firstButton) {
                        start.linkTo(constrainedLayoutReferencesTop.end, (-35.5f).dp)
                        top.linkTo(parent.top, 16.5f.dp)
                    }
                    constrain(secondButton) {
                        end.linkTo(firstButton.start, (-35.5f).dp)
                        top.linkTo(parent.top, 16.5f.dp)
                    }

                    constrain(constrainedLayoutReferences2Text[0]) {
                        start.linkTo(firstButton.start)
                        end.linkTo(firstButton.end)
                        top.linkTo(parent.top, 87.5f.dp)
                        width = Dimension.value(70.dp)
                    }
                    constrain(constrainedLayoutReferences2Text[1]) {
                        start.linkTo(secondButton.start)
                        end.linkTo(secondButton.end)
                        top.linkTo(parent.top, 87.5f.dp)
                        width = Dimension.value(70.dp)
                    }
                } else if (constrainedLayoutReferences2.size == 1) {
                    // A single unit takes the same placement as the first unit of the two-unit
                    // case, anchored to the unit before the section, with its label centered under
                    // it.
                    val firstButton = constrainedLayoutReferences2[0]
                    val constrainedLayoutReferencesTop = buttons[mountainData.list.first().index - 1]
                    constrain(firstButton) {
                        start.linkTo(constrainedLayoutReferencesTop.end, (-35.5f).dp)
                        top.linkTo(parent.top, 16.5f.dp)
                    }
                    constrain(constrainedLayoutReferences2Text[0]) {
                        start.linkTo(firstButton.start)
                        end.linkTo(firstButton.end)
                        top.linkTo(parent.top, 87.5f.dp)
                        width = Dimension.value(70.dp)
                    }
                }
            }
        }
    }

}
