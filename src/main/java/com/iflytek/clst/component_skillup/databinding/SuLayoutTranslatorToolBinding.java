/*
 * Binds su_layout_translator_tool, a LinearLayout root holding a TextView, a Switch, two
 * FrameLayouts and two ImageViews. Both inflate overloads inflate detached, optionally add the
 * root to the parent, and then call bind. bind looks up the six views by id from the root in
 * declaration order and throws a NullPointerException naming the first missing id, so every field
 * of an instance is set.
 */
package com.iflytek.clst.component_skillup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_skillup.R;

/**
 * A view binding class for the layout file 'su_layout_translator_tool'.
 */
public final class SuLayoutTranslatorToolBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView speedBtn;

  /**
   * This is the framework android.widget.Switch; the lookup result is assigned to that type, so
   * the view with id voiceSwitch must be a Switch or a subclass, or the assignment throws a
   * ClassCastException.
   */
  @NonNull
  public final android.widget.Switch voiceSwitch;

  /**
   * voicePlayBtn and pinyinBtn are each looked up separately from their ImageView (voicePlayIcon,
   * pinyinImg). Every lookup starts from the root, so bind does not check that an icon sits inside
   * its button.
   */
  @NonNull
  public final android.widget.FrameLayout voicePlayBtn;

  @NonNull
  public final android.widget.ImageView voicePlayIcon;

  @NonNull
  public final android.widget.FrameLayout pinyinBtn;

  @NonNull
  public final android.widget.ImageView pinyinImg;

  private SuLayoutTranslatorToolBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView speedBtn, @NonNull android.widget.Switch voiceSwitch, @NonNull android.widget.FrameLayout voicePlayBtn, @NonNull android.widget.ImageView voicePlayIcon, @NonNull android.widget.FrameLayout pinyinBtn, @NonNull android.widget.ImageView pinyinImg) {
    this.rootView = rootView;
    this.speedBtn = speedBtn;
    this.voiceSwitch = voiceSwitch;
    this.voicePlayBtn = voicePlayBtn;
    this.voicePlayIcon = voicePlayIcon;
    this.pinyinBtn = pinyinBtn;
    this.pinyinImg = pinyinImg;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuLayoutTranslatorToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuLayoutTranslatorToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout root; the optional addView that
    // follows does the attaching.
    View root = inflater.inflate(R.layout.su_layout_translator_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuLayoutTranslatorToolBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. For example, with voicePlayBtn and pinyinImg both absent, the
    // break happens at voicePlayBtn, and the later lookups are skipped.
    missingId: {
      id = R.id.speedBtn;
      android.widget.TextView speedBtn = ViewBindings.findChildViewById(rootView, id);
      if (speedBtn == null) {
        break missingId;
      }

      id = R.id.voiceSwitch;
      android.widget.Switch voiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceSwitch == null) {
        break missingId;
      }

      id = R.id.voicePlayBtn;
      android.widget.FrameLayout voicePlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayBtn == null) {
        break missingId;
      }

      id = R.id.voicePlayIcon;
      android.widget.ImageView voicePlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayIcon == null) {
        break missingId;
      }

      id = R.id.pinyinBtn;
      android.widget.FrameLayout pinyinBtn = ViewBindings.findChildViewById(rootView, id);
      if (pinyinBtn == null) {
        break missingId;
      }

      id = R.id.pinyinImg;
      android.widget.ImageView pinyinImg = ViewBindings.findChildViewById(rootView, id);
      if (pinyinImg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked; only the children were verified.
      return new SuLayoutTranslatorToolBinding((android.widget.LinearLayout) rootView, speedBtn, voiceSwitch, voicePlayBtn, voicePlayIcon, pinyinBtn, pinyinImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
