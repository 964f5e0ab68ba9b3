/*
 * Gives typed access to a layout whose root is a LinearLayout holding an ImageView and a TextView.
 * Both inflate overloads inflate the layout and then pass the root to bind, and bind can also be
 * called on a view inflated elsewhere. bind looks up the two children by id, icon first and text
 * second, and throws on the first one it cannot find. So any instance it returns has both fields
 * set, and being final they never change afterwards.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_answer_card_section_item'.
 */
public final class HskAnswerCardSectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSegmentIcon;

  @NonNull
  public final TextView contentTv;

  private HskAnswerCardSectionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSegmentIcon, @NonNull TextView contentTv) {
    this.rootView = rootView;
    this.imgSegmentIcon = imgSegmentIcon;
    this.contentTv = contentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskAnswerCardSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskAnswerCardSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so layout params can be built from it, and attaching is
    // left to the next lines. When attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.hsk_answer_card_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskAnswerCardSectionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labelled block with id still holding the lookup that failed, so the
    // code after it can name that view.
    missingId: {
      id = R.id.img_segment_icon;
      ImageView imgSegmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSegmentIcon == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      return new HskAnswerCardSectionItemBinding((LinearLayout) rootView, imgSegmentIcon, contentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
