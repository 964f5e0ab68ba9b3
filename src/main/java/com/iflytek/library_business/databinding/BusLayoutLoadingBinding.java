/*
 * Gives typed access to layout bus_layout_loading: its LinearLayout root, the text view
 * loadingTextTv and the text view backTv. Inflating goes through the three-argument inflate, which
 * passes the new root to bind. bind can also be called directly on a root inflated elsewhere.
 */
package com.iflytek.library_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.library_business.R;

/**
 * A view binding class for the layout file 'bus_layout_loading'.
 */
public final class BusLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingTextTv;

  @NonNull
  public final TextView backTv;

  private BusLayoutLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView loadingTextTv, @NonNull TextView backTv) {
    this.rootView = rootView;
    this.loadingTextTv = loadingTextTv;
    this.backTv = backTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets its layout parameters apply to the root
    // without adding it. addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.bus_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusLayoutLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out with id set to its own id; with loading_text_tv present but
    // back_tv absent, the exception names back_tv.
    missingId: {
      id = R.id.loading_text_tv;
      TextView loadingTextTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextTv == null) {
        break missingId;
      }
      id = R.id.back_tv;
      TextView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }
      return new BusLayoutLoadingBinding((LinearLayout) rootView, loadingTextTv, backTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
