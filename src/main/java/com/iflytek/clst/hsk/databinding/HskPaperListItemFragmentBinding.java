/*
 * Gives typed access to the hsk_paper_list_item_fragment layout: a FrameLayout root holding a
 * RecyclerView and an included loading layout. bind finds the RecyclerView, then finds the
 * included layout's root by id and hands it to HskLoadingBinding.bind, keeping that nested binding
 * as a field. A missing id makes bind throw with that id's resource name.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_paper_list_item_fragment'.
 */
public final class HskPaperListItemFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  /**
   * Nested binding for the included layout, so its own views are reached through this field rather
   * than directly.
   */
  @NonNull
  public final HskLoadingBinding loadingContainer;

  private HskPaperListItemFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView contentRv, @NonNull HskLoadingBinding loadingContainer) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskPaperListItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskPaperListItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hsk_paper_list_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskPaperListItemFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.loading_container;
      // Looked up as a plain View; only its presence is checked here, and the nested binding is
      // built from it on the next step.
      View loadingContainerView = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainerView == null) {
        break missingId;
      }
      HskLoadingBinding loadingContainer = HskLoadingBinding.bind(loadingContainerView);

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new HskPaperListItemFragmentBinding((FrameLayout) rootView, contentRv, loadingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
