/*
 * Gives typed access to the hsk_prepare_page layout, a LinearLayout root with a title text and a
 * content text. inflate builds the tree and delegates to bind, which finds both children by id and
 * throws if either is absent.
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
 * A view binding class for the layout file 'hsk_prepare_page'.
 */
public final class HskPreparePageBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which is the only way callers reach the root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView contentTv;

  private HskPreparePageBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull TextView contentTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.contentTv = contentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskPreparePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskPreparePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hsk_prepare_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskPreparePageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can name the
    // missing view; if content_tv is absent, the message holds content_tv's resource name.
    int id;
    missingId: {
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      return new HskPreparePageBinding((LinearLayout) rootView, titleTv, contentTv);
    }
    // Converts the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
