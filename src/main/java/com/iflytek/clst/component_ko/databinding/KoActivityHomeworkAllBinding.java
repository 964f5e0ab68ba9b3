/*
 * Holds typed references to the views of the ko_activity_homework_all layout: a top bar with a
 * return icon, a divider, nested bindings for the empty-state and network-error areas, and the
 * homework RecyclerView. Both inflate variants inflate the layout and pass its root to bind. bind
 * looks up each child by ID and throws a NullPointerException naming the first required view it
 * cannot find. getRoot returns the LinearLayout at the top of the layout.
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
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_activity_homework_all'.
 */
public final class KoActivityHomeworkAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final FrameLayout topBarRoot;
  @NonNull
  public final ImageView returnIv;
  @NonNull
  public final View dividerLine;
  /**
   * homeworkEmptyRoot and netErrorRoot are bindings of included layouts rather than views, so
   * their child views are reached through their own fields.
   */
  @NonNull
  public final KoLayoutHomeworkEmptyBinding homeworkEmptyRoot;
  @NonNull
  public final KoLayoutNetErrorBinding netErrorRoot;
  @NonNull
  public final RecyclerView homeworkRv;
  private KoActivityHomeworkAllBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBarRoot, @NonNull ImageView returnIv, @NonNull View dividerLine, @NonNull KoLayoutHomeworkEmptyBinding homeworkEmptyRoot, @NonNull KoLayoutNetErrorBinding netErrorRoot, @NonNull RecyclerView homeworkRv) {
    this.rootView = rootView;
    this.topBarRoot = topBarRoot;
    this.returnIv = returnIv;
    this.dividerLine = dividerLine;
    this.homeworkEmptyRoot = homeworkEmptyRoot;
    this.netErrorRoot = netErrorRoot;
    this.homeworkRv = homeworkRv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static KoActivityHomeworkAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * The parent is passed with attachToRoot false, so it only supplies layout params for the root;
   * the root is added separately when attachToParent is true, and true with a null parent throws
   * NullPointerException from addView.
   */
  @NonNull
  public static KoActivityHomeworkAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ko_activity_homework_all, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static KoActivityHomeworkAllBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so when several views are missing, the one that comes first here
    // is the one reported.
    FrameLayout topBarRoot = ViewBindings.findChildViewById(rootView, R.id.topBarRoot);
    if (topBarRoot == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topBarRoot));
    ImageView returnIv = ViewBindings.findChildViewById(rootView, R.id.returnIv);
    if (returnIv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.returnIv));
    View dividerLine = ViewBindings.findChildViewById(rootView, R.id.dividerLine);
    if (dividerLine == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dividerLine));
    KoLayoutHomeworkEmptyBinding homeworkEmptyRoot = KoLayoutHomeworkEmptyBinding.bind(ViewBindings.findChildViewById(rootView, R.id.homeworkEmptyRoot));
    KoLayoutNetErrorBinding netErrorRoot = KoLayoutNetErrorBinding.bind(ViewBindings.findChildViewById(rootView, R.id.netErrorRoot));
    RecyclerView homeworkRv = ViewBindings.findChildViewById(rootView, R.id.homeworkRv);
    if (homeworkRv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.homeworkRv));
    // The cast requires the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new KoActivityHomeworkAllBinding((LinearLayout) rootView, topBarRoot, returnIv, dividerLine, homeworkEmptyRoot, netErrorRoot, homeworkRv);
  }
}
