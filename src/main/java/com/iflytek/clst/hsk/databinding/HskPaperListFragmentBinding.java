/*
 * Gives typed access to the hsk_paper_list_fragment layout, a LinearLayout root with a TabLayout
 * and a ViewPager2. Inflation builds the tree and hands its root to bind. bind resolves both
 * children by id before building the binding, so a returned binding always has both set.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.iflytek.clst.hsk.R;

/**
 * A view binding class for the layout file 'hsk_paper_list_fragment'.
 */
public final class HskPaperListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout levelTl;

  @NonNull
  public final ViewPager2 contentVp;

  private HskPaperListFragmentBinding(@NonNull LinearLayout rootView, @NonNull TabLayout levelTl, @NonNull ViewPager2 contentVp) {
    this.rootView = rootView;
    this.levelTl = levelTl;
    this.contentVp = contentVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HskPaperListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HskPaperListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns this layout's root, not the parent;
    // attachment, when wanted, happens on the next lines.
    View root = inflater.inflate(R.layout.hsk_paper_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HskPaperListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id, which is then turned into
    // its resource name for the error.
    missingId: {
      id = R.id.level_tl;
      TabLayout levelTl = ViewBindings.findChildViewById(rootView, id);
      if (levelTl == null) {
        break missingId;
      }

      id = R.id.content_vp;
      ViewPager2 contentVp = ViewBindings.findChildViewById(rootView, id);
      if (contentVp == null) {
        break missingId;
      }

      return new HskPaperListFragmentBinding((LinearLayout) rootView, levelTl, contentVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
