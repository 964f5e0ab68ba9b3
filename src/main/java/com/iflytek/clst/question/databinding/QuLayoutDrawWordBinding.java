/*
 * Binds the qu_layout_draw_word layout, a LinearLayout root holding two required ImageViews. bind
 * uses a labeled block: each lookup stores its ID in one shared variable before searching. A
 * missing view breaks out of the block to a single throw, which reports the stored ID.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_layout_draw_word'.
 */
public final class QuLayoutDrawWordBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView drawPayIv;

  @NonNull
  public final android.widget.ImageView drawResetIv;

  private QuLayoutDrawWordBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView drawPayIv, @NonNull android.widget.ImageView drawResetIv) {
    this.rootView = rootView;
    this.drawPayIv = drawPayIv;
    this.drawResetIv = drawResetIv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuLayoutDrawWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuLayoutDrawWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qu_layout_draw_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuLayoutDrawWordBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // A successful bind returns from inside the block. Only a break, meaning a missing view,
    // reaches the code after it.
    missingId: {
      id = R.id.draw_pay_iv;
      android.widget.ImageView drawPayIv = ViewBindings.findChildViewById(rootView, id);
      if (drawPayIv == null) {
        // Leaves the block with id still set to draw_pay_iv, so the message names that view and
        // draw_reset_iv is never looked up.
        break missingId;
      }
      id = R.id.draw_reset_iv;
      android.widget.ImageView drawResetIv = ViewBindings.findChildViewById(rootView, id);
      if (drawResetIv == null) {
        break missingId;
      }
      // Both views were found. The cast requires the root to be a LinearLayout.
      return new QuLayoutDrawWordBinding((android.widget.LinearLayout) rootView, drawPayIv, drawResetIv);
    }
    // The local variable shares the label's name, which compiles because Java keeps labels and
    // variables in separate namespaces. getResourceName runs only on this failure path and gives
    // the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
