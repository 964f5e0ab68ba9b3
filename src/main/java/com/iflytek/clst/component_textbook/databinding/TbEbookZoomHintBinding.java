/*
 * Holds the root LinearLayout, the zoomHintTv text and the closeZoomHint image of
 * tb_ebook_zoom_hint. Both inflate methods hand the unattached root to bind. bind finds zoomHintTv
 * first and then closeZoomHint, throwing NullPointerException with the resource name of the first
 * id it cannot find.
 */
package com.iflytek.clst.component_textbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iflytek.clst.component_textbook.R;

/**
 * A view binding class for the layout file 'tb_ebook_zoom_hint'.
 */
public final class TbEbookZoomHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView zoomHintTv;
  @NonNull
  public final ImageView closeZoomHint;
  /**
   * Private; built only by bind once both child views are found.
   */
  private TbEbookZoomHintBinding(@NonNull LinearLayout rootView, @NonNull TextView zoomHintTv, @NonNull ImageView closeZoomHint) {
    this.rootView = rootView;
    this.zoomHintTv = zoomHintTv;
    this.closeZoomHint = closeZoomHint;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static TbEbookZoomHintBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the caller attaches the root itself.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static TbEbookZoomHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added only on request. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.tb_ebook_zoom_hint, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static TbEbookZoomHintBinding bind(@NonNull View rootView) {
    // The lookups run in order, so a layout missing both views reports only zoomHintTv.
    TextView zoomHintTv = ViewBindings.findChildViewById(rootView, R.id.zoomHintTv);
    if (zoomHintTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.zoomHintTv));
    ImageView closeZoomHint = ViewBindings.findChildViewById(rootView, R.id.closeZoomHint);
    if (closeZoomHint == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.closeZoomHint));
    // The cast assumes the layout root is a LinearLayout.
    return new TbEbookZoomHintBinding((LinearLayout) rootView, zoomHintTv, closeZoomHint);
  }
}
