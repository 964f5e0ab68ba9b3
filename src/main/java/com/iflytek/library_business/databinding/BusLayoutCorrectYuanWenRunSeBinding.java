/*
 * Wraps the view tree of layout bus_layout_correct_yuan_wen_run_se, a LinearLayout root with two
 * TextViews, tvYuanWenRunSeContent and tvCopyRunSeText. The inflate overloads create the tree and
 * pass its root to bind. bind looks both views up by id under that root and builds the binding, or
 * throws naming the first view it could not find.
 */
package com.iflytek.library_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.library_business.R;

/**
 * A view binding class for the layout file 'bus_layout_correct_yuan_wen_run_se'.
 */
public final class BusLayoutCorrectYuanWenRunSeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvYuanWenRunSeContent;

  @NonNull
  public final android.widget.TextView tvCopyRunSeText;

  private BusLayoutCorrectYuanWenRunSeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvYuanWenRunSeContent, @NonNull android.widget.TextView tvCopyRunSeText) {
    this.rootView = rootView;
    this.tvYuanWenRunSeContent = tvYuanWenRunSeContent;
    this.tvCopyRunSeText = tvCopyRunSeText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusLayoutCorrectYuanWenRunSeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusLayoutCorrectYuanWenRunSeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bus_layout_correct_yuan_wen_run_se, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusLayoutCorrectYuanWenRunSeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order and stop at the first miss: if both text views are absent, the
    // error names tv_yuan_wen_run_se_content, not tv_copy_run_se_text.
    missingId: {
      id = R.id.tv_yuan_wen_run_se_content;
      android.widget.TextView tvYuanWenRunSeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvYuanWenRunSeContent == null) {
        break missingId;
      }

      id = R.id.tv_copy_run_se_text;
      android.widget.TextView tvCopyRunSeText = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyRunSeText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind on a root of another view type throws
      // ClassCastException.
      return new BusLayoutCorrectYuanWenRunSeBinding((android.widget.LinearLayout) rootView, tvYuanWenRunSeContent, tvCopyRunSeText);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
