/*
 * Binds the qu_comp_option_image layout, a LinearLayout root holding an ImageView, contentIv, and
 * a TextView, indexTv. inflate creates the tree, bind finds both views, and the private
 * constructor stores them, so any instance has non-null fields.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_comp_option_image'.
 */
public final class QuCompOptionImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contentIv;

  @NonNull
  public final TextView indexTv;

  private QuCompOptionImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView contentIv, @NonNull TextView indexTv) {
    this.rootView = rootView;
    this.contentIv = contentIv;
    this.indexTv = indexTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuCompOptionImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuCompOptionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qu_comp_option_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuCompOptionImageBinding bind(@NonNull View rootView) {
    // View.findViewById also checks rootView itself, unlike the ViewBindings lookup. A missing
    // view yields a message with the fixed text content_iv or index_tv rather than the full
    // resource name.
    ImageView contentIv = rootView.findViewById(R.id.content_iv);
    if (contentIv == null) {
      throw new NullPointerException("Missing required view with ID: content_iv");
    }
    TextView indexTv = rootView.findViewById(R.id.index_tv);
    if (indexTv == null) {
      throw new NullPointerException("Missing required view with ID: index_tv");
    }
    // The LinearLayout cast throws ClassCastException if the layout's root is another type, even
    // though both lookups succeeded.
    return new QuCompOptionImageBinding((LinearLayout) rootView, contentIv, indexTv);
  }
}
