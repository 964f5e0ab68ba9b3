/*
 * Binds a LinearLayout item with a single TextView child, predicationIntro. The inflate methods
 * end in bind, which looks up predication_intro and returns a binding only if it is found.
 * Otherwise it throws with the id's resource name.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_home_mock_predication_item'.
 */
public final class HskHomeMockPredicationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView predicationIntro;

  private HskHomeMockPredicationItemBinding(@NonNull LinearLayout rootView, @NonNull TextView predicationIntro) {
    this.rootView = rootView;
    this.predicationIntro = predicationIntro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskHomeMockPredicationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskHomeMockPredicationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params; with attachToParent true it must be non-null for
    // the addView call below.
    View root = inflater.inflate(R.layout.hsk_home_mock_predication_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskHomeMockPredicationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.predication_intro;
      TextView predicationIntro = ViewBindings.findChildViewById(rootView, id);
      if (predicationIntro == null) {
        break missingId;
      }

      // The cast holds only when the layout's root is a LinearLayout. Another root type throws
      // ClassCastException here, after the lookup has already passed.
      return new HskHomeMockPredicationItemBinding((LinearLayout) rootView, predicationIntro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
