/*
 * Binds tb_layout_video_contain, a LinearLayout root with a FrameLayout player container and a
 * KPlayerControlView. It can be inflated on its own or bound to an existing subtree, as
 * TbFragmentVideoPlayBinding does with llContain. Either way, bind looks up both children and
 * throws if one is absent.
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
import android.widget.LinearLayout;
import com.iflytek.library_business.widget.exoplayer.KPlayerControlView;
import com.iflytek.clst.component_textbook.R;

/**
 * A view binding class for the layout file 'tb_layout_video_contain'.
 */
public final class TbLayoutVideoContainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final FrameLayout acPlayerContainer;
  /**
   * The lookup result is assigned to this custom type, so a view of another class under this id
   * fails with ClassCastException.
   */
  @NonNull
  public final KPlayerControlView acPlayControl;
  private TbLayoutVideoContainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout acPlayerContainer, @NonNull KPlayerControlView acPlayControl) {
    this.rootView = rootView;
    this.acPlayerContainer = acPlayerContainer;
    this.acPlayControl = acPlayControl;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static TbLayoutVideoContainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static TbLayoutVideoContainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root. attachToParent true then adds it by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.tb_layout_video_contain, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static TbLayoutVideoContainBinding bind(@NonNull View rootView) {
    // The player container is checked first; if it is missing, the control view is never looked
    // up.
    FrameLayout acPlayerContainer = ViewBindings.findChildViewById(rootView, R.id.acPlayerContainer);
    if (acPlayerContainer == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.acPlayerContainer));
    KPlayerControlView acPlayControl = ViewBindings.findChildViewById(rootView, R.id.acPlayControl);
    if (acPlayControl == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.acPlayControl));
    // The root passed in must be a LinearLayout, whether it came from inflate or from an enclosing
    // layout.
    return new TbLayoutVideoContainBinding((LinearLayout) rootView, acPlayerContainer, acPlayControl);
  }
}
