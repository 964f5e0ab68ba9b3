/*
 * Binds a conversation layout whose root is a NestedScrollView and holds six children: two
 * LinearLayouts, a ViewPager2, a nested KoLayoutAiCourseBinding, a RecyclerView and a TextView.
 * bind walks the IDs in a fixed order inside a labeled block, recording the current ID before each
 * lookup. A hit on every ID returns the instance from inside the block; the first miss jumps out
 * to a single throw that names that ID. inflate only creates the tree and delegates to bind.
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
 * A view binding class for the layout file 'ko_fragment_conversation'.
 */
public final class KoFragmentConversationBinding implements ViewBinding {
  /**
   * The root must be a NestedScrollView, since bind casts the bound view to that type.
   */
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final android.widget.LinearLayout dailyCl;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 contentVp;

  @NonNull
  public final android.widget.LinearLayout pointLl;

  /**
   * Nested binding for the included layout with ID ai_course_root; its own views are reached
   * through this field.
   */
  @NonNull
  public final com.iflytek.clst.component_ko.databinding.KoLayoutAiCourseBinding aiCourseRoot;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView exerciseItemRv;

  @NonNull
  public final android.widget.TextView pkMatchUpRoot;

  private KoFragmentConversationBinding(@NonNull androidx.core.widget.NestedScrollView rootView, @NonNull android.widget.LinearLayout dailyCl, @NonNull androidx.viewpager2.widget.ViewPager2 contentVp, @NonNull android.widget.LinearLayout pointLl, @NonNull com.iflytek.clst.component_ko.databinding.KoLayoutAiCourseBinding aiCourseRoot, @NonNull androidx.recyclerview.widget.RecyclerView exerciseItemRv, @NonNull android.widget.TextView pkMatchUpRoot) {
    this.rootView = rootView;
    this.dailyCl = dailyCl;
    this.contentVp = contentVp;
    this.pointLl = pointLl;
    this.aiCourseRoot = aiCourseRoot;
    this.exerciseItemRv = exerciseItemRv;
    this.pkMatchUpRoot = pkMatchUpRoot;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KoFragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KoFragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the parent only supplies layout params;
    // the addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ko_fragment_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KoFragmentConversationBinding bind(@NonNull View rootView) {
    // Each step assigns the ID before looking it up, so after a break this holds exactly the ID
    // that was missing.
    int id;
    // Success returns from inside the block, so the code after it runs only when a lookup returned
    // null.
    missingId: {
      id = R.id.daily_cl;
      android.widget.LinearLayout dailyCl = ViewBindings.findChildViewById(rootView, id);
      if (dailyCl == null) {
        break missingId;
      }
      id = R.id.content_vp;
      androidx.viewpager2.widget.ViewPager2 contentVp = ViewBindings.findChildViewById(rootView, id);
      if (contentVp == null) {
        break missingId;
      }
      id = R.id.point_ll;
      android.widget.LinearLayout pointLl = ViewBindings.findChildViewById(rootView, id);
      if (pointLl == null) {
        break missingId;
      }
      id = R.id.ai_course_root;
      // The included root is fetched as a plain View and checked for null before it is wrapped by
      // KoLayoutAiCourseBinding.bind.
      View aiCourseRootView = ViewBindings.findChildViewById(rootView, id);
      if (aiCourseRootView == null) {
        break missingId;
      }
      com.iflytek.clst.component_ko.databinding.KoLayoutAiCourseBinding aiCourseRoot = com.iflytek.clst.component_ko.databinding.KoLayoutAiCourseBinding.bind(aiCourseRootView);
      id = R.id.exercise_item_rv;
      androidx.recyclerview.widget.RecyclerView exerciseItemRv = ViewBindings.findChildViewById(rootView, id);
      if (exerciseItemRv == null) {
        break missingId;
      }
      id = R.id.pk_match_up_root;
      android.widget.TextView pkMatchUpRoot = ViewBindings.findChildViewById(rootView, id);
      if (pkMatchUpRoot == null) {
        break missingId;
      }
      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new KoFragmentConversationBinding((androidx.core.widget.NestedScrollView) rootView, dailyCl, contentVp, pointLl, aiCourseRoot, exerciseItemRv, pkMatchUpRoot);
    }
    // Example: if content_vp is absent, id still equals R.id.content_vp, and the message ends with
    // that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
