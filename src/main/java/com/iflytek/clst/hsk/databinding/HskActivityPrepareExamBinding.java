/*
 * Holds typed references to the views of the hsk_activity_prepare_exam layout under its
 * LinearLayout root: back_iv, book_tv, the ViewPager2 vp_content, two plain views img_vp_point2
 * and img_vp_point3, and start_exam_btn. inflate creates the tree and hands it to bind. bind
 * resolves the six children by id and either returns a complete binding or throws naming the first
 * one missing.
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
import androidx.viewpager2.widget.ViewPager2;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_activity_prepare_exam'.
 */
public final class HskActivityPrepareExamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView bookTv;

  @NonNull
  public final ViewPager2 vpContent;

  @NonNull
  public final View imgVpPoint2;

  @NonNull
  public final View imgVpPoint3;

  @NonNull
  public final TextView startExamBtn;

  private HskActivityPrepareExamBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv, @NonNull TextView bookTv, @NonNull ViewPager2 vpContent, @NonNull View imgVpPoint2, @NonNull View imgVpPoint3, @NonNull TextView startExamBtn) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bookTv = bookTv;
    this.vpContent = vpContent;
    this.imgVpPoint2 = imgVpPoint2;
    this.imgVpPoint3 = imgVpPoint3;
    this.startExamBtn = startExamBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskActivityPrepareExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller adds getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskActivityPrepareExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The root is added to it below, and only
    // when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.hsk_activity_prepare_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskActivityPrepareExamBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search. A break therefore leaves id pointing at the missing view,
    // checked in the order back_iv, book_tv, vp_content, img_vp_point2, img_vp_point3,
    // start_exam_btn.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.book_tv;
      TextView bookTv = ViewBindings.findChildViewById(rootView, id);
      if (bookTv == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The two point views are typed as plain View, so any view class with these ids satisfies
      // the lookup.
      id = R.id.img_vp_point2;
      View imgVpPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (imgVpPoint2 == null) {
        break missingId;
      }

      id = R.id.img_vp_point3;
      View imgVpPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (imgVpPoint3 == null) {
        break missingId;
      }

      id = R.id.start_exam_btn;
      TextView startExamBtn = ViewBindings.findChildViewById(rootView, id);
      if (startExamBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new HskActivityPrepareExamBinding((LinearLayout) rootView, backIv, bookTv, vpContent, imgVpPoint2, imgVpPoint3, startExamBtn);
    }
    // This is reached only by a break. For example, if start_exam_btn is absent, the message
    // carries the resource name of R.id.start_exam_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
