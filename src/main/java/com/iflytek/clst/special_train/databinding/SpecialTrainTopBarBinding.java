/*
 * Binds a FrameLayout-rooted bar layout to typed fields: a return container plus title and
 * subtitle texts. inflate builds the tree and hands it to bind, while the larger layer binding
 * instead calls bind on the top_bar view it found. bind finds each required view by ID in turn and
 * throws a NullPointerException naming the first one absent.
 */
package com.iflytek.clst.special_train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.special_train.R;

/**
 * A view binding class for the layout file 'special_train_top_bar'.
 */
public final class SpecialTrainTopBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout container found by return_root; its children are not bound here.
   */
  @NonNull
  public final FrameLayout returnRoot;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private SpecialTrainTopBarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout returnRoot, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.returnRoot = returnRoot;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialTrainTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialTrainTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.special_train_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialTrainTopBarBinding bind(@NonNull View rootView) {
    int id;
    // Checks run return_root, then title, then subtitle. id keeps the one being looked up, so a
    // break names exactly the view that failed, for example R.id.title when only the title is
    // absent.
    missingId: {
      id = R.id.return_root;
      FrameLayout returnRoot = ViewBindings.findChildViewById(rootView, id);
      if (returnRoot == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      return new SpecialTrainTopBarBinding((FrameLayout) rootView, returnRoot, title, subtitle);
    }
    // getResourceName yields the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
