package com.iflytek.clst.component_aicourse.main.fragment

import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.iflytek.clst.component_aicourse.R
import com.iflytek.clst.component_aicourse.main.GrammarPoint

/** The grammar points under the lesson video: title and explanation. */
class AcVideoGrammarAdapter : BaseQuickAdapter<GrammarPoint, BaseViewHolder>(R.layout.ac_item_grammar_point) {
    override fun convert(holder: BaseViewHolder, item: GrammarPoint) {
        holder.setText(R.id.grammarTitleTv, item.title)
        holder.setText(R.id.grammarContentTv, item.content)
    }
}

/** Closes the screen that holds this fragment. */
internal fun Fragment.finishCurrentActivity() {
    activity?.finish()
}
