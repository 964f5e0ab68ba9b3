/*
 * Binds a LinearLayout that contains four copies of the card layout, each exposed as its own
 * HskHomeCardItemBinding instead of a plain view. bind finds each card's root by id and at once
 * calls HskHomeCardItemBinding.bind on it, so the inner icon, title and badge checks run card by
 * card in the order word, listen, read, write. An instance is returned only once all four cards
 * and their inner views have been found.
 */
package com.iflytek.clst.hsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_home_mock_special_item'.
 */
public final class HskHomeMockSpecialItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HskHomeCardItemBinding wordItemCl;

  @NonNull
  public final HskHomeCardItemBinding listenItemCl;

  @NonNull
  public final HskHomeCardItemBinding readItemCl;

  @NonNull
  public final HskHomeCardItemBinding writeItemCl;

  private HskHomeMockSpecialItemBinding(@NonNull LinearLayout rootView, @NonNull HskHomeCardItemBinding wordItemCl, @NonNull HskHomeCardItemBinding listenItemCl, @NonNull HskHomeCardItemBinding readItemCl, @NonNull HskHomeCardItemBinding writeItemCl) {
    this.rootView = rootView;
    this.wordItemCl = wordItemCl;
    this.listenItemCl = listenItemCl;
    this.readItemCl = readItemCl;
    this.writeItemCl = writeItemCl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskHomeMockSpecialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskHomeMockSpecialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hsk_home_mock_special_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskHomeMockSpecialItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.word_item_cl;
      // Only the card's root is searched for here; its children are checked by the nested bind two
      // lines below.
      View wordItemClView = ViewBindings.findChildViewById(rootView, id);
      if (wordItemClView == null) {
        break missingId;
      }
      // A missing inner view throws from the nested bind with its own id in the message and does
      // not pass through the break below. For example, a word card without improve_badge fails
      // before listen_item_cl is even searched.
      HskHomeCardItemBinding wordItemCl = HskHomeCardItemBinding.bind(wordItemClView);

      id = R.id.listen_item_cl;
      View listenItemClView = ViewBindings.findChildViewById(rootView, id);
      if (listenItemClView == null) {
        break missingId;
      }
      HskHomeCardItemBinding listenItemCl = HskHomeCardItemBinding.bind(listenItemClView);

      id = R.id.read_item_cl;
      View readItemClView = ViewBindings.findChildViewById(rootView, id);
      if (readItemClView == null) {
        break missingId;
      }
      HskHomeCardItemBinding readItemCl = HskHomeCardItemBinding.bind(readItemClView);

      id = R.id.write_item_cl;
      View writeItemClView = ViewBindings.findChildViewById(rootView, id);
      if (writeItemClView == null) {
        break missingId;
      }
      HskHomeCardItemBinding writeItemCl = HskHomeCardItemBinding.bind(writeItemClView);

      return new HskHomeMockSpecialItemBinding((LinearLayout) rootView, wordItemCl, listenItemCl, readItemCl, writeItemCl);
    }
    // Only the four outer card ids can reach here; failures inside a card are thrown from
    // HskHomeCardItemBinding.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
