/*
 * Shows option texts in a RecyclerView built in code and reports the one the user taps. The caller
 * sets up the list through initSelectRv and sets the mode and the listener. It then supplies
 * options with setSelectItemData. Each row is a centred TextView whose click empties the list and
 * then passes the mode and the tapped option to the listener.
 */
package com.iflytek.library_business.widget.singleselect

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iflytek.library_business.R

/**
 * A list of options of which the user picks one: a tap hands the option to the answer listener
 * (with the select mode as its type) and the options are cleared until the next set comes.
 */
class CommonSingleSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val rv = RecyclerView(context)
    private var options: List<CommonChoiceOptionEntity> = emptyList()
    /**
     * Handed to the listener as its first argument; 1 until setSelectMode is called.
     */
    private var mode = 1
    private var listener: ((Int, CommonChoiceOptionEntity) -> Unit)? = null

    init {
        addView(rv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        rv.adapter = OptionAdapter()
    }

    /** Lets the caller set the list up (layout manager, decorations). */
    fun initSelectRv(init: (RecyclerView) -> Unit) = init(rv)

    fun setSelectMode(mode: Int) {
        this.mode = mode
    }

    fun setAnswerListener(listener: (type: Int, option: CommonChoiceOptionEntity) -> Unit) {
        this.listener = listener
    }

    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun setSelectItemData(list: List<CommonChoiceOptionEntity>) {
        // The list is replaced, not merged, and every row is rebound.
        options = list
        rv.adapter?.notifyDataSetChanged()
    }

    private inner class OptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tv = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER
                // Padding values are in pixels.
                setPadding(24, 24, 24, 24)
                setBackgroundResource(R.drawable.bus_bg_single_select_item_default_v1)
            }
            return object : RecyclerView.ViewHolder(tv) {}
        }

        override fun getItemCount() = options.size

        @android.annotation.SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val option = options[position]
            (holder.itemView as TextView).text = option.content
            holder.itemView.setOnClickListener {
                // The closure has already captured the tapped option, so emptying the list first
                // does not change what the listener receives. The list stays empty until
                // setSelectItemData is called again.
                options = emptyList()
                notifyDataSetChanged()
                // With no listener set, a tap only clears the list.
                listener?.invoke(mode, option)
            }
        }
    }
}
