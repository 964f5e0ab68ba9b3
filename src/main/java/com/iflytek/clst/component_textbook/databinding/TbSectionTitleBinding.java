/*
 * Binds tb_section_title, a LinearLayout root holding a single TextView found by title_tv. inflate
 * builds the tree, and bind fails fast if title_tv is absent.
 */
package com.iflytek.clst.component_textbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iflytek.clst.component_textbook.R;

/**
 * A view binding class for the layout file 'tb_section_title'.
 */
public final class TbSectionTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView titleTv;
  private TbSectionTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static TbSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static TbSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, goes to bind. Attaching to a
    // non-null parent happens on the next line.
    View root = inflater.inflate(R.layout.tb_section_title, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static TbSectionTitleBinding bind(@NonNull View rootView) {
    TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
    if (titleTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_tv));
    // The root must be a LinearLayout for this cast.
    return new TbSectionTitleBinding((LinearLayout) rootView, titleTv);
  }
}
