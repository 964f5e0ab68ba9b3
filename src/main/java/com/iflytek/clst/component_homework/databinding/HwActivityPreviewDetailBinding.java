/*
 * Gives typed access to five required children of hw_activity_preview_detail under a LinearLayout
 * root: the title, publishTimeTv, closeTimeTv and sendSourceTv TextViews and the detailRv
 * RecyclerView. inflate builds the tree and passes it to bind. bind looks up each id in order and
 * throws NullPointerException at the first missing one, naming it. It calls the private
 * constructor only when all five are found, so every instance holds all five views.
 */
package com.iflytek.clst.component_homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iflytek.clst.component_homework.R;

/**
 * A view binding class for the layout file 'hw_activity_preview_detail'.
 */
public final class HwActivityPreviewDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView publishTimeTv;
  @NonNull
  public final TextView closeTimeTv;
  @NonNull
  public final TextView sendSourceTv;
  @NonNull
  public final RecyclerView detailRv;
  /**
   * Private and called only by bind, after every check has passed.
   */
  private HwActivityPreviewDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView publishTimeTv, @NonNull TextView closeTimeTv, @NonNull TextView sendSourceTv, @NonNull RecyclerView detailRv) {
    this.rootView = rootView;
    this.title = title;
    this.publishTimeTv = publishTimeTv;
    this.closeTimeTv = closeTimeTv;
    this.sendSourceTv = sendSourceTv;
    this.detailRv = detailRv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static HwActivityPreviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static HwActivityPreviewDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, a non-null parent supplies layout params only. The next line does the attaching,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hw_activity_preview_detail, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static HwActivityPreviewDetailBinding bind(@NonNull View rootView) {
    // Each check throws right away instead of breaking out of a block, and the resource name is
    // looked up only when a view is missing.
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
    TextView publishTimeTv = ViewBindings.findChildViewById(rootView, R.id.publishTimeTv);
    if (publishTimeTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.publishTimeTv));
    TextView closeTimeTv = ViewBindings.findChildViewById(rootView, R.id.closeTimeTv);
    if (closeTimeTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.closeTimeTv));
    // Example: if sendSourceTv is absent, title, publishTimeTv and closeTimeTv have already been
    // found, detailRv is never searched, and the message ends with the name of R.id.sendSourceTv.
    TextView sendSourceTv = ViewBindings.findChildViewById(rootView, R.id.sendSourceTv);
    if (sendSourceTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sendSourceTv));
    RecyclerView detailRv = ViewBindings.findChildViewById(rootView, R.id.detailRv);
    if (detailRv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.detailRv));
    // The cast requires the layout root to be a LinearLayout.
    return new HwActivityPreviewDetailBinding((LinearLayout) rootView, title, publishTimeTv, closeTimeTv, sendSourceTv, detailRv);
  }
}
