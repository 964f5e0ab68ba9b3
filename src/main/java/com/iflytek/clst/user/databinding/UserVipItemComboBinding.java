/*
 * Binds the user_vip_item_combo layout to a LinearLayout root and six TextViews found by ID.
 * inflate loads the layout and passes its root to bind. bind looks the views up in a fixed order
 * and either builds the binding or throws naming the first ID it could not find. Each field is
 * final and set once by the private constructor, so a binding keeps pointing at the views found at
 * bind time.
 */
package com.iflytek.clst.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.user.R;

/**
 * A view binding class for the layout file 'user_vip_item_combo'.
 */
public final class UserVipItemComboBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView comboNameTv;

  @NonNull
  public final TextView cnyTv;

  @NonNull
  public final TextView comboPriceTv;

  @NonNull
  public final TextView originPriceTv;

  @NonNull
  public final TextView savedTv;

  private UserVipItemComboBinding(@NonNull LinearLayout rootView, @NonNull TextView tagTv, @NonNull TextView comboNameTv, @NonNull TextView cnyTv, @NonNull TextView comboPriceTv, @NonNull TextView originPriceTv, @NonNull TextView savedTv) {
    this.rootView = rootView;
    this.tagTv = tagTv;
    this.comboNameTv = comboNameTv;
    this.cnyTv = cnyTv;
    this.comboPriceTv = comboPriceTv;
    this.originPriceTv = originPriceTv;
    this.savedTv = savedTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVipItemComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserVipItemComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent without attaching it.
    // addView below does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.user_vip_item_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserVipItemComboBinding bind(@NonNull View rootView) {
    // Holds the ID tried last, so after a break it still names the missing view for the message
    // below.
    int id;
    missingId: {
      id = R.id.tag_tv;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null on no match.
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.combo_name_tv;
      TextView comboNameTv = ViewBindings.findChildViewById(rootView, id);
      if (comboNameTv == null) {
        break missingId;
      }

      id = R.id.cny_tv;
      TextView cnyTv = ViewBindings.findChildViewById(rootView, id);
      if (cnyTv == null) {
        break missingId;
      }

      id = R.id.combo_price_tv;
      TextView comboPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (comboPriceTv == null) {
        break missingId;
      }

      id = R.id.origin_price_tv;
      TextView originPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (originPriceTv == null) {
        break missingId;
      }

      id = R.id.saved_tv;
      TextView savedTv = ViewBindings.findChildViewById(rootView, id);
      if (savedTv == null) {
        break missingId;
      }

      return new UserVipItemComboBinding((LinearLayout) rootView, tagTv, comboNameTv, cnyTv, comboPriceTv, originPriceTv, savedTv);
    }
    // Example: if tag_tv is found but combo_name_tv is not, id is R.id.combo_name_tv here and the
    // message ends with its full name in package:id/combo_name_tv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
