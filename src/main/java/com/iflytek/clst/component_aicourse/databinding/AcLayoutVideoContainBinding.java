/*
 * Holds the views of the ac_layout_video_contain block: a LinearLayout root with the acPartTitle
 * TextView, the acPlayerContainer FrameLayout, the acPlayControl KPlayerControlView and the
 * grammarRv RecyclerView. AcFragmentVideoPlayBinding binds it as its nested llContain, and it uses
 * the same ids as AcDialogVideoPlayBinding.
 */
package com.iflytek.clst.component_aicourse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.component_aicourse.R;

/**
 * A view binding class for the layout file 'ac_layout_video_contain'.
 */
public final class AcLayoutVideoContainBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.TextView acPartTitle;
  /**
   * A plain FrameLayout slot; the player view itself is not part of this binding.
   */
  @NonNull
  public final android.widget.FrameLayout acPlayerContainer;
  @NonNull
  public final com.iflytek.library_business.widget.exoplayer.KPlayerControlView acPlayControl;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView grammarRv;

  /**
   * Only reachable from bind, and the fields are final.
   */
  private AcLayoutVideoContainBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView acPartTitle, @NonNull android.widget.FrameLayout acPlayerContainer, @NonNull com.iflytek.library_business.widget.exoplayer.KPlayerControlView acPlayControl, @NonNull androidx.recyclerview.widget.RecyclerView grammarRv) {
    this.rootView = rootView;
    this.acPartTitle = acPartTitle;
    this.acPlayerContainer = acPlayerContainer;
    this.acPlayControl = acPlayControl;
    this.grammarRv = grammarRv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcLayoutVideoContainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcLayoutVideoContainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds to parent only when attachToParent is true. That case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ac_layout_video_contain, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static AcLayoutVideoContainBinding bind(@NonNull View rootView) {
    // AcFragmentVideoPlayBinding.bind also calls this directly with the included view, so that
    // view must be a LinearLayout or this cast throws.
    return new AcLayoutVideoContainBinding((android.widget.LinearLayout) rootView,
        rootView.findViewById(R.id.acPartTitle),
        rootView.findViewById(R.id.acPlayerContainer),
        rootView.findViewById(R.id.acPlayControl),
        rootView.findViewById(R.id.grammarRv));
  }
}
