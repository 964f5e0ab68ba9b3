/*
 * Holds the views of a layout whose root is a LinearLayout with two text views, content and title.
 * Both inflate overloads end in bind, which looks each child up by id and builds the binding
 * through the private constructor. Every entry point therefore fails the same way when a view is
 * missing.
 */
package com.iflytek.ksf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.iflytek.ksf.R;

/**
 * A view binding class for the layout file 'ksf_permission_explain_view'.
 */
public final class PermissionExplainViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView titleTv;

  private PermissionExplainViewBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionExplainViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionExplainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent;
    // the root is added below only when asked.
    View root = inflater.inflate(R.layout.ksf_permission_explain_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionExplainViewBinding bind(@NonNull View rootView) {
    int id = R.id.ksf_content_tv;
    TextView contentTv = ViewBindings.findChildViewById(rootView, id);
    // A missing view throws with the resource name of its id, so a layout without that view fails
    // when it is bound, not when the view is first used.
    if (contentTv == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    id = R.id.ksf_title_tv;
    TextView titleTv = ViewBindings.findChildViewById(rootView, id);
    if (titleTv == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return new PermissionExplainViewBinding((LinearLayout) rootView, contentTv, titleTv);
  }
}
