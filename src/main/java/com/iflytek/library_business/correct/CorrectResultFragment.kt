/*
 * Shows an essay-correction result. It reads its launch arguments, asks CorrectResultViewModel to
 * fetch the result, and waits for resultData to emit a non-null render model. From that model it
 * builds a CorrectCharacterDrawerImpl and fills the phonetic text view, the label toggles, the
 * score grid and the appraisal, suggestion and polished-text sections. Tapping a marked character
 * gathers the matching sentence details into correctPopDetailInfoList, which feeds either an
 * inline two-tab popup or a CorrectDetailPopActivity started with indexed extras. A back press
 * closes the inline popup first, and only otherwise falls through to default handling.
 */
package com.iflytek.library_business.correct

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.iflytek.ksf.component.phonetic.CharacterType
import com.iflytek.ksf.component.getString as getResString
import com.iflytek.ksf.view.AppContext
import com.iflytek.ksf.view.KsfFragment
import com.iflytek.ksf.viewmodel.useViewModel
import com.iflytek.library_business.R
import com.iflytek.library_business.databinding.BusFragmentCorrectResultLayoutBinding
import com.iflytek.library_business.utils.onClick
import com.iflytek.library_business.view.AbilityRenderInfo
import com.iflytek.universal.logger.core.Logger

class CorrectResultFragment : KsfFragment<BusFragmentCorrectResultLayoutBinding>() {

    /**
     * Set from the "useActivityPop" argument in fetchCorrectResult. updatePopTab uses it to choose
     * between starting a separate activity and showing the inline popup.
     */
    private var useActivityTopDetail = false
    /**
     * Holds the details for the most recently tapped character. It is cleared on each tap, on a
     * tap on the gray background and on back. The tab methods read entries 0 and 1 from it.
     */
    private val correctPopDetailInfoList = ArrayList<PopDetailInfo>()
    /**
     * Obtained on first use. Only the copy button of the polished-text section uses it.
     */
    val clipboard: ClipboardManager by lazy {
        clipboardManager()
    }

    private val viewModel by useViewModel<CorrectResultViewModel>()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BusFragmentCorrectResultLayoutBinding {
        return BusFragmentCorrectResultLayoutBinding.inflate(inflater, container, false)
    }

    /**
     * Assigned only inside the resultData callback. The label and popup click handlers read it,
     * and they are registered in that same callback after the assignment. Each new emission
     * replaces it and registers the handlers again.
     */
    private lateinit var drawer: CorrectCharacterDrawerImpl

    /**
     * The content area and polished-text section start hidden behind the loading view. The loading
     * view is hidden only once a full render model has been bound.
     */
    override fun setup() {
        bindingView.llResultContent.gone()
        bindingView.initLoading.visible()
        bindingView.tvYuanWenRunSeTitle.gone()
        bindingView.yuanWenRunSeLayout.root.gone()
        bindingView.ivClose.onClick {
            activity?.finish()
        }
        initTitleTextView()
        fetchCorrectResult()
        // A null emission is ignored, so the loading view stays visible until real data arrives.
        viewModel.resultData.onState(lifecycleScope) { data ->
            if (data == null) {
                return@onState
            }
            // The drawer must exist before setCorrectCharacterDrawer and before initPopView and
            // initLabelView, because both read its hide flags.
            drawer = CorrectCharacterDrawerImpl(data.renderData)
            bindingView.llResultContent.visible()
            bindingView.pinyinTv.setPhonetic(data.renderSentence)
            bindingView.pinyinTv.setCorrectCharacterDrawer(drawer)
            initPopView(data)
            initLabelView(data)
            initScoreView(data)
            initQuanWenDianPing(data)
            initXieZuoJianYi(data)
            initYuanWenRunSe(data)
            // Runs after the other init calls, so its visibility choices for the label row, text
            // view and ability section are the final ones.
            checkEngineType(data)
            bindingView.initLoading.gone()
        }
        // Registers this fragment so the onBackPressed override below gets the chance to close the
        // inline popup.
        addOnBackPressed(this)
    }

