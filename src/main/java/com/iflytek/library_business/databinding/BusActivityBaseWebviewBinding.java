/*
 * Ties the base web page's layout to typed fields. inflate builds the layout and hands it to bind,
 * which finds the web view and the loading container by id. bind fails at once if either view is
 * absent, and the root is the layout's FrameLayout.
 */
package com.iflytek.library_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import com.iflytek.library_business.webview.BaseWebView;
import com.iflytek.library_business.R;

/**
 * A view binding class for the layout file 'bus_activity_base_webview'.
 */
public final class BusActivityBaseWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BaseWebView webView;

  @NonNull
  public final FrameLayout loadingContainer;

  private BusActivityBaseWebviewBinding(@NonNull FrameLayout rootView, @NonNull BaseWebView webView, @NonNull FrameLayout loadingContainer) {
    this.rootView = rootView;
    this.webView = webView;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusActivityBaseWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is attached to no parent, so the caller adds it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusActivityBaseWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the root, not the parent, is returned; it is added by
    // hand only when asked.
    View root = inflater.inflate(R.layout.bus_activity_base_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusActivityBaseWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id at the view being sought and jumps past the return, so the
    // error names the first missing view.
    missingId: {
      id = R.id.webView;
      BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      return new BusActivityBaseWebviewBinding((FrameLayout) rootView, webView, loadingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
