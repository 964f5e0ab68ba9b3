/*
 * Gives typed access to the tabLt TabLayout, the homeworkRv RecyclerView and the emptyTv TextView
 * of hw_fragment_homework_main, under a LinearLayout root. inflate builds the tree and passes it
 * to bind. bind checks the three ids in that order and throws on the first missing one. The
 * private constructor runs only when all three exist, so no field is ever null.
 */
package com.iflytek.clst.component_homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.iflytek.clst.component_homework.R;

/**
 * A view binding class for the layout file 'hw_fragment_homework_main'.
 */
public final class HwFragmentHomeworkMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * TabLayout comes from the Material Components library, so this type resolves only with that
   * dependency present.
   */
  @NonNull
  public final TabLayout tabLt;
  @NonNull
  public final RecyclerView homeworkRv;
  @NonNull
  public final TextView emptyTv;
  private HwFragmentHomeworkMainBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLt, @NonNull RecyclerView homeworkRv, @NonNull TextView emptyTv) {
    this.rootView = rootView;
    this.tabLt = tabLt;
    this.homeworkRv = homeworkRv;
    this.emptyTv = emptyTv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static HwFragmentHomeworkMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static HwFragmentHomeworkMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives layout params without attaching. attachToParent true calls addView
    // on parent, which then must not be null.
    View root = inflater.inflate(R.layout.hw_fragment_homework_main, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static HwFragmentHomeworkMainBinding bind(@NonNull View rootView) {
    // Each failed lookup throws at once with the id's package:id/name text, for example naming
    // homeworkRv when only that view is missing.
    TabLayout tabLt = ViewBindings.findChildViewById(rootView, R.id.tabLt);
    if (tabLt == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabLt));
    RecyclerView homeworkRv = ViewBindings.findChildViewById(rootView, R.id.homeworkRv);
    if (homeworkRv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.homeworkRv));
    TextView emptyTv = ViewBindings.findChildViewById(rootView, R.id.emptyTv);
    if (emptyTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyTv));
    return new HwFragmentHomeworkMainBinding((LinearLayout) rootView, tabLt, homeworkRv, emptyTv);
  }
}
