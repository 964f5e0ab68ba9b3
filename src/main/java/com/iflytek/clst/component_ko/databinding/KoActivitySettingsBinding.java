/*
 * Binds the ko_activity_settings layout: a top bar with a return icon, two RecyclerViews and a
 * TextView, beneath a LinearLayout root. bind checks the five children in the order top_bar_root,
 * return_iv, function_rv, policy_rv, logout_tv. It breaks out of a labeled block at the first one
 * that is absent, so a single NullPointerException names it. A successful bind returns an instance
 * whose fields are all non-null.
 */
package com.iflytek.clst.component_ko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_activity_settings'.
 */
public final class KoActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout topBarRoot;

  @NonNull
  public final android.widget.ImageView returnIv;

  /**
   * functionRv and policyRv are separate RecyclerViews, each showing nothing until given its own
   * adapter and layout manager.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView functionRv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView policyRv;

  @NonNull
  public final android.widget.TextView logoutTv;

  private KoActivitySettingsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout topBarRoot, @NonNull android.widget.ImageView returnIv, @NonNull androidx.recyclerview.widget.RecyclerView functionRv, @NonNull androidx.recyclerview.widget.RecyclerView policyRv, @NonNull android.widget.TextView logoutTv) {
    this.rootView = rootView;
    this.topBarRoot = topBarRoot;
    this.returnIv = returnIv;
    this.functionRv = functionRv;
    this.policyRv = policyRv;
    this.logoutTv = logoutTv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KoActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only resolves layout params because attachToRoot is false; attachToParent true with
   * a null parent throws NullPointerException from addView.
   */
  @NonNull
  public static KoActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ko_activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KoActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, it names the view that was not
    // found.
    missingId: {
      id = R.id.top_bar_root;
      android.widget.FrameLayout topBarRoot = ViewBindings.findChildViewById(rootView, id);
      if (topBarRoot == null) {
        break missingId;
      }
      id = R.id.return_iv;
      android.widget.ImageView returnIv = ViewBindings.findChildViewById(rootView, id);
      if (returnIv == null) {
        break missingId;
      }
      id = R.id.function_rv;
      androidx.recyclerview.widget.RecyclerView functionRv = ViewBindings.findChildViewById(rootView, id);
      if (functionRv == null) {
        break missingId;
      }
      id = R.id.policy_rv;
      androidx.recyclerview.widget.RecyclerView policyRv = ViewBindings.findChildViewById(rootView, id);
      if (policyRv == null) {
        break missingId;
      }
      id = R.id.logout_tv;
      android.widget.TextView logoutTv = ViewBindings.findChildViewById(rootView, id);
      if (logoutTv == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new KoActivitySettingsBinding((android.widget.LinearLayout) rootView, topBarRoot, returnIv, functionRv, policyRv, logoutTv);
    }
    // For example, if policy_rv is absent, the lookups of top_bar_root, return_iv and function_rv
    // succeed, id is left at policy_rv, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
