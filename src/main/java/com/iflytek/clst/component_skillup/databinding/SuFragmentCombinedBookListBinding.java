/*
 * Binds the su_fragment_combined_book_list layout, a LinearLayout root holding a TabLayout and a
 * ViewPager2. inflate always inflates detached, adds the root to the parent only when asked, then
 * hands it to bind. bind finds both children by id and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.iflytek.clst.component_skillup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.iflytek.clst.component_skillup.R;

/**
 * A view binding class for the layout file 'su_fragment_combined_book_list'.
 */
public final class SuFragmentCombinedBookListBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final TabLayout tabLt;

  @NonNull
  public final ViewPager2 viewpager2;

  private SuFragmentCombinedBookListBinding(@NonNull android.widget.LinearLayout rootView, @NonNull TabLayout tabLt, @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.tabLt = tabLt;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuFragmentCombinedBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuFragmentCombinedBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value as the layout root; attaching through the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.su_fragment_combined_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuFragmentCombinedBookListBinding bind(@NonNull View rootView) {
    int id;
    // tabLt is looked up before viewpager2, so when both are absent the message names tabLt.
    missingId: {
      id = R.id.tabLt;
      TabLayout tabLt = ViewBindings.findChildViewById(rootView, id);
      if (tabLt == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // The root is cast without a type check; only the two children are verified.
      return new SuFragmentCombinedBookListBinding((android.widget.LinearLayout) rootView, tabLt, viewpager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
