/*
 * Backs the VIP page. getVipConfig fetches the combo list and the VIP config, then rebuilds
 * dataSet as an ordered list of section and item models. createOrder and checkPayResult call the
 * repository with a timestamp key, then read the trace id that RetrofitInterceptorCache stored
 * under that key and log analytics events with it. Pay-dialog visibility and the payment result
 * reach the UI through LiveData. comboList stays null until getVipConfig has succeeded once.
 */
package com.iflytek.clst.user.vip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.iflytek.analysis.api.Analysis
import com.iflytek.clst.user.R
import com.iflytek.clst.user.UserRepository
import com.iflytek.clst.user.VipRepository
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.OrderEntity
import com.iflytek.library_business.api.user.ComboEntity
import com.iflytek.library_business.api.user.StudentInfoEntity
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.storage.RetrofitInterceptorCache
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.success
import com.telvarix.kadapter.KDataSet
import com.telvarix.kadapter.extensions.asModel
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.submit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VipViewModel : ViewModel() {
  /**
   * Cleared and refilled in one submit only when both config requests succeed; if either fails,
   * the previous content stays.
   */
  val dataSet: KDataSet = dataSetOf()

  private val userRepo by lazy { UserRepository() }
  private val vipRepo by lazy { VipRepository() }

  var policyChecked = true
  /**
   * postValue lets showPayDlg and dismissPayDlg be called from any thread; two quick posts may
   * reach observers as only the last value.
   */
  private val _showPayDlg = MutableLiveData<Boolean>(false)
  val showPayDlg: LiveData<Boolean> = _showPayDlg


  var skuCode = ""
  var payAmount = 0f
  /**
   * Only set on the success path of getVipConfigInternal, together with dataSet, so the two stay
   * consistent.
   */
  var comboList: List<ComboEntity>? = null
  private val _payResult = MutableLiveData<KResult<Int>>()
  val payResult: LiveData<KResult<Int>> get() = _payResult

  /**
   * Emits Unit whether or not loading succeeded, so observers learn only that the attempt finished
   * and must read dataSet for the outcome.
   */
  fun getVipConfig(): LiveData<Unit> = liveData {
    getVipConfigInternal()
    emit(Unit)
  }

  fun showPayDlg() {
    _showPayDlg.postValue(true)
  }

  fun dismissPayDlg() {
    _showPayDlg.postValue(false)
  }

  fun sendMsg(): LiveData<KResult<Any>> = liveData<KResult<Any>> {
  }

  fun getUserInfo(): LiveData<KResult<StudentInfoEntity>> = liveData {
    emit(userRepo.getUserInfo())
  }


  /**
   * The config request is sent only after the combo request succeeds; any failure returns early
   * with no state changed.
   */
  private suspend fun getVipConfigInternal() {
    val comboR = vipRepo.getComboList()
    if (comboR !is KResult.Success) {
      return
    }
    val vipConfigR = vipRepo.getVipConfig()
    if (vipConfigR !is KResult.Success) {
      return
    }
    comboList = comboR.data
    dataSet.submit {
      clear()
      // A null combo list is shown as an empty list in the banner.
      add(VipBanner(vipConfigR.data.buyers, comboR.data ?: listOf()).asModel())
      // 升学无忧
      add(Section(R.string.main_home_skillup_title).asModel())
      // The translate-tool item is only listed outside the oversea region.
      if (!AppConfigManager.region.oversea) {
        add(SkillItem(R.string.main_home_common_translate_tool_label, R.string.user_skill_summary_1, R.drawable.user_skill_bg_1).asModel())
      }
      add(SkillItem2(R.string.user_skill_title_2, R.string.user_skill_summary_2, R.drawable.user_skill_bg_2).asModel())
      add(SkillItem(R.string.user_skill_title_3, R.string.user_skill_summary_3, R.drawable.user_skill_bg_3).asModel())
      // 混合训练
      add(Section(R.string.user_section_title_train).asModel())
      add(TrainItem(R.string.user_train_title_1, R.string.user_train_summary_1, R.drawable.user_vip_bg_red, R.drawable.user_vip_icon_hsk).asModel())
      add(TrainItem(R.string.ac_ai_course_list_title, R.string.user_train_summary_2, R.drawable.user_vip_bg_yellow, R.drawable.user_vip_icon_live).asModel())
      add(TrainItem(R.string.bus_tab_textbook, R.string.user_train_summary_3, R.drawable.user_vip_bg_blue, R.drawable.user_vip_icon_tb).asModel())
      // 汉语水平
      add(RobotItem(
          R.string.user_robot_title_1,
          R.string.user_robot_summary_1,
          R.string.su_str_study_report_title,
          R.string.user_robot_summary_2,
          R.string.user_section_title_robot
      ).asModel())
      // 会员权益
      add(Section(R.string.user_section_title_vip).asModel())
      // Keeps benefits whose oversea flag is true or null and drops only explicit false, e.g.
      // [true, null, false] leaves the first two. It overwrites the field on the returned config
      // object.
      vipConfigR.data.benefits = vipConfigR.data.benefits.filter { it.oversea != false }
      add(BenefitBox(vipConfigR.data.benefits).asModel())
      // 用户评价
      add(Section(R.string.user_section_title_comment).asModel())
      add(CommentBox(vipConfigR.data.comments).asModel())
      // 产品合作学校
      add(Section(R.string.user_section_title_school).asModel())
      // One SchoolItem per school, in server order, at the end of the list.
      for (scholl in vipConfigR.data.schools) {
        add(SchoolItem(scholl).asModel())
      }
    }
  }


  fun createOrder(code: String, channel: String): LiveData<KResult<OrderEntity>> = liveData {
    // 所有 vip 相关的点埋点，都需要 track_id 追踪
    val track = System.currentTimeMillis().toString()
    val r = vipRepo.createOrder(code, channel, track)
    val trackId = RetrofitInterceptorCache.getTraceIdFromKey(track)
    r.success {
      // 生成订单 成功
      Analysis.logEvent("stu_pay_order_submit", mapOf(
          Pair("order_id", it.order_id),
          Pair("is_success", "ok"),
          Pair("trace_id", "$trackId")
      ))
    }
    r.fail {
      // 生成订单 失败
      Analysis.logEvent("stu_pay_order_submit", mapOf(
          Pair("is_success", "fail"),
          Pair("reason", "${it.errorType} - ${it.errorMsg}"),
          Pair("trace_id", "$trackId")
      ))
    }
    // Emitted on success and failure alike; callers branch on the KResult.
    emit(r)
  }

  fun checkPayResult(orderEntity: OrderEntity) {
    // Runs on the IO dispatcher, which is why the result is delivered with postValue rather than
    // setValue.
    viewModelScope.launch(Dispatchers.IO) {
      // 所有 vip 相关的点埋点，都需要 track_id 追踪
      val track = System.currentTimeMillis().toString()
      val r = vipRepo.checkPayResult(orderEntity, track)
      val trackId = RetrofitInterceptorCache.getTraceIdFromKey(track)
      r.success {
        // 支付结果返回 成功
        Analysis.logEvent("stu_pay_order_pay", mapOf(
            Pair("order_id", orderEntity.order_id),
            Pair("pay_status", "ok"),
            Pair("trace_id", "$trackId")
        ))
      }
      // The failure event reports errorType twice: alone as errcode and combined with errorMsg as
      // reason.
      r.fail {
        // 支付结果返回 失败
        Analysis.logEvent("stu_pay_order_pay", mapOf(
            Pair("pay_status", "fail"),
            Pair("errcode", "${it.errorType}"),
            Pair("reason", "${it.errorType} - ${it.errorMsg}"),
            Pair("trace_id", "$trackId")
        ))
      }
      _payResult.postValue(r)
    }
  }
}
