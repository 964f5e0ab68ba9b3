/*
 * Ties the feedback form's layout to typed fields. inflate builds the layout, and bind finds the
 * feedback box, the contact box and the submit button under the root LinearLayout. bind stops at
 * the first missing view with an error naming it, so a binding either holds every view or is never
 * made.
 */
package com.iflytek.library_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.iflytek.library_business.R;

/**
 * A view binding class for the layout file 'bus_activity_feedback'.
 */
public final class BusActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText feedbackEt;

  @NonNull
  public final EditText contactEt;

  @NonNull
  public final Button submitBtn;

  private BusActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText feedbackEt, @NonNull EditText contactEt, @NonNull Button submitBtn) {
    this.rootView = rootView;
    this.feedbackEt = feedbackEt;
    this.contactEt = contactEt;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bus_activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null the break leaves id at the
    // missing view for the message below.
    missingId: {
      id = R.id.feedbackEt;
      EditText feedbackEt = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEt == null) {
        break missingId;
      }

      id = R.id.contactEt;
      EditText contactEt = ViewBindings.findChildViewById(rootView, id);
      if (contactEt == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new BusActivityFeedbackBinding((LinearLayout) rootView, feedbackEt, contactEt, submitBtn);
    }
    // getResourceName gives the full package, type and entry name, so the message points at the
    // exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
