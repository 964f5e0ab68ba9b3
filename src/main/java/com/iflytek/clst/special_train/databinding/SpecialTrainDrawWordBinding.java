/*
 * Binds a LinearLayout-rooted layout holding two ImageViews, draw_pay_iv and draw_reset_iv, to
 * typed fields. inflate creates the tree and passes it to bind, which finds both by ID under the
 * root. bind throws a NullPointerException naming the first one missing. The larger layer binding
 * calls bind on its included sub-view.
 */
package com.iflytek.clst.special_train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.special_train.R;

/**
 * A view binding class for the layout file 'special_train_draw_word'.
 */
public final class SpecialTrainDrawWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView drawPayIv;

  @NonNull
  public final ImageView drawResetIv;

  private SpecialTrainDrawWordBinding(@NonNull LinearLayout rootView, @NonNull ImageView drawPayIv, @NonNull ImageView drawResetIv) {
    this.rootView = rootView;
    this.drawPayIv = drawPayIv;
    this.drawResetIv = drawResetIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialTrainDrawWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialTrainDrawWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.special_train_draw_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialTrainDrawWordBinding bind(@NonNull View rootView) {
    int id;
    // draw_pay_iv is checked first. If both are missing, id still holds R.id.draw_pay_iv at the
    // break, and only that name is reported.
    missingId: {
      id = R.id.draw_pay_iv;
      ImageView drawPayIv = ViewBindings.findChildViewById(rootView, id);
      if (drawPayIv == null) {
        break missingId;
      }
      id = R.id.draw_reset_iv;
      ImageView drawResetIv = ViewBindings.findChildViewById(rootView, id);
      if (drawResetIv == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout. Another root type fails here with a
      // ClassCastException.
      return new SpecialTrainDrawWordBinding((LinearLayout) rootView, drawPayIv, drawResetIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
