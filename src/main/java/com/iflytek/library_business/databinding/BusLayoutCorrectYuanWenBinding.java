/*
 * Wraps the view tree of layout bus_layout_correct_yuan_wen: a LinearLayout root holding one
 * TextView, tvOriginText. Both inflate overloads inflate the layout unattached, add it to the
 * parent only when asked, and hand the root to bind, which also serves a view that is already
 * inflated.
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
 * A view binding class for the layout file 'bus_layout_correct_yuan_wen'.
 */
public final class BusLayoutCorrectYuanWenBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvOriginText;

  private BusLayoutCorrectYuanWenBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvOriginText) {
    this.rootView = rootView;
    this.tvOriginText = tvOriginText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusLayoutCorrectYuanWenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusLayoutCorrectYuanWenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent only supplies layout
    // parameters. The next step does the attaching, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bus_layout_correct_yuan_wen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusLayoutCorrectYuanWenBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id on the view that was not found, so the code after the
    // block can report that id.
    missingId: {
      id = R.id.tv_origin_text;
      android.widget.TextView tvOriginText = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginText == null) {
        break missingId;
      }

      return new BusLayoutCorrectYuanWenBinding((android.widget.LinearLayout) rootView, tvOriginText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
