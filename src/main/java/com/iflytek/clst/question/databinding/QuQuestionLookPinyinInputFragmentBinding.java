/*
 * Wraps the qu_question_look_pinyin_input_fragment layout in a ViewBinding whose root is a
 * ScrollView and which holds four required children: two TextViews, a PhoneticTextView and a
 * FrameLayout. Both inflate overloads build the view tree and then call bind, and a caller with an
 * already inflated view can call bind directly. bind looks up every child by ID and throws before
 * any object exists if one is absent, so an instance always holds non-null references.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.question.R;
import com.iflytek.ksf.component.phonetic.PhoneticTextView;

/**
 * A view binding class for the layout file 'qu_question_look_pinyin_input_fragment'.
 */
public final class QuQuestionLookPinyinInputFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the view it receives to ScrollView, so a layout with
   * a different root type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final TextView sampleTagTv;
  @NonNull
  public final TextView questionTitleTv;
  @NonNull
  public final PhoneticTextView contentPtv;
  @NonNull
  public final FrameLayout explainContainer;
  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private QuQuestionLookPinyinInputFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView sampleTagTv, @NonNull TextView questionTitleTv, @NonNull PhoneticTextView contentPtv, @NonNull FrameLayout explainContainer) {
    this.rootView = rootView;
    this.sampleTagTv = sampleTagTv;
    this.questionTitleTv = questionTitleTv;
    this.contentPtv = contentPtv;
    this.explainContainer = explainContainer;
  }
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
  @NonNull
  public static QuQuestionLookPinyinInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is
    // returned unattached.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static QuQuestionLookPinyinInputFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs in order to cast it; the parent still supplies layout params, and attaching
    // is done by hand on the next line, which dereferences parent.
    View root = inflater.inflate(R.layout.qu_question_look_pinyin_input_fragment, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static QuQuestionLookPinyinInputFragmentBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first missing ID, whose full resource name
    // getResourceName puts into the exception message.
    TextView sampleTagTv = ViewBindings.findChildViewById(rootView, R.id.sample_tag_tv);
    if (sampleTagTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sample_tag_tv));
    TextView questionTitleTv = ViewBindings.findChildViewById(rootView, R.id.question_title_tv);
    if (questionTitleTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.question_title_tv));
    PhoneticTextView contentPtv = ViewBindings.findChildViewById(rootView, R.id.content_ptv);
    if (contentPtv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content_ptv));
    FrameLayout explainContainer = ViewBindings.findChildViewById(rootView, R.id.explain_container);
    if (explainContainer == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.explain_container));
    return new QuQuestionLookPinyinInputFragmentBinding((ScrollView) rootView, sampleTagTv, questionTitleTv, contentPtv, explainContainer);
  }
}