    private fun fetchCorrectResult() {
        // A missing argument falls back to an empty string, 0 or false, so the view model always
        // receives non-null values.
        val bizId = arguments?.getString("bizId", "") ?: ""
        val originText = arguments?.getString("originText", "") ?: ""
        val bizType = arguments?.getInt("bizType", 0) ?: 0
        val hideClose = arguments?.getBoolean("hideClose", false) ?: false
        val answerParseText = arguments?.getString("answerParseText", "") ?: ""
        useActivityTopDetail = arguments?.getBoolean("useActivityPop", false) ?: false
        Logger.d(
            "CorrectResultView", "useActivityTopDetail=$useActivityTopDetail, hideCloseIcon=$hideClose, " +
                    "bizId=$bizId, bizType:${bizType}, originText len:${originText.length}"
        )
        // The close icon is shown unless the caller passed hideClose = true.
        bindingView.ivClose.isVisible = hideClose.not()
        initAnswerParseTextView(answerParseText)
        // This request's state only drives stateLayout. The rendered result arrives separately
        // through resultData.
        viewModel.fetchCorrectResult(bizId, originText, bizType)
            .onState(lifecycleScope) {
                bindingView.stateLayout.onAsync(it)
            }
    }

    /**
     * An empty text hides the whole answer-analysis block instead of showing an empty section.
     */
    private fun initAnswerParseTextView(answerParseText: String) {
        if (TextUtils.isEmpty(answerParseText)) {
            bindingView.llAnswerParse.gone()
        } else {
            bindingView.llAnswerParse.visible()
            bindingView.tvDaAnJieXi.text = answerParseText
        }
    }

    /**
     * The title comes from the "titleText" argument. When it is empty, the title view is hidden.
     */
    private fun initTitleTextView() {
        val titleText = arguments?.getString("titleText", "") ?: ""
        if (TextUtils.isEmpty(titleText)) {
            bindingView.titleTv.gone()
        } else {
            bindingView.titleTv.visible()
            bindingView.titleTv.text = titleText
        }
    }

    private fun initPopView(resultData: CorrectResultRenderData) {
        bindingView.pinyinTv.setCharacterClickable(true)
        // Only taps on CharacterType.Correct characters build popup entries. Any other tap just
        // clears the list and shows nothing.
        bindingView.pinyinTv.setOnCharacterClickListener { _, characterHolder ->
            correctPopDetailInfoList.clear()
            if (characterHolder.type is CharacterType.Correct) {
                val type = characterHolder.type
                // Looks up the tapped character's styles by linkId. For each style kind whose
                // highlight is not hidden in the drawer, it takes the first sentence with a
                // matching link_id and adds one entry; a missing sentence gives empty strings.
                // Example: a character with an incoherent style and a good style, both visible,
                // gives two entries, with the incoherent one first.
                resultData.renderData[type.linkId]?.forEach {
                    if (it is CorrectCharRenderStyle.IncoherentCharStyle) {
                        // 语句不通顺
                        if (!drawer.isHideIncoherentChar()) {
                            val sentence = resultData.incoherentSentenceList.firstOrNull { t ->
                                t.link_id == it.linkId
                            }
                            correctPopDetailInfoList.add(
                                PopDetailInfo(
                                    getResString(R.string.bus_correct_yu_ju_bu_tong),
                                    sentence?.part_origin.orEmpty(),
                                    sentence?.part_correct.orEmpty()
                                )
                            )
                        }

                    }
                    if (it is CorrectCharRenderStyle.GoodCharStyle) {
                        // 精彩表达
                        if (!drawer.isHideGoodChar()) {
                            val sentence = resultData.goodSentenceList.firstOrNull { t ->
                                t.link_id == it.linkId
                            }
                            // The good and need-improve entries share the title "内容评价" and use the
                            // sentence's content as the comment. The incoherent entry uses
                            // part_correct instead.
                            correctPopDetailInfoList.add(
                                PopDetailInfo(
                                    "内容评价",
                                    sentence?.part_origin.orEmpty(),
                                    sentence?.content.orEmpty()
                                )
                            )
                        }

                    }
                    if (it is CorrectCharRenderStyle.NeedImproveCharStyle) {
                        // 内容待提升
                        if (!drawer.isHideNeedImproveChar()) {
                            val sentence = resultData.needImproveSentenceList.firstOrNull { t ->
                                t.link_id == it.linkId
                            }
                            correctPopDetailInfoList.add(
                                PopDetailInfo(
                                    "内容评价",
                                    sentence?.part_origin.orEmpty(),
                                    sentence?.content.orEmpty()
                                )
                            )
                        }
                    }
                }
                // An empty list makes updatePopTab return without showing anything.
                updatePopTab()
            }
        }
        // Tapping the dimmed background while the popup is visible hides it and drops the current
        // entries.
        bindingView.rlPopGrayBg.onClick {
            correctPopDetailInfoList.clear()
            bindingView.rlPopGrayBg.isVisible = bindingView.rlPopGrayBg.isVisible.not()
        }
        // Only the call with selected = true writes the shared origin and comment views, so the
        // order of these two calls does not matter.
        bindingView.clPopTab1.onClick {
            showPobTab1(true)
            showPobTab2(false)
        }
        bindingView.clPopTab2.onClick {
            showPobTab1(false)
            showPobTab2(true)
        }
    }

