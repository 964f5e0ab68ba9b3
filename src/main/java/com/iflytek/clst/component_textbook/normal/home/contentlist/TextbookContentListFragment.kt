package com.iflytek.clst.component_textbook.normal.home.contentlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.iflytek.clst.component_textbook.databinding.TbFragmentTextbookContentListBinding
import com.iflytek.clst.component_textbook.normal.api.TextbookContentApiEntityItem
import com.iflytek.clst.component_textbook.normal.common.TbCommonViewModel
import com.iflytek.clst.component_textbook.normal.utils.TbInjectUtils
import com.iflytek.library_business.fragment.BaseFragment
import com.iflytek.library_business.net.KResult

/**
 * One topic tab of the content list: the exercises of category [index] of the section, with their
 * progress or grade. Tapping one downloads its resource and opens it (see TbExerciseOpener).
 */
class TextbookContentListFragment : BaseFragment() {

    companion object {
        private const val INDEX = "index"

        fun newInstance(index: Int) = TextbookContentListFragment().apply {
            arguments = Bundle().apply { putInt(INDEX, index) }
        }
    }

    private val mAdapter = TextbookContentListAdapter()
    private lateinit var mViewModel: TbCommonViewModel
    private lateinit var mOpener: TbExerciseOpener
    private var mIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIndex = arguments?.getInt(INDEX) ?: 0
        mViewModel = ViewModelProvider(requireActivity(), TbInjectUtils.provideCommonViewModelFactory())[TbCommonViewModel::class.java]
        mOpener = TbExerciseOpener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val superView = super.onCreateView(inflater, container, savedInstanceState)
        val binding = TbFragmentTextbookContentListBinding.inflate(inflater, container, false)
        binding.contentRv.layoutManager = LinearLayoutManager(inflater.context)
        binding.contentRv.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val category = category() ?: return@setOnItemClickListener
            mOpener.open(category, category.items[position])
        }
        showContent(binding.root)
        return superView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list follows every reload of the section's contents (after an exercise is answered).
        mViewModel.contentList.observe(viewLifecycleOwner) { show() }
    }

    private fun category(): TextbookContentApiEntityItem? =
        when (val result = mViewModel.contentList.value) {
            is KResult.Success -> result.data.getOrNull(mIndex)
            else -> null
        }

    private fun show() {
        mAdapter.setList(category()?.items.orEmpty())
    }

    /** The activity reloads the contents for this tab ([index] is its position among the tabs). */
    fun setRefreshAction(index: Int) {
        if (isAdded) show()
    }
}
