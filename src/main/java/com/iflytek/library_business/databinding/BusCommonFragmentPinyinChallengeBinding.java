/*
 * Gives typed access to the required children of the bus_common_fragment_pinyin_challenge layout,
 * whose root is a LinearLayout. inflate creates the tree and passes its root to bind; bind
 * resolves each child by ID in order, throws a NullPointerException naming the first one absent,
 * and otherwise builds the binding. getRoot hands back the same root that was bound.
 */
package com.iflytek.library_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iflytek.library_business.widget.multistatusbutton.StatusSingleButton;
import com.iflytek.library_business.R;

/**
 * A view binding class for the layout file 'bus_common_fragment_pinyin_challenge'.
 */
public final class BusCommonFragmentPinyinChallengeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cpcHintTv;

  @NonNull
  public final LinearLayout cpcProgressRoot;

  @NonNull
  public final ProgressBar cpcProgressBar;

  @NonNull
  public final RecyclerView cpcRv;

  @NonNull
  public final StatusSingleButton singleStateBtn;

  private BusCommonFragmentPinyinChallengeBinding(@NonNull LinearLayout rootView, @NonNull TextView cpcHintTv, @NonNull LinearLayout cpcProgressRoot, @NonNull ProgressBar cpcProgressBar, @NonNull RecyclerView cpcRv, @NonNull StatusSingleButton singleStateBtn) {
    this.rootView = rootView;
    this.cpcHintTv = cpcHintTv;
    this.cpcProgressRoot = cpcProgressRoot;
    this.cpcProgressBar = cpcProgressBar;
    this.cpcRv = cpcRv;
    this.singleStateBtn = singleStateBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusCommonFragmentPinyinChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the returned root is detached and carries no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusCommonFragmentPinyinChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so LayoutParams match it while attaching stays under the
    // flag below.
    View root = inflater.inflate(R.layout.bus_common_fragment_pinyin_challenge, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusCommonFragmentPinyinChallengeBinding bind(@NonNull View rootView) {
    int id;
    // Any break in this block skips the constructor call and falls through to the exception, with
    // id still set to the view that failed.
    missingId: {
      id = R.id.cpcHintTv;
      TextView cpcHintTv = ViewBindings.findChildViewById(rootView, id);
      if (cpcHintTv == null) {
        break missingId;
      }

      // cpcProgressRoot and cpcProgressBar are each searched from rootView, so both are found even
      // when one sits inside the other.
      id = R.id.cpcProgressRoot;
      LinearLayout cpcProgressRoot = ViewBindings.findChildViewById(rootView, id);
      if (cpcProgressRoot == null) {
        break missingId;
      }

      id = R.id.cpcProgressBar;
      ProgressBar cpcProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cpcProgressBar == null) {
        break missingId;
      }

      id = R.id.cpcRv;
      RecyclerView cpcRv = ViewBindings.findChildViewById(rootView, id);
      if (cpcRv == null) {
        break missingId;
      }

      id = R.id.singleStateBtn;
      StatusSingleButton singleStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (singleStateBtn == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing child is reported before a root of
      // the wrong type would raise ClassCastException.
      return new BusCommonFragmentPinyinChallengeBinding((LinearLayout) rootView, cpcHintTv, cpcProgressRoot, cpcProgressBar, cpcRv, singleStateBtn);
    }
    // The message uses the resource name of the last ID tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
