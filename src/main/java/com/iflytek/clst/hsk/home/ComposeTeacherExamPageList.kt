/*
 * Shows a paged, pull-to-refresh list of exam cards, each card an inflated XML layout hosted
 * inside Compose. TeacherSendExamList builds one Pager, collects it as lazy paging items and
 * reloads on a pull or when the caller passes a new refresh value. TeacherSendExamItem wraps each
 * card in an AndroidView, and both its factory and update paths fill the card through
 * updateItemView. updateItemView writes the texts and exam-type styling, then styles the button
 * from the paper status and the current time against the exam window. It installs a click handler
 * that checks the window again at tap time before calling startExam inside withLogin.
 */
package com.iflytek.clst.hsk.home

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskHomeMockTeacherSendItemBinding
import com.iflytek.clst.hsk.exam.entity.ExamItem
import com.iflytek.clst.question.examination.ExaminationHelper
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.utils.TimeUtil
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.utils.updateViewShapeBg
import java.util.Date
import kotlin.math.roundToInt

@Composable
fun TeacherSendExamList(refresh: Long, startExam: (item: ExamItem) -> Unit) {
    // The flag is handed to the page loader and drives the indicator below; remember keeps one
    // state object across recompositions.
    val refreshState = remember { mutableStateOf(false) }
    // Remembered with no keys, so the Pager and its flow are built once. Paging calls the factory
    // lambda again for every refresh or invalidation, so each reload gets a new
    // SimplePagingSource. maxSize 200 with pages of 20 lets Paging drop far pages once about ten
    // pages are held.
    val pagerFlow = remember {
        val pager = Pager(
            PagingConfig(
                pageSize = 20,
                enablePlaceholders = true,
                maxSize = 200
            )
        ) {
            SimplePagingSource(loadExamPage(refreshState))
        }
        pager.flow
    }
    val listItems = pagerFlow.collectAsLazyPagingItems()
    // The gesture's refreshing flag follows the paging refresh load state. onRefresh invalidates
    // the current source, which builds a new one through the factory above.
    val state = rememberPullRefreshState(
        refreshing = listItems.loadState.refresh == LoadState.Loading,
        onRefresh = {
            listItems.refresh()
        }
    )

    // Runs on first composition and again each time the caller supplies a different refresh value,
    // forcing a reload without a pull gesture.
    LaunchedEffect(key1 = refresh) {
        listItems.refresh()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(state), contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // With placeholders enabled, itemCount can include slots that are not loaded yet.
            // Indexing returns null for those slots, and nothing is drawn for them; the access
            // also lets Paging know which position is in view.
            items(listItems.itemCount) { index ->
                listItems[index]?.also { item ->
                    val onClick = remember(key1 = startExam, key2 = item) {
                        {
                            startExam(item)
                        }
                    }
                    TeacherSendExamItem(item = item, onClick)
                }
            }
            // A centred spinner row is added at the end only while the next page is loading.
            if (listItems.loadState.append == LoadState.Loading) {
                item {
                    Row(
                        modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Center
                    ) {
                        TeacherExamLoadingItem()
                    }
                }
            }
        }
        // The spinner's visibility reads refreshState rather than the paging load state that
        // drives the gesture.
        PullRefreshIndicator(
            refreshing = refreshState.value,
            state = state,
            modifier = Modifier
                .padding(top = 4.dp)
                .align(Alignment.TopCenter),
            // 设置加载指示器颜色
            contentColor = androidx.compose.ui.graphics.Color(0xFF237DFF),
            scale = false
        )
    }
}

/**
 * Hosts one card view in Compose. The factory inflates it and binds through the generated binding.
 * Compose also calls update right after the factory and on every recomposition with a new item or
 * callback; update finds the same views by id, so those ids must stay in the layout.
 */
