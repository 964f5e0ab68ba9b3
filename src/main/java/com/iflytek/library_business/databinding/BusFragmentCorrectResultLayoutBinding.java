/*
 * Binds the bus_fragment_correct_result_layout layout, whose root is a StateLayout from a
 * component library, and exposes every required child as a typed final field. inflate produces the
 * tree and passes it to bind, which casts the root, then resolves each child by ID in a fixed
 * order and stops with a NullPointerException naming the first missing view. Two of the children
 * are included layouts, so bind wraps each in its own binding class instead of keeping a plain
 * View. Only after every lookup succeeds does the private constructor store the references, so an
 * instance never holds a missing view.
 */
package com.iflytek.library_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.library_business.R;

/**
 * A view binding class for the layout file 'bus_fragment_correct_result_layout'.
 */
public final class BusFragmentCorrectResultLayoutBinding implements ViewBinding {
  @NonNull
  private final com.iflytek.ksf.component.StateLayout rootView;

  /**
   * The same object as rootView; bind fills both from the one root cast.
   */
  @NonNull
  public final com.iflytek.ksf.component.StateLayout stateLayout;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView titleTv;

  @NonNull
  public final android.widget.ProgressBar initLoading;

  @NonNull
  public final android.widget.LinearLayout llResultContent;

  @NonNull
  public final android.widget.LinearLayout clLabelContainer;

  @NonNull
  public final android.widget.LinearLayout llWrong;

  /**
   * Each row and its count TextView are looked up separately from rootView, so both references
   * exist even when one is nested inside the other.
   */
  @NonNull
  public final android.widget.TextView tvWrongCount;

  @NonNull
  public final android.widget.LinearLayout llImprove;

  @NonNull
  public final android.widget.TextView tvImproveCount;

  @NonNull
  public final android.widget.LinearLayout llIncoherent;

  @NonNull
  public final android.widget.TextView tvIncoherentCount;

  @NonNull
  public final com.iflytek.ksf.component.phonetic.PhoneticTextView pinyinTv;

  @NonNull
  public final android.widget.TextView tvArticleCount;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup; only its presence is
   * checked.
   */
  @NonNull
  public final android.view.View dividerAboveAbility;

  @NonNull
  public final android.widget.LinearLayout clAbilityContainer;

  @NonNull
  public final com.iflytek.library_business.view.AbilityView abilityView;

  @NonNull
  public final android.view.View dividerBelowAbility;

  @NonNull
  public final android.widget.TextView tvQuanWenDianPingTitle;

  @NonNull
  public final android.widget.TextView tvQuanWenDianPing;

  @NonNull
  public final android.widget.TextView tvXieZuoJianYiTitle;

  @NonNull
  public final android.widget.TextView tvXieZuoJianYi;

  @NonNull
  public final android.widget.TextView tvYuanWenRunSeTitle;

  /**
   * Holds a binding object rather than a View, built by passing the found include root to that
   * class's bind.
   */
  @NonNull
  public final BusLayoutCorrectYuanWenRunSeBinding yuanWenRunSeLayout;

  /**
   * Built the same way as yuanWenRunSeLayout, from the view carrying the yuan_wen_layout ID.
   */
  @NonNull
  public final BusLayoutCorrectYuanWenBinding yuanWenLayout;

  @NonNull
  public final android.widget.LinearLayout llAnswerParse;

  @NonNull
  public final android.widget.TextView tvDaAnJieXi;

  @NonNull
  public final android.widget.FrameLayout rlPopGrayBg;

  @NonNull
  public final android.widget.LinearLayout clPopTab1;

  @NonNull
  public final android.widget.TextView tvPopTitle1;

  /**
   * Like the dividers, a plain View whose class is not checked; the same holds for
   * popTitle2Indicator.
   */
  @NonNull
  public final android.view.View popTitle1Indicator;

  @NonNull
  public final android.widget.LinearLayout clPopTab2;

  @NonNull
  public final android.widget.TextView tvPopTitle2;

  @NonNull
  public final android.view.View popTitle2Indicator;

  @NonNull
  public final android.widget.TextView tvPopOriginText;

  @NonNull
  public final android.widget.TextView tvPopPingYu;