    /**
     * Does nothing when there are no entries. Otherwise it either starts the detail activity or
     * opens the inline popup with the first tab selected.
     */
    private fun updatePopTab() {
        if (correctPopDetailInfoList.isEmpty()) {
            return
        }
        // 使用当前Activity render popup详情
        if (useActivityTopDetail) {
            // Entries are flattened into indexed extras. Example: two entries give size=2, then
            // title0, origin0, comment0, title1, origin1 and comment1. The receiving activity must
            // read these same keys.
            val intent = Intent(AppContext.activity, CorrectDetailPopActivity::class.java).apply {
                putExtra("size", correctPopDetailInfoList.size)
                correctPopDetailInfoList.forEachIndexed { index, info ->
                    putExtra("title${index}", info.title)
                    putExtra("origin${index}", info.origin)
                    putExtra("comment${index}", info.comment)
                }
            }
            startActivity(intent)
        } else {
            showPobTab1(true)
            showPobTab2(false)
            bindingView.rlPopGrayBg.isVisible = true
        }
    }

    /**
     * Reads index 0 directly, so it relies on the list holding at least one entry. updatePopTab
     * guards this case before calling it.
     */
    private fun showPobTab1(selected: Boolean) {
        bindingView.tvPopTitle1.isVisible =
            correctPopDetailInfoList.isNotEmpty()
        // isInvisible keeps the tab's layout space reserved instead of collapsing it.
        bindingView.clPopTab1.isInvisible =
            correctPopDetailInfoList.isEmpty()
        bindingView.popTitle1Indicator.isVisible = selected
        // The selected tab's title is blue, #447AFE, and the unselected one is gray, #555555.
        bindingView.tvPopTitle1.setTextColor(if (selected) Color.parseColor("#447AFE") else Color.parseColor("#555555"))
        bindingView.tvPopTitle1.text = correctPopDetailInfoList[0].title
        if (selected) {
            bindingView.tvPopOriginText.text = correctPopDetailInfoList[0].origin
            bindingView.tvPopPingYu.text = correctPopDetailInfoList[0].comment
        }
    }

