/*
 * Holds the root FrameLayout and the catalogRv RecyclerView of tb_activity_secondary_catalog. Both
 * inflate methods end in bind, which finds catalogRv among the root's descendants and throws
 * NullPointerException with the id's resource name if it is missing.
 */
package com.iflytek.clst.component_textbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.iflytek.clst.component_textbook.R;

/**
 * A view binding class for the layout file 'tb_activity_secondary_catalog'.
 */
public final class TbActivitySecondaryCatalogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final RecyclerView catalogRv;
  /**
   * Private, so instances come only from bind, after the view has been found.
   */
  private TbActivitySecondaryCatalogBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView catalogRv) {
    this.rootView = rootView;
    this.catalogRv = catalogRv;
  }
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static TbActivitySecondaryCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent and no attaching, so the caller must place getRoot() in its own hierarchy.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static TbActivitySecondaryCatalogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent. If
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.tb_activity_secondary_catalog, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static TbActivitySecondaryCatalogBinding bind(@NonNull View rootView) {
    // Searches the children of rootView by id.
    RecyclerView catalogRv = ViewBindings.findChildViewById(rootView, R.id.catalogRv);
    if (catalogRv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.catalogRv));
    // The cast requires the layout's root to be a FrameLayout.
    return new TbActivitySecondaryCatalogBinding((FrameLayout) rootView, catalogRv);
  }
}
