/*
 * Gives typed access to the two TextView entries of cu_activity_recitation_main, classicalEntry
 * and normalEntry, under a LinearLayout root; RecitationMainActivity inflates it and sets a click
 * listener on each. inflate builds the tree and passes it to bind. bind finds both ids in order
 * and throws on the first one missing, so an instance always holds both.
 */
package com.iflytek.clst.component_culture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_culture.R;

/**
 * A view binding class for the layout file 'cu_activity_recitation_main'.
 */
public final class CuActivityRecitationMainBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView classicalEntry;

  @NonNull
  public final android.widget.TextView normalEntry;

  private CuActivityRecitationMainBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView classicalEntry, @NonNull android.widget.TextView normalEntry) {
    this.rootView = rootView;
    this.classicalEntry = classicalEntry;
    this.normalEntry = normalEntry;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuActivityRecitationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuActivityRecitationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives layout params without attaching. With attachToParent true, addView
    // is called on that parent, so it must be non-null.
    View root = inflater.inflate(R.layout.cu_activity_recitation_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuActivityRecitationMainBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress: if classical_entry is missing, normal_entry is never
    // searched and the message names classical_entry.
    missingId: {
      id = R.id.classical_entry;
      android.widget.TextView classicalEntry = ViewBindings.findChildViewById(rootView, id);
      if (classicalEntry == null) {
        break missingId;
      }

      id = R.id.normal_entry;
      android.widget.TextView normalEntry = ViewBindings.findChildViewById(rootView, id);
      if (normalEntry == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CuActivityRecitationMainBinding((android.widget.LinearLayout) rootView, classicalEntry, normalEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
