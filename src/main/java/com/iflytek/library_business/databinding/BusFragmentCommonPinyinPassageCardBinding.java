/*
 * Binds the bus_fragment_common_pinyin_passage_card layout, holding its LinearLayout root and the
 * required children, two of them PinyinTextView and one a MultiStatusButton. inflate creates the
 * tree and passes its root to bind, which resolves each child by ID and throws a
 * NullPointerException naming the first missing one; only when all are found is the binding built.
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
import com.iflytek.library_business.widget.PinyinTextView;
import com.iflytek.library_business.widget.multistatusbutton.MultiStatusButton;
import com.iflytek.library_business.R;

/**
 * A view binding class for the layout file 'bus_fragment_common_pinyin_passage_card'.
 */
public final class BusFragmentCommonPinyinPassageCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audioSpeedRateIv;

  @NonNull
  public final PinyinTextView busPTitleTv;

  @NonNull
  public final PinyinTextView busPContentTv;

  @NonNull
  public final TextView busPTranslateTv;

  @NonNull
  public final MultiStatusButton multiBtn;

  /**
   * Private so that bind, which checks each view first, is the only way to build an instance.
   */
  private BusFragmentCommonPinyinPassageCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView audioSpeedRateIv, @NonNull PinyinTextView busPTitleTv, @NonNull PinyinTextView busPContentTv, @NonNull TextView busPTranslateTv, @NonNull MultiStatusButton multiBtn) {
    this.rootView = rootView;
    this.audioSpeedRateIv = audioSpeedRateIv;
    this.busPTitleTv = busPTitleTv;
    this.busPContentTv = busPContentTv;
    this.busPTranslateTv = busPTranslateTv;
    this.multiBtn = multiBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusFragmentCommonPinyinPassageCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds the root wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusFragmentCommonPinyinPassageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply the root's layout attributes, while false leaves
    // attaching to the lines below.
    View root = inflater.inflate(R.layout.bus_fragment_common_pinyin_passage_card, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusFragmentCommonPinyinPassageCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audioSpeedRateIv;
      ImageView audioSpeedRateIv = ViewBindings.findChildViewById(rootView, id);
      if (audioSpeedRateIv == null) {
        break missingId;
      }

      id = R.id.busPTitleTv;
      // The generic lookup is cast to PinyinTextView, so a view with this ID of another class
      // throws ClassCastException, not the missing-view error.
      PinyinTextView busPTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (busPTitleTv == null) {
        break missingId;
      }

      id = R.id.busPContentTv;
      // Title and content are both PinyinTextView but have distinct IDs; a layout that gave them
      // one ID would bind the same view to both fields.
      PinyinTextView busPContentTv = ViewBindings.findChildViewById(rootView, id);
      if (busPContentTv == null) {
        break missingId;
      }

      id = R.id.busPTranslateTv;
      TextView busPTranslateTv = ViewBindings.findChildViewById(rootView, id);
      if (busPTranslateTv == null) {
        break missingId;
      }

      id = R.id.multiBtn;
      MultiStatusButton multiBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiBtn == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is cast to LinearLayout for the
      // private field.
      return new BusFragmentCommonPinyinPassageCardBinding((LinearLayout) rootView, audioSpeedRateIv, busPTitleTv, busPContentTv, busPTranslateTv, multiBtn);
    }
    // id still holds the ID whose lookup failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
