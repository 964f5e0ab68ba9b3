/*
 * Holds the root LinearLayout of the main_activity_account_auth layout together with its two
 * TextViews, adultTv and minorTv. Both inflate overloads end in bind. bind looks up each child by
 * id and builds an instance only once every lookup succeeds, so a returned binding never carries a
 * null view.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.TextView;
import android.widget.LinearLayout;
import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_activity_account_auth'.
 */
public final class MainActivityAccountAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adultTv;

  @NonNull
  public final TextView minorTv;

  private MainActivityAccountAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView adultTv, @NonNull TextView minorTv) {
    this.rootView = rootView;
    this.adultTv = adultTv;
    this.minorTv = minorTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityAccountAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityAccountAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching the view itself while still letting parent supply
    // layout params. The explicit addView below does the attaching, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main_activity_account_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityAccountAuthBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing id, and the
    // error path after the block turns that id into a resource name.
    missingId: {
      id = R.id.adultTv;
      TextView adultTv = ViewBindings.findChildViewById(rootView, id);
      if (adultTv == null) {
        break missingId;
      }

      id = R.id.minorTv;
      TextView minorTv = ViewBindings.findChildViewById(rootView, id);
      if (minorTv == null) {
        break missingId;
      }

      return new MainActivityAccountAuthBinding((LinearLayout) rootView, adultTv, minorTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
