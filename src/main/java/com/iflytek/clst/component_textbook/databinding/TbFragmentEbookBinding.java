/*
 * Holds the root FrameLayout, the webView, the zoomHint ViewStub and the nextFrame of
 * tb_fragment_ebook. inflate inflates the layout unattached, attaches it to the parent if asked,
 * and passes the root to bind. bind finds the three children in order and throws
 * NullPointerException with the first missing id's resource name, so it returns only a binding
 * with every field set.
 */
package com.iflytek.clst.component_textbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.iflytek.clst.component_textbook.R;

/**
 * A view binding class for the layout file 'tb_fragment_ebook'.
 */
public final class TbFragmentEbookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final WebView webView;
  @NonNull
  public final ViewStub zoomHint;
  @NonNull
  public final FrameLayout nextFrame;
  /**
   * Private, so a binding exists only after bind has found all three views.
   */
  private TbFragmentEbookBinding(@NonNull FrameLayout rootView, @NonNull WebView webView, @NonNull ViewStub zoomHint, @NonNull FrameLayout nextFrame) {
    this.rootView = rootView;
    this.webView = webView;
    this.zoomHint = zoomHint;
    this.nextFrame = nextFrame;
  }
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static TbFragmentEbookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static TbFragmentEbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the result. Attaching happens afterwards, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tb_fragment_ebook, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static TbFragmentEbookBinding bind(@NonNull View rootView) {
    WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
    if (webView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.webView));
    // The stub itself is stored. A ViewStub removes itself from the hierarchy once inflated, so
    // this field then points at a detached view.
    ViewStub zoomHint = ViewBindings.findChildViewById(rootView, R.id.zoom_hint);
    if (zoomHint == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.zoom_hint));
    FrameLayout nextFrame = ViewBindings.findChildViewById(rootView, R.id.nextFrame);
    if (nextFrame == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nextFrame));
    // The cast assumes the layout's root element is a FrameLayout.
    return new TbFragmentEbookBinding((FrameLayout) rootView, webView, zoomHint, nextFrame);
  }
}
