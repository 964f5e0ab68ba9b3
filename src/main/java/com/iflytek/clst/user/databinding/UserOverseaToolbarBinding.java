/*
 * Binds the single back image of the toolbar sub-layout, under a FrameLayout root, to a typed
 * field. It is used directly through inflate or bind. It is also used by the account sign-in and
 * sign-up fragment bindings, which pass it the view found under their tool_bar ID.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_oversea_toolbar'.
 */
public final class UserOverseaToolbarBinding implements ViewBinding {
  /**
   * FrameLayout rather than LinearLayout, because bind casts the given view to this type; any
   * outer layout that includes the toolbar must keep a FrameLayout root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView navBack;

  private UserOverseaToolbarBinding(@NonNull FrameLayout rootView, @NonNull ImageView navBack) {
    this.rootView = rootView;
    this.navBack = navBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserOverseaToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserOverseaToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.user_oversea_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserOverseaToolbarBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break always means nav_back was missing, and the error names it.
    missingId: {
      id = R.id.nav_back;
      ImageView navBack = ViewBindings.findChildViewById(rootView, id);
      if (navBack == null) {
        break missingId;
      }

      return new UserOverseaToolbarBinding((FrameLayout) rootView, navBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
