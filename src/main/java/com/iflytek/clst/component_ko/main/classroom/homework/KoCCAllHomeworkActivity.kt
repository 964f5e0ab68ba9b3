/*
 * Shows every homework task in a scrolling list and opens a task's detail page when it is tapped.
 * Each onResume asks KoViewModel for fresh data. The observer set up in initData receives the
 * result. On success, handleData rebuilds mShowHwList from the tasks and hands it to the adapter.
 * On failure, only the error view is shown. Item clicks look up the tapped position in
 * mShowHwList, so that list must stay in step with what the adapter displays.
 */
package com.iflytek.clst.component_ko.main.classroom.homework

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.databinding.KoActivityHomeworkAllBinding
import com.iflytek.clst.component_ko.entity.HomeworkItemEntity
import com.iflytek.clst.component_ko.entity.HwPreviewListApiEntity
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.extensions.dp2px
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.routeTo
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.widget.SpaceVerticalDecoration

class KoCCAllHomeworkActivity : BaseActivity() {
  companion object {
    fun startActivity(activity: Activity) {
      activity.startActivity(Intent(activity, KoCCAllHomeworkActivity::class.java))
    }
  }

  // 显示的作业数据
  private val mShowHwList: ArrayList<HomeworkItemEntity> = ArrayList()
  /**
   * Inflated on first access and shared by initView, the scroll listener and showContent.
   */
  private val mBinding: KoActivityHomeworkAllBinding by lazy {
    KoActivityHomeworkAllBinding.inflate(layoutInflater)
  }
  private val mHomeworkAdapter: KoCCHomeworkListAdapter by lazy { KoCCHomeworkListAdapter() }
  private val mViewModel: KoViewModel by viewModels()

  // region 生命周期
  override fun initView() {
    super.initView()
    ImmersionBar
      .with(this)
      .titleBar(mBinding.topBarRoot)
      .navigationBarColor(R.color.common_white)
      .statusBarDarkFont(true)
      .init()
    // The loading state stays until the first response reaches showContent.
    showLoading()
    initClickEvent()
    mBinding.homeworkRv.apply {
      adapter = mHomeworkAdapter
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      addItemDecoration(SpaceVerticalDecoration(16f.dp2px().toInt()))
    }
    // The divider starts fully transparent. mutate() keeps this alpha change from affecting other
    // users of the same drawable.
    mBinding.dividerLine.background.mutate().alpha = 0
    // 分割线透明度随列表滚动距离变化
    mBinding.homeworkRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Alpha follows the scroll distance, capped at the maximum of 255. For example, an offset
        // of 100px gives alpha 100, and 400px gives 255.
        mBinding.dividerLine.background.mutate().alpha =
          mBinding.homeworkRv.computeVerticalScrollOffset().coerceAtMost(255)
      }
    })
  }

  override fun initData() {
    super.initData()
    initObserver()
  }

  /**
   * Reloads on every return to the foreground, such as coming back from a detail page, so task
   * status stays current.
   */
  override fun onResume() {
    super.onResume()
    // 刷新作业列表数据
    mViewModel.updateHomeworkData(true)
  }
  // endregion

  // region 初始化事件
  private fun initClickEvent() {
    // item 点击事件和返回事件
    mHomeworkAdapter.startClickAction = startClickAction@{
      // Positions outside the current list are ignored.
      val data = mShowHwList.getOrNull(it) ?: return@startClickAction
      routeTo("/homework_a/homework_detail") {
        putInt("homework_id", data.homeworkId)
      }
    }
    mBinding.returnIv.onClick {
      onBack()
    }
  }

  private fun initObserver() {
    // 观察全部作业列表数据
    mViewModel.allHwList.observe(this) { response ->
      response.success { handleData(it) }
      // A failure hides the list even if it already holds data.
      response.fail { showContent(error = true) }
    }
  }
  // endregion

  // region 数据构造
  private fun handleData(data: HwPreviewListApiEntity) {
    // Cleared so each response replaces the list rather than appending to it.
    mShowHwList.clear()
    data.tasks.forEach { task ->
      mShowHwList.add(
        HomeworkItemEntity(
          task.homework_id, task.homework_title, task.send_source,
          task.publish_at, task.closing_at,
          (task.is_finished == 0 && task.is_expired == 0),
          task.is_finished == 1, task.is_expired == 1, task.complete_count, task.total_score,
          task.homeworkType, task.is_finished
        )
      )
    }
    mHomeworkAdapter.setList(mShowHwList)
    showContent()
  }
  // endregion

  // region 页面功能
  /**
   * 结果页面显示
   */
  private fun showContent(empty: Boolean = mShowHwList.isEmpty(), error: Boolean = false) {
    // Error takes priority. Without an error, the empty view or the list shows, never both. The
    // default for empty is read from mShowHwList at call time.
    mBinding.netErrorRoot.root.isVisible = error
    mBinding.homeworkEmptyRoot.root.isVisible = !error && empty
    mBinding.homeworkRv.isVisible = !error && !empty
    showContent(mBinding.root)
  }
  // endregion

  override fun keepScreenOn() = false

  /**
   * The layout's own topBarRoot and returnIv act as the title bar.
   */
  override fun showTopBar() = false
}
