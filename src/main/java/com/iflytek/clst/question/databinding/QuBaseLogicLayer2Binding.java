/*
 * Holds the fourteen views of the qu_base_logic_layer2 layout: the title and skip texts, a
 * ViewPager2 for the pages, the audio-evaluate and overlay frames, the audio button, the previous,
 * submit, start and next controls, a progress bar and a status container. Two of the fields, the
 * top bar and the draw-word layout, are nested bindings rather than views. Both inflate overloads
 * pass the root to bind, which looks up the IDs in a fixed order inside a labelled block. On the
 * first ID not found, control breaks out of the block and a NullPointerException names that
 * resource.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_base_logic_layer2'.
 */
public final class QuBaseLogicLayer2Binding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * This is a binding of the included top-bar layout, not a view. Its own fields reach the bar's
   * children, and its root is the view found under top_bar.
   */
  @NonNull
  public final com.iflytek.clst.question.databinding.QuLayoutTopBarBinding topBar;

  @NonNull
  public final android.widget.TextView navTitleTv;

  @NonNull
  public final android.widget.TextView skipTv;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 fragmentVp;

  @NonNull
  public final android.widget.FrameLayout audioEvaluateControlBox;

  /**
   * This is a nested binding of the draw-word layout found under drawword_layout.
   */
  @NonNull
  public final com.iflytek.clst.question.databinding.QuLayoutDrawWordBinding drawwordLayout;

  @NonNull
  public final android.widget.ImageView audioBtn;

  @NonNull
  public final android.widget.TextView prevQuestionTv;

  @NonNull
  public final android.widget.TextView submitBtn;

  @NonNull
  public final android.widget.TextView startBtn;

  @NonNull
  public final android.widget.TextView nextQuestionTv;

  @NonNull
  public final android.widget.ProgressBar progressbar;

  @NonNull
  public final android.widget.FrameLayout overlayFl;

  @NonNull
  public final com.iflytek.library_business.view.BaseMultipleStatusContainer stateView;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of these fields is null for
   * the binding's life.
   */
  private QuBaseLogicLayer2Binding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.iflytek.clst.question.databinding.QuLayoutTopBarBinding topBar, @NonNull android.widget.TextView navTitleTv, @NonNull android.widget.TextView skipTv, @NonNull androidx.viewpager2.widget.ViewPager2 fragmentVp, @NonNull android.widget.FrameLayout audioEvaluateControlBox, @NonNull com.iflytek.clst.question.databinding.QuLayoutDrawWordBinding drawwordLayout, @NonNull android.widget.ImageView audioBtn, @NonNull android.widget.TextView prevQuestionTv, @NonNull android.widget.TextView submitBtn, @NonNull android.widget.TextView startBtn, @NonNull android.widget.TextView nextQuestionTv, @NonNull android.widget.ProgressBar progressbar, @NonNull android.widget.FrameLayout overlayFl, @NonNull com.iflytek.library_business.view.BaseMultipleStatusContainer stateView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.navTitleTv = navTitleTv;
    this.skipTv = skipTv;
    this.fragmentVp = fragmentVp;
    this.audioEvaluateControlBox = audioEvaluateControlBox;
    this.drawwordLayout = drawwordLayout;
    this.audioBtn = audioBtn;
    this.prevQuestionTv = prevQuestionTv;
    this.submitBtn = submitBtn;
    this.startBtn = startBtn;
    this.nextQuestionTv = nextQuestionTv;
    this.progressbar = progressbar;
    this.overlayFl = overlayFl;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuBaseLogicLayer2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuBaseLogicLayer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for resolving the root's layout params; attaching is left to the
    // flag, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.qu_base_logic_layer2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuBaseLogicLayer2Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID that was missing and
    // the message below can name it.
    int id;
    // Every failed lookup breaks out of this block to the throw at its end. Reaching the return
    // inside the block means all fourteen entries were found, in the order written here.
    missingId: {
      id = R.id.top_bar;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself, so
      // the IDs must belong to views inside the root.
      View topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }
      // The nested binding is built at once from the view found under top_bar, not from rootView.
      // This happens before the remaining IDs are looked up.
      com.iflytek.clst.question.databinding.QuLayoutTopBarBinding topBar = com.iflytek.clst.question.databinding.QuLayoutTopBarBinding.bind(topBarView);
      id = R.id.nav_title_tv;
      android.widget.TextView navTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (navTitleTv == null) {
        break missingId;
      }
      id = R.id.skip_tv;
      android.widget.TextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }
      id = R.id.fragment_vp;
      androidx.viewpager2.widget.ViewPager2 fragmentVp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVp == null) {
        break missingId;
      }
      id = R.id.audio_evaluate_control_box;
      android.widget.FrameLayout audioEvaluateControlBox = ViewBindings.findChildViewById(rootView, id);
      if (audioEvaluateControlBox == null) {
        break missingId;
      }
      id = R.id.drawword_layout;
      View drawwordLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (drawwordLayoutView == null) {
        break missingId;
      }
      // As with the top bar, the draw-word binding is built from the found view before audio_btn
      // and the later IDs are looked up.
      com.iflytek.clst.question.databinding.QuLayoutDrawWordBinding drawwordLayout = com.iflytek.clst.question.databinding.QuLayoutDrawWordBinding.bind(drawwordLayoutView);
      id = R.id.audio_btn;
      android.widget.ImageView audioBtn = ViewBindings.findChildViewById(rootView, id);
      if (audioBtn == null) {
        break missingId;
      }
      id = R.id.prev_question_tv;
      android.widget.TextView prevQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (prevQuestionTv == null) {
        break missingId;
      }
      id = R.id.submit_btn;
      android.widget.TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }
      id = R.id.start_btn;
      android.widget.TextView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }
      id = R.id.next_question_tv;
      android.widget.TextView nextQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (nextQuestionTv == null) {
        break missingId;
      }
      id = R.id.progressbar;
      android.widget.ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }
      id = R.id.overlay_fl;
      android.widget.FrameLayout overlayFl = ViewBindings.findChildViewById(rootView, id);
      if (overlayFl == null) {
        break missingId;
      }
      id = R.id.state_view;
      com.iflytek.library_business.view.BaseMultipleStatusContainer stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout here; a root of any other type throws
      // ClassCastException.
      return new QuBaseLogicLayer2Binding((androidx.constraintlayout.widget.ConstraintLayout) rootView, topBar, navTitleTv, skipTv, fragmentVp, audioEvaluateControlBox, drawwordLayout, audioBtn, prevQuestionTv, submitBtn, startBtn, nextQuestionTv, progressbar, overlayFl, stateView);
    }
    // getResources().getResourceName gives the full package:type/entry name. For example, when
    // skip_tv is absent, the message ends with the name of that entry, id/skip_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