  /**
   * Parameters follow the field order, and the call at the end of bind must pass arguments in this
   * order; swapping two of the same type would still compile but bind the wrong views.
   */
  private BusFragmentCorrectResultLayoutBinding(@NonNull com.iflytek.ksf.component.StateLayout rootView, @NonNull com.iflytek.ksf.component.StateLayout stateLayout, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.TextView titleTv, @NonNull android.widget.ProgressBar initLoading, @NonNull android.widget.LinearLayout llResultContent, @NonNull android.widget.LinearLayout clLabelContainer, @NonNull android.widget.LinearLayout llWrong, @NonNull android.widget.TextView tvWrongCount, @NonNull android.widget.LinearLayout llImprove, @NonNull android.widget.TextView tvImproveCount, @NonNull android.widget.LinearLayout llIncoherent, @NonNull android.widget.TextView tvIncoherentCount, @NonNull com.iflytek.ksf.component.phonetic.PhoneticTextView pinyinTv, @NonNull android.widget.TextView tvArticleCount, @NonNull android.view.View dividerAboveAbility, @NonNull android.widget.LinearLayout clAbilityContainer, @NonNull com.iflytek.library_business.view.AbilityView abilityView, @NonNull android.view.View dividerBelowAbility, @NonNull android.widget.TextView tvQuanWenDianPingTitle, @NonNull android.widget.TextView tvQuanWenDianPing, @NonNull android.widget.TextView tvXieZuoJianYiTitle, @NonNull android.widget.TextView tvXieZuoJianYi, @NonNull android.widget.TextView tvYuanWenRunSeTitle, @NonNull BusLayoutCorrectYuanWenRunSeBinding yuanWenRunSeLayout, @NonNull BusLayoutCorrectYuanWenBinding yuanWenLayout, @NonNull android.widget.LinearLayout llAnswerParse, @NonNull android.widget.TextView tvDaAnJieXi, @NonNull android.widget.FrameLayout rlPopGrayBg, @NonNull android.widget.LinearLayout clPopTab1, @NonNull android.widget.TextView tvPopTitle1, @NonNull android.view.View popTitle1Indicator, @NonNull android.widget.LinearLayout clPopTab2, @NonNull android.widget.TextView tvPopTitle2, @NonNull android.view.View popTitle2Indicator, @NonNull android.widget.TextView tvPopOriginText, @NonNull android.widget.TextView tvPopPingYu) {
    this.rootView = rootView;
    this.stateLayout = stateLayout;
    this.ivClose = ivClose;
    this.titleTv = titleTv;
    this.initLoading = initLoading;
    this.llResultContent = llResultContent;
    this.clLabelContainer = clLabelContainer;
    this.llWrong = llWrong;
    this.tvWrongCount = tvWrongCount;
    this.llImprove = llImprove;
    this.tvImproveCount = tvImproveCount;
    this.llIncoherent = llIncoherent;
    this.tvIncoherentCount = tvIncoherentCount;
    this.pinyinTv = pinyinTv;
    this.tvArticleCount = tvArticleCount;
    this.dividerAboveAbility = dividerAboveAbility;
    this.clAbilityContainer = clAbilityContainer;
    this.abilityView = abilityView;
    this.dividerBelowAbility = dividerBelowAbility;
    this.tvQuanWenDianPingTitle = tvQuanWenDianPingTitle;
    this.tvQuanWenDianPing = tvQuanWenDianPing;
    this.tvXieZuoJianYiTitle = tvXieZuoJianYiTitle;
    this.tvXieZuoJianYi = tvXieZuoJianYi;
    this.tvYuanWenRunSeTitle = tvYuanWenRunSeTitle;
    this.yuanWenRunSeLayout = yuanWenRunSeLayout;
    this.yuanWenLayout = yuanWenLayout;
    this.llAnswerParse = llAnswerParse;
    this.tvDaAnJieXi = tvDaAnJieXi;
    this.rlPopGrayBg = rlPopGrayBg;
    this.clPopTab1 = clPopTab1;
    this.tvPopTitle1 = tvPopTitle1;
    this.popTitle1Indicator = popTitle1Indicator;
    this.clPopTab2 = clPopTab2;
    this.tvPopTitle2 = tvPopTitle2;
    this.popTitle2Indicator = popTitle2Indicator;
    this.tvPopOriginText = tvPopOriginText;
    this.tvPopPingYu = tvPopPingYu;
  }

