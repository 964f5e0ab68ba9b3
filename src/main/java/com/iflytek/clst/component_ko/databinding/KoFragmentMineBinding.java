/*
 * Binds a profile screen layout rooted in a NestedScrollView and holds nineteen typed references:
 * a top bar with message and setting views, avatar and nickname, two study data texts, a VIP
 * block, a level block, a RadarView, a nested KoLayoutAbilityScoreBinding and a RecyclerView. bind
 * looks up every ID in field order inside a labeled block; each step stores its ID first, so the
 * first null lookup leaves the block and one throw names it. The instance is built only when all
 * nineteen were found, and inflate just creates the view tree before calling bind.
 */
package com.iflytek.clst.component_ko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_fragment_mine'.
 */
public final class KoFragmentMineBinding implements ViewBinding {
  /**
   * The bound view is cast to NestedScrollView in bind, so that is the required root type.
   */
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final android.widget.LinearLayout topBarRoot;

  /**
   * A FrameLayout distinct from topBarRoot; both are looked up separately even if one sits inside
   * the other.
   */
  @NonNull
  public final android.widget.FrameLayout messageRoot;

  @NonNull
  public final android.widget.ImageView settingIv;

  @NonNull
  public final android.widget.ImageView avatarIv;

  @NonNull
  public final android.widget.TextView nickNameTv;

  /**
   * study_data_tv1 and study_data_tv2 are separate IDs, each looked up and checked on its own.
   */
  @NonNull
  public final android.widget.TextView studyDataTv1;

  @NonNull
  public final android.widget.TextView studyDataTv2;

  /**
   * Container of the VIP views; vipIv, vipNameTv, vipDescTv and goVipTv are still found from the
   * root, not from this field.
   */
  @NonNull
  public final android.widget.FrameLayout vipCl;

  @NonNull
  public final android.widget.ImageView vipIv;

  @NonNull
  public final android.widget.TextView vipNameTv;

  @NonNull
  public final android.widget.TextView vipDescTv;

  @NonNull
  public final android.widget.TextView goVipTv;

  /**
   * Container of the level views that follow; each of them is also looked up from the root.
   */
  @NonNull
  public final android.widget.LinearLayout levelInfoRoot;

  @NonNull
  public final android.widget.TextView levelNameTv;

  @NonNull
  public final android.widget.TextView levelTestTv;

  @NonNull
  public final android.widget.TextView passTestTv;

  /**
   * Typed as the library RadarView, so the child under radar_chart must be that class for the
   * assignment in bind to hold.
   */
  @NonNull
  public final com.iflytek.library_business.widget.radar.RadarView radarChart;

  /**
   * The included layout found under ability_score_root, wrapped as its own binding so its inner
   * views are reached through it.
   */
  @NonNull
  public final com.iflytek.clst.component_ko.databinding.KoLayoutAbilityScoreBinding abilityScoreRoot;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView functionRv;

  /**
   * Twenty parameters, many sharing a type: the order must match the call at the end of bind,
   * since a swap of two TextViews still compiles and binds the wrong view.
   */
  private KoFragmentMineBinding(@NonNull androidx.core.widget.NestedScrollView rootView, @NonNull android.widget.LinearLayout topBarRoot, @NonNull android.widget.FrameLayout messageRoot, @NonNull android.widget.ImageView settingIv, @NonNull android.widget.ImageView avatarIv, @NonNull android.widget.TextView nickNameTv, @NonNull android.widget.TextView studyDataTv1, @NonNull android.widget.TextView studyDataTv2, @NonNull android.widget.FrameLayout vipCl, @NonNull android.widget.ImageView vipIv, @NonNull android.widget.TextView vipNameTv, @NonNull android.widget.TextView vipDescTv, @NonNull android.widget.TextView goVipTv, @NonNull android.widget.LinearLayout levelInfoRoot, @NonNull android.widget.TextView levelNameTv, @NonNull android.widget.TextView levelTestTv, @NonNull android.widget.TextView passTestTv, @NonNull com.iflytek.library_business.widget.radar.RadarView radarChart, @NonNull com.iflytek.clst.component_ko.databinding.KoLayoutAbilityScoreBinding abilityScoreRoot, @NonNull androidx.recyclerview.widget.RecyclerView functionRv) {
    this.rootView = rootView;
    this.topBarRoot = topBarRoot;
    this.messageRoot = messageRoot;
    this.settingIv = settingIv;
    this.avatarIv = avatarIv;
    this.nickNameTv = nickNameTv;
    this.studyDataTv1 = studyDataTv1;
    this.studyDataTv2 = studyDataTv2;
    this.vipCl = vipCl;
    this.vipIv = vipIv;
    this.vipNameTv = vipNameTv;
    this.vipDescTv = vipDescTv;
    this.goVipTv = goVipTv;
    this.levelInfoRoot = levelInfoRoot;
    this.levelNameTv = levelNameTv;
    this.levelTestTv = levelTestTv;
    this.passTestTv = passTestTv;
    this.radarChart = radarChart;
    this.abilityScoreRoot = abilityScoreRoot;
    this.functionRv = functionRv;
  }

