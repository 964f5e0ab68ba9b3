/*
 * Gives typed access to a LinearLayout card with listen and read sections of two TextViews each.
 * Its write section is bound as a LinearLayout container, writeCard, plus two TextViews. inflate
 * passes the new root to bind, which checks the seven ids in field order and returns an instance
 * only when each is found. Nothing here sets text or visibility; callers work on the public fields
 * after binding.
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
 * A view binding class for the layout file 'hsk_level_card'.
 */
public final class HskLevelCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listenAnswer;

  @NonNull
  public final TextView listenRecord;

  @NonNull
  public final TextView readAnswer;

  @NonNull
  public final TextView readRecord;

  /**
   * The only non-TextView child is bound as a LinearLayout, so the view with write_card in the
   * layout must be a LinearLayout or a subclass, or the assignment cast in bind throws.
   */
  @NonNull
  public final LinearLayout writeCard;

  @NonNull
  public final TextView writeAnswer;

  @NonNull
  public final TextView writeRecord;

  private HskLevelCardBinding(@NonNull LinearLayout rootView, @NonNull TextView listenAnswer, @NonNull TextView listenRecord, @NonNull TextView readAnswer, @NonNull TextView readRecord, @NonNull LinearLayout writeCard, @NonNull TextView writeAnswer, @NonNull TextView writeRecord) {
    this.rootView = rootView;
    this.listenAnswer = listenAnswer;
    this.listenRecord = listenRecord;
    this.readAnswer = readAnswer;
    this.readRecord = readRecord;
    this.writeCard = writeCard;
    this.writeAnswer = writeAnswer;
    this.writeRecord = writeRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskLevelCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskLevelCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. attachToParent true
    // with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.hsk_level_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskLevelCardBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips to the throw below, and views found before the failure are
    // dropped.
    missingId: {
      id = R.id.listen_answer;
      TextView listenAnswer = ViewBindings.findChildViewById(rootView, id);
      if (listenAnswer == null) {
        break missingId;
      }

      id = R.id.listen_record;
      TextView listenRecord = ViewBindings.findChildViewById(rootView, id);
      if (listenRecord == null) {
        break missingId;
      }

      id = R.id.read_answer;
      TextView readAnswer = ViewBindings.findChildViewById(rootView, id);
      if (readAnswer == null) {
        break missingId;
      }

      id = R.id.read_record;
      TextView readRecord = ViewBindings.findChildViewById(rootView, id);
      if (readRecord == null) {
        break missingId;
      }

      id = R.id.write_card;
      LinearLayout writeCard = ViewBindings.findChildViewById(rootView, id);
      if (writeCard == null) {
        break missingId;
      }

      id = R.id.write_answer;
      TextView writeAnswer = ViewBindings.findChildViewById(rootView, id);
      if (writeAnswer == null) {
        break missingId;
      }

      id = R.id.write_record;
      TextView writeRecord = ViewBindings.findChildViewById(rootView, id);
      if (writeRecord == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. With six TextView parameters, a swap would
      // compile and bind the wrong views.
      return new HskLevelCardBinding((LinearLayout) rootView, listenAnswer, listenRecord, readAnswer, readRecord, writeCard, writeAnswer, writeRecord);
    }
    // For example, a layout missing write_answer but having write_card fails here naming
    // write_answer, after five successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
