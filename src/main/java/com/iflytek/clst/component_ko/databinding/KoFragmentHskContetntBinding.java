/*
 * Binds an HSK content layout rooted in a NestedScrollView and holds seven views: a nested
 * KoLayoutAiCourseBinding, a RecyclerView, a view-all TextView, and a mock test group made of a
 * LinearLayout, an ImageView and two TextViews. bind tries the IDs in field order inside a labeled
 * block, keeping the ID under test in a local so a single exit can name whichever is missing. The
 * whole set has to be present for an instance to be built; inflate only creates the view tree and
 * hands it to bind.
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
 * A view binding class for the layout file 'ko_fragment_hsk_contetnt'.
 */
public final class KoFragmentHskContetntBinding implements ViewBinding {
  /**
   * bind casts the bound view to NestedScrollView, so only that type can be the root.
   */
  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  /**
   * The included layout found under ai_course_root, held as its own binding.
   */
  @NonNull
  public final com.iflytek.clst.component_ko.databinding.KoLayoutAiCourseBinding aiCourseRoot;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView exerciseItemRv;

  @NonNull
  public final android.widget.TextView viewAllTv;

  /**
   * Container for the mock test views; the cover, name and score views are still found from the
   * root, not from this container.
   */
  @NonNull
  public final android.widget.LinearLayout mockTestRoot;

  @NonNull
  public final android.widget.ImageView mockTestCoverIv;

  @NonNull
  public final android.widget.TextView mockTestNameTv;

  @NonNull
  public final android.widget.TextView mockTestScoreTv;

  /**
   * The argument order must match the call at the end of bind, since most arguments share a type
   * and a swap would not fail to compile.
   */
  private KoFragmentHskContetntBinding(@NonNull androidx.core.widget.NestedScrollView rootView, @NonNull com.iflytek.clst.component_ko.databinding.KoLayoutAiCourseBinding aiCourseRoot, @NonNull androidx.recyclerview.widget.RecyclerView exerciseItemRv, @NonNull android.widget.TextView viewAllTv, @NonNull android.widget.LinearLayout mockTestRoot, @NonNull android.widget.ImageView mockTestCoverIv, @NonNull android.widget.TextView mockTestNameTv, @NonNull android.widget.TextView mockTestScoreTv) {
    this.rootView = rootView;
    this.aiCourseRoot = aiCourseRoot;
    this.exerciseItemRv = exerciseItemRv;
    this.viewAllTv = viewAllTv;
    this.mockTestRoot = mockTestRoot;
    this.mockTestCoverIv = mockTestCoverIv;
    this.mockTestNameTv = mockTestNameTv;
    this.mockTestScoreTv = mockTestScoreTv;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KoFragmentHskContetntBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KoFragmentHskContetntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, the parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.ko_fragment_hsk_contetnt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KoFragmentHskContetntBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the ID that came back null.
    int id;
    // Every lookup that returns null breaks here; full success returns from inside, so the lines
    // after the block only build the error.
    missingId: {
      id = R.id.ai_course_root;
      // The included root is null-checked as a plain View before KoLayoutAiCourseBinding.bind
      // wraps it.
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
      id = R.id.view_all_tv;
      android.widget.TextView viewAllTv = ViewBindings.findChildViewById(rootView, id);
      if (viewAllTv == null) {
        break missingId;
      }
      // The four mock test views are looked up last, so a missing one is reported only after the
      // earlier three were found.
      id = R.id.mock_test_root;
      android.widget.LinearLayout mockTestRoot = ViewBindings.findChildViewById(rootView, id);
      if (mockTestRoot == null) {
        break missingId;
      }
      id = R.id.mock_test_cover_iv;
      android.widget.ImageView mockTestCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (mockTestCoverIv == null) {
        break missingId;
      }
      id = R.id.mock_test_name_tv;
      android.widget.TextView mockTestNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mockTestNameTv == null) {
        break missingId;
      }
      id = R.id.mock_test_score_tv;
      android.widget.TextView mockTestScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (mockTestScoreTv == null) {
        break missingId;
      }
      // The cast needs a NestedScrollView root, else ClassCastException.
      return new KoFragmentHskContetntBinding((androidx.core.widget.NestedScrollView) rootView, aiCourseRoot, exerciseItemRv, viewAllTv, mockTestRoot, mockTestCoverIv, mockTestNameTv, mockTestScoreTv);
    }
    // Example: if mock_test_name_tv is missing, id still holds R.id.mock_test_name_tv, and the
    // thrown message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
