/*
 * Binds the user_vip_item_comment_box layout to a FrameLayout root and the RecyclerView found
 * under content_rv. Both inflate overloads route through bind, so a returned binding always holds
 * a non-null RecyclerView. This class only locates it and sets no adapter or layout manager.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_vip_item_comment_box'.
 */
public final class UserVipItemCommentBoxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  private UserVipItemCommentBoxBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView contentRv) {
    this.rootView = rootView;
    this.contentRv = contentRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVipItemCommentBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserVipItemCommentBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true. addView below attaches it, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.user_vip_item_comment_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserVipItemCommentBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_rv;
      // The lookup checks the root's children and their subtrees, not the root itself, so the
      // RecyclerView cannot be the layout's root.
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      return new UserVipItemCommentBoxBinding((FrameLayout) rootView, contentRv);
    }
    // Only the break above leads here, so the resource name reported is always content_rv's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
