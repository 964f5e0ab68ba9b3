/*
 * Binds the tb_fragment_textbook_home layout, a LinearLayout root with nine looked-up children: a
 * toolbar view, image and text views, a continue TextView, a RelativeLayout bound from rlNoContent
 * and a RecyclerView. Callers get an instance only through inflate or bind. inflate creates the
 * view tree and hands it to bind, which resolves each child by id in a fixed order and stops at
 * the first one missing. All fields are final, so the references stay fixed to the tree that was
 * bound.
 */
package com.iflytek.clst.component_textbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iflytek.clst.component_textbook.R;

/**
 * A view binding class for the layout file 'tb_fragment_textbook_home'.
 */
public final class TbFragmentTextbookHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View cusToolBar;
  @NonNull
  public final ImageView myCourseIv;
  @NonNull
  public final TextView courseName;
  @NonNull
  public final TextView tvDesc;
  @NonNull
  public final ImageView changeIv;
  @NonNull
  public final TextView changeText;
  @NonNull
  public final TextView continueStudyBtn;
  @NonNull
  public final RelativeLayout rlNoContent;
  @NonNull
  public final RecyclerView bookUnitRv;
  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private TbFragmentTextbookHomeBinding(@NonNull LinearLayout rootView, @NonNull View cusToolBar, @NonNull ImageView myCourseIv, @NonNull TextView courseName, @NonNull TextView tvDesc, @NonNull ImageView changeIv, @NonNull TextView changeText, @NonNull TextView continueStudyBtn, @NonNull RelativeLayout rlNoContent, @NonNull RecyclerView bookUnitRv) {
    this.rootView = rootView;
    this.cusToolBar = cusToolBar;
    this.myCourseIv = myCourseIv;
    this.courseName = courseName;
    this.tvDesc = tvDesc;
    this.changeIv = changeIv;
    this.changeText = changeText;
    this.continueStudyBtn = continueStudyBtn;
    this.rlNoContent = rlNoContent;
    this.bookUnitRv = bookUnitRv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static TbFragmentTextbookHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams for the root from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static TbFragmentTextbookHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root rather than the parent;
    // attaching afterwards with addView gives the same tree. A null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.tb_fragment_textbook_home, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static TbFragmentTextbookHomeBinding bind(@NonNull View rootView) {
    // Each lookup is followed by a null check, and the first absent id throws, so later ids are
    // not examined. For example, if changeIv were absent, the exception names it and changeText is
    // never searched.
    View cusToolBar = ViewBindings.findChildViewById(rootView, R.id.cusToolBar);
    if (cusToolBar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cusToolBar));
    ImageView myCourseIv = ViewBindings.findChildViewById(rootView, R.id.myCourseIv);
    if (myCourseIv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.myCourseIv));
    TextView courseName = ViewBindings.findChildViewById(rootView, R.id.courseName);
    if (courseName == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.courseName));
    TextView tvDesc = ViewBindings.findChildViewById(rootView, R.id.tvDesc);
    if (tvDesc == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvDesc));
    ImageView changeIv = ViewBindings.findChildViewById(rootView, R.id.changeIv);
    if (changeIv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.changeIv));
    TextView changeText = ViewBindings.findChildViewById(rootView, R.id.changeText);
    if (changeText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.changeText));
    TextView continueStudyBtn = ViewBindings.findChildViewById(rootView, R.id.continueStudyBtn);
    if (continueStudyBtn == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.continueStudyBtn));
    RelativeLayout rlNoContent = ViewBindings.findChildViewById(rootView, R.id.rlNoContent);
    if (rlNoContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rlNoContent));
    RecyclerView bookUnitRv = ViewBindings.findChildViewById(rootView, R.id.bookUnitRv);
    if (bookUnitRv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bookUnitRv));
    // The cast assumes the layout root is a LinearLayout; any other root type throws
    // ClassCastException here.
    return new TbFragmentTextbookHomeBinding((LinearLayout) rootView, cusToolBar, myCourseIv, courseName, tvDesc, changeIv, changeText, continueStudyBtn, rlNoContent, bookUnitRv);
  }
}
