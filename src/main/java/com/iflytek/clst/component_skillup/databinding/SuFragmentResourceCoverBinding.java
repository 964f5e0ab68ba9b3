/*
 * Binds su_fragment_resource_cover, whose root is also its only bound view: a RecyclerView with id
 * coverRv, exposed both as the root and as coverRv. Instead of searching children, bind checks the
 * root's own id.
 */
package com.iflytek.clst.component_skillup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.component_skillup.R;

/**
 * A view binding class for the layout file 'su_fragment_resource_cover'.
 */
public final class SuFragmentResourceCoverBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView coverRv;

  private SuFragmentResourceCoverBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView coverRv) {
    this.rootView = rootView;
    this.coverRv = coverRv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuFragmentResourceCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuFragmentResourceCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.su_fragment_resource_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuFragmentResourceCoverBinding bind(@NonNull View rootView) {
    // Only the root's own id is compared, so a layout that wraps the list inside another container
    // fails here even if a child carries coverRv.
    if (rootView.getId() != R.id.coverRv) {
      String missingId = rootView.getResources().getResourceName(R.id.coverRv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The same object fills both fields, so getRoot() and coverRv are one RecyclerView.
    return new SuFragmentResourceCoverBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
