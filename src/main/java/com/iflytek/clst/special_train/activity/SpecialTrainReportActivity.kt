/*
 * Shows the result report of a special training session. The activity picks one of two screens
 * from its view model. When reportWithAiCorrect is set, it shows a title bar over a loading layout
 * whose button continues training. Otherwise it shows Content: the score header, a board of rate,
 * time and counts, and an answer card of numbered items. Continuing calls continueTrain and then
 * finishes the activity, closing only finishes, and tapping a card item asks the view model to go
 * to that item's index.
 */
package com.iflytek.clst.special_train.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_compose.theme.ClstAndroidTheme
import com.iflytek.clst.special_train.viewmodel.SpecialTrainReportViewModel
import com.iflytek.library_business.utils.ViewModelFactory
import android.view.Gravity
import android.view.LayoutInflater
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.iflytek.clst.component_compose.common.AutoSizeText
import com.iflytek.clst.special_train.viewmodel.ReportAnswerCardItemInfo
import com.iflytek.clst.special_train.viewmodel.ReportAnswerCardItemStyle
import com.iflytek.clst.special_train.viewmodel.ReportBaseBoardInfo
import com.iflytek.clst.special_train.widget.ContinueTrainButton
import com.iflytek.clst.special_train.widget.Header
import com.iflytek.clst.special_train.widget.ReportAnswerCard
import com.iflytek.clst.special_train.widget.ReportAnswerCardItem
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.R
import com.iflytek.library_business.databinding.BusLayoutLoadingBinding
import com.iflytek.library_business.utils.onClick

class SpecialTrainReportActivity : AppCompatActivity() {

    /**
     * The view model is built on first access, inside setContent, with the intent extras passed to
     * ViewModelFactory. If it implements LifecycleObserver, it is added to this activity's
     * lifecycle. Because lazy runs the block once, the observer is added once per activity
     * instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(  this, ViewModelFactory(intent.extras) )[SpecialTrainReportViewModel::class.java].apply {
            if (this is LifecycleObserver) {
                lifecycle.addObserver(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tints the status bar with the same blue that the report header uses as its background.
        ImmersionBar.with(this).statusBarColor("#237DFF").init()
        setContent {
            ClstAndroidTheme {
                // Chooses the screen. On the AI-correct path only the loading layout is shown, so
                // baseBoardInfo and cardList are never read there.
                if(viewModel.reportWithAiCorrect){
                    PreviewAICorrect({ viewModel.continueTrain(); finish() }, { finish() })
                }else {
                    // The card callback ignores the position argument and passes the item's own
                    // index field to gotoTargetCard.
                    Content(
                        viewModel.baseBoardInfo,
                        viewModel.cardList,
                        { viewModel.continueTrain(); finish() },
                        {info,_->  viewModel.gotoTargetCard(info.index)},
                        { finish() })
                }
            }
        }
    }

}

/**
 * Lays out the full report: a column holding the blue header and the answer card on a light grey
 * background. When info.canContinueAnswer is true, a continue button is pinned to the bottom of
 * the enclosing Box. Because the button is placed after the column in the Box, it is drawn over
 * the column. onClickItem receives each item with its zero-based position.
 */
@Composable
fun Content(
    info: ReportBaseBoardInfo,
    list: List<ReportAnswerCardItemInfo>,
    onClickContinue: () -> Unit,
    onClickItem: (item: ReportAnswerCardItemInfo, index: Int) -> Unit,
    onClose: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Color(0xFFF7F8FA)
                )
        ) {
            // The 44dp top padding is applied after the background, so the blue also fills the
            // padded strip above the title.
            ReportHeader(
                modifier = Modifier
                    .background(
                        Color(
                            0xFF237DFF
                        )
                    )
                    .padding(top = 44.dp),
                stringResource(R.string.special_train_report_title),
                info.scoreText,
                info.rightPercent,
                info.totalTime,
                info.rightAndTotalCounts,
                onClose
            )
            // Each item's label is its position plus one, so the first card reads 1. Its border,
            // content and text colours all come from the item's style.
            ReportAnswerCard(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 20.dp),
                list
            ) { item, index ->
                ReportAnswerCardItem(
                    modifier = Modifier.align(Alignment.Center),
                    item.style.borderColor,
                    item.style.contentColor,
                    (index + 1).toString(),
                    textColor = item.style.textColor
                ) {
                    onClickItem(item, index)
                }
            }
        }

        // The button exists only when the board info allows continuing. Otherwise the screen
        // offers no continue action.
        if (info.canContinueAnswer) {
            // 继续闯关
            ContinueTrainButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 44.dp),
                onClick = { onClickContinue() }
            )
        }
    }
}

/**
 * Stacks three things: the title bar, a 113.5dp band with the score text at the top left and the
 * bear image at the bottom right, and the base board centred below. The score text keeps 150dp of
 * end padding, so it stays left of the 144.5dp-wide image that shares the same Box.
 */
@Composable
private fun ReportHeader(
    modifier: Modifier = Modifier,
    title: String,
    scoreText: String,
    rightPercent: String,
    totalTime: String,
    rightAndTotalCounts: String,
    onClose: () -> Unit = {}
) {
    Column(modifier = modifier) {
        Header(title, onClose = onClose)
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(113.5.dp)) {
            ScoreText(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 28.dp, top = 30.dp, end = 150.dp),
                text = scoreText,
            )
            Image(
                painter = painterResource(R.drawable.bear_lie_read),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .width(144.5.dp)
                    .height(106.dp),
                contentScale = ContentScale.FillBounds
            )
        }
        // The 25.5dp bottom padding keeps space under the board, inside the background the
        // caller's modifier applies.
        ReportBaseBoard(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 28.dp)
                .padding(bottom = 25.5.dp),
            rightPercent = rightPercent,
            totalTime = totalTime,
            rightAndTotalCounts = rightAndTotalCounts
        )
    }
}

