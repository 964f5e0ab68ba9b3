/*
 * Wraps a dialog layout whose root is a FrameLayout and exposes four child views as typed,
 * non-null fields: a status container, a return icon, a divider and a list. Both inflate overloads
 * end in bind, which finds each child by resource ID, throws on the first one missing, and passes
 * the results to the private constructor. An instance is made only through inflate or bind, and
 * every field is final once set.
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
import com.iflytek.library_business.view.BaseMultipleStatusContainer;
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_dialog_textbook_select'.
 */
public final class KoDialogTextbookSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the View passed to bind, cast to FrameLayout, so that view must be
   * one.
   */
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final BaseMultipleStatusContainer stateView;
  @NonNull
  public final ImageView returnIv;
  @NonNull
  public final View dividerLine;
  @NonNull
  public final RecyclerView selectTextbookRv;
  /**
   * Private, so bind is the only place that supplies the views, and only after each was found.
   */
  private KoDialogTextbookSelectBinding(@NonNull FrameLayout rootView, @NonNull BaseMultipleStatusContainer stateView, @NonNull ImageView returnIv, @NonNull View dividerLine, @NonNull RecyclerView selectTextbookRv) {
    this.rootView = rootView;
    this.stateView = stateView;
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
  public static KoDialogTextbookSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static KoDialogTextbookSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only supplies layout params and the
    // next line does the adding; attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.ko_dialog_textbook_select, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static KoDialogTextbookSelectBinding bind(@NonNull View rootView) {
    // Lookups run in field order, and the first missing ID stops binding with a
    // NullPointerException that carries its resource name, so later views are not searched.
    BaseMultipleStatusContainer stateView = ViewBindings.findChildViewById(rootView, R.id.state_view);
    if (stateView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.state_view));
    ImageView returnIv = ViewBindings.findChildViewById(rootView, R.id.return_iv);
    if (returnIv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.return_iv));
    View dividerLine = ViewBindings.findChildViewById(rootView, R.id.divider_line);
    if (dividerLine == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.divider_line));
    RecyclerView selectTextbookRv = ViewBindings.findChildViewById(rootView, R.id.select_textbook_rv);
    if (selectTextbookRv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.select_textbook_rv));
    // Throws ClassCastException if rootView is not a FrameLayout.
    return new KoDialogTextbookSelectBinding((FrameLayout) rootView, stateView, returnIv, dividerLine, selectTextbookRv);
  }
}
