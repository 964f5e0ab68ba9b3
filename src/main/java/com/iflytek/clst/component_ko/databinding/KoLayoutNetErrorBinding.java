/*
 * Binds the ko_layout_net_error layout. inflate builds the tree from the resource, and bind finds
 * its errorHintTv text view and keeps it with the root LinearLayout in a final instance that
 * getRoot exposes.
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
 * A view binding class for the layout file 'ko_layout_net_error'.
 */
public final class KoLayoutNetErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView errorHintTv;
  private KoLayoutNetErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView errorHintTv) {
    this.rootView = rootView;
    this.errorHintTv = errorHintTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static KoLayoutNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root gets no layout params from one and is never
    // attached.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static KoLayoutNetErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ko_layout_net_error, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static KoLayoutNetErrorBinding bind(@NonNull View rootView) {
    TextView errorHintTv = ViewBindings.findChildViewById(rootView, R.id.errorHintTv);
    // Without errorHintTv the binding fails at once with a NullPointerException naming that id.
    // The root cast on the next line fails if the root is not a LinearLayout.
    if (errorHintTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.errorHintTv));
    return new KoLayoutNetErrorBinding((LinearLayout) rootView, errorHintTv);
  }
}
