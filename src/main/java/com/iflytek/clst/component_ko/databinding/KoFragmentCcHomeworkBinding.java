/*
 * Binds a LinearLayout-rooted homework layout and holds a TextView, a nested
 * KoLayoutHomeworkEmptyBinding and a RecyclerView. inflate builds the view tree and hands it to
 * bind, which resolves each child by ID before the private constructor runs. Views are found in
 * the order the fields are declared, and a missing TextView or RecyclerView ends binding with a
 * NullPointerException.
 */
package com.iflytek.clst.component_ko.databinding;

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
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_fragment_cc_homework'.
 */
public final class KoFragmentCcHomeworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView viewAllTv;
  /**
   * Views inside the included empty-state layout are reached through this nested binding rather
   * than from this class directly.
   */
  @NonNull
  public final KoLayoutHomeworkEmptyBinding homeworkEmptyRoot;
  @NonNull
  public final RecyclerView homeworkRv;
  private KoFragmentCcHomeworkBinding(@NonNull LinearLayout rootView, @NonNull TextView viewAllTv, @NonNull KoLayoutHomeworkEmptyBinding homeworkEmptyRoot, @NonNull RecyclerView homeworkRv) {
    this.rootView = rootView;
    this.viewAllTv = viewAllTv;
    this.homeworkEmptyRoot = homeworkEmptyRoot;
    this.homeworkRv = homeworkRv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static KoFragmentCcHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static KoFragmentCcHomeworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching happens on the next line, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ko_fragment_cc_homework, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static KoFragmentCcHomeworkBinding bind(@NonNull View rootView) {
    TextView viewAllTv = ViewBindings.findChildViewById(rootView, R.id.viewAllTv);
    if (viewAllTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewAllTv));
    // The child found under homeworkEmptyRoot is bound as its own binding type and kept whole in
    // the field.
    KoLayoutHomeworkEmptyBinding homeworkEmptyRoot = KoLayoutHomeworkEmptyBinding.bind(ViewBindings.findChildViewById(rootView, R.id.homeworkEmptyRoot));
    RecyclerView homeworkRv = ViewBindings.findChildViewById(rootView, R.id.homeworkRv);
    if (homeworkRv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.homeworkRv));
    // The cast requires the bound view to be a LinearLayout, or a ClassCastException is thrown.
    return new KoFragmentCcHomeworkBinding((LinearLayout) rootView, viewAllTv, homeworkEmptyRoot, homeworkRv);
  }
}
