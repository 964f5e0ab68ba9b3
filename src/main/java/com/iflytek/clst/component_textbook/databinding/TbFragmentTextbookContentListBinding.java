/*
 * Wraps the inflated tb_fragment_textbook_content_list layout, a FrameLayout root holding a single
 * RecyclerView, so callers reach the list through a typed field. Both inflate overloads end in
 * bind, which looks up contentRv and fails fast when it is absent.
 */
package com.iflytek.clst.component_textbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.iflytek.clst.component_textbook.R;

/**
 * A view binding class for the layout file 'tb_fragment_textbook_content_list'.
 */
public final class TbFragmentTextbookContentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final RecyclerView contentRv;
  private TbFragmentTextbookContentListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView contentRv) {
    this.rootView = rootView;
    this.contentRv = contentRv;
  }
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static TbFragmentTextbookContentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static TbFragmentTextbookContentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the inflater build layout params from the parent, but returns the
    // layout root itself, which is what bind needs. Attaching is done by hand on the next line, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.tb_fragment_textbook_content_list, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static TbFragmentTextbookContentListBinding bind(@NonNull View rootView) {
    RecyclerView contentRv = ViewBindings.findChildViewById(rootView, R.id.contentRv);
    // getResourceName turns the numeric id into its resource name, so the exception names the
    // missing view.
    if (contentRv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contentRv));
    return new TbFragmentTextbookContentListBinding((FrameLayout) rootView, contentRv);
  }
}
