/*
 * Binds the qu_lookpinyininputtext_list_item layout, whose LinearLayout root holds a
 * PhoneticTextView under your_answer_content_tv, a title text, and a PhoneticTextView under
 * correct_answer_content_tv. Both inflate overloads funnel into bind. bind checks the three
 * children in order and throws on the first one that is missing, so every field of a constructed
 * instance is set.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iflytek.ksf.component.phonetic.PhoneticTextView;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_lookpinyininputtext_list_item'.
 */
public final class QuLookpinyininputtextListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final PhoneticTextView yourAnswerContentTv;
  @NonNull
  public final TextView correctAnswerTitleTv;
  @NonNull
  public final PhoneticTextView correctAnswerContentTv;
  private QuLookpinyininputtextListItemBinding(@NonNull LinearLayout rootView, @NonNull PhoneticTextView yourAnswerContentTv, @NonNull TextView correctAnswerTitleTv, @NonNull PhoneticTextView correctAnswerContentTv) {
    this.rootView = rootView;
    this.yourAnswerContentTv = yourAnswerContentTv;
    this.correctAnswerTitleTv = correctAnswerTitleTv;
    this.correctAnswerContentTv = correctAnswerContentTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static QuLookpinyininputtextListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static QuLookpinyininputtextListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qu_lookpinyininputtext_list_item, parent, false);
    // parent is used only when attachToParent is true, and then it must not be null. The inflate
    // call above always passes false for attaching, so the returned view is the item root and not
    // parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static QuLookpinyininputtextListItemBinding bind(@NonNull View rootView) {
    // Looks only below rootView, so a null result means no descendant has that id.
    PhoneticTextView yourAnswerContentTv = ViewBindings.findChildViewById(rootView, R.id.your_answer_content_tv);
    // The message carries the full resource name of the id, read from rootView's resources.
    if (yourAnswerContentTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.your_answer_content_tv));
    TextView correctAnswerTitleTv = ViewBindings.findChildViewById(rootView, R.id.correct_answer_title_tv);
    if (correctAnswerTitleTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.correct_answer_title_tv));
    PhoneticTextView correctAnswerContentTv = ViewBindings.findChildViewById(rootView, R.id.correct_answer_content_tv);
    if (correctAnswerContentTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.correct_answer_content_tv));
    // The cast requires the layout's root element to be a LinearLayout, otherwise a
    // ClassCastException is thrown after all three children were found.
    return new QuLookpinyininputtextListItemBinding((LinearLayout) rootView, yourAnswerContentTv, correctAnswerTitleTv, correctAnswerContentTv);
  }
}
