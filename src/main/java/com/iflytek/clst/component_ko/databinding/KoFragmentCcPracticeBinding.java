/*
 * Binds a FrameLayout-rooted practice layout and holds a nested KoLayoutPracticeEmptyBinding, a
 * SwipeRefreshLayout and a RecyclerView. inflate creates the view tree and bind collects the
 * children by ID, nested binding first, then the two widgets, each checked for null before the
 * private constructor is called. The fields are final, so one instance maps one inflated tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_fragment_cc_practice'.
 */
public final class KoFragmentCcPracticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  /**
   * The empty-state layout is kept as its own binding, so its inner views are reached through this
   * field.
   */
  @NonNull
  public final KoLayoutPracticeEmptyBinding emptyView;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;
  @NonNull
  public final RecyclerView recyclerView;
  private KoFragmentCcPracticeBinding(@NonNull FrameLayout rootView, @NonNull KoLayoutPracticeEmptyBinding emptyView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static KoFragmentCcPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static KoFragmentCcPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent give layout params without adding the
    // view twice; the next line adds it once, and needs a non-null parent when asked to.
    View root = inflater.inflate(R.layout.ko_fragment_cc_practice, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static KoFragmentCcPracticeBinding bind(@NonNull View rootView) {
    // The child with ID emptyView is wrapped by KoLayoutPracticeEmptyBinding.bind before the plain
    // widgets are looked up.
    KoLayoutPracticeEmptyBinding emptyView = KoLayoutPracticeEmptyBinding.bind(ViewBindings.findChildViewById(rootView, R.id.emptyView));
    SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipeRefresh);
    // The message names the missing ID's full resource name, taken from the root view's resources.
    if (swipeRefresh == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.swipeRefresh));
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    // The bound view must be a FrameLayout, or the cast throws ClassCastException.
    return new KoFragmentCcPracticeBinding((FrameLayout) rootView, emptyView, swipeRefresh, recyclerView);
  }
}
