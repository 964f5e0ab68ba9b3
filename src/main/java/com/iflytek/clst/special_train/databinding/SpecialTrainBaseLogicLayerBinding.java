/*
 * Binds one screen layout to typed fields: a top bar, navigation and skip texts, a ViewPager2 of
 * pages, audio and submit controls, previous and next question buttons, drawing controls, a
 * progress bar, an overlay and a state view. inflate creates the view tree and hands it to bind.
 * bind looks up each required view by ID under the root, builds the nested top-bar and drawing
 * bindings from their sub-views, and calls the private constructor only after every lookup has
 * succeeded. If a view is missing, binding stops with a NullPointerException that names its
 * resource ID.
 */
package com.iflytek.clst.special_train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.iflytek.clst.hsk.widget.HskStateView;
import com.iflytek.clst.special_train.R;

/**
 * A view binding class for the layout file 'special_train_base_logic_layer'.
 */
public final class SpecialTrainBaseLogicLayerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the given view to
   * ConstraintLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included top bar, built by SpecialTrainTopBarBinding.bind on the view found
   * under top_bar. That call throws on its own if return_root, title or subtitle is missing inside
   * it.
   */
  @NonNull
  public final SpecialTrainTopBarBinding topBar;

  @NonNull
  public final TextView navTitleTv;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final TextView startBtn;

  @NonNull
  public final ViewPager2 fragmentVp;

  @NonNull
  public final FrameLayout audioEvaluateControlBox;

  @NonNull
  public final ImageView audioBtn;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final LinearLayout clPrevQuestion;

  @NonNull
  public final ImageView imgPrevQuestion;

  @NonNull
  public final TextView tvPrev;

  @NonNull
  public final LinearLayout clNextQuestion;

  @NonNull
  public final ImageView imgNextQuestion;

  @NonNull
  public final TextView tvNext;

  /**
   * Nested binding for the drawing controls under drawword_layout, made by
   * SpecialTrainDrawWordBinding.bind, which needs draw_pay_iv and draw_reset_iv inside that view.
   */
  @NonNull
  public final SpecialTrainDrawWordBinding drawwordLayout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final FrameLayout overlayFl;

  @NonNull
  public final HskStateView stateView;

  /**
   * Private: instances come only from bind, after all lookups have succeeded, so each field holds
   * a view that was actually found.
   */
  private SpecialTrainBaseLogicLayerBinding(@NonNull ConstraintLayout rootView, @NonNull SpecialTrainTopBarBinding topBar, @NonNull TextView navTitleTv, @NonNull TextView skipTv, @NonNull TextView startBtn, @NonNull ViewPager2 fragmentVp, @NonNull FrameLayout audioEvaluateControlBox, @NonNull ImageView audioBtn, @NonNull TextView submitBtn, @NonNull LinearLayout clPrevQuestion, @NonNull ImageView imgPrevQuestion, @NonNull TextView tvPrev, @NonNull LinearLayout clNextQuestion, @NonNull ImageView imgNextQuestion, @NonNull TextView tvNext, @NonNull SpecialTrainDrawWordBinding drawwordLayout, @NonNull ProgressBar progressbar, @NonNull FrameLayout overlayFl, @NonNull HskStateView stateView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.navTitleTv = navTitleTv;
    this.skipTv = skipTv;
    this.startBtn = startBtn;
    this.fragmentVp = fragmentVp;
    this.audioEvaluateControlBox = audioEvaluateControlBox;
    this.audioBtn = audioBtn;
    this.submitBtn = submitBtn;
    this.clPrevQuestion = clPrevQuestion;
    this.imgPrevQuestion = imgPrevQuestion;
    this.tvPrev = tvPrev;
    this.clNextQuestion = clNextQuestion;
    this.imgNextQuestion = imgNextQuestion;
    this.tvNext = tvNext;
    this.drawwordLayout = drawwordLayout;
    this.progressbar = progressbar;
    this.overlayFl = overlayFl;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialTrainBaseLogicLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialTrainBaseLogicLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards when asked. With attachToParent true
    // the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.special_train_base_logic_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialTrainBaseLogicLayerBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it names the view that was not found.
    int id;
    // Lookups run in field order, and the first missing view ends the block. For example, if
    // skip_tv and audio_btn are both absent, the break at skip_tv leaves id = R.id.skip_tv, and
    // only that one is reported.
    missingId: {
      id = R.id.top_bar;
      View topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so a gap inside the top bar is
      // reported ahead of any missing view that comes later in this layout.
      SpecialTrainTopBarBinding topBar = SpecialTrainTopBarBinding.bind(topBarView);
      id = R.id.nav_title_tv;
      TextView navTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (navTitleTv == null) {
        break missingId;
      }
      id = R.id.skip_tv;
      TextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }
      id = R.id.start_btn;
      TextView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }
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
      id = R.id.audio_btn;
      ImageView audioBtn = ViewBindings.findChildViewById(rootView, id);
      if (audioBtn == null) {
        break missingId;
      }
      id = R.id.submit_btn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }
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
      id = R.id.img_next_question;
      ImageView imgNextQuestion = ViewBindings.findChildViewById(rootView, id);
      if (imgNextQuestion == null) {
        break missingId;
      }
      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      id = R.id.drawword_layout;
      View drawwordLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (drawwordLayoutView == null) {
        break missingId;
      }
      SpecialTrainDrawWordBinding drawwordLayout = SpecialTrainDrawWordBinding.bind(drawwordLayoutView);
      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }
      id = R.id.overlay_fl;
      FrameLayout overlayFl = ViewBindings.findChildViewById(rootView, id);
      if (overlayFl == null) {
        break missingId;
      }
      id = R.id.state_view;
      HskStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }
      return new SpecialTrainBaseLogicLayerBinding((ConstraintLayout) rootView, topBar, navTitleTv, skipTv, startBtn, fragmentVp, audioEvaluateControlBox, audioBtn, submitBtn, clPrevQuestion, imgPrevQuestion, tvPrev, clNextQuestion, imgNextQuestion, tvNext, drawwordLayout, progressbar, overlayFl, stateView);
    }
    // getResourceName turns the number into a name such as package:id/skip_tv for the exception
    // message. This line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
