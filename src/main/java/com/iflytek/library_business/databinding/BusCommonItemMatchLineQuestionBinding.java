/*
 * Binds the bus_common_item_match_line_question layout: a LinearLayout root with left and right
 * FrameLayouts, each paired with a TextView. inflate produces the tree and bind looks up the four
 * children by ID, throwing a NullPointerException that names the first absent one, or else returns
 * a binding holding all of them.
 */
package com.iflytek.library_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.library_business.R;

/**
 * A view binding class for the layout file 'bus_common_item_match_line_question'.
 */
public final class BusCommonItemMatchLineQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout leftLayout;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final FrameLayout rightLayout;

  @NonNull
  public final TextView rightTv;

  /**
   * Only bind calls this, after checking each view, so the fields can be marked NonNull.
   */
  private BusCommonItemMatchLineQuestionBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout leftLayout, @NonNull TextView leftTv, @NonNull FrameLayout rightLayout, @NonNull TextView rightTv) {
    this.rootView = rootView;
    this.leftLayout = leftLayout;
    this.leftTv = leftTv;
    this.rightLayout = rightLayout;
    this.rightTv = rightTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusCommonItemMatchLineQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusCommonItemMatchLineQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent only shapes the
    // LayoutParams and attachment is decided by the flag.
    View root = inflater.inflate(R.layout.bus_common_item_match_line_question, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when the flag is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusCommonItemMatchLineQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out to the throw below, carrying the failing ID in
    // id.
    missingId: {
      id = R.id.leftLayout;
      FrameLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }
      id = R.id.leftTv;
      TextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }
      id = R.id.rightLayout;
      FrameLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }
      id = R.id.rightTv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }
      // Every lookup has passed here; the root cast throws ClassCastException if the layout root
      // is not a LinearLayout.
      return new BusCommonItemMatchLineQuestionBinding((LinearLayout) rootView, leftLayout, leftTv, rightLayout, rightTv);
    }
    // For example, if rightTv is missing, id equals R.id.rightTv and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
