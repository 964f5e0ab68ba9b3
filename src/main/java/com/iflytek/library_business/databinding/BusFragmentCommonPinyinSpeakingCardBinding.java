/*
 * Binds the bus_fragment_common_pinyin_speaking_card layout: a LinearLayout root whose required
 * children include a ViewPager2, a MultiStatusButton, an ImageView and two TextViews. inflate
 * creates the tree and hands the root to bind, which finds each child by ID, stops with a
 * NullPointerException at the first absent one, and otherwise constructs the binding.
 */
package com.iflytek.library_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.iflytek.library_business.widget.multistatusbutton.MultiStatusButton;
import com.iflytek.library_business.R;

/**
 * A view binding class for the layout file 'bus_fragment_common_pinyin_speaking_card'.
 */
public final class BusFragmentCommonPinyinSpeakingCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPageIndex;

  @NonNull
  public final ImageView audioSpeedRateIv;

  @NonNull
  public final ViewPager2 contentVp;

  @NonNull
  public final TextView moveNextTv;

  @NonNull
  public final MultiStatusButton multiStateBtn;

  /**
   * Stores references found by bind; it does no checking of its own.
   */
  private BusFragmentCommonPinyinSpeakingCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPageIndex, @NonNull ImageView audioSpeedRateIv, @NonNull ViewPager2 contentVp, @NonNull TextView moveNextTv, @NonNull MultiStatusButton multiStateBtn) {
    this.rootView = rootView;
    this.tvPageIndex = tvPageIndex;
    this.audioSpeedRateIv = audioSpeedRateIv;
    this.contentVp = contentVp;
    this.moveNextTv = moveNextTv;
    this.multiStateBtn = multiStateBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusFragmentCommonPinyinSpeakingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusFragmentCommonPinyinSpeakingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs the LayoutParams here; attaching depends on the flag.
    View root = inflater.inflate(R.layout.bus_fragment_common_pinyin_speaking_card, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusFragmentCommonPinyinSpeakingCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block early, skipping the constructor; id then names the first
    // missing view.
    missingId: {
      id = R.id.tvPageIndex;
      TextView tvPageIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndex == null) {
        break missingId;
      }

      id = R.id.audioSpeedRateIv;
      ImageView audioSpeedRateIv = ViewBindings.findChildViewById(rootView, id);
      if (audioSpeedRateIv == null) {
        break missingId;
      }

      id = R.id.contentVp;
      // The result is cast to ViewPager2, so a view of another class under this ID throws
      // ClassCastException rather than the missing-view error.
      ViewPager2 contentVp = ViewBindings.findChildViewById(rootView, id);
      if (contentVp == null) {
        break missingId;
      }

      id = R.id.moveNextTv;
      TextView moveNextTv = ViewBindings.findChildViewById(rootView, id);
      if (moveNextTv == null) {
        break missingId;
      }

      id = R.id.multiStateBtn;
      MultiStatusButton multiStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiStateBtn == null) {
        break missingId;
      }

      // Every required child was found; the root cast fails with ClassCastException only if the
      // layout root is not a LinearLayout.
      return new BusFragmentCommonPinyinSpeakingCardBinding((LinearLayout) rootView, tvPageIndex, audioSpeedRateIv, contentVp, moveNextTv, multiStateBtn);
    }
    // Resolves the failing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
