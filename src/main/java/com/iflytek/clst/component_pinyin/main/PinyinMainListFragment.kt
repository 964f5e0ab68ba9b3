/*
 * Lists the pinyin items of one type as a wrapping grid of tiles, headed by a challenge tile.
 * Loading runs lazily and again on refresh, fetching in a coroutine tied to the view. The result
 * replaces the loading state with the grid, an empty state or an error. A tile tap downloads that
 * item before opening its page, and the challenge tile hands the whole list to the card screen.
 */
package com.iflytek.clst.component_pinyin.main

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexWrap
import com.iflytek.clst.component_main.homepage.compose.HomeStudyRepo
import com.iflytek.clst.component_main.homepage.compose.util.PinyinDownloadTask
import com.iflytek.clst.component_pinyin.card.PinyinCardActivity
import com.iflytek.clst.component_pinyin.detail.PinyinDetailActivity
import com.iflytek.library_business.R
import com.iflytek.library_business.entity.PinyinResource
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.fragment.LazyLoadFragment
import com.iflytek.library_business.net.KResult
import kotlinx.coroutines.launch

/** The pinyin items of one type (api/home/pinyin_list); a tap gets the item's package and opens its page; the challenge of the type. */
class PinyinMainListFragment : LazyLoadFragment() {

    companion object {
        private const val TYPE_ID = "type_id"

        fun newInstance(typeId: Int) = PinyinMainListFragment().apply {
            arguments = Bundle().apply { putInt(TYPE_ID, typeId) }
        }
    }

    private lateinit var mGrid: FlexboxLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // The grid is built here but only shown by show(), once a non-empty list has arrived.
        mGrid = FlexboxLayout(requireContext()).apply {
            flexWrap = FlexWrap.WRAP
            val pad = 12f.dp2pxInt()
            setPadding(pad, pad, pad, pad)
        }
        showLoading()
        return root
    }

    override fun lazyInit() = load()

    override fun refreshPage() = load()

    private fun load() {
        // A missing argument gives type 0, sent as "0"; type 12 is sent as "12".
        val typeId = arguments?.getInt(TYPE_ID) ?: 0
        // The request is tied to the view's lifecycle, which cancels it when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = HomeStudyRepo().getPinyinList(typeId.toString())) {
                is KResult.Success -> show(result.data)
                is KResult.Error -> showError()
            }
        }
    }

    private fun show(list: List<PinyinResource>) {
        if (list.isEmpty()) {
            showEmpty()
            return
        }
        // Clears earlier tiles so a refresh rebuilds the grid instead of appending to it.
        mGrid.removeAllViews()
        val size = 64f.dp2pxInt()
        val margin = 6f.dp2pxInt()
        mGrid.addView(TextView(requireContext()).apply {
            id = R.id.pinyin_challenge_tv
            text = getString(R.string.pinyin_challenge)
            textSize = 18f
            gravity = Gravity.CENTER
            setOnClickListener { challenge(list) }
        }, FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, size))
        list.forEach { item ->
            mGrid.addView(TextView(requireContext()).apply {
                text = item.pinyin_name
                textSize = 22f
                gravity = Gravity.CENTER
                setBackgroundColor(0xFFEAF2FF.toInt())
                setOnClickListener { open(item) }
            }, FlexboxLayout.LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) })
        }
        showContent(mGrid)
    }

    /** The challenge of this type: all its items read in turn. */
    private fun challenge(list: List<PinyinResource>) {
        // The extra needs an ArrayList, so the list is copied into one.
        startActivity(Intent(requireContext(), PinyinCardActivity::class.java).putParcelableArrayListExtra("list", ArrayList(list)))
    }

    private fun open(item: PinyinResource) {
        // If the host is not an AppCompatActivity, or the fragment is detached, the tap does
        // nothing.
        val activity = activity as? AppCompatActivity ?: return
        PinyinDownloadTask(activity).start(item) {
            // The page receives the item the download task passes back, not the tapped item
            // directly.
            startActivity(Intent(activity, PinyinDetailActivity::class.java).putExtra("params", it))
        }
    }
}
