/*
 * Binds the views of a report row that has three score blocks, named listen, read and write. Each
 * block is a LinearLayout with two titles, a score and a weak text, and two divider views separate
 * the blocks. inflate builds the view tree from the layout and passes its root to bind. bind looks
 * up every child by id and stops at the first one that is missing, so a binding only exists once
 * all eighteen views were found.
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
 * A view binding class for the layout file 'hsk_report_special_item'.
 */
public final class HskReportSpecialItemBinding implements ViewBinding {
  /**
   * This is the same view that was handed to bind, cast to LinearLayout, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each block follows the same pattern: a container, then title, second title, score and weak
   * text fields with the block's prefix.
   */
  @NonNull
  public final LinearLayout llListen;

  @NonNull
  public final TextView tvListenTitle;

  @NonNull
  public final TextView tvListenTitle2;

  @NonNull
  public final TextView tvListenScore;

  @NonNull
  public final TextView tvListenWeak;

  /**
   * The divider is typed as a plain View, so any view class under img_line1 passes; only its
   * presence is checked.
   */
  @NonNull
  public final View imgLine1;

  @NonNull
  public final LinearLayout llRead;

  @NonNull
  public final TextView tvReadTitle;

  @NonNull
  public final TextView tvReadTitle2;

  @NonNull
  public final TextView tvReadScore;

  @NonNull
  public final TextView tvReadWeak;

  @NonNull
  public final View imgLine2;

  @NonNull
  public final LinearLayout llWrite;

  @NonNull
  public final TextView tvWriteTitle;

  @NonNull
  public final TextView tvWriteTitle2;

  @NonNull
  public final TextView tvWriteScore;

  @NonNull
  public final TextView tvWriteWeak;

  /**
   * The constructor is private, so instances come only from bind, after every lookup succeeded;
   * none of the fields is ever null.
   */
  private HskReportSpecialItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llListen, @NonNull TextView tvListenTitle, @NonNull TextView tvListenTitle2, @NonNull TextView tvListenScore, @NonNull TextView tvListenWeak, @NonNull View imgLine1, @NonNull LinearLayout llRead, @NonNull TextView tvReadTitle, @NonNull TextView tvReadTitle2, @NonNull TextView tvReadScore, @NonNull TextView tvReadWeak, @NonNull View imgLine2, @NonNull LinearLayout llWrite, @NonNull TextView tvWriteTitle, @NonNull TextView tvWriteTitle2, @NonNull TextView tvWriteScore, @NonNull TextView tvWriteWeak) {
    this.rootView = rootView;
    this.llListen = llListen;
    this.tvListenTitle = tvListenTitle;
    this.tvListenTitle2 = tvListenTitle2;
    this.tvListenScore = tvListenScore;
    this.tvListenWeak = tvListenWeak;
    this.imgLine1 = imgLine1;
    this.llRead = llRead;
    this.tvReadTitle = tvReadTitle;
    this.tvReadTitle2 = tvReadTitle2;
    this.tvReadScore = tvReadScore;
    this.tvReadWeak = tvReadWeak;
    this.imgLine2 = imgLine2;
    this.llWrite = llWrite;
    this.tvWriteTitle = tvWriteTitle;
    this.tvWriteTitle2 = tvWriteTitle2;
    this.tvWriteScore = tvWriteScore;
    this.tvWriteWeak = tvWriteWeak;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes until a container adds the
   * row and applies its own params.
   */
  @NonNull
  public static HskReportSpecialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskReportSpecialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // the parent. It still returns the inflated root instead of the parent, so bind gets the row's
    // own root.
    View root = inflater.inflate(R.layout.hsk_report_special_item, parent, false);
    // attachToParent true needs a non-null parent. The one-argument inflate passes false, so it
    // never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskReportSpecialItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after a break it still holds the id whose
    // lookup failed.
    int id;
    // Each step stores its id before searching, and a null result breaks out and skips
    // construction. Lookups run in a fixed order, so only the first missing view is reported: with
    // tv_listen_score and ll_read both absent, the message names tv_listen_score.
    missingId: {
      id = R.id.ll_listen;
      // findChildViewById searches the root's children, not the root itself. Its generic result is
      // cast to the declared type, so a view of another class under this id fails with
      // ClassCastException, not the missing-id error.
      LinearLayout llListen = ViewBindings.findChildViewById(rootView, id);
      if (llListen == null) {
        break missingId;
      }

      id = R.id.tv_listen_title;
      TextView tvListenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListenTitle == null) {
        break missingId;
      }

      id = R.id.tv_listen_title2;
      TextView tvListenTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvListenTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_listen_score;
      TextView tvListenScore = ViewBindings.findChildViewById(rootView, id);
      if (tvListenScore == null) {
        break missingId;
      }

      id = R.id.tv_listen_weak;
      TextView tvListenWeak = ViewBindings.findChildViewById(rootView, id);
      if (tvListenWeak == null) {
        break missingId;
      }

      id = R.id.img_line1;
      View imgLine1 = ViewBindings.findChildViewById(rootView, id);
      if (imgLine1 == null) {
        break missingId;
      }

      id = R.id.ll_read;
      LinearLayout llRead = ViewBindings.findChildViewById(rootView, id);
      if (llRead == null) {
        break missingId;
      }

      id = R.id.tv_read_title;
      TextView tvReadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReadTitle == null) {
        break missingId;
      }

      id = R.id.tv_read_title2;
      TextView tvReadTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReadTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_read_score;
      TextView tvReadScore = ViewBindings.findChildViewById(rootView, id);
      if (tvReadScore == null) {
        break missingId;
      }

      id = R.id.tv_read_weak;
      TextView tvReadWeak = ViewBindings.findChildViewById(rootView, id);
      if (tvReadWeak == null) {
        break missingId;
      }

      id = R.id.img_line2;
      View imgLine2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLine2 == null) {
        break missingId;
      }

      id = R.id.ll_write;
      LinearLayout llWrite = ViewBindings.findChildViewById(rootView, id);
      if (llWrite == null) {
        break missingId;
      }

      id = R.id.tv_write_title;
      TextView tvWriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteTitle == null) {
        break missingId;
      }

      id = R.id.tv_write_title2;
      TextView tvWriteTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_write_score;
      TextView tvWriteScore = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteScore == null) {
        break missingId;
      }

      id = R.id.tv_write_weak;
      TextView tvWriteWeak = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteWeak == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type fails at this cast even when every
      // child was found.
      return new HskReportSpecialItemBinding((LinearLayout) rootView, llListen, tvListenTitle, tvListenTitle2, tvListenScore, tvListenWeak, imgLine1, llRead, tvReadTitle, tvReadTitle2, tvReadScore, tvReadWeak, imgLine2, llWrite, tvWriteTitle, tvWriteTitle2, tvWriteScore, tvWriteWeak);
    }
    // getResourceName gives the id's full name in package:type/entry form instead of its integer.
    // It throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
