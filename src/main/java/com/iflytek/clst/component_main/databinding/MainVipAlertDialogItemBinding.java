/*
 * Binds the main_vip_alert_dialog_item layout: a LinearLayout root and four required TextViews,
 * tv_vd_item_tuijian, tv_vd_package_item_name, tv_vd_package_item_money_unit and
 * tv_vd_package_item_money. The inflate overloads hand the inflated root to bind, which finds the
 * four views in that order and builds the binding, or throws a NullPointerException naming the
 * first one absent. The fields are final, so a binding keeps the views of the one tree it was
 * bound to.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_vip_alert_dialog_item'.
 */
public final class MainVipAlertDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVdItemTuijian;

  @NonNull
  public final TextView tvVdPackageItemName;

  @NonNull
  public final TextView tvVdPackageItemMoneyUnit;

  @NonNull
  public final TextView tvVdPackageItemMoney;

  private MainVipAlertDialogItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVdItemTuijian, @NonNull TextView tvVdPackageItemName, @NonNull TextView tvVdPackageItemMoneyUnit, @NonNull TextView tvVdPackageItemMoney) {
    this.rootView = rootView;
    this.tvVdItemTuijian = tvVdItemTuijian;
    this.tvVdPackageItemName = tvVdPackageItemName;
    this.tvVdPackageItemMoneyUnit = tvVdPackageItemMoneyUnit;
    this.tvVdPackageItemMoney = tvVdPackageItemMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainVipAlertDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainVipAlertDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, which bind needs. Attaching
    // is done afterwards by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.main_vip_alert_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainVipAlertDialogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the report: a root missing both the name view and the money view
      // fails on tv_vd_package_item_name, the earlier lookup.
      id = R.id.tv_vd_item_tuijian;
      TextView tvVdItemTuijian = ViewBindings.findChildViewById(rootView, id);
      if (tvVdItemTuijian == null) {
        break missingId;
      }

      id = R.id.tv_vd_package_item_name;
      TextView tvVdPackageItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvVdPackageItemName == null) {
        break missingId;
      }

      id = R.id.tv_vd_package_item_money_unit;
      TextView tvVdPackageItemMoneyUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvVdPackageItemMoneyUnit == null) {
        break missingId;
      }

      id = R.id.tv_vd_package_item_money;
      TextView tvVdPackageItemMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvVdPackageItemMoney == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must then be a LinearLayout or the
      // cast throws.
      return new MainVipAlertDialogItemBinding((LinearLayout) rootView, tvVdItemTuijian, tvVdPackageItemName, tvVdPackageItemMoneyUnit, tvVdPackageItemMoney);
    }
    // id still holds the failed lookup, and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
