/*
 * Binds the main_access_vip_mission layout. It is used on its own or through
 * MainAccessVipDialogBinding, which calls bind on each included mission root. inflate builds the
 * view unattached, adds it to the given parent only on request, then binds. bind looks up all
 * seven children by id in a fixed order and returns the binding, or throws a NullPointerException
 * naming the first id it did not find.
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
 * A view binding class for the layout file 'main_access_vip_mission'.
 */
public final class MainAccessVipMissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView taskTv;

  @NonNull
  public final TextView totalDesc;

  @NonNull
  public final TextView countdownDesc;

  @NonNull
  public final TextView countdownTv;

  @NonNull
  public final TextView goBtn;

  /**
   * Private: instances come only from bind, which supplies every view non-null.
   */
  private MainAccessVipMissionBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView taskTv, @NonNull TextView totalDesc, @NonNull TextView countdownDesc, @NonNull TextView countdownTv, @NonNull TextView goBtn) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.taskTv = taskTv;
    this.totalDesc = totalDesc;
    this.countdownDesc = countdownDesc;
    this.countdownTv = countdownTv;
    this.goBtn = goBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAccessVipMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is created detached, and the root's layout_ attributes have no
    // parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAccessVipMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_access_vip_mission, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainAccessVipMissionBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and lands on the throw, with id still holding the failed lookup.
    // For example, a missing go_btn reports its full resource name, since every lookup before it
    // succeeded.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.task_tv;
      TextView taskTv = ViewBindings.findChildViewById(rootView, id);
      if (taskTv == null) {
        break missingId;
      }

      id = R.id.total_desc;
      TextView totalDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalDesc == null) {
        break missingId;
      }

      id = R.id.countdown_desc;
      TextView countdownDesc = ViewBindings.findChildViewById(rootView, id);
      if (countdownDesc == null) {
        break missingId;
      }

      id = R.id.countdown_tv;
      TextView countdownTv = ViewBindings.findChildViewById(rootView, id);
      if (countdownTv == null) {
        break missingId;
      }

      id = R.id.go_btn;
      TextView goBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBtn == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws.
      return new MainAccessVipMissionBinding((LinearLayout) rootView, icon, title, taskTv, totalDesc, countdownDesc, countdownTv, goBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
