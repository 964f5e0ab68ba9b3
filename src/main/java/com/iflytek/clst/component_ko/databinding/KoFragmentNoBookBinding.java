/*
 * Binds a short no-book prompt layout rooted in a LinearLayout and holds its two TextViews, one
 * for the prompt and one to select a book, each checked for null in bind before the instance is
 * built.
 */
package com.iflytek.clst.component_ko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_fragment_no_book'.
 */
public final class KoFragmentNoBookBinding implements ViewBinding {
  /**
   * The bound view itself, cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvNoBookPrompt;
  @NonNull
  public final TextView tvSelect;
  private KoFragmentNoBookBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNoBookPrompt, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.tvNoBookPrompt = tvNoBookPrompt;
    this.tvSelect = tvSelect;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static KoFragmentNoBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static KoFragmentNoBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a true attachToParent then needs a non-null parent for the
    // addView.
    View root = inflater.inflate(R.layout.ko_fragment_no_book, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static KoFragmentNoBookBinding bind(@NonNull View rootView) {
    // The prompt is looked up first, so if both views are missing the error names
    // tv_no_book_prompt.
    TextView tvNoBookPrompt = ViewBindings.findChildViewById(rootView, R.id.tv_no_book_prompt);
    if (tvNoBookPrompt == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_no_book_prompt));
    TextView tvSelect = ViewBindings.findChildViewById(rootView, R.id.tv_select);
    if (tvSelect == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_select));
    // Throws ClassCastException if the root is not a LinearLayout.
    return new KoFragmentNoBookBinding((LinearLayout) rootView, tvNoBookPrompt, tvSelect);
  }
}
