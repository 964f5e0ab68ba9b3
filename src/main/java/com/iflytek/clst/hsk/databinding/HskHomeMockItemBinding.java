/*
 * Gives typed fields for a LinearLayout item with a title and an info TextView, a
 * CircularProgressIndicator with its TextView, and a FrameLayout button with a TextView. inflate
 * creates the views and passes the root to bind. bind looks up six ids in field order and hands
 * them to the private constructor only if all six are present. Every field is final, so one
 * binding keeps the same six views for its whole life.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_home_mock_item'.
 */
public final class HskHomeMockItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView hskInfo;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final FrameLayout btn;

  @NonNull
  public final TextView btnText;

  private HskHomeMockItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView hskInfo, @NonNull CircularProgressIndicator progress, @NonNull TextView progressText, @NonNull FrameLayout btn, @NonNull TextView btnText) {
    this.rootView = rootView;
    this.title = title;
    this.hskInfo = hskInfo;
    this.progress = progress;
    this.progressText = progressText;
    this.btn = btn;
    this.btnText = btnText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskHomeMockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskHomeMockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached only by the addView below when asked, so with
    // attachToParent false the caller may add it to a container later.
    View root = inflater.inflate(R.layout.hsk_home_mock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskHomeMockItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from any of the six checks skips the constructor call and lands on the throw,
    // carrying the id that was being searched.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.hsk_info;
      TextView hskInfo = ViewBindings.findChildViewById(rootView, id);
      if (hskInfo == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.btn;
      FrameLayout btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // This id is btnText in camel case, unlike the snake case ids before it, so the layout must
      // keep that exact spelling for this reference to resolve.
      id = R.id.btnText;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      return new HskHomeMockItemBinding((LinearLayout) rootView, title, hskInfo, progress, progressText, btn, btnText);
    }
    // For example, a layout lacking progress_text but having the rest fails here with that id in
    // the message, after the first three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
