/*
 * Binds the views of ko_activity_wizard under a FrameLayout root: a MotionLayout, a RecyclerView,
 * a CommonSingleSelectView, two LinearLayouts for the options and network-error areas, and several
 * TextViews and ImageViews. inflate passes the inflated root to bind. bind resolves the eleven
 * children in declaration order inside a labeled block, and the first one missing breaks out. The
 * code after the block turns that ID into a resource name for the NullPointerException.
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
 * A view binding class for the layout file 'ko_activity_wizard'.
 */
public final class KoActivityWizardBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Lookups search all descendants of rootView whatever their nesting, so views placed inside
   * motionLayout bind the same way as its siblings.
   */
  @NonNull
  public final androidx.constraintlayout.motion.widget.MotionLayout motionLayout;

  @NonNull
  public final android.widget.TextView wizardGuid;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView bubbleRv;

  @NonNull
  public final android.widget.TextView skipTv;

  @NonNull
  public final android.widget.LinearLayout optionLayout;

  /**
   * A custom view type: the view found at option_select_view must be a CommonSingleSelectView, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final com.iflytek.library_business.widget.singleselect.CommonSingleSelectView optionSelectView;

  @NonNull
  public final android.widget.ImageView waveView;

  @NonNull
  public final android.widget.TextView startRecord;

  @NonNull
  public final android.widget.TextView startBtn;

  /**
   * Here the error area is a plain LinearLayout, with netErrorIv as its own field, unlike the
   * homework list binding, where the error area is a nested binding.
   */
  @NonNull
  public final android.widget.LinearLayout netErrorRoot;

  @NonNull
  public final android.widget.ImageView netErrorIv;

  private KoActivityWizardBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.constraintlayout.motion.widget.MotionLayout motionLayout, @NonNull android.widget.TextView wizardGuid, @NonNull androidx.recyclerview.widget.RecyclerView bubbleRv, @NonNull android.widget.TextView skipTv, @NonNull android.widget.LinearLayout optionLayout, @NonNull com.iflytek.library_business.widget.singleselect.CommonSingleSelectView optionSelectView, @NonNull android.widget.ImageView waveView, @NonNull android.widget.TextView startRecord, @NonNull android.widget.TextView startBtn, @NonNull android.widget.LinearLayout netErrorRoot, @NonNull android.widget.ImageView netErrorIv) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.wizardGuid = wizardGuid;
    this.bubbleRv = bubbleRv;
    this.skipTv = skipTv;
    this.optionLayout = optionLayout;
    this.optionSelectView = optionSelectView;
    this.waveView = waveView;
    this.startRecord = startRecord;
    this.startBtn = startBtn;
    this.netErrorRoot = netErrorRoot;
    this.netErrorIv = netErrorIv;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KoActivityWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false, so the parent only supplies layout params; attachToParent true adds the
   * root by hand and needs a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static KoActivityWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ko_activity_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KoActivityWizardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // failed lookup.
    int id;
    missingId: {
      id = R.id.motion_layout;
      androidx.constraintlayout.motion.widget.MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }
      id = R.id.wizard_guid;
      android.widget.TextView wizardGuid = ViewBindings.findChildViewById(rootView, id);
      if (wizardGuid == null) {
        break missingId;
      }
      id = R.id.bubble_rv;
      androidx.recyclerview.widget.RecyclerView bubbleRv = ViewBindings.findChildViewById(rootView, id);
      if (bubbleRv == null) {
        break missingId;
      }
      id = R.id.skip_tv;
      android.widget.TextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }
      id = R.id.option_layout;
      android.widget.LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }
      id = R.id.option_select_view;
      com.iflytek.library_business.widget.singleselect.CommonSingleSelectView optionSelectView = ViewBindings.findChildViewById(rootView, id);
      if (optionSelectView == null) {
        break missingId;
      }
      id = R.id.wave_view;
      android.widget.ImageView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }
      id = R.id.start_record;
      android.widget.TextView startRecord = ViewBindings.findChildViewById(rootView, id);
      if (startRecord == null) {
        break missingId;
      }
      id = R.id.start_btn;
      android.widget.TextView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }
      id = R.id.net_error_root;
      android.widget.LinearLayout netErrorRoot = ViewBindings.findChildViewById(rootView, id);
      if (netErrorRoot == null) {
        break missingId;
      }
      id = R.id.net_error_iv;
      android.widget.ImageView netErrorIv = ViewBindings.findChildViewById(rootView, id);
      if (netErrorIv == null) {
        break missingId;
      }
      // The cast requires a FrameLayout root; another root type throws ClassCastException.
      return new KoActivityWizardBinding((android.widget.FrameLayout) rootView, motionLayout, wizardGuid, bubbleRv, skipTv, optionLayout, optionSelectView, waveView, startRecord, startBtn, netErrorRoot, netErrorIv);
    }
    // For example, if only net_error_iv is missing, the first ten lookups succeed, id stays at
    // net_error_iv, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
