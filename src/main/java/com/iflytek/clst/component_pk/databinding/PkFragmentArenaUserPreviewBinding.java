/*
 * Binds the arena preview layout. Under a LinearLayout root it holds an avatar widget, a nickname
 * line, ranking and question entries, a rule text and a confirm action. bind looks the six views
 * up by id in declaration order and builds the binding only when all six are present, so every
 * public field is non-null. Otherwise it throws naming the first missing id.
 */
package com.iflytek.clst.component_pk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_pk.R;

/**
 * A view binding class for the layout file 'pk_fragment_arena_user_preview'.
 */
public final class PkFragmentArenaUserPreviewBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * The avatar lookup uses the widget's own type, so a different view under this id fails the cast
   * at assignment.
   */
  @NonNull
  public final com.iflytek.clst.component_pk.widget.ArenaAvatarView userAvatarAv;

  @NonNull
  public final android.widget.TextView userNikeName;

  @NonNull
  public final android.widget.TextView rankRoot;

  @NonNull
  public final android.widget.TextView questionRoot;

  @NonNull
  public final android.widget.TextView ruleTv;

  @NonNull
  public final android.widget.TextView btnOk;

  private PkFragmentArenaUserPreviewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.iflytek.clst.component_pk.widget.ArenaAvatarView userAvatarAv, @NonNull android.widget.TextView userNikeName, @NonNull android.widget.TextView rankRoot, @NonNull android.widget.TextView questionRoot, @NonNull android.widget.TextView ruleTv, @NonNull android.widget.TextView btnOk) {
    this.rootView = rootView;
    this.userAvatarAv = userAvatarAv;
    this.userNikeName = userNikeName;
    this.rankRoot = rankRoot;
    this.questionRoot = questionRoot;
    this.ruleTv = ruleTv;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkFragmentArenaUserPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkFragmentArenaUserPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides whether the root is added after inflation; the parent is still
    // used for layout params.
    View root = inflater.inflate(R.layout.pk_fragment_arena_user_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkFragmentArenaUserPreviewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves id set to the missing one and jumps past the constructor to the throw.
    missingId: {
      id = R.id.user_avatar_av;
      // Returns null when the root is not a ViewGroup, so a bare view as root fails at this first
      // lookup with the avatar id.
      com.iflytek.clst.component_pk.widget.ArenaAvatarView userAvatarAv = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarAv == null) {
        break missingId;
      }

      id = R.id.user_nike_name;
      android.widget.TextView userNikeName = ViewBindings.findChildViewById(rootView, id);
      if (userNikeName == null) {
        break missingId;
      }

      id = R.id.rank_root;
      android.widget.TextView rankRoot = ViewBindings.findChildViewById(rootView, id);
      if (rankRoot == null) {
        break missingId;
      }

      id = R.id.question_root;
      android.widget.TextView questionRoot = ViewBindings.findChildViewById(rootView, id);
      if (questionRoot == null) {
        break missingId;
      }

      id = R.id.rule_tv;
      android.widget.TextView ruleTv = ViewBindings.findChildViewById(rootView, id);
      if (ruleTv == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      // This is the last lookup: reaching the constructor below means all six views were found.
      android.widget.TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      return new PkFragmentArenaUserPreviewBinding((android.widget.LinearLayout) rootView, userAvatarAv, userNikeName, rankRoot, questionRoot, ruleTv, btnOk);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
