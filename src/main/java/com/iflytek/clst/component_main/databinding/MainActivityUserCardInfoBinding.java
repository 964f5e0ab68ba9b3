/*
 * Binds the main_activity_user_card_info layout: a ScrollView root containing a LinearLayout,
 * classRootLl, and two TextViews, cardIdTv and expireTimeTv. The inflate overloads build the tree
 * and pass it on. bind finds the three children in that order before constructing the instance, so
 * every public field points to a view that was present. A missing child ends binding with a
 * NullPointerException naming its id.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_activity_user_card_info'.
 */
public final class MainActivityUserCardInfoBinding implements ViewBinding {
  /**
   * Typed as ScrollView rather than View so getRoot can return the concrete class, which a
   * covariant return allows since ViewBinding declares View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout classRootLl;

  @NonNull
  public final TextView cardIdTv;

  @NonNull
  public final TextView expireTimeTv;

  private MainActivityUserCardInfoBinding(@NonNull ScrollView rootView, @NonNull LinearLayout classRootLl, @NonNull TextView cardIdTv, @NonNull TextView expireTimeTv) {
    this.rootView = rootView;
    this.classRootLl = classRootLl;
    this.cardIdTv = cardIdTv;
    this.expireTimeTv = expireTimeTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityUserCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityUserCardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity_user_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityUserCardInfoBinding bind(@NonNull View rootView) {
    int id;
    // For example, if only cardIdTv is missing, classRootLl is found first. Then id is set to
    // R.id.cardIdTv, that lookup returns null, and the break leaves id at that value for the
    // message.
    missingId: {
      id = R.id.classRootLl;
      LinearLayout classRootLl = ViewBindings.findChildViewById(rootView, id);
      if (classRootLl == null) {
        break missingId;
      }

      id = R.id.cardIdTv;
      TextView cardIdTv = ViewBindings.findChildViewById(rootView, id);
      if (cardIdTv == null) {
        break missingId;
      }

      id = R.id.expireTimeTv;
      TextView expireTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (expireTimeTv == null) {
        break missingId;
      }

      return new MainActivityUserCardInfoBinding((ScrollView) rootView, classRootLl, cardIdTv, expireTimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
