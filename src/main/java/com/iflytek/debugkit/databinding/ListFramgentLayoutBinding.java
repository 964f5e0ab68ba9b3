/*
 * Binds the list_framgent_layout layout: a SwipeRefreshLayout root with a RecyclerView,
 * content_rv, inside it. bind searches only for the RecyclerView and takes the refresh layout from
 * the root itself, then passes that one object to the constructor twice. inflate builds the tree
 * unattached and adds it to the parent only when attachToParent is true.
 */
package com.iflytek.debugkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.iflytek.debugkit.R;

/**
 * A view binding class for the layout file 'list_framgent_layout'.
 */
public final class ListFramgentLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  /**
   * The root itself carries the id refresh_srl, so this is the same view as getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout refreshSrl;

  private ListFramgentLayoutBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView contentRv, @NonNull SwipeRefreshLayout refreshSrl) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.refreshSrl = refreshSrl;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFramgentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFramgentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_framgent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFramgentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      // The root is taken as it is and not searched, so refresh_srl has no missing-id case; a root
      // of another type fails this cast with a ClassCastException.
      SwipeRefreshLayout refreshSrl = (SwipeRefreshLayout) rootView;
      return new ListFramgentLayoutBinding(refreshSrl, contentRv, refreshSrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
