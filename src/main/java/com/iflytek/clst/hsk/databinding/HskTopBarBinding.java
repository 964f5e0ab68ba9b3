/*
 * Binds a top bar made of a back icon, a title and a menu text inside a FrameLayout root. bind
 * resolves the three children and passes the root in again as topBar.
 * HskSegmentActivityBinding.bind calls this on its nested bar, so renaming or removing an id here
 * breaks that screen's binding too.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_top_bar'.
 */
public final class HskTopBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, passed twice at construction; no separate lookup is done
   * for it.
   */
  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView topTitleTv;

  @NonNull
  public final TextView menuTv;

  private HskTopBarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout topBar, @NonNull ImageView backIv, @NonNull TextView topTitleTv, @NonNull TextView menuTv) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.backIv = backIv;
    this.topTitleTv = topTitleTv;
    this.menuTv = menuTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hsk_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskTopBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in the order back icon, title, menu. The error names the first one
      // missing, and when the segment screen is being bound, that error comes out of its bind.
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.top_title_tv;
      TextView topTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topTitleTv == null) {
        break missingId;
      }

      id = R.id.menu_tv;
      TextView menuTv = ViewBindings.findChildViewById(rootView, id);
      if (menuTv == null) {
        break missingId;
      }

      // The root is cast to FrameLayout twice, once for each field, so both casts fail together if
      // the root has another type.
      return new HskTopBarBinding((FrameLayout) rootView, (FrameLayout) rootView, backIv, topTitleTv, menuTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
