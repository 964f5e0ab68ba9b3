/*
 * Binds the qu_comp_body_thumb_image layout: a FrameLayout root holding three ImageViews,
 * contentIv, playIv and deleteIv, plus a plain View, imgBackground. inflate builds the tree, and
 * bind resolves the four children in declaration order, throwing on the first missing ID, so every
 * returned instance has all its fields set.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_comp_body_thumb_image'.
 */
public final class QuCompBodyThumbImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView contentIv;

  /**
   * Held as plain View, so only View methods apply unless a caller casts it.
   */
  @NonNull
  public final View imgBackground;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final ImageView deleteIv;

  private QuCompBodyThumbImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView contentIv,
      @NonNull View imgBackground, @NonNull ImageView playIv, @NonNull ImageView deleteIv) {
    this.rootView = rootView;
    this.contentIv = contentIv;
    this.imgBackground = imgBackground;
    this.playIv = playIv;
    this.deleteIv = deleteIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuCompBodyThumbImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuCompBodyThumbImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qu_comp_body_thumb_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuCompBodyThumbImageBinding bind(@NonNull View rootView) {
    // id is first set here and then reassigned before each lookup, so each exception reports the
    // resource name of the view just looked up; if only play_iv is missing, for example, the
    // message carries play_iv's full resource name.
    int id = R.id.content_iv;
    ImageView contentIv = ViewBindings.findChildViewById(rootView, id);
    if (contentIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.img_background;
    View imgBackground = ViewBindings.findChildViewById(rootView, id);
    if (imgBackground == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.play_iv;
    ImageView playIv = ViewBindings.findChildViewById(rootView, id);
    if (playIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.delete_iv;
    ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
    if (deleteIv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast needs a FrameLayout root; any other root type throws ClassCastException after the
    // four lookups have passed.
    return new QuCompBodyThumbImageBinding((FrameLayout) rootView, contentIv, imgBackground, playIv, deleteIv);
  }
}