  /**
   * Returns the root that bind received, already cast to NestedScrollView.
   */
  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KoFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KoFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; if attachToParent is true the parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.ko_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KoFragmentMineBinding bind(@NonNull View rootView) {
    // Holds the ID under test; each step assigns it before searching so that after a break it
    // names the missing view.
    int id;
    // Any null lookup breaks to the throw below; success returns from inside, so the code after
    // the block runs only on failure.
    missingId: {
      id = R.id.top_bar_root;
      android.widget.LinearLayout topBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (topBarRoot == null) {
        break missingId;
      }
      id = R.id.message_root;
      android.widget.FrameLayout messageRoot = ViewBindings.findChildViewById(rootView, id);
      if (messageRoot == null) {
        break missingId;
      }
      id = R.id.setting_iv;
      android.widget.ImageView settingIv = ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }
      id = R.id.avatar_iv;
      android.widget.ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }
      id = R.id.nick_name_tv;
      android.widget.TextView nickNameTv = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTv == null) {
        break missingId;
      }
      id = R.id.study_data_tv1;
      android.widget.TextView studyDataTv1 = ViewBindings.findChildViewById(rootView, id);
      if (studyDataTv1 == null) {
        break missingId;
      }
      id = R.id.study_data_tv2;
      android.widget.TextView studyDataTv2 = ViewBindings.findChildViewById(rootView, id);
      if (studyDataTv2 == null) {
        break missingId;
      }
      id = R.id.vip_cl;
      android.widget.FrameLayout vipCl = ViewBindings.findChildViewById(rootView, id);
      if (vipCl == null) {
        break missingId;
      }
      id = R.id.vip_iv;
      android.widget.ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }
      id = R.id.vip_name_tv;
      android.widget.TextView vipNameTv = ViewBindings.findChildViewById(rootView, id);
      if (vipNameTv == null) {
        break missingId;
      }
      id = R.id.vip_desc_tv;
      android.widget.TextView vipDescTv = ViewBindings.findChildViewById(rootView, id);
      if (vipDescTv == null) {
        break missingId;
      }
      id = R.id.go_vip_tv;
      android.widget.TextView goVipTv = ViewBindings.findChildViewById(rootView, id);
      if (goVipTv == null) {
        break missingId;
      }
      id = R.id.level_info_root;
      android.widget.LinearLayout levelInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (levelInfoRoot == null) {
        break missingId;
      }
      id = R.id.level_name_tv;
      android.widget.TextView levelNameTv = ViewBindings.findChildViewById(rootView, id);
      if (levelNameTv == null) {
        break missingId;
      }
      id = R.id.level_test_tv;
      android.widget.TextView levelTestTv = ViewBindings.findChildViewById(rootView, id);
      if (levelTestTv == null) {
        break missingId;
      }
      id = R.id.pass_test_tv;
      android.widget.TextView passTestTv = ViewBindings.findChildViewById(rootView, id);
      if (passTestTv == null) {
        break missingId;
      }
      // A view with this ID that is not a RadarView would fail on assignment with
      // ClassCastException, not with the missing-view error.
      id = R.id.radar_chart;
      com.iflytek.library_business.widget.radar.RadarView radarChart = ViewBindings.findChildViewById(rootView, id);
      if (radarChart == null) {
        break missingId;
      }
      id = R.id.ability_score_root;
      // The included root is checked for null as a plain View before
      // KoLayoutAbilityScoreBinding.bind wraps it.
      View abilityScoreRootView = ViewBindings.findChildViewById(rootView, id);
      if (abilityScoreRootView == null) {
        break missingId;
      }
      com.iflytek.clst.component_ko.databinding.KoLayoutAbilityScoreBinding abilityScoreRoot = com.iflytek.clst.component_ko.databinding.KoLayoutAbilityScoreBinding.bind(abilityScoreRootView);
      id = R.id.function_rv;
      androidx.recyclerview.widget.RecyclerView functionRv = ViewBindings.findChildViewById(rootView, id);
      if (functionRv == null) {
        break missingId;
      }
      // Reached only after all nineteen lookups succeed; the root cast throws ClassCastException
      // if it is not a NestedScrollView.
      return new KoFragmentMineBinding((androidx.core.widget.NestedScrollView) rootView, topBarRoot, messageRoot, settingIv, avatarIv, nickNameTv, studyDataTv1, studyDataTv2, vipCl, vipIv, vipNameTv, vipDescTv, goVipTv, levelInfoRoot, levelNameTv, levelTestTv, passTestTv, radarChart, abilityScoreRoot, functionRv);
    }
    // Example: if vip_desc_tv is missing, the ten views before it are found and then dropped, id
    // holds R.id.vip_desc_tv, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
