/*
 * A RecyclerView list of practice items, split into section headers, practice rows and footer
 * states. PracticeComparator drives diffing when a new list is submitted. Each ItemWrapper carries
 * its own viewType. That value picks the holder in onCreateViewHolder and the bind path in
 * onBindViewHolder. Every row forwards taps to an optional ExerciseItemClick.
 */
package com.iflytek.clst.component_ko.main.classroom.homework

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.iflytek.clst.component_ko.databinding.KoItemHomePracticeBinding
import com.iflytek.clst.component_ko.databinding.KoItemHomePracticeFooterBinding
import com.iflytek.clst.component_ko.databinding.KoSectionHomePracticeBinding

class PracticeAdapter : ListAdapter<ItemWrapper, ViewHolder>(
    PracticeComparator
) {
    companion object {
        const val TYPE_SECTION = 1
        const val TYPE_PRACTICE = 2
        const val TYPE_LOADING_MORE = 3
        const val TYPE_LOADING_ERROR = 4
        const val TYPE_NO_MORE = 5
    }
    /**
     * Null until setExerciseItemClick is called; until then, taps are ignored.
     */
    private var itemClick: ExerciseItemClick? = null

    fun setExerciseItemClick(click: ExerciseItemClick) {
        itemClick = click
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from the item itself, so a list may mix sections, practice rows and
        // footers in any order.
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = getItem(position)
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not when the row is bound, so later
            // inserts or removals do not send a stale index. The data passed along is still the
            // item from bind time.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                itemClick?.onItemClickListener(currentPosition, data, holder.itemView)
            }
        }
        when (data.viewType) {
            // Each cast holds only because onCreateViewHolder built the holder from the same
            // viewType.
            TYPE_SECTION -> {
                (holder as SectionViewHolder).bind(data.isExpired,data.group)
            }
            TYPE_PRACTICE -> {
                (holder as PracticeItemViewHolder).bind(data)
            }
            else -> {
                (holder as FooterViewHolder).bind(data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types 3, 4 and 5, and any unknown value, all share the footer layout; FooterViewHolder
        // receives the whole item to pick its look.
        return when (viewType) {
            TYPE_SECTION -> SectionViewHolder(KoSectionHomePracticeBinding.inflate(inflater, parent, false))
            TYPE_PRACTICE -> PracticeItemViewHolder(KoItemHomePracticeBinding.inflate(inflater, parent, false))
            else -> FooterViewHolder(KoItemHomePracticeFooterBinding.inflate(inflater, parent, false))
        }
    }

    interface ExerciseItemClick {
        fun onItemClickListener(position: Int, data: ItemWrapper, view: View)
    }
}
