/*
 * Binds the qu_comp_body_styled_pinyin layout, giving typed access to a LinearLayout, contentLl,
 * and a PhoneticTextView, contentTv, under a LinearLayout root. inflate creates the tree, and bind
 * resolves both views with findViewById before the constructor stores them.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.question.R;
import com.iflytek.ksf.component.phonetic.PhoneticTextView;

/**
 * A view binding class for the layout file 'qu_comp_body_styled_pinyin'.
 */
public final class QuCompBodyStyledPinyinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLl;

  /**
   * Typed as a custom view from the phonetic component package; assigning the content_tv lookup to
   * this type throws ClassCastException if the view with that ID has any other class.
   */
  @NonNull
  public final PhoneticTextView contentTv;

  private QuCompBodyStyledPinyinBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLl, @NonNull PhoneticTextView contentTv) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.contentTv = contentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuCompBodyStyledPinyinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuCompBodyStyledPinyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qu_comp_body_styled_pinyin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuCompBodyStyledPinyinBinding bind(@NonNull View rootView) {
    // findViewById searches rootView as well as its descendants, so the root itself could match
    // content_ll. On failure the message uses the plain ID text instead of the resource name.
    LinearLayout contentLl = rootView.findViewById(R.id.content_ll);
    if (contentLl == null) {
      throw new NullPointerException("Missing required view with ID: content_ll");
    }
    PhoneticTextView contentTv = rootView.findViewById(R.id.content_tv);
    if (contentTv == null) {
      throw new NullPointerException("Missing required view with ID: content_tv");
    }
    // Both lookups must succeed before this cast, which then requires the root to be a
    // LinearLayout.
    return new QuCompBodyStyledPinyinBinding((LinearLayout) rootView, contentLl, contentTv);
  }
}
