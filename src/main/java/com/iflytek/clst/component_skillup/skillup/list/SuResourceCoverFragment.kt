/*
 * Shows one tab's skill-up resources as a grid and, when an item is tapped, downloads that
 * resource before opening its practice screen. Data comes from a shared SuTabViewModel.
 * levelResult is converted on the IO dispatcher, and freshResult supplies the slice at mIndex;
 * either one replaces mDataList and the adapter's list together. A tap passes through withLogin,
 * analytics and onResourceClicked, then checkIfResDownload stores mCurrentPos and download passes
 * one DownloadResEntity to ResourceStatusCheckUtils with this fragment as the callback. The
 * callbacks drive the DownloadingDialog, and allProcessDown opens the activity chosen by mTypeId,
 * which comes from inputTypeId.
 */
package com.iflytek.clst.component_skillup.skillup.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.component_skillup.R
import com.iflytek.clst.component_skillup.api.SuResListEntity
import com.iflytek.clst.component_skillup.api.SuResourcesResponse
import com.iflytek.clst.component_skillup.databinding.SuFragmentResourceCoverBinding
import com.iflytek.clst.component_skillup.skillup.list.dialogchallenge.SuDialogChallengeActivity
import com.iflytek.clst.component_skillup.skillup.list.passage.SuPassageActivity
import com.iflytek.clst.component_skillup.skillup.list.sentence.SuSentenceActivity
import com.iflytek.clst.component_skillup.skillup.list.word.SuWordActivity
import com.iflytek.clst.component_skillup.utils.SuPathUtils
import com.iflytek.library_business.CommonJumpParams
import com.iflytek.library_business.constants.mappingDir
import com.iflytek.library_business.dialog.DownloadingDialog
import com.iflytek.library_business.download.DownloadResEntity
import com.iflytek.library_business.download.ResourceStatusCheckUtils
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.extensions.isPad
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.fragment.LazyLoadFragment
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.LogFactory
import com.iflytek.library_business.utils.debugToast
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.widget.GridSpacingItemDecoration
import com.liulishuo.okdownload.DownloadContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Acts as its own download status callback, so progress, error and completion events for the
 * tapped item come back to this instance.
 */