// 正确率 总用时 答对/总数
@Composable
private fun ReportBaseBoard(
    modifier: Modifier = Modifier,
    rightPercent: String,
    totalTime: String,
    rightAndTotalCounts: String
) {
    // A rounded outline in translucent white frames three 106dp-wide columns spread with
    // SpaceAround. Each column has its own start padding (25, 29 and 23dp) that shifts its text
    // within that width.
    Row(
        modifier
            .fillMaxWidth()
            .border(1.5.dp, Color(0x33FFFFFF), RoundedCornerShape(14.dp))
            .padding(vertical = 12.dp)
            .clip(RoundedCornerShape(14.dp)), verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        ReportBaseBoardItem(
            Modifier.width(106.dp).padding(start = 25.dp),
            stringResource(R.string.bus_correct_rate),
            rightPercent
        )
        ReportBaseBoardItem(
            Modifier.width(106.dp).padding(start = 29.dp),
            stringResource(R.string.special_train_report_total_time),
            totalTime
        )
        ReportBaseBoardItem(
            Modifier.width(106.dp).padding(start = 23.dp),
            stringResource(R.string.special_train_report_right_total),
            rightAndTotalCounts
        )
    }
}

/**
 * Shows a label above a value. The label goes through AutoSizeText with a 6 to 12sp font range and
 * at most two lines, while the value uses a fixed 18sp semibold font.
 */
@Composable
private fun ReportBaseBoardItem(modifier: Modifier = Modifier, title: String, value: String) {
    Column(modifier = modifier) {
        AutoSizeText(
            text = title,
            color = Color(0xD9FFFFFF),
            minFontSize = 6.sp,
            maxFontSize = 12.sp,
            maxLines = 2
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(text = value, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Puts a fixed finish caption above the score text. The score is passed to AutoSizeText with a 6
 * to 25sp font range and at most two lines.
 */
@Composable
private fun ScoreText(modifier: Modifier = Modifier, text: String) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.special_train_report_finish),
            color = Color(0xA6FFFFFF),
            fontSize = 15.sp
        )
        Spacer(modifier = Modifier.height(4.5.dp))
        AutoSizeText(
            text = text,
            color = Color.White,
            minFontSize = 6.sp,
            maxFontSize = 25.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 2
        )
    }
}

/**
 * Design-time preview of the header using sample figures and a close action that does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewReportHeader() {
    ReportHeader(
        title = stringResource(R.string.special_train_report_title),
        scoreText = stringResource(R.string.bus_result_score_average),
        rightPercent = "76%",
        totalTime = "03:11",
        rightAndTotalCounts = "3/11",
        onClose = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewReportBaseBoard() {
    ReportBaseBoard(
        rightPercent = "75%",
        totalTime = "10:11",
        rightAndTotalCounts = "7/9"
    )
}

/**
 * Preview of the full report with ten answer-card items that mix the GOOD, MISS and BAD styles.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewContent() {
    Content(
        ReportBaseBoardInfo("你真棒~", "76%", "03:11", "3/11", true),
        listOf(
            ReportAnswerCardItemInfo(ReportAnswerCardItemStyle.GOOD),
            ReportAnswerCardItemInfo(ReportAnswerCardItemStyle.GOOD),
            ReportAnswerCardItemInfo(ReportAnswerCardItemStyle.MISS),
            ReportAnswerCardItemInfo(ReportAnswerCardItemStyle.GOOD),
            ReportAnswerCardItemInfo(ReportAnswerCardItemStyle.BAD),
            ReportAnswerCardItemInfo(ReportAnswerCardItemStyle.GOOD),
            ReportAnswerCardItemInfo(ReportAnswerCardItemStyle.GOOD),
            ReportAnswerCardItemInfo(ReportAnswerCardItemStyle.GOOD),
            ReportAnswerCardItemInfo(ReportAnswerCardItemStyle.GOOD),
            ReportAnswerCardItemInfo(ReportAnswerCardItemStyle.GOOD)
        ), {}, { _, _ -> }, {})
}

/**
 * Despite its name, this is the live screen the activity shows for AI-correct reports: a blue
 * title bar over a loading layout inflated from BusLayoutLoadingBinding.
 */
@Composable
fun PreviewAICorrect(onClickContinue: () -> Unit = {}, onClose: () -> Unit = {}) {
    Column(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier
            .background(Color(0xFF237DFF))
            .padding(top = 44.dp)) { Header(stringResource(R.string.special_train_report_title), onClose = onClose) }

        // The factory builds the view once. It sets the centred loading message, relabels the back
        // button with the continue text and makes that button call onClickContinue.
        AndroidView(factory = { context ->
            val binding = BusLayoutLoadingBinding.inflate(LayoutInflater.from(context))
            binding.loadingTextTv.text = getString(R.string.special_train_report_loading_desc)
            binding.loadingTextTv.gravity = Gravity.CENTER
            binding.backTv.text = getString(R.string.special_train_continue)
            binding.backTv.onClick { onClickContinue() }
            binding.root
        }, modifier = Modifier.fillMaxSize())
    }
}
