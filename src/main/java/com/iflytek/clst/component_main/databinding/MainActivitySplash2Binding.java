/*
 * Exposes a RecyclerView and a Button from the main_activity_splash2 layout, whose root is a
 * LinearLayout. The fields are camel-case forms of the snake-case ids recycler_view and next_btn,
 * so code reads them as recyclerView and nextBtn. Creation always passes through bind, which
 * checks the list first and then the button and throws on the first one missing.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_activity_splash2'.
 */
public final class MainActivitySplash2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button nextBtn;

  private MainActivitySplash2Binding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull Button nextBtn) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivitySplash2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivitySplash2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view joins it through addView when requested.
    View root = inflater.inflate(R.layout.main_activity_splash2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivitySplash2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id keeps the id being checked, so if recycler_view is absent the message names it and
      // next_btn is never looked up.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the LinearLayout cast relies on the layout file's
      // root type.
      return new MainActivitySplash2Binding((LinearLayout) rootView, recyclerView, nextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
