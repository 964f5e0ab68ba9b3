/*
 * Binds the su_activity_wordstudy_add_plan layout to typed fields: a book-type TabLayout, a
 * horizontal scroller around a RadioGroup, a WheelView and two text buttons, all under a
 * LinearLayout root. bind() must find all six children by id or it throws, naming the first
 * missing one. inflate() inflates the layout and delegates to bind().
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
 * A view binding class for the layout file 'su_activity_wordstudy_add_plan'.
 */
public final class SuActivityWordstudyAddPlanBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * A Material Components TabLayout; this binding adds no tabs to it.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout bookTypeTab;

  /**
   * The field keeps the id's spelling, wsHSV, since that id is already camelCase, while ids such
   * as ws_tag_root become camelCase fields.
   */
  @NonNull
  public final android.widget.HorizontalScrollView wsHSV;

  @NonNull
  public final android.widget.RadioGroup wsTagRoot;

  /**
   * Typed as the WheelView of the com.contrarywind picker library, so the layout must declare that
   * exact class here.
   */
  @NonNull
  public final com.contrarywind.view.WheelView wheelView;

  @NonNull
  public final android.widget.TextView sureBtn;

  @NonNull
  public final android.widget.TextView deleteBtn;

  /**
   * Only bind() constructs this, once all six views are found, which is why each field can be
   * marked non-null.
   */
  private SuActivityWordstudyAddPlanBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.google.android.material.tabs.TabLayout bookTypeTab, @NonNull android.widget.HorizontalScrollView wsHSV, @NonNull android.widget.RadioGroup wsTagRoot, @NonNull com.contrarywind.view.WheelView wheelView, @NonNull android.widget.TextView sureBtn, @NonNull android.widget.TextView deleteBtn) {
    this.rootView = rootView;
    this.bookTypeTab = bookTypeTab;
    this.wsHSV = wsHSV;
    this.wsTagRoot = wsTagRoot;
    this.wheelView = wheelView;
    this.sureBtn = sureBtn;
    this.deleteBtn = deleteBtn;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuActivityWordstudyAddPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuActivityWordstudyAddPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation; attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.su_activity_wordstudy_add_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks children up in field order and stops at the first missing one.
   */
  @NonNull
  public static SuActivityWordstudyAddPlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_type_tab;
      com.google.android.material.tabs.TabLayout bookTypeTab = ViewBindings.findChildViewById(rootView, id);
      if (bookTypeTab == null) {
        break missingId;
      }

      id = R.id.wsHSV;
      android.widget.HorizontalScrollView wsHSV = ViewBindings.findChildViewById(rootView, id);
      if (wsHSV == null) {
        break missingId;
      }

      id = R.id.ws_tag_root;
      android.widget.RadioGroup wsTagRoot = ViewBindings.findChildViewById(rootView, id);
      if (wsTagRoot == null) {
        break missingId;
      }

      id = R.id.wheel_view;
      com.contrarywind.view.WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      id = R.id.sure_btn;
      android.widget.TextView sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      android.widget.TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      // All six found: the root view is cast to LinearLayout, which throws ClassCastException if
      // the layout's root is another type.
      return new SuActivityWordstudyAddPlanBinding((android.widget.LinearLayout) rootView, bookTypeTab, wsHSV, wsTagRoot, wheelView, sureBtn, deleteBtn);
    }
    // id still holds the failed lookup's id, turned into its package-qualified resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
