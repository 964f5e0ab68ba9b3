/*
 * Binds the qu_layout_file_preview layout, a LinearLayout root with ten required children: a
 * Toolbar, four ViewStubs, a FrameLayout, a LinearLayout, a ProgressBar and two TextViews. bind
 * walks them in a fixed order, reusing one id variable, and throws a NullPointerException with the
 * full resource name of the first one absent. An inflated ViewStub removes itself from its parent.
 * bind therefore expects the stubs to be uninflated, or a stub's lookup can come back null unless
 * another view carries the same ID.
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
 * A view binding class for the layout file 'qu_layout_file_preview'.
 */
public final class QuLayoutFilePreviewBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolBar;

  /**
   * Keeps pointing at the stub object even after the stub is inflated. The inflated content is
   * what ViewStub.inflate returns, not this field.
   */
  @NonNull
  public final android.view.ViewStub illegalContentStub;

  @NonNull
  public final android.view.ViewStub noneSupportFormatStub;

  @NonNull
  public final android.view.ViewStub webviewStub;

  @NonNull
  public final android.view.ViewStub audioStub;

  /**
   * Typed FrameLayout, unlike the four ViewStub fields, so it is part of the tree from inflation
   * on and needs no inflate call.
   */
  @NonNull
  public final android.widget.FrameLayout vodStub;

  @NonNull
  public final android.widget.LinearLayout progressLayout;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView tvProgress;

  @NonNull
  public final android.widget.TextView downloadButton;

  private QuLayoutFilePreviewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolBar, @NonNull android.view.ViewStub illegalContentStub, @NonNull android.view.ViewStub noneSupportFormatStub, @NonNull android.view.ViewStub webviewStub, @NonNull android.view.ViewStub audioStub, @NonNull android.widget.FrameLayout vodStub, @NonNull android.widget.LinearLayout progressLayout, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.TextView tvProgress, @NonNull android.widget.TextView downloadButton) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.illegalContentStub = illegalContentStub;
    this.noneSupportFormatStub = noneSupportFormatStub;
    this.webviewStub = webviewStub;
    this.audioStub = audioStub;
    this.vodStub = vodStub;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.downloadButton = downloadButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuLayoutFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuLayoutFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflation, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.qu_layout_file_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuLayoutFilePreviewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that each throw resolves the ID just searched.
    int id;
    id = R.id.tool_bar;
    androidx.appcompat.widget.Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
    if (toolBar == null) {
      // getResourceName runs only here, on failure, and produces the full resource name including
      // package and type.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.illegal_content_stub;
    android.view.ViewStub illegalContentStub = ViewBindings.findChildViewById(rootView, id);
    if (illegalContentStub == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.none_support_format_stub;
    android.view.ViewStub noneSupportFormatStub = ViewBindings.findChildViewById(rootView, id);
    if (noneSupportFormatStub == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.webview_stub;
    android.view.ViewStub webviewStub = ViewBindings.findChildViewById(rootView, id);
    if (webviewStub == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.audio_stub;
    android.view.ViewStub audioStub = ViewBindings.findChildViewById(rootView, id);
    if (audioStub == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.vod_stub;
    // Looked up as a FrameLayout. If the layout had a ViewStub under vod_stub, the implicit cast
    // would throw ClassCastException instead of the null check firing.
    android.widget.FrameLayout vodStub = ViewBindings.findChildViewById(rootView, id);
    if (vodStub == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.progress_layout;
    android.widget.LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
    if (progressLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.progress_bar;
    // Order decides which failure is reported. If progress_bar and download_button were both
    // absent, the exception would name progress_bar, the earlier lookup.
    android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tv_progress;
    android.widget.TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
    if (tvProgress == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.download_button;
    android.widget.TextView downloadButton = ViewBindings.findChildViewById(rootView, id);
    if (downloadButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // All ten children are non-null here. The cast requires the root to be a LinearLayout.
    return new QuLayoutFilePreviewBinding((android.widget.LinearLayout) rootView, toolBar, illegalContentStub, noneSupportFormatStub, webviewStub, audioStub, vodStub, progressLayout, progressBar, tvProgress, downloadButton);
  }
}
