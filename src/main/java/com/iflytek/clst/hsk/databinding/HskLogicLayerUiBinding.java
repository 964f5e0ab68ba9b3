/*
 * Gives typed fields for the 21 bound views of a layout whose root is a FrameLayout. Among them
 * are a SwipeEdgeFrameLayout, a ViewPager2, three other FrameLayouts, three LinearLayouts, four
 * ImageViews, eight TextViews and an HskStateView. Inflation goes through the three-argument
 * inflate, which hands the root to bind. bind searches the 21 ids in field order inside one
 * labelled block and reaches the constructor only if every lookup succeeds; any miss jumps to a
 * single throw that names the failing id. The two custom view types go through the same lookup and
 * cast as the platform ones.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.iflytek.clst.hsk.R;
import com.iflytek.clst.hsk.widget.HskStateView;
import com.iflytek.clst.hsk.widget.SwipeEdgeFrameLayout;

/**
 * A view binding class for the layout file 'hsk_logic_layer_ui'.
 */
public final class HskLogicLayerUiBinding implements ViewBinding {
  /**
   * bind casts the view it is given to FrameLayout, so a layout with a different root type fails
   * there rather than at a lookup.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView navTitleTv;

  @NonNull
  public final TextView countDownTv;

  @NonNull
  public final TextView answerCardTv;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final TextView topTitleTv;

  @NonNull
  public final TextView topSubTitleTv;

  @NonNull
  public final ImageView audioBtn;

  @NonNull
  public final SwipeEdgeFrameLayout viewpagerSofl;

  @NonNull
  public final ViewPager2 fragmentVp;

  @NonNull
  public final FrameLayout audioEvaluateControlBox;

  @NonNull
  public final LinearLayout clPrevQuestion;

  @NonNull
  public final ImageView imgPrevQuestion;

  @NonNull
  public final TextView tvPrev;

  @NonNull
  public final LinearLayout clNextQuestion;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ImageView imgNextQuestion;

  @NonNull
  public final FrameLayout contentFl;

  @NonNull
  public final FrameLayout overlayFl;

  @NonNull
  public final HskStateView stateView;

  /**
   * Private, so every instance comes from bind after all 21 arguments have been checked for null.
   * Adding a view means adding a field, a parameter here and a lookup in bind, all in matching
   * order.
   */
  private HskLogicLayerUiBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout topBar, @NonNull ImageView backIv, @NonNull TextView navTitleTv, @NonNull TextView countDownTv, @NonNull TextView answerCardTv, @NonNull TextView submitTv, @NonNull TextView topTitleTv, @NonNull TextView topSubTitleTv, @NonNull ImageView audioBtn, @NonNull SwipeEdgeFrameLayout viewpagerSofl, @NonNull ViewPager2 fragmentVp, @NonNull FrameLayout audioEvaluateControlBox, @NonNull LinearLayout clPrevQuestion, @NonNull ImageView imgPrevQuestion, @NonNull TextView tvPrev, @NonNull LinearLayout clNextQuestion, @NonNull TextView tvNext, @NonNull ImageView imgNextQuestion, @NonNull FrameLayout contentFl, @NonNull FrameLayout overlayFl, @NonNull HskStateView stateView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.backIv = backIv;
    this.navTitleTv = navTitleTv;
    this.countDownTv = countDownTv;
    this.answerCardTv = answerCardTv;
    this.submitTv = submitTv;
    this.topTitleTv = topTitleTv;
    this.topSubTitleTv = topSubTitleTv;
    this.audioBtn = audioBtn;
    this.viewpagerSofl = viewpagerSofl;
    this.fragmentVp = fragmentVp;
    this.audioEvaluateControlBox = audioEvaluateControlBox;
    this.clPrevQuestion = clPrevQuestion;
    this.imgPrevQuestion = imgPrevQuestion;
    this.tvPrev = tvPrev;
    this.clNextQuestion = clNextQuestion;
    this.tvNext = tvNext;
    this.imgNextQuestion = imgNextQuestion;
    this.contentFl = contentFl;
    this.overlayFl = overlayFl;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskLogicLayerUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskLogicLayerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view tree is built detached and attached only by the addView below. Passing parent still
    // gives the root layout params from it, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.hsk_logic_layer_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskLogicLayerUiBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. On a break it holds the id that failed, which the code
    // after the block turns into a resource name.
    missingId: {
      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.nav_title_tv;
      TextView navTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (navTitleTv == null) {
        break missingId;
      }

      id = R.id.count_down_tv;
      TextView countDownTv = ViewBindings.findChildViewById(rootView, id);
      if (countDownTv == null) {
        break missingId;
      }

      id = R.id.answer_card_tv;
      TextView answerCardTv = ViewBindings.findChildViewById(rootView, id);
      if (answerCardTv == null) {
        break missingId;
      }

      id = R.id.submit_tv;
      TextView submitTv = ViewBindings.findChildViewById(rootView, id);
      if (submitTv == null) {
        break missingId;
      }

      id = R.id.top_title_tv;
      TextView topTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topTitleTv == null) {
        break missingId;
      }

