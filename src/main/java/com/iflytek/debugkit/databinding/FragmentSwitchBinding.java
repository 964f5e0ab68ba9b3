/*
 * Binds the views of the fragment_switch layout: a LinearLayout root holding two radio groups, one
 * with flavor buttons (china, foreign, jphb, ko) and one with gateway buttons (dev, test, prod).
 * inflate builds the view tree and hands it to bind, which looks up each id once and passes all
 * nine views to the private constructor, so a binding exists only with every field filled. The
 * public final fields are what a page reads to set or watch the choice, and getRoot is the view it
 * puts on screen.
 */
package com.iflytek.debugkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.iflytek.debugkit.R;

/**
 * A view binding class for the layout file 'fragment_switch'.
 */
public final class FragmentSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton flavorChinaRb;

  @NonNull
  public final RadioButton flavorForeignRb;

  @NonNull
  public final RadioButton flavorJphbRb;

  @NonNull
  public final RadioButton flavorKoRb;

  @NonNull
  public final RadioGroup flavorRg;

  @NonNull
  public final RadioButton gatewayDevRb;

  @NonNull
  public final RadioButton gatewayProdRb;

  @NonNull
  public final RadioGroup gatewayRg;

  @NonNull
  public final RadioButton gatewayTestRb;

  /**
   * Private, so bind is the only way to get an instance; it only copies the views it is given and
   * does no lookups of its own.
   */
  private FragmentSwitchBinding(@NonNull LinearLayout rootView, @NonNull RadioButton flavorChinaRb, @NonNull RadioButton flavorForeignRb, @NonNull RadioButton flavorJphbRb, @NonNull RadioButton flavorKoRb, @NonNull RadioGroup flavorRg, @NonNull RadioButton gatewayDevRb, @NonNull RadioButton gatewayProdRb, @NonNull RadioGroup gatewayRg, @NonNull RadioButton gatewayTestRb) {
    this.rootView = rootView;
    this.flavorChinaRb = flavorChinaRb;
    this.flavorForeignRb = flavorForeignRb;
    this.flavorJphbRb = flavorJphbRb;
    this.flavorKoRb = flavorKoRb;
    this.flavorRg = flavorRg;
    this.gatewayDevRb = gatewayDevRb;
    this.gatewayProdRb = gatewayProdRb;
    this.gatewayRg = gatewayRg;
    this.gatewayTestRb = gatewayTestRb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root by hand afterwards, so the parent's
    // layout params still shape the root while bind always gets the layout's own root rather than
    // the parent, which a true flag would return.
    View root = inflater.inflate(R.layout.fragment_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so when a lookup fails it still names the view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below; lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.flavor_china_rb;
      RadioButton flavorChinaRb = ViewBindings.findChildViewById(rootView, id);
      if (flavorChinaRb == null) {
        break missingId;
      }

      id = R.id.flavor_foreign_rb;
      RadioButton flavorForeignRb = ViewBindings.findChildViewById(rootView, id);
      if (flavorForeignRb == null) {
        break missingId;
      }

      id = R.id.flavor_jphb_rb;
      RadioButton flavorJphbRb = ViewBindings.findChildViewById(rootView, id);
      if (flavorJphbRb == null) {
        break missingId;
      }

      id = R.id.flavor_ko_rb;
      RadioButton flavorKoRb = ViewBindings.findChildViewById(rootView, id);
      if (flavorKoRb == null) {
        break missingId;
      }

      id = R.id.flavor_rg;
      RadioGroup flavorRg = ViewBindings.findChildViewById(rootView, id);
      if (flavorRg == null) {
        break missingId;
      }

      id = R.id.gateway_dev_rb;
      RadioButton gatewayDevRb = ViewBindings.findChildViewById(rootView, id);
      if (gatewayDevRb == null) {
        break missingId;
      }

      id = R.id.gateway_prod_rb;
      RadioButton gatewayProdRb = ViewBindings.findChildViewById(rootView, id);
      if (gatewayProdRb == null) {
        break missingId;
      }

      id = R.id.gateway_rg;
      RadioGroup gatewayRg = ViewBindings.findChildViewById(rootView, id);
      if (gatewayRg == null) {
        break missingId;
      }

      id = R.id.gateway_test_rb;
      RadioButton gatewayTestRb = ViewBindings.findChildViewById(rootView, id);
      if (gatewayTestRb == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentSwitchBinding((LinearLayout) rootView, flavorChinaRb, flavorForeignRb, flavorJphbRb, flavorKoRb, flavorRg, gatewayDevRb, gatewayProdRb, gatewayRg, gatewayTestRb);
    }
    // getResourceName gives the full package:type/name form, for example
    // com.iflytek.debugkit:id/flavor_rg when the flavor group is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
