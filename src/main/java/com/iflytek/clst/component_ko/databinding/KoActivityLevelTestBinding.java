/*
 * Binds the views of the ko_activity_level_test layout into final fields: two LinearLayout
 * sections (levelWelcomeRoot and levelInfoRoot), several TextViews, a RadarView and a nested
 * KoLayoutAbilityScoreBinding. Both inflate variants inflate the layout and hand the root to bind.
 * bind walks the IDs inside a labeled block and, at the first missing view, breaks out to a single
 * throw that reports that ID. The only constructor is private and is called only after all
 * thirteen children are found, so every returned instance has each field set.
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
 * A view binding class for the layout file 'ko_activity_level_test'.
 */
public final class KoActivityLevelTestBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, the LinearLayout that contains every bound child.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView topBarRoot;

  @NonNull
  public final android.widget.LinearLayout levelWelcomeRoot;

  @NonNull
  public final android.widget.TextView introStrTv1;

  @NonNull
  public final android.widget.TextView introStrTv2;

  @NonNull
  public final android.widget.TextView levelIntroTv;

  @NonNull
  public final android.widget.TextView startTestTv;

  @NonNull
  public final android.widget.TextView notTestingNowTv;

  @NonNull
  public final android.widget.LinearLayout levelInfoRoot;

  @NonNull
  public final android.widget.TextView levelNumberTv;

  /**
   * findChildViewById casts to the assigned type, so a view with ID radar_chart that is not a
   * RadarView throws ClassCastException here rather than breaking to the missing-ID message.
   */
  @NonNull
  public final com.iflytek.library_business.widget.radar.RadarView radarChart;

  /**
   * A binding, not a view: its views are reached through its own fields, and its root is the view
   * with ID ability_score_root.
   */
  @NonNull
  public final com.iflytek.clst.component_ko.databinding.KoLayoutAbilityScoreBinding abilityScoreRoot;

  @NonNull
  public final android.widget.TextView goToTestTv;

  @NonNull
  public final android.widget.TextView goToStudyTv;

  private KoActivityLevelTestBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView topBarRoot, @NonNull android.widget.LinearLayout levelWelcomeRoot, @NonNull android.widget.TextView introStrTv1, @NonNull android.widget.TextView introStrTv2, @NonNull android.widget.TextView levelIntroTv, @NonNull android.widget.TextView startTestTv, @NonNull android.widget.TextView notTestingNowTv, @NonNull android.widget.LinearLayout levelInfoRoot, @NonNull android.widget.TextView levelNumberTv, @NonNull com.iflytek.library_business.widget.radar.RadarView radarChart, @NonNull com.iflytek.clst.component_ko.databinding.KoLayoutAbilityScoreBinding abilityScoreRoot, @NonNull android.widget.TextView goToTestTv, @NonNull android.widget.TextView goToStudyTv) {
    this.rootView = rootView;
    this.topBarRoot = topBarRoot;
    this.levelWelcomeRoot = levelWelcomeRoot;
    this.introStrTv1 = introStrTv1;
    this.introStrTv2 = introStrTv2;
    this.levelIntroTv = levelIntroTv;
    this.startTestTv = startTestTv;
    this.notTestingNowTv = notTestingNowTv;
    this.levelInfoRoot = levelInfoRoot;
    this.levelNumberTv = levelNumberTv;
    this.radarChart = radarChart;
    this.abilityScoreRoot = abilityScoreRoot;
    this.goToTestTv = goToTestTv;
    this.goToStudyTv = goToStudyTv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater does not apply the root element's layout_ attributes until the
   * root is added to a container.
   */
  @NonNull
  public static KoActivityLevelTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only resolves layout params, because attachToRoot is false; the root is added by
   * hand when attachToParent is true, and true with a null parent throws NullPointerException from
   * addView.
   */
  @NonNull
  public static KoActivityLevelTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ko_activity_level_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KoActivityLevelTestBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Each failed lookup breaks out of missingId; only the path where every view is found reaches
    // the return inside the block.
    missingId: {
      id = R.id.top_bar_root;
      android.widget.TextView topBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (topBarRoot == null) {
        break missingId;
      }
      id = R.id.level_welcome_root;
      android.widget.LinearLayout levelWelcomeRoot = ViewBindings.findChildViewById(rootView, id);
      if (levelWelcomeRoot == null) {
        break missingId;
      }
      id = R.id.intro_str_tv1;
      android.widget.TextView introStrTv1 = ViewBindings.findChildViewById(rootView, id);
      if (introStrTv1 == null) {
        break missingId;
      }
      id = R.id.intro_str_tv2;
      android.widget.TextView introStrTv2 = ViewBindings.findChildViewById(rootView, id);
      if (introStrTv2 == null) {
        break missingId;
      }
      id = R.id.level_intro_tv;
      android.widget.TextView levelIntroTv = ViewBindings.findChildViewById(rootView, id);
      if (levelIntroTv == null) {
        break missingId;
      }
      id = R.id.start_test_tv;
      android.widget.TextView startTestTv = ViewBindings.findChildViewById(rootView, id);
      if (startTestTv == null) {
        break missingId;
      }
      id = R.id.not_testing_now_tv;
      android.widget.TextView notTestingNowTv = ViewBindings.findChildViewById(rootView, id);
      if (notTestingNowTv == null) {
        break missingId;
      }
      id = R.id.level_info_root;
      android.widget.LinearLayout levelInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (levelInfoRoot == null) {
        break missingId;
      }
      id = R.id.level_number_tv;
      android.widget.TextView levelNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (levelNumberTv == null) {
        break missingId;
      }
      id = R.id.radar_chart;
      com.iflytek.library_business.widget.radar.RadarView radarChart = ViewBindings.findChildViewById(rootView, id);
      if (radarChart == null) {
        break missingId;
      }
      id = R.id.ability_score_root;
      // The included layout is first found as a plain View and null-checked, so a missing include
      // reports ability_score_root before KoLayoutAbilityScoreBinding.bind is called on it.
      View abilityScoreRootView = ViewBindings.findChildViewById(rootView, id);
      if (abilityScoreRootView == null) {
        break missingId;
      }
      com.iflytek.clst.component_ko.databinding.KoLayoutAbilityScoreBinding abilityScoreRoot = com.iflytek.clst.component_ko.databinding.KoLayoutAbilityScoreBinding.bind(abilityScoreRootView);
      id = R.id.go_to_test_tv;
      android.widget.TextView goToTestTv = ViewBindings.findChildViewById(rootView, id);
      if (goToTestTv == null) {
        break missingId;
      }
      id = R.id.go_to_study_tv;
      android.widget.TextView goToStudyTv = ViewBindings.findChildViewById(rootView, id);
      if (goToStudyTv == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new KoActivityLevelTestBinding((android.widget.LinearLayout) rootView, topBarRoot, levelWelcomeRoot, introStrTv1, introStrTv2, levelIntroTv, startTestTv, notTestingNowTv, levelInfoRoot, levelNumberTv, radarChart, abilityScoreRoot, goToTestTv, goToStudyTv);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; for
    // example, a missing radar chart gives a name ending in id/radar_chart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