      id = R.id.top_sub_title_tv;
      TextView topSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topSubTitleTv == null) {
        break missingId;
      }

      id = R.id.audio_btn;
      ImageView audioBtn = ViewBindings.findChildViewById(rootView, id);
      if (audioBtn == null) {
        break missingId;
      }

      // SwipeEdgeFrameLayout is a custom class, not a platform widget. The lookup casts to it, so
      // the view with this id must be that class or a subclass.
      id = R.id.viewpager_sofl;
      SwipeEdgeFrameLayout viewpagerSofl = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerSofl == null) {
        break missingId;
      }

      // Assigning the lookup result to ViewPager2 casts the found view. A different view type
      // under fragment_vp throws ClassCastException here rather than reaching the break.
      id = R.id.fragment_vp;
      ViewPager2 fragmentVp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVp == null) {
        break missingId;
      }

      id = R.id.audio_evaluate_control_box;
      FrameLayout audioEvaluateControlBox = ViewBindings.findChildViewById(rootView, id);
      if (audioEvaluateControlBox == null) {
        break missingId;
      }

      // clPrevQuestion, imgPrevQuestion and tvPrev are looked up as three separate views, as are
      // the three next-question views later. Callers can therefore reach a row container and its
      // icon and text independently.
      id = R.id.cl_prev_question;
      LinearLayout clPrevQuestion = ViewBindings.findChildViewById(rootView, id);
      if (clPrevQuestion == null) {
        break missingId;
      }

      id = R.id.img_prev_question;
      ImageView imgPrevQuestion = ViewBindings.findChildViewById(rootView, id);
      if (imgPrevQuestion == null) {
        break missingId;
      }

      id = R.id.tv_prev;
      TextView tvPrev = ViewBindings.findChildViewById(rootView, id);
      if (tvPrev == null) {
        break missingId;
      }

      id = R.id.cl_next_question;
      LinearLayout clNextQuestion = ViewBindings.findChildViewById(rootView, id);
      if (clNextQuestion == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.img_next_question;
      ImageView imgNextQuestion = ViewBindings.findChildViewById(rootView, id);
      if (imgNextQuestion == null) {
        break missingId;
      }

      id = R.id.content_fl;
      FrameLayout contentFl = ViewBindings.findChildViewById(rootView, id);
      if (contentFl == null) {
        break missingId;
      }

      id = R.id.overlay_fl;
      FrameLayout overlayFl = ViewBindings.findChildViewById(rootView, id);
      if (overlayFl == null) {
        break missingId;
      }

      // This is the last lookup. For example, a layout lacking only state_view passes the first 20
      // checks and then throws naming state_view.
      id = R.id.state_view;
      HskStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. With eight TextView and four ImageView
      // parameters, swapping two of the same type would compile and bind the wrong views.
      return new HskLogicLayerUiBinding((FrameLayout) rootView, topBar, backIv, navTitleTv, countDownTv, answerCardTv, submitTv, topTitleTv, topSubTitleTv, audioBtn, viewpagerSofl, fragmentVp, audioEvaluateControlBox, clPrevQuestion, imgPrevQuestion, tvPrev, clNextQuestion, tvNext, imgNextQuestion, contentFl, overlayFl, stateView);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package-qualified
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
