/*
 * Gives typed access to the hsk_record_item layout, a LinearLayout root with four text views:
 * title, time, score and action. The inflate overloads build the tree and pass its root to bind.
 * bind resolves the four views by id in that order and either returns the binding or throws naming
 * the first missing one.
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
 * A view binding class for the layout file 'hsk_record_item'.
 */
public final class HskRecordItemBinding implements ViewBinding {
  /**
   * Root view of the layout, private so callers get it from getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView actionTv;

  private HskRecordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull TextView timeTv, @NonNull TextView scoreTv, @NonNull TextView actionTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.timeTv = timeTv;
    this.scoreTv = scoreTv;
    this.actionTv = actionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout root gets no params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hsk_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups share one failure exit: for example, if time_tv and score_tv are both missing,
    // the break at time_tv fires first and only time_tv is reported.
    missingId: {
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.action_tv;
      TextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      // All four fields are non-null here, since each null result broke out above.
      return new HskRecordItemBinding((LinearLayout) rootView, titleTv, timeTv, scoreTv, actionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
