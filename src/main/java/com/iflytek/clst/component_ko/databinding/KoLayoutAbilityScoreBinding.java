/*
 * Binds the ko_layout_ability_score layout. inflate creates the tree under an optional parent and
 * passes it to bind, which looks up eight child views in a fixed order and builds an instance
 * holding them and the root LinearLayout. The fields are score text views for listening, speaking,
 * reading, writing and translation, two further text views, and a divider. A missing child ends
 * bind with a NullPointerException naming the first id not found, so every field of a built
 * instance is non-null.
 */
package com.iflytek.clst.component_ko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_layout_ability_score'.
 */
public final class KoLayoutAbilityScoreBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so any other root type
   * throws a ClassCastException.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView abilityListenScoreTv;

  @NonNull
  public final android.widget.TextView abilitySpeakScoreTv;

  @NonNull
  public final android.widget.TextView abilityReadScoreTv;

  /**
   * Typed as a plain View rather than a TextView, so bind accepts any view type under
   * divider_line.
   */
  @NonNull
  public final android.view.View dividerLine;

  @NonNull
  public final android.widget.TextView abilityWriteScoreTv;

  @NonNull
  public final android.widget.TextView abilityWriteTv;

  @NonNull
  public final android.widget.TextView abilityTransScoreTv;

  @NonNull
  public final android.widget.TextView abilityTransTv;

  private KoLayoutAbilityScoreBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView abilityListenScoreTv, @NonNull android.widget.TextView abilitySpeakScoreTv, @NonNull android.widget.TextView abilityReadScoreTv, @NonNull android.view.View dividerLine, @NonNull android.widget.TextView abilityWriteScoreTv, @NonNull android.widget.TextView abilityWriteTv, @NonNull android.widget.TextView abilityTransScoreTv, @NonNull android.widget.TextView abilityTransTv) {
    this.rootView = rootView;
    this.abilityListenScoreTv = abilityListenScoreTv;
    this.abilitySpeakScoreTv = abilitySpeakScoreTv;
    this.abilityReadScoreTv = abilityReadScoreTv;
    this.dividerLine = dividerLine;
    this.abilityWriteScoreTv = abilityWriteScoreTv;
    this.abilityWriteTv = abilityWriteTv;
    this.abilityTransScoreTv = abilityTransScoreTv;
    this.abilityTransTv = abilityTransTv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KoLayoutAbilityScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KoLayoutAbilityScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets the inflater build layout params for the
    // root from parent. The root is attached only below.
    View root = inflater.inflate(R.layout.ko_layout_ability_score, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KoLayoutAbilityScoreBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup sets id first and breaks out on null, so later lookups are skipped. For example,
    // if ability_read_score_tv is absent, the listen and speak views are found, id stays at
    // R.id.ability_read_score_tv, and the message names that resource.
    missingId: {
      id = R.id.ability_listen_score_tv;
      android.widget.TextView abilityListenScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (abilityListenScoreTv == null) {
        break missingId;
      }
      id = R.id.ability_speak_score_tv;
      android.widget.TextView abilitySpeakScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (abilitySpeakScoreTv == null) {
        break missingId;
      }
      id = R.id.ability_read_score_tv;
      android.widget.TextView abilityReadScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (abilityReadScoreTv == null) {
        break missingId;
      }
      id = R.id.divider_line;
      android.view.View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }
      id = R.id.ability_write_score_tv;
      android.widget.TextView abilityWriteScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (abilityWriteScoreTv == null) {
        break missingId;
      }
      id = R.id.ability_write_tv;
      android.widget.TextView abilityWriteTv = ViewBindings.findChildViewById(rootView, id);
      if (abilityWriteTv == null) {
        break missingId;
      }
      id = R.id.ability_trans_score_tv;
      android.widget.TextView abilityTransScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (abilityTransScoreTv == null) {
        break missingId;
      }
      id = R.id.ability_trans_tv;
      android.widget.TextView abilityTransTv = ViewBindings.findChildViewById(rootView, id);
      if (abilityTransTv == null) {
        break missingId;
      }
      return new KoLayoutAbilityScoreBinding((android.widget.LinearLayout) rootView, abilityListenScoreTv, abilitySpeakScoreTv, abilityReadScoreTv, dividerLine, abilityWriteScoreTv, abilityWriteTv, abilityTransScoreTv, abilityTransTv);
    }
    // Reached only through a break, since a fully found layout returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
