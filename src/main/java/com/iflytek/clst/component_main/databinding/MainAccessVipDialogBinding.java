/*
 * Binds the main_access_vip_dialog layout. inflate builds the view unattached, adds it to the
 * parent only on request, then calls bind. bind looks up each required child by id, binds the two
 * mission children through MainAccessVipMissionBinding, and throws with the resource name of the
 * first view that is missing.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_access_vip_dialog'.
 */
public final class MainAccessVipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final View header;

  @NonNull
  public final TextView buyBtn;

  /**
   * Nested bindings of the two included mission layouts. Each holds its own views, reached through
   * misson1 and misson2.
   */
  @NonNull
  public final MainAccessVipMissionBinding misson1;

  @NonNull
  public final MainAccessVipMissionBinding misson2;

  private MainAccessVipDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn, @NonNull View header, @NonNull TextView buyBtn, @NonNull MainAccessVipMissionBinding misson1, @NonNull MainAccessVipMissionBinding misson2) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.header = header;
    this.buyBtn = buyBtn;
    this.misson1 = misson1;
    this.misson2 = misson2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAccessVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAccessVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent's layout params apply while the view is
    // added separately below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.main_access_vip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainAccessVipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view, and the code after the block reports it.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.buy_btn;
      TextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.misson1;
      View misson1Root = ViewBindings.findChildViewById(rootView, id);
      if (misson1Root == null) {
        break missingId;
      }
      // The mission root must be found before it is bound. A missing include is reported under
      // misson1 itself, and only a present one has its inner views checked by
      // MainAccessVipMissionBinding.bind.
      MainAccessVipMissionBinding misson1 = MainAccessVipMissionBinding.bind(misson1Root);

      id = R.id.misson2;
      View misson2Root = ViewBindings.findChildViewById(rootView, id);
      if (misson2Root == null) {
        break missingId;
      }
      MainAccessVipMissionBinding misson2 = MainAccessVipMissionBinding.bind(misson2Root);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new MainAccessVipDialogBinding((LinearLayout) rootView, closeBtn, header, buyBtn, misson1, misson2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