    private fun showPobTab2(selected: Boolean) {
        // A second tab appears when there are at least two entries. With three or more,
        // entries after index 1 are not shown in the inline popup; the activity path receives all
        // of them.
        val tab2Visible = correctPopDetailInfoList.size >= 2
        bindingView.tvPopTitle2.isVisible = tab2Visible
        // Using isInvisible here keeps the second tab's space, so the first tab stays in place
        // whether or not the second exists.
        bindingView.clPopTab2.isInvisible = tab2Visible.not()
        bindingView.popTitle2Indicator.isVisible = tab2Visible && selected
        if (tab2Visible) {
            bindingView.tvPopTitle2.setTextColor(if (selected) Color.parseColor("#447AFE") else Color.parseColor("#555555"))
            bindingView.tvPopTitle2.text = correctPopDetailInfoList[1].title
            if (selected) {
                bindingView.tvPopOriginText.text = correctPopDetailInfoList[1].origin
                bindingView.tvPopPingYu.text = correctPopDetailInfoList[1].comment
            }
        }
    }

    /**
     * Returns true to consume the back press while the popup is showing. Otherwise the default
     * handling decides.
     */
    override fun onBackPressed(): Boolean {
        return if (bindingView.rlPopGrayBg.isVisible) {
            correctPopDetailInfoList.clear()
            bindingView.rlPopGrayBg.gone()
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("CorrectResultView", "fragment onDestroy")
    }

    /**
     * Engine type 2 hides the label row, phonetic text, article count and the ability section with
     * its dividers. Any other value shows them all.
     */
    private fun checkEngineType(resultData: CorrectResultRenderData) {
        val engineType = resultData.aiCompositionCorrect.engineType
        Logger.d("CorrectResultView", "checkEngineType engineType:$engineType")
        if (engineType == 2) {
            bindingView.clLabelContainer.gone()
            bindingView.pinyinTv.gone()
            bindingView.tvArticleCount.gone()
            bindingView.dividerAboveAbility.gone()
            bindingView.clAbilityContainer.gone()
            bindingView.dividerBelowAbility.gone()
        } else {
            bindingView.clLabelContainer.visible()
            bindingView.pinyinTv.visible()
            bindingView.tvArticleCount.visible()
            bindingView.dividerAboveAbility.visible()
            bindingView.clAbilityContainer.visible()
            bindingView.dividerBelowAbility.visible()
        }
    }

    private fun initQuanWenDianPing(resultData: CorrectResultRenderData) {
        // Newlines are stripped before the empty check, so an appraisal made only of newlines
        // hides both the title and the body.
        val dianPing = resultData.appraise.replace("\n", "")
        if (TextUtils.isEmpty(dianPing)) {
            bindingView.tvQuanWenDianPingTitle.gone()
            bindingView.tvQuanWenDianPing.gone()
        } else {
            bindingView.tvQuanWenDianPingTitle.visible()
            bindingView.tvQuanWenDianPing.visible()
            bindingView.tvQuanWenDianPingTitle.text =
                "[${getResString(R.string.bus_correct_quan_wen_dian_ping)}]"
            bindingView.tvQuanWenDianPingTitle.setTextColor(Color.parseColor("#1FC354"))
            bindingView.tvQuanWenDianPing.text = dianPing
        }
    }

    private fun initXieZuoJianYi(resultData: CorrectResultRenderData) {
        // Same rule as the appraisal: the text is joined into one line, and an empty result hides
        // both the title and the body.
        val xieZuoJianYi = resultData.suggestion.replace("\n", "")
        if (TextUtils.isEmpty(xieZuoJianYi)) {
            bindingView.tvXieZuoJianYiTitle.gone()
            bindingView.tvXieZuoJianYi.gone()
        } else {
            bindingView.tvXieZuoJianYiTitle.visible()
            bindingView.tvXieZuoJianYi.visible()
            bindingView.tvXieZuoJianYiTitle.text =
                "[${getResString(R.string.bus_correct_xie_zuo_jian_yi)}]"
            bindingView.tvXieZuoJianYiTitle.setTextColor(Color.parseColor("#FF982A"))
            bindingView.tvXieZuoJianYi.text = xieZuoJianYi
        }
    }

    private fun initYuanWenRunSe(resultData: CorrectResultRenderData) {
        // When the polished text is empty, the title and layout stay hidden.
        val yuanWenRunSeContent = resultData.aiCompositionCorrect.contentAiImprove
        if (TextUtils.isEmpty(yuanWenRunSeContent)) {
            bindingView.tvYuanWenRunSeTitle.gone()
            bindingView.yuanWenRunSeLayout.root.gone()
        } else {
            bindingView.tvYuanWenRunSeTitle.visible()
            bindingView.yuanWenRunSeLayout.root.visible()
            bindingView.yuanWenRunSeLayout.tvYuanWenRunSeContent.text = yuanWenRunSeContent
            // The copy handler captures the text bound at this moment and puts it on the clipboard
            // as plain text with no label.
            bindingView.yuanWenRunSeLayout.tvCopyRunSeText.onClick {
                // 复制润色后的文本
                clipboard.setPrimaryClip(ClipData.newPlainText(null, yuanWenRunSeContent))
            }
        }
        // 原文
        bindingView.yuanWenLayout.tvOriginText.text = resultData.originText
    }

    private fun initLabelView(resultData: CorrectResultRenderData) {
        // Each label tap flips the drawer's hide flag for its kind and requests a redraw of the
        // phonetic view. It then marks the label selected when that kind is shown, at full alpha,
        // or dimmed to 0.6 when hidden.
        bindingView.llWrong.onClick {
            drawer.hideWrongChar(drawer.isHideWrongChar().not())
            bindingView.pinyinTv.postInvalidate()
            bindingView.llWrong.isSelected = drawer.isHideWrongChar().not()
            bindingView.llWrong.alpha = if (bindingView.llWrong.isSelected) 1f else 0.6f
        }
        bindingView.llImprove.onClick {
            drawer.hideGoodChar(drawer.isHideGoodChar().not())
            // The good and need-improve flags are flipped separately. The label counts as selected
            // only when both are shown, so flags that are out of step stay out of step after a
            // tap.
            drawer.hideNeedImproveChar(drawer.isHideNeedImproveChar().not())
            bindingView.pinyinTv.postInvalidate()
            bindingView.llImprove.isSelected =
                drawer.isHideNeedImproveChar().not() && drawer.isHideGoodChar().not()
            bindingView.llImprove.alpha = if (bindingView.llImprove.isSelected) 1f else 0.6f
        }
        bindingView.llIncoherent.onClick {
            drawer.hideIncoherentChar(drawer.isHideIncoherentChar().not())
            bindingView.pinyinTv.postInvalidate()
            bindingView.llIncoherent.isSelected = drawer.isHideIncoherentChar().not()
            bindingView.llIncoherent.alpha = if (bindingView.llIncoherent.isSelected) 1f else 0.6f
        }
        // A label starts selected only if its kind is not hidden and it has data. Example: with an
        // empty wrongCharList the wrong-character label starts unselected at alpha 0.6.
        val wrongCharEnable = drawer.isHideWrongChar().not() && resultData.wrongCharList.isNotEmpty()
        val improveCharEnable = drawer.isHideNeedImproveChar().not()
                && (resultData.needImproveSentenceList.isEmpty() && resultData.goodSentenceList.isEmpty()).not()
        val incoherentCharEnable =
            drawer.isHideIncoherentChar().not() && resultData.incoherentSentenceList.isNotEmpty()
        bindingView.llWrong.isSelected = wrongCharEnable
        bindingView.llImprove.isSelected = improveCharEnable
        bindingView.llIncoherent.isSelected = incoherentCharEnable
        bindingView.llWrong.alpha = if (bindingView.llWrong.isSelected) 1f else 0.6f
        bindingView.llImprove.alpha = if (bindingView.llImprove.isSelected) 1f else 0.6f
        bindingView.llIncoherent.alpha = if (bindingView.llIncoherent.isSelected) 1f else 0.6f
        // A label with no matching data cannot be clicked, so it keeps its dimmed starting state.
        bindingView.llWrong.isClickable = resultData.wrongCharList.isNotEmpty()
        bindingView.llImprove.isClickable =
            resultData.needImproveSentenceList.isNotEmpty() || resultData.goodSentenceList.isNotEmpty()
        bindingView.llIncoherent.isClickable = resultData.incoherentSentenceList.isNotEmpty()
        // 原文词数
        bindingView.tvArticleCount.text = resultData.textTotalCount()
        // 错字标签
        bindingView.tvWrongCount.text = "${resultData.wrongCharList.size}"
        // 语句不通顺标签
        bindingView.tvIncoherentCount.text = "${resultData.incoherentSentenceList.size}"
        // 需提升标签
        bindingView.tvImproveCount.text =
            "${resultData.goodSentenceList.size + resultData.needImproveSentenceList.size}"
    }

    /**
     * Turns a score string into display text. A null, non-integer or negative value becomes "0".
     * Examples: "85" gives "85", "-3" gives "0", and "8.5" gives "0" because toIntOrNull fails on
     * it.
     */
    private fun correctScoreText(score: String?): String {
        if (score == null) {
            return "0"
        }
        return score.toIntOrNull()?.run {
            // This return exits correctScoreText itself, not just the run block. The trailing ?:
            // "0" applies only when parsing failed.
            return if (this < 0) {
                "0"
            } else {
                "$this"
            }
        } ?: "0"
    }

    // 智能评价详情
    private fun initScoreView(resultData: CorrectResultRenderData) {
        val evaluation = resultData.multiDimensionalEvaluation
        // Ten dimension entries are built in a fixed order, and abilityView receives them in that
        // order.
        val abilityRenderInfos = arrayOf(
            AbilityRenderInfo(
                getResString(R.string.bus_correct_ge_shi_zheng_que),
                correctScoreText(evaluation.youWenCaiScore)
            ),
            AbilityRenderInfo(
                getResString(R.string.bus_correct_zhong_xin_ming_que),
                correctScoreText(evaluation.zhongXinMingQueScore)
            ),
            AbilityRenderInfo(
                getResString(R.string.bus_correct_yong_ci_gui_fan),
                correctScoreText(evaluation.guiFanShiYongZiCiScore)
            ),
            AbilityRenderInfo(
                getResString(R.string.bus_correct_yu_yan_liu_chang),
                correctScoreText(evaluation.yuYanLiuChangScore)
            ),
            AbilityRenderInfo(
                getResString(R.string.bus_correct_biao_dian_zheng_que),
                correctScoreText(evaluation.biaoDianZhengQueScore)
            ),
            AbilityRenderInfo(
                getResString(R.string.bus_correct_nei_rong_chong_shi),
                correctScoreText(evaluation.neiRongChongShiScore)
            ),
            AbilityRenderInfo(
                getResString(R.string.bus_correct_si_xiang_jian_kang),
                correctScoreText(evaluation.siXiangJianKangScore)
            ),
            AbilityRenderInfo(
                getResString(R.string.bus_correct_gan_qing_zhen_zhi),
                correctScoreText(evaluation.ganQingZhenZhiScore)
            ),
            AbilityRenderInfo(
                getResString(R.string.bus_correct_jie_gou_yan_jin),
                correctScoreText(evaluation.jieGouYanJinScore)
            ),
            AbilityRenderInfo(
                getResString(R.string.bus_correct_wen_ti_gui_fan),
                correctScoreText(evaluation.wenTiFuHeScore)
            )
        )
        bindingView.abilityView.setData(abilityRenderInfos)
    }

}
