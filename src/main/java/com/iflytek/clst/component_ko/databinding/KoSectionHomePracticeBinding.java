/*
 * Binds the ko_section_home_practice layout, a root LinearLayout with one sectionTv text view.
 * inflate builds the tree and passes it to bind, which finds the text view and returns a final
 * instance holding it and the root.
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
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_section_home_practice'.
 */
public final class KoSectionHomePracticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView sectionTv;
  private KoSectionHomePracticeBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionTv) {
    this.rootView = rootView;
    this.sectionTv = sectionTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static KoSectionHomePracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static KoSectionHomePracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the root. The root is added to it below
    // only for attachToParent, and then parent must be non-null.
    View root = inflater.inflate(R.layout.ko_section_home_practice, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static KoSectionHomePracticeBinding bind(@NonNull View rootView) {
    TextView sectionTv = ViewBindings.findChildViewById(rootView, R.id.sectionTv);
    // A missing sectionTv throws a NullPointerException naming the resource. A root other than a
    // LinearLayout fails at the cast below.
    if (sectionTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sectionTv));
    return new KoSectionHomePracticeBinding((LinearLayout) rootView, sectionTv);
  }
}
