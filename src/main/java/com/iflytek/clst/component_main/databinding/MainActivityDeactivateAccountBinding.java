/*
 * Binds the main_activity_deactivate_account layout, whose root is a ScrollView holding one
 * required TextView, contentTv. The one-argument inflate delegates with no parent. Both inflate
 * paths finish in bind, which throws instead of returning a binding when contentTv is absent.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ScrollView;
import android.widget.TextView;
import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_activity_deactivate_account'.
 */
public final class MainActivityDeactivateAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView contentTv;

  private MainActivityDeactivateAccountBinding(@NonNull ScrollView rootView, @NonNull TextView contentTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityDeactivateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityDeactivateAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With no parent, as the one-argument overload passes, the root gets no layout params from a
    // container. Attaching is always false here and, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.main_activity_deactivate_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityDeactivateAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a ScrollView; any other root type fails here
      // with a ClassCastException rather than the missing-id error.
      return new MainActivityDeactivateAccountBinding((ScrollView) rootView, contentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
