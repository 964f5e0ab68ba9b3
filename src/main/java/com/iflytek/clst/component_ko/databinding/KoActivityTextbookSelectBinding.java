/*
 * Binds ko_activity_textbook_select: under a FrameLayout root, a top bar FrameLayout, a return
 * ImageView, a divider View and the RecyclerView selectTextbookRv. bind looks them up in that
 * order and throws a NullPointerException naming the first one not found. A returned binding
 * therefore has every field set.
 */
package com.iflytek.clst.component_ko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_activity_textbook_select'.
 */
public final class KoActivityTextbookSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final FrameLayout topBarRoot;
  @NonNull
  public final ImageView returnIv;
  /**
   * Held as a plain View, so a view of any class with ID divider_line binds here.
   */
  @NonNull
  public final View dividerLine;
  @NonNull
  public final RecyclerView selectTextbookRv;
  private KoActivityTextbookSelectBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout topBarRoot, @NonNull ImageView returnIv, @NonNull View dividerLine, @NonNull RecyclerView selectTextbookRv) {
    this.rootView = rootView;
    this.topBarRoot = topBarRoot;
    this.returnIv = returnIv;
    this.dividerLine = dividerLine;
    this.selectTextbookRv = selectTextbookRv;
  }
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static KoActivityTextbookSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * The parent only resolves layout params because attachToRoot is false; attachToParent true with
   * a null parent throws NullPointerException from addView.
   */
  @NonNull
  public static KoActivityTextbookSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ko_activity_textbook_select, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static KoActivityTextbookSelectBinding bind(@NonNull View rootView) {
    // Each lookup is checked before the next one runs; with return_iv and divider_line both
    // absent, only return_iv is reported.
    FrameLayout topBarRoot = ViewBindings.findChildViewById(rootView, R.id.top_bar_root);
    if (topBarRoot == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.top_bar_root));
    ImageView returnIv = ViewBindings.findChildViewById(rootView, R.id.return_iv);
    if (returnIv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.return_iv));
    View dividerLine = ViewBindings.findChildViewById(rootView, R.id.divider_line);
    if (dividerLine == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.divider_line));
    RecyclerView selectTextbookRv = ViewBindings.findChildViewById(rootView, R.id.select_textbook_rv);
    if (selectTextbookRv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.select_textbook_rv));
    // The cast requires the layout's root to be a FrameLayout; another root type throws
    // ClassCastException.
    return new KoActivityTextbookSelectBinding((FrameLayout) rootView, topBarRoot, returnIv, dividerLine, selectTextbookRv);
  }
}
