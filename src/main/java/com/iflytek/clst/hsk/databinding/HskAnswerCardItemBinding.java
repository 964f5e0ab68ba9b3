/*
 * Holds typed references to the views of one hsk_answer_card_item cell under its FrameLayout root:
 * the left and right line views, the cl_question frame, the bg_tv and content_tv texts, and
 * mark_iv. inflate builds the cell and hands it to bind. bind resolves each child by id among the
 * root's descendants and throws for the first absent one, so a returned binding has every field
 * set.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_answer_card_item'.
 */
public final class HskAnswerCardItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View imgLeftLine;

  @NonNull
  public final FrameLayout clQuestion;

  @NonNull
  public final TextView bgTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView markIv;

  @NonNull
  public final View imgRightLine;

  private HskAnswerCardItemBinding(@NonNull FrameLayout rootView, @NonNull View imgLeftLine, @NonNull FrameLayout clQuestion, @NonNull TextView bgTv, @NonNull TextView contentTv, @NonNull ImageView markIv, @NonNull View imgRightLine) {
    this.rootView = rootView;
    this.imgLeftLine = imgLeftLine;
    this.clQuestion = clQuestion;
    this.bgTv = bgTv;
    this.contentTv = contentTv;
    this.markIv = markIv;
    this.imgRightLine = imgRightLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskAnswerCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskAnswerCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the cell's own root. The optional attach below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hsk_answer_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskAnswerCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order img_left_line, cl_question, bg_tv, content_tv, mark_iv,
    // img_right_line. Because id is written before each search, it holds the first missing view
    // after a break.
    missingId: {
      id = R.id.img_left_line;
      View imgLeftLine = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftLine == null) {
        break missingId;
      }

      id = R.id.cl_question;
      // The generic return type casts the found view to FrameLayout, so a cl_question of another
      // class fails here rather than later.
      FrameLayout clQuestion = ViewBindings.findChildViewById(rootView, id);
      if (clQuestion == null) {
        break missingId;
      }

      id = R.id.bg_tv;
      TextView bgTv = ViewBindings.findChildViewById(rootView, id);
      if (bgTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.mark_iv;
      ImageView markIv = ViewBindings.findChildViewById(rootView, id);
      if (markIv == null) {
        break missingId;
      }

      id = R.id.img_right_line;
      View imgRightLine = ViewBindings.findChildViewById(rootView, id);
      if (imgRightLine == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new HskAnswerCardItemBinding((FrameLayout) rootView, imgLeftLine, clQuestion, bgTv, contentTv, markIv, imgRightLine);
    }
    // This is reached only by a break. If, say, mark_iv is missing, the message ends with the
    // resource name of R.id.mark_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
