/*
 * Binds the VIP screen: a FrameLayout root holding a RecyclerView, a background View, a back
 * ImageView, a ConstraintLayout, two TextViews and an HskStateView. inflate loads the layout and
 * hands its root to bind. bind resolves the seven children in a fixed order and passes them to the
 * private constructor. The first child not found stops construction with a NullPointerException
 * naming its ID.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.widget.HskStateView;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_vip_activity'.
 */
public final class UserVipActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  /**
   * Held as a plain View, so bind accepts any view type with this ID and checks only that it is
   * present.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout zsBuyCl;

  @NonNull
  public final TextView recommendBuyBtn;

  @NonNull
  public final TextView recommendOriginPriceTv;

  /**
   * Typed as HskStateView from the hsk widget package, so the element with this ID must be that
   * class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final HskStateView stateView;

  private UserVipActivityBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView contentRv, @NonNull View bgView, @NonNull ImageView backIv, @NonNull ConstraintLayout zsBuyCl, @NonNull TextView recommendBuyBtn, @NonNull TextView recommendOriginPriceTv, @NonNull HskStateView stateView) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.bgView = bgView;
    this.backIv = backIv;
    this.zsBuyCl = zsBuyCl;
    this.recommendBuyBtn = recommendBuyBtn;
    this.recommendOriginPriceTv = recommendOriginPriceTv;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params while inflating; attachToParent true then calls
   * addView, so parent must be non-null in that case.
   */
  @NonNull
  public static UserVipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_vip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field declaration order. Because id is reassigned before each one, a break
   * leaves id on the first absent view: for example, R.id.back_iv when content_rv and bg_view
   * exist but back_iv does not.
   */
  @NonNull
  public static UserVipActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.zs_buy_cl;
      ConstraintLayout zsBuyCl = ViewBindings.findChildViewById(rootView, id);
      if (zsBuyCl == null) {
        break missingId;
      }

      id = R.id.recommend_buy_btn;
      TextView recommendBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (recommendBuyBtn == null) {
        break missingId;
      }

      id = R.id.recommend_origin_price_tv;
      TextView recommendOriginPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendOriginPriceTv == null) {
        break missingId;
      }

      id = R.id.state_view;
      HskStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; the constructor only stores the
      // references.
      return new UserVipActivityBinding((FrameLayout) rootView, contentRv, bgView, backIv, zsBuyCl, recommendBuyBtn, recommendOriginPriceTv, stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
