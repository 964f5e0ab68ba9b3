/*
 * Binds the tb_opentype_logic_layer layout, a FrameLayout root holding a top bar with back icon
 * and title, a ViewPager2, a result container, a submit TextView, a ProgressBar and a loading row
 * with its text. inflate builds the tree and passes it to bind, which resolves nine children by id
 * and stops at the first missing one. Resource ids here are snake_case while the fields are
 * camelCase, so each field name differs from the id it is found by.
 */
package com.iflytek.clst.component_textbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.iflytek.clst.component_textbook.R;

/**
 * A view binding class for the layout file 'tb_opentype_logic_layer'.
 */
public final class TbOpentypeLogicLayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  /**
   * topBar, backIv and topTitleTv are bound separately; backIv and topTitleTv are looked up from
   * the root, not from within topBar.
   */
  @NonNull
  public final LinearLayout topBar;
  @NonNull
  public final ImageView backIv;
  @NonNull
  public final TextView topTitleTv;
  /**
   * The ViewPager2 is exposed as is; no adapter or page setup happens in this binding.
   */
  @NonNull
  public final ViewPager2 fragmentVp;
  @NonNull
  public final FrameLayout flHomeworkCorrectResult;
  @NonNull
  public final TextView submitBtn;
  /**
   * A ProgressBar exposed without any visibility change, so whatever the layout declares is its
   * starting state.
   */
  @NonNull
  public final ProgressBar logicLayerCorrectLoading;
  @NonNull
  public final LinearLayout loadingQuestionList;
  @NonNull
  public final TextView questionLoadingText;
  /**
   * Argument order matches the order in which bind looks the views up. A view added to the layout
   * must be added consistently to the fields, this constructor and bind.
   */
  private TbOpentypeLogicLayerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout topBar, @NonNull ImageView backIv, @NonNull TextView topTitleTv, @NonNull ViewPager2 fragmentVp, @NonNull FrameLayout flHomeworkCorrectResult, @NonNull TextView submitBtn, @NonNull ProgressBar logicLayerCorrectLoading, @NonNull LinearLayout loadingQuestionList, @NonNull TextView questionLoadingText) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.backIv = backIv;
    this.topTitleTv = topTitleTv;
    this.fragmentVp = fragmentVp;
    this.flHomeworkCorrectResult = flHomeworkCorrectResult;
    this.submitBtn = submitBtn;
    this.logicLayerCorrectLoading = logicLayerCorrectLoading;
    this.loadingQuestionList = loadingQuestionList;
    this.questionLoadingText = questionLoadingText;
  }
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static TbOpentypeLogicLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static TbOpentypeLogicLayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the inflated result for bind. When
    // attachToParent is true the root is added to parent afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.tb_opentype_logic_layer, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static TbOpentypeLogicLayerBinding bind(@NonNull View rootView) {
    // Each id is checked right after its lookup. For example, a layout without submit_btn fails
    // after the first five views are found, with a message naming submit_btn.
    LinearLayout topBar = ViewBindings.findChildViewById(rootView, R.id.top_bar);
    if (topBar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.top_bar));
    ImageView backIv = ViewBindings.findChildViewById(rootView, R.id.back_iv);
    if (backIv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.back_iv));
    TextView topTitleTv = ViewBindings.findChildViewById(rootView, R.id.top_title_tv);
    if (topTitleTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.top_title_tv));
    ViewPager2 fragmentVp = ViewBindings.findChildViewById(rootView, R.id.fragment_vp);
    if (fragmentVp == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fragment_vp));
    FrameLayout flHomeworkCorrectResult = ViewBindings.findChildViewById(rootView, R.id.fl_homework_correct_result);
    if (flHomeworkCorrectResult == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_homework_correct_result));
    TextView submitBtn = ViewBindings.findChildViewById(rootView, R.id.submit_btn);
    if (submitBtn == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.submit_btn));
    ProgressBar logicLayerCorrectLoading = ViewBindings.findChildViewById(rootView, R.id.logic_layer_correct_loading);
    if (logicLayerCorrectLoading == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.logic_layer_correct_loading));
    LinearLayout loadingQuestionList = ViewBindings.findChildViewById(rootView, R.id.loading_question_list);
    if (loadingQuestionList == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loading_question_list));
    TextView questionLoadingText = ViewBindings.findChildViewById(rootView, R.id.question_loading_text);
    if (questionLoadingText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.question_loading_text));
    // The cast requires the layout root to be a FrameLayout.
    return new TbOpentypeLogicLayerBinding((FrameLayout) rootView, topBar, backIv, topTitleTv, fragmentVp, flHomeworkCorrectResult, submitBtn, logicLayerCorrectLoading, loadingQuestionList, questionLoadingText);
  }
}
