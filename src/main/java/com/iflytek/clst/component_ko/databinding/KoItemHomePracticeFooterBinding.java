/*
 * Binds the ko_item_home_practice_footer layout, whose root LinearLayout holds one footerTv text
 * view. inflate creates the tree and forwards it to bind, which looks up footerTv and wraps it and
 * the root in a final instance.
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
 * A view binding class for the layout file 'ko_item_home_practice_footer'.
 */
public final class KoItemHomePracticeFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView footerTv;
  private KoItemHomePracticeFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView footerTv) {
    this.rootView = rootView;
    this.footerTv = footerTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static KoItemHomePracticeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static KoItemHomePracticeFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout params.
    // addView then attaches it only for attachToParent, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ko_item_home_practice_footer, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static KoItemHomePracticeFooterBinding bind(@NonNull View rootView) {
    TextView footerTv = ViewBindings.findChildViewById(rootView, R.id.footerTv);
    // A layout without footerTv stops here with a NullPointerException naming the resource, so no
    // instance ever holds a null field.
    if (footerTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.footerTv));
    return new KoItemHomePracticeFooterBinding((LinearLayout) rootView, footerTv);
  }
}
