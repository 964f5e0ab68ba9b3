/*
 * Binds the battle layout. Its LinearLayout root holds a status line, a question line, a
 * LinearLayout for answer buttons, a result line and a back action. bind finds the five views by
 * id in that order and constructs the binding only when all exist, so each public field is
 * non-null. The first missing id ends the search and is reported by resource name.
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
 * A view binding class for the layout file 'pk_fragment_arena_battle'.
 */
public final class PkFragmentArenaBattleBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView statusTv;

  @NonNull
  public final android.widget.TextView questionTv;

  /**
   * Typed as a LinearLayout, so callers can add and remove answer buttons in it.
   */
  @NonNull
  public final android.widget.LinearLayout answersGroup;

  @NonNull
  public final android.widget.TextView resultTv;

  /**
   * Typed as a TextView; a view of an unrelated type under this id fails with ClassCastException
   * when the lookup result is assigned.
   */
  @NonNull
  public final android.widget.TextView backBtn;

  private PkFragmentArenaBattleBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView statusTv, @NonNull android.widget.TextView questionTv, @NonNull android.widget.LinearLayout answersGroup, @NonNull android.widget.TextView resultTv, @NonNull android.widget.TextView backBtn) {
    this.rootView = rootView;
    this.statusTv = statusTv;
    this.questionTv = questionTv;
    this.answersGroup = answersGroup;
    this.resultTv = resultTv;
    this.backBtn = backBtn;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkFragmentArenaBattleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkFragmentArenaBattleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pk_fragment_arena_battle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkFragmentArenaBattleBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out here and skips the rest.
    missingId: {
      id = R.id.status_tv;
      android.widget.TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.question_tv;
      android.widget.TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.answers_group;
      android.widget.LinearLayout answersGroup = ViewBindings.findChildViewById(rootView, id);
      if (answersGroup == null) {
        break missingId;
      }

      id = R.id.result_tv;
      android.widget.TextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.back_btn;
      // If only back_btn is absent, the four earlier lookups succeed and the exception names
      // back_btn.
      android.widget.TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found.
      return new PkFragmentArenaBattleBinding((android.widget.LinearLayout) rootView, statusTv, questionTv, answersGroup, resultTv, backBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
