/*
 * Holds the views of the video play dialog layout: a LinearLayout root with a part title TextView,
 * a FrameLayout container for the player, a KPlayerControlView and the grammarRv RecyclerView. It
 * uses the same four ids and types as AcLayoutVideoContainBinding, but for its own layout file.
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
 * A view binding class for the layout file 'ac_dialog_video_play'.
 */
public final class AcDialogVideoPlayBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.TextView acPartTitle;
  @NonNull
  public final android.widget.FrameLayout acPlayerContainer;
  @NonNull
  public final com.iflytek.library_business.widget.exoplayer.KPlayerControlView acPlayControl;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView grammarRv;

  /**
   * Only bind calls this constructor, and the fields are final, so the binding keeps these views
   * for its whole life.
   */
  private AcDialogVideoPlayBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView acPartTitle, @NonNull android.widget.FrameLayout acPlayerContainer, @NonNull com.iflytek.library_business.widget.exoplayer.KPlayerControlView acPlayControl, @NonNull androidx.recyclerview.widget.RecyclerView grammarRv) {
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
  public static AcDialogVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcDialogVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent just for layout params. The view is added
    // by hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_dialog_video_play, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static AcDialogVideoPlayBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the root is a LinearLayout. The four children are
    // found with findViewById by id, which also checks the root view itself.
    return new AcDialogVideoPlayBinding((android.widget.LinearLayout) rootView,
        rootView.findViewById(R.id.acPartTitle),
        rootView.findViewById(R.id.acPlayerContainer),
        rootView.findViewById(R.id.acPlayControl),
        rootView.findViewById(R.id.grammarRv));
  }
}