class SuResourceCoverFragment : LazyLoadFragment(),
    ResourceStatusCheckUtils.OnDownloadStatusCallback {

    companion object {
        private const val INDEX = "index"
        private const val PARENT_IS_ACTIVITY = "parent_is_activity"
        private const val TAG = "CoverFragment"

        /**
         * Both values go into arguments and are read back in initArguments; the default of true
         * scopes the view model to the host activity rather than the parent fragment.
         */
        fun newInstance(index: Int, parentIsActivity: Boolean = true) =
            SuResourceCoverFragment().apply {
                val args = Bundle()
                args.putInt(INDEX, index)
                args.putBoolean(PARENT_IS_ACTIVITY, parentIsActivity)
                arguments = args
            }
    }

    private lateinit var mBinding: SuFragmentResourceCoverBinding

    private val mAdapter by lazy {
        SuResourceCoverAdapter()
    }
    /**
     * Mirrors the adapter's data, because click positions index into this list; both are always
     * replaced together.
     */
    internal val mDataList = mutableListOf<SuResListEntity.Resource>()
    /**
     * The position within the response's items list that this fragment shows; it is also sent as
     * the "index" attribute of the click event.
     */
    internal var mIndex = 0

    /**
     * Being lazy, the scope is decided on first access from mParentIsActivity, so initArguments
     * must have run before then or the default true is used.
     */
    private val mParentViewmodel by lazy {
        if (mParentIsActivity) {
            ViewModelProvider(requireActivity().viewModelStore, requireActivity().defaultViewModelProviderFactory)[SuTabViewModel::class.java]
        } else {
            ViewModelProvider(requireParentFragment().viewModelStore, requireParentFragment().defaultViewModelProviderFactory)[SuTabViewModel::class.java]
        }
    }

    private var mParentIsActivity = true
    private lateinit var mDownloadDialog: DownloadingDialog
    private var mCurrentDownloadContext: DownloadContext? = null
    /**
     * Values 1 to 4 select the analytics names, the resource directory and the target activity; at
     * 0 the events are "unknown", the directory type is 0 and jump starts nothing.
     */
    internal var mTypeId: Int = 0
    /**
     * Position of the last tapped item; every later download callback acts on this index, so a new
     * tap retargets them.
     */
    private var mCurrentPos: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The base class's view is returned; the inflated binding root is handed to showContent
        // only after data has loaded.
        val superView = super.onCreateView(inflater, container, savedInstanceState)
        showLoading()
        mBinding = SuFragmentResourceCoverBinding.inflate(inflater, container, false)
        mBinding.coverRv.adapter = mAdapter
        // The item decoration gets the same span count as the layout manager, with 18dp spacing,
        // so that gaps match the columns.
        val spanCount = if (isPad()) 6 else 3
        mBinding.coverRv.layoutManager =
            GridLayoutManager(requireContext(), spanCount)
        mBinding.coverRv.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount, dp2px(18f).toInt(), true
            )
        )

        // The adapter position is used directly on mDataList, which depends on the list and the
        // adapter staying in step.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            withLogin {
                with(mDataList[position]) {
                    val module = when (mTypeId) {
                        1 -> "学词语"
                        2 -> "学句子"
                        3 -> "朗读短文"
                        4 -> "场景对话"
                        else -> "unknown"
                    }
                    Analysis.logEvent(
                        eventId = "event_click_class",
                        eventAttributes = mapOf(
                            "module" to module,
                            "name" to resource_title,
                            "index" to "$mIndex",
                            "id" to "$resource_id"
                        )
                    )
                    val eventId = when (mTypeId) {
                        1 -> "stu_skill_train_ciyu_click"
                        2 -> "stu_skill_train_juzi_click"
                        3 -> "stu_skill_train_reading_click"
                        4 -> "stu_skill_train_duihua_click"
                        else -> "unknown"
                    }
                    Analysis.logEvent(
                        eventId = eventId,
                        eventAttributes = mapOf("content" to resource_title)
                    )
                    // The tap only reaches checkIfResDownload through this lambda, so
                    // onResourceClicked controls whether a download is attempted.
                    resourceStatusTypes.onResourceClicked {
                        checkIfResDownload(position)
                    }
                }
            }
        }

        // Cancelling stops the tasks of the context saved in downloadStart, if one exists, and
        // then closes the dialog.
        mDownloadDialog = DownloadingDialog().apply {
            setCancelListener {
                mCurrentDownloadContext?.let { ResourceStatusCheckUtils.stopAllTask(it) }
                dismissProgressDialog()
            }
        }
        return superView
    }

    override fun initArguments() {
        // Without arguments, the fragment shows index 0 and scopes to the activity.
        mIndex = arguments?.getInt(INDEX) ?: 0
        mParentIsActivity = arguments?.getBoolean(PARENT_IS_ACTIVITY) ?: true
    }


    override fun lazyInit() {
        // Full level data is converted asynchronously in handleResult; fresh data only replaces
        // the list when it is a Success and items[mIndex] exists with non-null resources,
        // otherwise the list stays as it was.
        mParentViewmodel.levelResult.observe(this) {
            handleResult(it.toMutableList())
        }
        mParentViewmodel.freshResult.observe(this){
            it?.let {
                if(it is KResult.Success<SuResourcesResponse>){
                    it.data.items.toMutableList().getOrNull(mIndex)?.resources?.toMutableList()?.let {list->
                        mDataList.clear()
                        mDataList.addAll(list)
                        mAdapter.setList(list)
                    }
                }
            }
        }
    }

    private fun handleResult(list: List<SuResListEntity>) {
        // The block waits until the lifecycle is at least STARTED; any exception from the
        // conversion shows the error state and a debug toast with its message.
        lifecycleScope.launchWhenStarted {
            try {
                val loadDataList = withContext(Dispatchers.IO) {
                    loadDataList(list, this@SuResourceCoverFragment)
                }
                mDataList.clear()
                mDataList.addAll(loadDataList)
                mAdapter.setNewInstance(loadDataList)
                showContent(mBinding.root)
            } catch (e: Exception) {
                e.message.toString().debugToast()
                showError()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This observer uses viewLifecycleOwner, while the lazyInit observers use the fragment
        // itself.
        mParentViewmodel.inputTypeId.observe(viewLifecycleOwner) {
            mTypeId = it
        }
    }

    internal fun checkIfResDownload(position: Int) {
        mCurrentPos = position
        // An empty list means no data has arrived yet, so the tap is ignored.
        if (mDataList.isNotEmpty()) {
            download(mDataList[position])
        }
    }

    private fun download(itemData: SuResListEntity.Resource) {
        val downloadList = ArrayList<DownloadResEntity>()
        // For example, mTypeId 2 maps to common type 4, and mappingDir(4) names the folder; the
        // zip path also includes resource_code, while the extract path is shared by that folder.
        val commonTypeId = mappingHomeTypeToCommon()
        val mappingDir = mappingDir(commonTypeId)
        val studyZipPath = SuPathUtils.SU_SKILLUP_MAIN_MODULE_RES_ZIP_PATH(
            mappingDir = mappingDir, resourceCode = itemData.resource_code
        )
        val studyPath = SuPathUtils.SU_SKILLUP_MAIN_MODULE_RES_BASE_PATH(mappingDir = mappingDir)
        downloadList.add(
            DownloadResEntity(
                itemData.zip_file_url,
                studyZipPath,
                studyPath,
                false,
                itemData.resource_code,
                itemData.resource_version,
                2,
            )
        )
        LogFactory.i(TAG, "studyZipPath:${studyZipPath}")
        // ResourceStatusCheckUtils decides what to do with the entry and reports back through this
        // fragment's callback methods.
        ResourceStatusCheckUtils.check(activity as AppCompatActivity, downloadList, this)
    }

    // Maps the skill-up tab type to the common question type used for resource directories
    private fun mappingHomeTypeToCommon() =
        when (mTypeId) {
            1 -> 9
            2 -> 4
            3 -> 6
            4 -> 14
            else -> 0
        }

    private fun jump() {
        // getOrNull means that a list replaced since the tap, and now shorter, ends quietly
        // instead of throwing.
        mDataList.getOrNull(mCurrentPos)?.let {
            with(it) {
                val jumpParams = CommonJumpParams(
                    resourceId = resource_id,
                    resourceCode = resource_code,
                    resourceName = resource_title,
                    isReExercise = false,
                )
                // A type id outside 1 to 4 starts no activity.
                when (mTypeId) {
                    1 -> SuWordActivity.startActivity(requireActivity(), jumpParams)
                    2 -> SuSentenceActivity.startActivity(requireActivity(), jumpParams)
                    3 -> SuPassageActivity.startActivity(requireActivity(), jumpParams)
                    4 -> SuDialogChallengeActivity.startActivity(requireActivity(), jumpParams)
                }
            }
        }
    }

    override fun downloadProgress(currentProgress: Int) {
        mDownloadDialog.setProgress(currentProgress)
    }

    override fun downloadError() {
        dismissProgressDialog()
        R.string.su_download_error.toast()
    }

    override fun downloadCancel() {
        dismissProgressDialog()
    }

    override fun downloadFinished() {
    }

    override fun downloadStart(context: DownloadContext) {
        // The context is kept so the dialog's cancel listener can stop exactly these tasks.
        mCurrentDownloadContext = context
        mDownloadDialog.showDialog(parentFragmentManager)
    }

    override fun unZipping() {
        // The dialog receives status 2 when unzipping begins.
        mDownloadDialog.setStatus(2)
    }

    override fun unZipCompleted() {
    }

    override fun unZipError() {
        R.string.su_unzip_error.toast()
        dismissProgressDialog()
    }

    /**
     * Marking needDownload false and refreshing that cell updates the item before the practice
     * screen opens.
     */
    override fun allProcessDown() {
        dismissProgressDialog()
        mDataList[mCurrentPos].needDownload = false
        mAdapter.notifyItemChanged(mCurrentPos)
        jump()
    }

    private fun dismissProgressDialog() {
        // The lateinit check covers calls made before onCreateView, and isAdded avoids dismissing
        // a dialog that was never shown.
        if (::mDownloadDialog.isInitialized) {
            mDownloadDialog.apply {
                if (isAdded) {
                    dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any open dialog so it does not outlive the fragment's view.
        dismissProgressDialog()
    }

    /**
     * Only the last tapped cell is redrawn, for example after its state has changed elsewhere.
     */
    fun freshList() {
        mAdapter.notifyItemChanged(mCurrentPos)
    }
}
