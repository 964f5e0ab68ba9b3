package com.iflytek.clst.component_ko.main.classroom.homework

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoItemHomePracticeBinding
import com.iflytek.clst.component_ko.databinding.KoItemHomePracticeFooterBinding
import com.iflytek.clst.component_ko.databinding.KoSectionHomePracticeBinding
import java.text.SimpleDateFormat
import java.util.Locale

/** A deadline "yyyy-MM-dd HH:mm:ss" (or without seconds) in epoch milliseconds; 0 when it cannot be read. */
fun getAsTimestamp(time: String): Long =
    listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm").firstNotNullOfOrNull {
        runCatching { SimpleDateFormat(it, Locale.US).parse(time)?.time }.getOrNull()
    } ?: 0L

/** Rows are the same when they show the same practice (or the same kind of title/footer row). */
object PracticeComparator : DiffUtil.ItemCallback<ItemWrapper>() {
    override fun areItemsTheSame(oldItem: ItemWrapper, newItem: ItemWrapper) =
        oldItem.viewType == newItem.viewType && oldItem.isExpired == newItem.isExpired &&
            oldItem.data?.record_id == newItem.data?.record_id

    override fun areContentsTheSame(oldItem: ItemWrapper, newItem: ItemWrapper) = oldItem == newItem
}

/** The title of the in-progress or the ended group with its count. */
class SectionViewHolder(private val binding: KoSectionHomePracticeBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(isExpired: Boolean, count: Int) {
        binding.sectionTv.text = itemView.context.getString(
            if (isExpired) R.string.ko_practice_ended else R.string.ko_practice_in_progress, count
        )
    }
}

/** A practice: its title, teacher, and the minutes left (in progress) or whether it was answered (ended). */
class PracticeItemViewHolder(private val binding: KoItemHomePracticeBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ItemWrapper) {
        val data = item.data ?: return
        val context = itemView.context
        binding.titleTv.text = data.title
        binding.teacherTv.text = context.getString(R.string.ko_string_teacher) + "：" + data.teacher_name
        binding.statusTv.text = when {
            data.status == 1 -> context.getString(R.string.ko_practice_done)
            !item.isExpired -> context.getString(R.string.ko_practice_remain, (data.remainTimeSecs + 59) / 60)
            else -> context.getString(R.string.ko_practice_not_done)
        }
    }
}

/** The list's last row: loading more (3), loading failed (4) or no more (5). */
class FooterViewHolder(private val binding: KoItemHomePracticeFooterBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ItemWrapper) {
        binding.footerTv.setText(
            when (item.viewType) {
                PracticeAdapter.TYPE_LOADING_MORE -> R.string.ko_practice_loading
                PracticeAdapter.TYPE_LOADING_ERROR -> R.string.ko_practice_load_error
                else -> R.string.ko_practice_no_more
            }
        )
    }
}

/** Footer rows (loading more, loading failed, no more) are the list's last row and are replaced on each load. */
fun isFooterType(viewType: Int) = viewType >= PracticeAdapter.TYPE_LOADING_MORE

/** What a page load prepares off the main thread before it asks the server: nothing is kept locally, so nothing. */
fun loadMoreWork() {}
