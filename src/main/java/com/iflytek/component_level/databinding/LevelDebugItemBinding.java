/*
 * Binds the level_debug_item layout, a LinearLayout holding the TextViews name_tv and url_tv, to
 * typed fields. Both inflate methods inflate without attaching, attach by hand when asked, and end
 * in bind, which finds each child by id in turn and throws with the resource name of the first one
 * missing.
 */
package com.iflytek.component_level.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.component_level.R;

/**
 * A view binding class for the layout file 'level_debug_item'.
 */
public final class LevelDebugItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView nameTv;

  @NonNull
  public final android.widget.TextView urlTv;

  private LevelDebugItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView nameTv, @NonNull android.widget.TextView urlTv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.urlTv = urlTv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelDebugItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelDebugItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.level_debug_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelDebugItemBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this labelled block to the throw below, with id still naming
    // the view that failed.
    missingId: {
      id = R.id.name_tv;
      android.widget.TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }
      id = R.id.url_tv;
      android.widget.TextView urlTv = ViewBindings.findChildViewById(rootView, id);
      if (urlTv == null) {
        break missingId;
      }
      return new LevelDebugItemBinding((android.widget.LinearLayout) rootView, nameTv, urlTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
