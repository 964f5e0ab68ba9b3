/*
 * Binds a screen made of a nested top bar and a RecyclerView under a LinearLayout root. bind finds
 * the bar's view by id and passes it to HskTopBarBinding.bind, which checks the bar's own children
 * before the list is looked up. Any missing view ends in a NullPointerException naming its id.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_segment_activity'.
 */
public final class HskSegmentActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is a nested binding rather than a view. Its root is the view found under top_bar in
   * this layout, and the bar's children are reached through it.
   */
  @NonNull
  public final HskTopBarBinding topBar;

  @NonNull
  public final RecyclerView contentRv;

  private HskSegmentActivityBinding(@NonNull LinearLayout rootView, @NonNull HskTopBarBinding topBar, @NonNull RecyclerView contentRv) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.contentRv = contentRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskSegmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskSegmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hsk_segment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskSegmentActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      View topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }
      // This call throws its own NullPointerException naming back_iv, top_title_tv or menu_tv if
      // the bar lacks one. It throws ClassCastException unless the found view is a FrameLayout. In
      // either case content_rv is never checked.
      HskTopBarBinding topBar = HskTopBarBinding.bind(topBarView);

      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups have succeeded.
      return new HskSegmentActivityBinding((LinearLayout) rootView, topBar, contentRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