  @Override
  @NonNull
  public com.iflytek.ksf.component.StateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusFragmentCorrectResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attach; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusFragmentCorrectResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so LayoutParams fit it while the attach step stays under the
    // flag.
    View root = inflater.inflate(R.layout.bus_fragment_correct_result_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusFragmentCorrectResultLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a StateLayout throws
      // ClassCastException even when every child is present.
      com.iflytek.ksf.component.StateLayout stateLayout = (com.iflytek.ksf.component.StateLayout) rootView;

      // IDs are snake_case resource entries mapped to camelCase fields; for example tv_wrong_count
      // feeds tvWrongCount.
      id = R.id.iv_close;
      // findChildViewById searches below rootView, not rootView itself, and its generic result is
      // cast to the declared type, so a view of another class with this ID throws
      // ClassCastException.
      android.widget.ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.title_tv;
      android.widget.TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.init_loading;
      android.widget.ProgressBar initLoading = ViewBindings.findChildViewById(rootView, id);
      if (initLoading == null) {
        break missingId;
      }

      id = R.id.ll_result_content;
      android.widget.LinearLayout llResultContent = ViewBindings.findChildViewById(rootView, id);
      if (llResultContent == null) {
        break missingId;
      }

      id = R.id.cl_label_container;
      android.widget.LinearLayout clLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (clLabelContainer == null) {
        break missingId;
      }

      id = R.id.ll_wrong;
      android.widget.LinearLayout llWrong = ViewBindings.findChildViewById(rootView, id);
      if (llWrong == null) {
        break missingId;
      }

      id = R.id.tv_wrong_count;
      android.widget.TextView tvWrongCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongCount == null) {
        break missingId;
      }

      id = R.id.ll_improve;
      android.widget.LinearLayout llImprove = ViewBindings.findChildViewById(rootView, id);
      if (llImprove == null) {
        break missingId;
      }

