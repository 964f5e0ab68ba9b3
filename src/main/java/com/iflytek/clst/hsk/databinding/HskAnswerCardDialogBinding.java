/*
 * Holds typed references to the hsk_answer_card_dialog layout: back_iv and content_rv under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind finds both children by
 * id and throws naming the first one it cannot find.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_answer_card_dialog'.
 */
public final class HskAnswerCardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final RecyclerView contentRv;

  private HskAnswerCardDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv, @NonNull RecyclerView contentRv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.contentRv = contentRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskAnswerCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskAnswerCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is what gets returned. It is added to parent
    // below only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.hsk_answer_card_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskAnswerCardDialogBinding bind(@NonNull View rootView) {
    int id;
    // back_iv is checked first, then content_rv. Since id is set before each search, it still
    // holds the missing one after a break.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new HskAnswerCardDialogBinding((LinearLayout) rootView, backIv, contentRv);
    }
    // This is reached only through a break. The message names, for example, R.id.content_rv when
    // back_iv was found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
