/*
 * Gives typed access to the five TextViews of one hw_item_preview_detail row under a LinearLayout
 * root: hwHomeworkNameTv, categoryNameTv, unitNameTv, moduleNameTv and actionTv. inflate builds
 * the row from the layout and passes it to bind, and bind can also wrap a row inflated elsewhere.
 * bind checks the five ids in order and throws NullPointerException at the first one missing, so
 * the private constructor only ever receives five found views.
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
import com.iflytek.clst.component_homework.R;

/**
 * A view binding class for the layout file 'hw_item_preview_detail'.
 */
public final class HwItemPreviewDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView hwHomeworkNameTv;
  @NonNull
  public final TextView categoryNameTv;
  @NonNull
  public final TextView unitNameTv;
  @NonNull
  public final TextView moduleNameTv;
  @NonNull
  public final TextView actionTv;
  /**
   * Called only from bind; it stores the references and does no checks itself.
   */
  private HwItemPreviewDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView hwHomeworkNameTv, @NonNull TextView categoryNameTv, @NonNull TextView unitNameTv, @NonNull TextView moduleNameTv, @NonNull TextView actionTv) {
    this.rootView = rootView;
    this.hwHomeworkNameTv = hwHomeworkNameTv;
    this.categoryNameTv = categoryNameTv;
    this.unitNameTv = unitNameTv;
    this.moduleNameTv = moduleNameTv;
    this.actionTv = actionTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static HwItemPreviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static HwItemPreviewDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the parent only supplies layout params. When attachToParent is true, the next
    // line adds the row to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.hw_item_preview_detail, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static HwItemPreviewDetailBinding bind(@NonNull View rootView) {
    // Example: if unitNameTv is missing, the first two lookups succeed, the third throws with the
    // name of R.id.unitNameTv, and moduleNameTv and actionTv are never searched.
    TextView hwHomeworkNameTv = ViewBindings.findChildViewById(rootView, R.id.hwHomeworkNameTv);
    // getResourceName runs only on this failure path, turning the int id into readable text for
    // the message.
    if (hwHomeworkNameTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.hwHomeworkNameTv));
    TextView categoryNameTv = ViewBindings.findChildViewById(rootView, R.id.categoryNameTv);
    if (categoryNameTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.categoryNameTv));
    TextView unitNameTv = ViewBindings.findChildViewById(rootView, R.id.unitNameTv);
    if (unitNameTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.unitNameTv));
    TextView moduleNameTv = ViewBindings.findChildViewById(rootView, R.id.moduleNameTv);
    if (moduleNameTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.moduleNameTv));
    TextView actionTv = ViewBindings.findChildViewById(rootView, R.id.actionTv);
    if (actionTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.actionTv));
    // A root other than a LinearLayout fails this cast.
    return new HwItemPreviewDetailBinding((LinearLayout) rootView, hwHomeworkNameTv, categoryNameTv, unitNameTv, moduleNameTv, actionTv);
  }
}
