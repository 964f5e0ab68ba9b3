/*
 * Builds the prepare screen's three pages. SetNewUiPageAdapter creates a page for each position
 * and records it in its host's fragmentList. Each PreparePage keeps the latest prepare info and
 * writes its text whenever it has a view. Info given before the view exists is therefore shown
 * once onViewCreated runs.
 */
package com.iflytek.clst.hsk.exam.prepare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskPreparePageBinding
import com.iflytek.clst.hsk.exam.entity.PrepareInfoEntity
import com.iflytek.clst.question.SegmentTypes
import kotlin.math.roundToInt

/** The three pages of the prepare screen, each registered in its PrepareFragment's fragmentList. */
class SetNewUiPageAdapter(private val host: PrepareFragment) : FragmentStateAdapter(host) {
    override fun getItemCount(): Int = 3

    /**
     * Position 0 is the paper, 1 the parts, and any other position the rules. Each new page
     * overwrites the fragmentList entry at its position, so the page created last is the one
     * recorded.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> FragmentOne()
        1 -> FragmentTwo()
        else -> FragmentThree()
    }.also { host.fragmentList[position] = it }
}

/** A prepare page: a title and a text made from the paper's prepare info. */
abstract class PreparePage : Fragment() {
    private var binding: HskPreparePageBinding? = null
    /**
     * This is the last info given, kept so that a view created later still gets its text.
     */
    private var info: PrepareInfoEntity? = null

    abstract val titleRes: Int
    abstract fun content(info: PrepareInfoEntity): String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        HskPreparePageBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.titleTv?.setText(titleRes)
        info?.let { setPrepareInfo(it) }
    }

    override fun onDestroyView() {
        // The binding is cleared with the view, so setPrepareInfo only stores the info until a new
        // view exists.
        binding = null
        super.onDestroyView()
    }

    fun setPrepareInfo(info: PrepareInfoEntity) {
        this.info = info
        binding?.contentTv?.text = content(info)
    }
}

/** The paper: questions, time and full score. */
class FragmentOne : PreparePage() {
    override val titleRes = R.string.hsk_prepare_title_paper
    /**
     * The full score is rounded for the text, for example 299.6 shows as 300.
     */
    override fun content(info: PrepareInfoEntity) =
        getString(R.string.hsk_prepare_paper_info, info.questionTotal, info.timeFull, info.scoreFull.roundToInt())
}

/** The parts: each segment's questions and minutes. */
class FragmentTwo : PreparePage() {
    override val titleRes = R.string.hsk_prepare_title_parts
    override fun content(info: PrepareInfoEntity) = info.segments.joinToString("\n") {
        // Each segment gets one line, made from its name (looked up by its segment code), its
        // question count and its duration.
        getString(R.string.hsk_prepare_segment_info, getString(SegmentTypes.from(it.segmentCode).nameStringRes), it.questionCount, it.duration)
    }
}

/** The rules of the exam. */
class FragmentThree : PreparePage() {
    override val titleRes = R.string.hsk_prepare_title_rules
    override fun content(info: PrepareInfoEntity) = getString(R.string.hsk_prepare_rules)
}