@Composable
fun TeacherSendExamItem(item: ExamItem, startExam: () -> Unit) {
    // 15dp margin on the start, top and end with a fixed card height of 188dp; there is no bottom
    // padding, so the next card's top padding spaces the cards apart.
    val modifier = Modifier
        .then(Modifier.padding(start = 15.dp, top = 15.dp, end = 15.dp))
        .then(Modifier.fillMaxWidth())
        .then(Modifier.height(188.dp))
    AndroidView(factory = { context ->
        val itemBinding = HskHomeMockTeacherSendItemBinding.inflate(LayoutInflater.from(context))
        updateItemView(
            item,
            itemBinding.tvTeacherSendPaperName,
            itemBinding.tvLevel,
            itemBinding.tvExamTime,
            itemBinding.tvDate,
            itemBinding.aivExamType,
            itemBinding.tvExamType,
            itemBinding.progressText,
            itemBinding.btnText,
            itemBinding.progressLayout,
            itemBinding.progress,
            itemBinding.btn,
            startExam
        )
        itemBinding.root
    }, modifier = modifier, update = { view ->
        updateItemView(
            item,
            view.findViewById(R.id.tv_teacher_send_paper_name),
            view.findViewById(R.id.tv_level),
            view.findViewById(R.id.tv_exam_time),
            view.findViewById(R.id.tv_date),
            view.findViewById(R.id.aiv_exam_type),
            view.findViewById(R.id.tv_exam_type),
            view.findViewById(R.id.progress_text),
            view.findViewById(R.id.btnText),
            view.findViewById(R.id.progress_layout),
            view.findViewById(R.id.progress),
            view.findViewById(R.id.btn),
            startExam
        )
        view.postInvalidate()
    })
}

/**
 * Binds every field of one card. It can run many times on the same views, so each status branch
 * sets visibility, texts and colours itself instead of relying on earlier values.
 */