      id = R.id.tv_improve_count;
      android.widget.TextView tvImproveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImproveCount == null) {
        break missingId;
      }

      id = R.id.ll_incoherent;
      android.widget.LinearLayout llIncoherent = ViewBindings.findChildViewById(rootView, id);
      if (llIncoherent == null) {
        break missingId;
      }

      id = R.id.tv_incoherent_count;
      android.widget.TextView tvIncoherentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvIncoherentCount == null) {
        break missingId;
      }

      id = R.id.pinyin_tv;
      // Cast to PhoneticTextView from the component library; a different view class under
      // pinyin_tv fails with ClassCastException.
      com.iflytek.ksf.component.phonetic.PhoneticTextView pinyinTv = ViewBindings.findChildViewById(rootView, id);
      if (pinyinTv == null) {
        break missingId;
      }

      id = R.id.tv_article_count;
      android.widget.TextView tvArticleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleCount == null) {
        break missingId;
      }

      id = R.id.divider_above_ability;
      android.view.View dividerAboveAbility = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveAbility == null) {
        break missingId;
      }

      id = R.id.cl_ability_container;
      android.widget.LinearLayout clAbilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAbilityContainer == null) {
        break missingId;
      }

      id = R.id.ability_view;
      // Cast to AbilityView, which lives in this module's view package.
      com.iflytek.library_business.view.AbilityView abilityView = ViewBindings.findChildViewById(rootView, id);
      if (abilityView == null) {
        break missingId;
      }

      id = R.id.divider_below_ability;
      android.view.View dividerBelowAbility = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowAbility == null) {
        break missingId;
      }

      id = R.id.tv_quan_wen_dian_ping_title;
      android.widget.TextView tvQuanWenDianPingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuanWenDianPingTitle == null) {
        break missingId;
      }

      id = R.id.tv_quan_wen_dian_ping;
      android.widget.TextView tvQuanWenDianPing = ViewBindings.findChildViewById(rootView, id);
      if (tvQuanWenDianPing == null) {
        break missingId;
      }

      id = R.id.tv_xie_zuo_jian_yi_title;
      android.widget.TextView tvXieZuoJianYiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvXieZuoJianYiTitle == null) {
        break missingId;
      }

      id = R.id.tv_xie_zuo_jian_yi;
      android.widget.TextView tvXieZuoJianYi = ViewBindings.findChildViewById(rootView, id);
      if (tvXieZuoJianYi == null) {
        break missingId;
      }

      id = R.id.tv_yuan_wen_run_se_title;
      android.widget.TextView tvYuanWenRunSeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYuanWenRunSeTitle == null) {
        break missingId;
      }

      id = R.id.yuan_wen_run_se_layout;
      // The include's root carries the yuan_wen_run_se_layout ID, so it is fetched as a plain View
      // before being wrapped.
      View yuanWenRunSeLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (yuanWenRunSeLayoutView == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups, so any exception it raises propagates
      // straight to the caller, skipping this method's missing-view message.
      BusLayoutCorrectYuanWenRunSeBinding yuanWenRunSeLayout = BusLayoutCorrectYuanWenRunSeBinding.bind(yuanWenRunSeLayoutView);

      id = R.id.yuan_wen_layout;
      View yuanWenLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (yuanWenLayoutView == null) {
        break missingId;
      }
      // Same wrapping for the second include; a null check above it ensures only a found view is
      // passed on.
      BusLayoutCorrectYuanWenBinding yuanWenLayout = BusLayoutCorrectYuanWenBinding.bind(yuanWenLayoutView);

      id = R.id.ll_answer_parse;
      android.widget.LinearLayout llAnswerParse = ViewBindings.findChildViewById(rootView, id);
      if (llAnswerParse == null) {
        break missingId;
      }

      id = R.id.tv_da_an_jie_xi;
      android.widget.TextView tvDaAnJieXi = ViewBindings.findChildViewById(rootView, id);
      if (tvDaAnJieXi == null) {
        break missingId;
      }

      // Cast to FrameLayout, unlike the LinearLayout rows around it.
      id = R.id.rl_pop_gray_bg;
      android.widget.FrameLayout rlPopGrayBg = ViewBindings.findChildViewById(rootView, id);
      if (rlPopGrayBg == null) {
        break missingId;
      }

      // The two tab groups are resolved in the same pattern, container, title, then indicator, and
      // a missing piece in the first tab is reported before any in the second.
      id = R.id.cl_pop_tab1;
      android.widget.LinearLayout clPopTab1 = ViewBindings.findChildViewById(rootView, id);
      if (clPopTab1 == null) {
        break missingId;
      }

      id = R.id.tv_pop_title1;
      android.widget.TextView tvPopTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopTitle1 == null) {
        break missingId;
      }

      id = R.id.pop_title1_indicator;
      android.view.View popTitle1Indicator = ViewBindings.findChildViewById(rootView, id);
      if (popTitle1Indicator == null) {
        break missingId;
      }

      id = R.id.cl_pop_tab2;
      android.widget.LinearLayout clPopTab2 = ViewBindings.findChildViewById(rootView, id);
      if (clPopTab2 == null) {
        break missingId;
      }

      id = R.id.tv_pop_title2;
      android.widget.TextView tvPopTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopTitle2 == null) {
        break missingId;
      }

      id = R.id.pop_title2_indicator;
      android.view.View popTitle2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (popTitle2Indicator == null) {
        break missingId;
      }

      id = R.id.tv_pop_origin_text;
      android.widget.TextView tvPopOriginText = ViewBindings.findChildViewById(rootView, id);
      if (tvPopOriginText == null) {
        break missingId;
      }

      // The last of thirty-five lookups; passing it means every child and both includes were
      // found.
      id = R.id.tv_pop_ping_yu;
      android.widget.TextView tvPopPingYu = ViewBindings.findChildViewById(rootView, id);
      if (tvPopPingYu == null) {
        break missingId;
      }

      // rootView is cast again for the private root, matching the stateLayout cast made at the
      // start.
      return new BusFragmentCorrectResultLayoutBinding((com.iflytek.ksf.component.StateLayout) rootView, stateLayout, ivClose, titleTv, initLoading, llResultContent, clLabelContainer, llWrong, tvWrongCount, llImprove, tvImproveCount, llIncoherent, tvIncoherentCount, pinyinTv, tvArticleCount, dividerAboveAbility, clAbilityContainer, abilityView, dividerBelowAbility, tvQuanWenDianPingTitle, tvQuanWenDianPing, tvXieZuoJianYiTitle, tvXieZuoJianYi, tvYuanWenRunSeTitle, yuanWenRunSeLayout, yuanWenLayout, llAnswerParse, tvDaAnJieXi, rlPopGrayBg, clPopTab1, tvPopTitle1, popTitle1Indicator, clPopTab2, tvPopTitle2, popTitle2Indicator, tvPopOriginText, tvPopPingYu);
    }
    // Example: if tv_da_an_jie_xi is absent, id holds R.id.tv_da_an_jie_xi and its resource name
    // becomes the message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
