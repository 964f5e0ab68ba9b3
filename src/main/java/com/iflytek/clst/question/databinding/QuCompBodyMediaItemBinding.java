/*
 * Binds the qu_comp_body_media_item layout: a LinearLayout root holding an ImageView with the
 * media_icon ID and a TextView with the file_name ID. inflate produces the tree, bind finds both
 * children, and the private constructor stores them, so each instance holds non-null references to
 * all three views.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_comp_body_media_item'.
 */
public final class QuCompBodyMediaItemBinding implements ViewBinding {
  /**
   * The widget types are written fully qualified rather than imported; they are the same
   * android.widget classes used by the other bindings.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView mediaIcon;

  @NonNull
  public final android.widget.TextView fileName;

  private QuCompBodyMediaItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView mediaIcon, @NonNull android.widget.TextView fileName) {
    this.rootView = rootView;
    this.mediaIcon = mediaIcon;
    this.fileName = fileName;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuCompBodyMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuCompBodyMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qu_comp_body_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuCompBodyMediaItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order with media_icon first, so if both views are missing the exception names
    // only media_icon.
    id = R.id.media_icon;
    android.widget.ImageView mediaIcon = ViewBindings.findChildViewById(rootView, id);
    if (mediaIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.file_name;
    android.widget.TextView fileName = ViewBindings.findChildViewById(rootView, id);
    if (fileName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Throws ClassCastException here if the layout root is not a LinearLayout.
    return new QuCompBodyMediaItemBinding((android.widget.LinearLayout) rootView, mediaIcon, fileName);
  }
}
