/*
 * Shows the characters of one class as a three-column grid of resource covers, fed from a
 * LiteracyViewModel shared with the host; the index argument picks the class. Tapping a cover,
 * behind a login check, lets the resource's status decide whether download runs. download hands
 * one package to ResourceStatusCheckUtils with this fragment as the callback. The callbacks drive
 * the DownloadingDialog, and allProcessDown marks the item downloaded, refreshes its cover and
 * opens the practice through SuPractice. mCurrent carries the tapped item from download to
 * allProcessDown.
 */
package com.iflytek.clst.component_skillup.skillup.literacy.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.iflytek.clst.component_skillup.R
import com.iflytek.clst.component_skillup.api.SuResListEntity
import com.iflytek.clst.component_skillup.databinding.SuFragmentResourceCoverBinding
import com.iflytek.clst.component_skillup.skillup.list.SuPractice
import com.iflytek.clst.component_skillup.skillup.list.SuResourceCoverAdapter
import com.iflytek.clst.component_skillup.skillup.literacy.LiteracyViewModel
import com.iflytek.clst.component_skillup.utils.SuPathUtils
import com.iflytek.library_business.CommonJumpParams
import com.iflytek.library_business.constants.mappingDir
import com.iflytek.library_business.dialog.DownloadingDialog
import com.iflytek.library_business.download.DownloadResEntity
import com.iflytek.library_business.download.ResourceStatusCheckUtils
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.fragment.LazyLoadFragment
import com.iflytek.library_business.utils.toast
import com.liulishuo.okdownload.DownloadContext

/** The characters of one class (the class at this page's index); a character opens its practice once downloaded. */
class LiteracyResListFragment : LazyLoadFragment(), ResourceStatusCheckUtils.OnDownloadStatusCallback {

    companion object {
        private const val INDEX = "index"
        private const val PARENT_IS_ACTIVITY = "parent_is_activity"

        /**
         * parentIsActivity picks the ViewModel owner: true, the default, shares the activity's
         * LiteracyViewModel, and false uses the parent fragment's, so that fragment must exist.
         */
        fun newInstance(index: Int, parentIsActivity: Boolean = true) = LiteracyResListFragment().apply {
            arguments = Bundle().apply {
                putInt(INDEX, index)
                putBoolean(PARENT_IS_ACTIVITY, parentIsActivity)
            }
        }
    }

    private lateinit var mBinding: SuFragmentResourceCoverBinding
    private val mAdapter = SuResourceCoverAdapter()
    private val mDownloadDialog = DownloadingDialog()
    private var mCurrentDownloadContext: DownloadContext? = null
    private var mCurrent: SuResListEntity.Resource? = null

    private val mViewModel by lazy {
        // A null arguments bundle counts as true here, while a bundle without the key reads false
        // from getBoolean; newInstance sets the key in both cases. This lazy value is resolved on
        // first use, in lazyInit.
        val owner = if (arguments?.getBoolean(PARENT_IS_ACTIVITY) != false) requireActivity() else requireParentFragment()
        ViewModelProvider(owner)[LiteracyViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class's view is returned here; the grid reaches the screen later through
        // showContent, and loading shows until the first class list arrives.
        val superView = super.onCreateView(inflater, container, savedInstanceState)
        showLoading()
        // The binding is inflated against container but not attached to it.
        mBinding = SuFragmentResourceCoverBinding.inflate(inflater, container, false)
        mBinding.coverRv.layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.coverRv.adapter = mAdapter
        // position indexes mAdapter.data at click time, and download(item) is passed as the action
        // whose running depends on the item's status type.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            withLogin {
                val item = mAdapter.data[position]
                item.resourceStatusTypes.onResourceClicked { download(item) }
            }
        }
        // Cancelling stops every task of the running download context; if no download has started
        // yet, only the dialog closes.
        mDownloadDialog.setCancelListener {
            mCurrentDownloadContext?.let { ResourceStatusCheckUtils.stopAllTask(it) }
            dismissProgressDialog()
        }
        return superView
    }

    override fun lazyInit() {
        // Each new class list replaces the grid. A null list or an out-of-range index gives an
        // empty grid; for example, index 5 with three classes shows nothing. needDownload is
        // recomputed from disk on every update: an item needs a download when its unpacked folder
        // is not a directory.
        mViewModel.levelResult.observe(this) { classes ->
            val list = classes?.getOrNull(arguments?.getInt(INDEX) ?: 0)?.resources.orEmpty()
            list.forEach { it.needDownload = !SuPractice.resDir(SuPractice.LITERACY_TYPE, it.resource_code).isDirectory }
            mAdapter.setList(list)
            showContent(mBinding.root)
        }
    }

    private fun download(item: SuResListEntity.Resource) {
        mCurrent = item
        // The zip path and the unpack base both come from the literacy type's mapped folder, which
        // is the same one resDir reads, so a package unpacked here counts as present on the next
        // check.
        val dir = mappingDir(SuPractice.LITERACY_TYPE)
        val entity = DownloadResEntity(
            item.zip_file_url,
            SuPathUtils.SU_SKILLUP_MAIN_MODULE_RES_ZIP_PATH(dir, item.resource_code),
            SuPathUtils.SU_SKILLUP_MAIN_MODULE_RES_BASE_PATH(dir),
            false,
            item.resource_code,
            item.resource_version,
            2,
        )
        // The host activity has to be an AppCompatActivity for this cast to succeed.
        ResourceStatusCheckUtils.check(activity as AppCompatActivity, mutableListOf(entity), this)
    }

    override fun allProcessDown() {
        dismissProgressDialog()
        // mCurrent is null only if no download was started from this fragment.
        val item = mCurrent ?: return
        item.needDownload = false
        // The tapped cover is redrawn with needDownload now false, so the download label no longer
        // shows unless a locked or score state takes precedence in the adapter.
        mAdapter.notifyItemChanged(mAdapter.data.indexOf(item))
        SuPractice.open(
            requireActivity(),
            CommonJumpParams(item.resource_id, item.resource_code, item.resource_title),
            SuPractice.LITERACY_TYPE
        )
    }

    override fun downloadStart(context: DownloadContext) {
        mCurrentDownloadContext = context
        // The dialog is shown on parentFragmentManager; it is closed through dismissProgressDialog
        // on cancel, error, completion or when the view goes.
        mDownloadDialog.showDialog(parentFragmentManager)
    }

    override fun downloadProgress(currentProgress: Int) = mDownloadDialog.setProgress(currentProgress)

    override fun downloadError() {
        dismissProgressDialog()
        R.string.su_download_error.toast()
    }

    override fun downloadCancel() = dismissProgressDialog()

    override fun downloadFinished() {}

    override fun unZipping() = mDownloadDialog.setStatus(2)

    override fun unZipCompleted() {}

    override fun unZipError() {
        R.string.su_unzip_error.toast()
        dismissProgressDialog()
    }

    private fun dismissProgressDialog() {
        // The dialog is dismissed only while it is added, so the repeated calls from cancel, error
        // callbacks and onDestroyView do nothing once it is gone.
        if (mDownloadDialog.isAdded) mDownloadDialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closing the dialog along with the view keeps it from outliving the page.
        dismissProgressDialog()
    }
}