private fun updateItemView(
    item: ExamItem,
    tvTeacherSendPaperName: TextView,
    tvLevel: TextView,
    tvExamTime: TextView,
    tvDate: TextView,
    aivExamType: ImageView,
    tvExamType: TextView,
    progressText: TextView,
    btnText: TextView,
    progressLayout: FrameLayout,
    progress: CircularProgressIndicator,
    btn: FrameLayout,
    startExam: () -> Unit
) {
    tvTeacherSendPaperName.text = item.name

    tvLevel.text = item.level_name


    // A duration of 90 is shown as "90min".
    tvExamTime.text = "${item.exam_duration}min"

    // Both ends are formatted as "yyyy-MM-dd HH:mm" so the date part can be compared as text.
    val sDate = TimeUtil.dateStrToOtherStr(item.start_time, "yyyy-MM-dd HH:mm")
    val eDate = TimeUtil.dateStrToOtherStr(item.end_time, "yyyy-MM-dd HH:mm")
    var dateStr = "$sDate - $eDate"
    // When both ends fall on the same day, the end shrinks to its time alone: 09:00 to 11:00 on
    // one day prints "<day> 09:00 - 11:00". Otherwise the full range is kept.
    try {
        val sArr = sDate.split(" ")
        val eArr = eDate.split(" ")
        // Index 0 of each split is the date part.
        if (sArr[0] == eArr[0]) {
            val eStr = TimeUtil.dateStrToOtherStr(item.end_time, "HH:mm")
            dateStr = "$sDate - $eStr"
        }
    } catch (e: Exception) {
        // keep the full date range when the dates can't be compared
    }
    tvDate.text = dateStr

    // Online and computer-room exams differ only in icon, label text and label colour.
    if (item.isOnlineExam) {
        aivExamType.setBackgroundResource(R.drawable.bus_teacher_exam_icon_zai_xian)
        tvExamType.setTextColor(Color.parseColor("#EA871E"))
        tvExamType.text = getString(R.string.exam_type_online)
    } else {
        aivExamType.setBackgroundResource(R.drawable.bus_teacher_exam_icon_ji_fang)
        tvExamType.setTextColor(Color.parseColor("#237DFF"))
        tvExamType.text = getString(R.string.exam_type_computer)
    }

    // The time is read once per bind to set up the button; the click handler reads the time again
    // when tapped.
    val curTime = Date()
    val startDate = TimeUtil.parseTime(item.start_time)
    val endDate = TimeUtil.parseTime(item.end_time)
    // Stays true unless the Doing or None branch finds the current time outside the window.
    // Correcting, Done and any other status leave it true, so their taps go through.
    var canStartExam = true
    val status = ExaminationHelper.PaperStatusTypes.from(item.emulate_paper_status)
    when (status) {
        // A paper being corrected hides the score ring and shows a neutral report button.
        ExaminationHelper.PaperStatusTypes.Correcting -> {
            progressLayout.visibility = View.INVISIBLE
            btn.setBackgroundResource(R.drawable.common_bg_new_frame_12)
            btnText.setText(R.string.ko_view_report)
            btnText.setTextColor(Color.parseColor("#3C3C3C"))
        }

        // Shows the score ring. A score of 72.4 out of 100 prints "72", and the ring fills to
        // round(72.4 / 100 * 100) = 72.
        ExaminationHelper.PaperStatusTypes.Done -> {
            progressLayout.visibility = View.VISIBLE
            progressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)

            btn.setBackgroundResource(R.drawable.common_bg_new_frame_12)
            btnText.setText(R.string.ko_view_report)
            btnText.setTextColor(Color.parseColor("#3C3C3C"))

            progressText.setTextColor(getColor(R.color.hsk_status_done_color))
            progress.setIndicatorColor(getColor(R.color.hsk_status_done_color))
            progressText.text = item.score.roundToInt().toString()
            progress.progress = (item.score / item.score_full * 100).roundToInt()
        }

        // Before the start the button reads as not started and greyed; after the end it reads as
        // ended and greyed; inside the window it becomes the blue start button.
        ExaminationHelper.PaperStatusTypes.Doing -> {
            progressLayout.visibility = View.INVISIBLE
            if (curTime.before(startDate)) {
                val notStartStr = getString(R.string.exam_online_not_start)
                btnText.text=notStartStr
                btnText.setTextColor(Color.parseColor("#CCCCCC"))
                updateViewShapeBg(btn, 24f, "#F0F0F0")
                canStartExam = false
            } else if (curTime.after(endDate)) {
                val endStr = getString(R.string.exam_online_was_ended)
                btnText.text=endStr
                btnText.setTextColor(Color.parseColor("#CCCCCC"))
                updateViewShapeBg(btn, 24f, "#F0F0F0")
                canStartExam = false
            } else {
                btnText.setText(R.string.hsk_start_exam)
                btnText.setTextColor(Color.parseColor("#FFFFFF"))
                updateViewShapeBg(btn, 24f, "#237DFF")
            }
        }

        // Same window rules and styling as Doing.
        ExaminationHelper.PaperStatusTypes.None -> {
            progressLayout.visibility = View.INVISIBLE
            if (curTime.before(startDate)) {
                val notStartStr = getString(R.string.exam_online_not_start)
                btnText.text=notStartStr
                btnText.setTextColor(Color.parseColor("#CCCCCC"))
                updateViewShapeBg(btn, 24f, "#F0F0F0")
                canStartExam = false
            } else if (curTime.after(endDate)) {
                val endStr = getString(R.string.exam_online_was_ended)
                btnText.text=endStr
                btnText.setTextColor(Color.parseColor("#CCCCCC"))
                updateViewShapeBg(btn, 24f, "#F0F0F0")
                canStartExam = false
            } else {
                btnText.setText(R.string.hsk_start_exam)
                btnText.setTextColor(Color.parseColor("#FFFFFF"))
                updateViewShapeBg(btn, 24f, "#237DFF")
            }
        }

        else -> {
        }
    }
    // The handler takes its own timestamp, so a card bound before the window opened can still
    // start once the window has opened, without a rebind.
    btn.onClick(500) {
        val clickTime = Date()
        // Toasts appear only for online exams whose status is neither Correcting nor Done, and
        // only when the tap falls outside the window.
        if (item.isOnlineExam) {
            when (status) {
                ExaminationHelper.PaperStatusTypes.Correcting -> {
                }

                ExaminationHelper.PaperStatusTypes.Done -> {
                }

                else -> {
                    if (clickTime.before(startDate)) {
                        toast(R.string.exam_online_not_start_toast)
                    } else if (clickTime.after(endDate)) {
                        toast(R.string.exam_online_was_ended_toast)
                    }
                }
            }
        }

        // For Doing and None the decision uses the tap time, and both ends are inclusive: a tap
        // exactly at the start or end time passes. Other statuses fall back to the bind-time flag.
        val canStartNow = if (status == ExaminationHelper.PaperStatusTypes.Doing ||
            status == ExaminationHelper.PaperStatusTypes.None
        ) {
            !clickTime.before(startDate) && !clickTime.after(endDate)
        } else {
            canStartExam
        }
        if (!canStartNow) {
            return@onClick
        }
        // Starting the exam is wrapped in withLogin, so startExam runs through the login check
        // rather than being called directly.
        withLogin {
            startExam.invoke()
        }
    }
}
