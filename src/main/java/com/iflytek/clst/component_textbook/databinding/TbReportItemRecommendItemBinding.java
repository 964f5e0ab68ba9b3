/*
 * Binds tb_report_item_recommend_item, a LinearLayout root with two TextViews found by content_tv
 * and tag_tv. inflate builds the tree and calls bind. bind checks content_tv first and tag_tv
 * second, throwing with the resource name of the first one absent.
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
 * A view binding class for the layout file 'tb_report_item_recommend_item'.
 */
public final class TbReportItemRecommendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * A final field set once in the constructor, so the binding keeps this exact view instance for
   * its lifetime.
   */
  @NonNull
  public final TextView contentTv;
  @NonNull
  public final TextView tagTv;
  private TbReportItemRecommendItemBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv, @NonNull TextView tagTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.tagTv = tagTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static TbReportItemRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static TbReportItemRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root. attachToParent true then adds it with
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.tb_report_item_recommend_item, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static TbReportItemRecommendItemBinding bind(@NonNull View rootView) {
    TextView contentTv = ViewBindings.findChildViewById(rootView, R.id.content_tv);
    if (contentTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content_tv));
    TextView tagTv = ViewBindings.findChildViewById(rootView, R.id.tag_tv);
    if (tagTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tag_tv));
    // Casts the root to LinearLayout; any other root type throws ClassCastException.
    return new TbReportItemRecommendItemBinding((LinearLayout) rootView, contentTv, tagTv);
  }
}
