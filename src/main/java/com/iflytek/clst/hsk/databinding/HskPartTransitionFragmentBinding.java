/*
 * Gives typed access to the hsk_part_transition_fragment layout, a LinearLayout root holding two
 * text views, part name and part title. The inflate overloads build the tree and pass its root to
 * bind. bind resolves both views by id and either returns the binding or throws naming the missing
 * id.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_part_transition_fragment'.
 */
public final class HskPartTransitionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView partNameTv;

  @NonNull
  public final TextView partTitleTv;

  private HskPartTransitionFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView partNameTv, @NonNull TextView partTitleTv) {
    this.rootView = rootView;
    this.partNameTv = partNameTv;
    this.partTitleTv = partTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskPartTransitionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskPartTransitionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, so bind searches the right
    // tree; parent, when given, still supplies its layout params.
    View root = inflater.inflate(R.layout.hsk_part_transition_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskPartTransitionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.part_name_tv;
      TextView partNameTv = ViewBindings.findChildViewById(rootView, id);
      if (partNameTv == null) {
        break missingId;
      }

      id = R.id.part_title_tv;
      TextView partTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (partTitleTv == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new HskPartTransitionFragmentBinding((LinearLayout) rootView, partNameTv, partTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
