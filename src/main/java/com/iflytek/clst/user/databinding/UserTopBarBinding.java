/*
 * Binds the small top-bar layout: a FrameLayout root holding left and right FrameLayout containers
 * and a left ImageView. It can be inflated on its own, and the set-password and verify-code
 * bindings also nest it by calling bind on the top_bar view they have already found.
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
 * A view binding class for the layout file 'user_top_bar'.
 */
public final class UserTopBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout leftRoot;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final FrameLayout rightRoot;

  /**
   * Private; callers go through bind, which has already verified all three children.
   */
  private UserTopBarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout leftRoot, @NonNull ImageView leftIcon, @NonNull FrameLayout rightRoot) {
    this.rootView = rootView;
    this.leftRoot = leftRoot;
    this.leftIcon = leftIcon;
    this.rightRoot = rightRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout params during inflation. The root is attached afterwards with
   * addView, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static UserTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks left_root, left_icon and right_root in that order, and the first null breaks out with
   * id naming that view. When another binding calls this, rootView is that binding's top_bar view,
   * so it must itself be a FrameLayout or the final cast fails.
   */
  @NonNull
  public static UserTopBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_root;
      FrameLayout leftRoot = ViewBindings.findChildViewById(rootView, id);
      if (leftRoot == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_root;
      FrameLayout rightRoot = ViewBindings.findChildViewById(rootView, id);
      if (rightRoot == null) {
        break missingId;
      }

      return new UserTopBarBinding((FrameLayout) rootView, leftRoot, leftIcon, rightRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
