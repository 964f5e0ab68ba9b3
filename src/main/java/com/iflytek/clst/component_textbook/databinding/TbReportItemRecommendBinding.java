/*
 * Binds tb_report_item_recommend, a LinearLayout root with a RecyclerView and a TextView found by
 * empty_tv. inflate builds the tree and calls bind, which finds both by id and throws if either is
 * absent.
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
import androidx.recyclerview.widget.RecyclerView;
import com.iflytek.clst.component_textbook.R;

/**
 * A view binding class for the layout file 'tb_report_item_recommend'.
 */
public final class TbReportItemRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final RecyclerView contentRv;
  /**
   * Always required, since bind throws when empty_tv is not in the layout.
   */
  @NonNull
  public final TextView emptyTv;
  private TbReportItemRecommendBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contentRv, @NonNull TextView emptyTv) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.emptyTv = emptyTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static TbReportItemRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static TbReportItemRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as bind's input. attachToParent true adds it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.tb_report_item_recommend, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static TbReportItemRecommendBinding bind(@NonNull View rootView) {
    // This id is content_rv, a different resource id from the contentRv used by the list and
    // report bindings, so layouts built for those bindings cannot be passed to this bind.
    RecyclerView contentRv = ViewBindings.findChildViewById(rootView, R.id.content_rv);
    if (contentRv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content_rv));
    TextView emptyTv = ViewBindings.findChildViewById(rootView, R.id.empty_tv);
    if (emptyTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.empty_tv));
    // Requires a LinearLayout root for the cast.
    return new TbReportItemRecommendBinding((LinearLayout) rootView, contentRv, emptyTv);
  }
}
