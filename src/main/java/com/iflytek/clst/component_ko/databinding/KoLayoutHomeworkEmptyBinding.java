/*
 * Binds the ko_layout_homework_empty layout, a root LinearLayout with one emptyHintTv text view.
 * inflate creates the tree and attaches it if asked, then bind finds the text view and wraps it
 * and the root in a final instance.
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
 * A view binding class for the layout file 'ko_layout_homework_empty'.
 */
public final class KoLayoutHomeworkEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView emptyHintTv;
  private KoLayoutHomeworkEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyHintTv) {
    this.rootView = rootView;
    this.emptyHintTv = emptyHintTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static KoLayoutHomeworkEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static KoLayoutHomeworkEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root the parent's layout params without
    // attaching it. The next line attaches it only when asked, and then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.ko_layout_homework_empty, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static KoLayoutHomeworkEmptyBinding bind(@NonNull View rootView) {
    TextView emptyHintTv = ViewBindings.findChildViewById(rootView, R.id.emptyHintTv);
    // A missing emptyHintTv throws here with the resource name in the message, so instances never
    // hold a null view.
    if (emptyHintTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyHintTv));
    return new KoLayoutHomeworkEmptyBinding((LinearLayout) rootView, emptyHintTv);
  }
}
