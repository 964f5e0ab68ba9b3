/*
 * Binds the 24 required child views of the su_activity_translator layout, whose root is a
 * LinearLayout, to typed fields. inflate() builds the tree and passes it to bind(). bind() finds
 * each child by its id in a fixed order and either returns a holder with every field set or
 * throws, naming the first id not found. The field names match the ids, which here are already
 * camelCase, so cusToolBar is R.id.cusToolBar. Callers keep the holder and reach views through the
 * fields and getRoot().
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
 * A view binding class for the layout file 'su_activity_translator'.
 */
public final class SuActivityTranslatorBinding implements ViewBinding {
  /**
   * Not public: callers reach the root through getRoot(), which returns it as a LinearLayout
   * rather than a plain View.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout cusToolBar;

  @NonNull
  public final android.widget.TextView returnRoot;

  @NonNull
  public final android.widget.TextView expandView;

  @NonNull
  public final android.widget.TextView swapBtn;

  @NonNull
  public final android.widget.TextView chineseView;

  /**
   * The only EditText bound here; the field's type gives direct access to its editable text
   * without a cast.
   */
  @NonNull
  public final android.widget.EditText inputEt;

  @NonNull
  public final android.widget.TextView clearBtn;

  @NonNull
  public final android.widget.TextView countText;

  /**
   * topToolView and bottomToolView are two views of the same TranslatorToolView class, told apart
   * only by their ids, so code must use the field for the bar it means.
   */
  @NonNull
  public final com.iflytek.clst.component_skillup.widget.TranslatorToolView topToolView;

  @NonNull
  public final android.widget.TextView recordingInput;

  @NonNull
  public final android.widget.TextView translatedTv;

  /**
   * Typed with the phonetic library's PhoneticTextView, which the layout must declare at pinyinTv.
   */
  @NonNull
  public final com.iflytek.ksf.component.phonetic.PhoneticTextView pinyinTv;

  @NonNull
  public final android.widget.LinearLayout bottomToolGroup;

  @NonNull
  public final com.iflytek.clst.component_skillup.widget.TranslatorToolView bottomToolView;

  /**
   * Typed as a FrameLayout, not a Button, so only View and ViewGroup methods such as
   * setOnClickListener are available on it.
   */
  @NonNull
  public final android.widget.FrameLayout studyBtn;

  @NonNull
  public final android.widget.TextView studyTv;

  @NonNull
  public final android.widget.ProgressBar loadingPb;

  @NonNull
  public final android.widget.LinearLayout recentLayout;

  @NonNull
  public final android.widget.TextView clearRecent;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recentLogRv;

  @NonNull
  public final android.widget.LinearLayout waveLayout;

  /**
   * Declared as a plain ImageView, so code sees it only through ImageView methods.
   */
  @NonNull
  public final android.widget.ImageView commonWaveView;

  @NonNull
  public final android.widget.TextView remainTxt;

  @NonNull
  public final android.widget.TextView commonOk;

  /**
   * Takes the root and all 24 views in field order; only bind() calls it, after each lookup
   * succeeded, so every field is non-null as annotated.
   */
  private SuActivityTranslatorBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout cusToolBar, @NonNull android.widget.TextView returnRoot, @NonNull android.widget.TextView expandView, @NonNull android.widget.TextView swapBtn, @NonNull android.widget.TextView chineseView, @NonNull android.widget.EditText inputEt, @NonNull android.widget.TextView clearBtn, @NonNull android.widget.TextView countText, @NonNull com.iflytek.clst.component_skillup.widget.TranslatorToolView topToolView, @NonNull android.widget.TextView recordingInput, @NonNull android.widget.TextView translatedTv, @NonNull com.iflytek.ksf.component.phonetic.PhoneticTextView pinyinTv, @NonNull android.widget.LinearLayout bottomToolGroup, @NonNull com.iflytek.clst.component_skillup.widget.TranslatorToolView bottomToolView, @NonNull android.widget.FrameLayout studyBtn, @NonNull android.widget.TextView studyTv, @NonNull android.widget.ProgressBar loadingPb, @NonNull android.widget.LinearLayout recentLayout, @NonNull android.widget.TextView clearRecent, @NonNull androidx.recyclerview.widget.RecyclerView recentLogRv, @NonNull android.widget.LinearLayout waveLayout, @NonNull android.widget.ImageView commonWaveView, @NonNull android.widget.TextView remainTxt, @NonNull android.widget.TextView commonOk) {
    this.rootView = rootView;
    this.cusToolBar = cusToolBar;
    this.returnRoot = returnRoot;
    this.expandView = expandView;
    this.swapBtn = swapBtn;
    this.chineseView = chineseView;
    this.inputEt = inputEt;
    this.clearBtn = clearBtn;
    this.countText = countText;
    this.topToolView = topToolView;
    this.recordingInput = recordingInput;
    this.translatedTv = translatedTv;
    this.pinyinTv = pinyinTv;
    this.bottomToolGroup = bottomToolGroup;
    this.bottomToolView = bottomToolView;
    this.studyBtn = studyBtn;
    this.studyTv = studyTv;
    this.loadingPb = loadingPb;
    this.recentLayout = recentLayout;
    this.clearRecent = clearRecent;
    this.recentLogRv = recentLogRv;
    this.waveLayout = waveLayout;
    this.commonWaveView = commonWaveView;
    this.remainTxt = remainTxt;
    this.commonOk = commonOk;
  }

  /**
   * Part of the ViewBinding contract; returns the same root that bind() cast, for use with
   * setContentView or adding to a container.
   */
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout parameters and stays
   * detached.
   */
  @NonNull
  public static SuActivityTranslatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuActivityTranslatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent to get correct layout parameters but never attaches during
    // inflation; addView below attaches only when asked, and throws NullPointerException if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.su_activity_translator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: a layout variant missing any of the 24 ids makes this throw instead of leaving a
   * null field.
   */
  @NonNull
  public static SuActivityTranslatorBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that failed.
    int id;
    // Labelled block: each break skips the remaining lookups and the return, landing on the throw
    // below.
    missingId: {
      id = R.id.cusToolBar;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when none has the id.
      android.widget.LinearLayout cusToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cusToolBar == null) {
        break missingId;
      }

      id = R.id.returnRoot;
      // Each remaining lookup repeats this pattern: set id, find the child, break on null.
      android.widget.TextView returnRoot = ViewBindings.findChildViewById(rootView, id);
      if (returnRoot == null) {
        break missingId;
      }

      id = R.id.expandView;
      android.widget.TextView expandView = ViewBindings.findChildViewById(rootView, id);
      if (expandView == null) {
        break missingId;
      }

      id = R.id.swapBtn;
      android.widget.TextView swapBtn = ViewBindings.findChildViewById(rootView, id);
      if (swapBtn == null) {
        break missingId;
      }

      id = R.id.chineseView;
      android.widget.TextView chineseView = ViewBindings.findChildViewById(rootView, id);
      if (chineseView == null) {
        break missingId;
      }

      id = R.id.inputEt;
      android.widget.EditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      android.widget.TextView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.countText;
      android.widget.TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.topToolView;
      com.iflytek.clst.component_skillup.widget.TranslatorToolView topToolView = ViewBindings.findChildViewById(rootView, id);
      if (topToolView == null) {
        break missingId;
      }

      id = R.id.recordingInput;
      android.widget.TextView recordingInput = ViewBindings.findChildViewById(rootView, id);
      if (recordingInput == null) {
        break missingId;
      }

      id = R.id.translatedTv;
      android.widget.TextView translatedTv = ViewBindings.findChildViewById(rootView, id);
      if (translatedTv == null) {
        break missingId;
      }

      id = R.id.pinyinTv;
      // A view of another class under this id makes this assignment throw ClassCastException
      // instead of taking the missing-id path.
      com.iflytek.ksf.component.phonetic.PhoneticTextView pinyinTv = ViewBindings.findChildViewById(rootView, id);
      if (pinyinTv == null) {
        break missingId;
      }

      id = R.id.bottomToolGroup;
      android.widget.LinearLayout bottomToolGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolGroup == null) {
        break missingId;
      }

      id = R.id.bottomToolView;
      com.iflytek.clst.component_skillup.widget.TranslatorToolView bottomToolView = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolView == null) {
        break missingId;
      }

      id = R.id.studyBtn;
      android.widget.FrameLayout studyBtn = ViewBindings.findChildViewById(rootView, id);
      if (studyBtn == null) {
        break missingId;
      }

      id = R.id.studyTv;
      android.widget.TextView studyTv = ViewBindings.findChildViewById(rootView, id);
      if (studyTv == null) {
        break missingId;
      }

      id = R.id.loadingPb;
      android.widget.ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.recentLayout;
      android.widget.LinearLayout recentLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentLayout == null) {
        break missingId;
      }

      id = R.id.clearRecent;
      android.widget.TextView clearRecent = ViewBindings.findChildViewById(rootView, id);
      if (clearRecent == null) {
        break missingId;
      }

      id = R.id.recentLogRv;
      androidx.recyclerview.widget.RecyclerView recentLogRv = ViewBindings.findChildViewById(rootView, id);
      if (recentLogRv == null) {
        break missingId;
      }

      id = R.id.waveLayout;
      android.widget.LinearLayout waveLayout = ViewBindings.findChildViewById(rootView, id);
      if (waveLayout == null) {
        break missingId;
      }

      id = R.id.commonWaveView;
      android.widget.ImageView commonWaveView = ViewBindings.findChildViewById(rootView, id);
      if (commonWaveView == null) {
        break missingId;
      }

      id = R.id.remainTxt;
      android.widget.TextView remainTxt = ViewBindings.findChildViewById(rootView, id);
      if (remainTxt == null) {
        break missingId;
      }

      id = R.id.commonOk;
      android.widget.TextView commonOk = ViewBindings.findChildViewById(rootView, id);
      if (commonOk == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned a view; the root is cast to LinearLayout here.
      return new SuActivityTranslatorBinding((android.widget.LinearLayout) rootView, cusToolBar, returnRoot, expandView, swapBtn, chineseView, inputEt, clearBtn, countText, topToolView, recordingInput, translatedTv, pinyinTv, bottomToolGroup, bottomToolView, studyBtn, studyTv, loadingPb, recentLayout, clearRecent, recentLogRv, waveLayout, commonWaveView, remainTxt, commonOk);
    }
    // Builds the message from the package-qualified resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not an inflation error, reports the missing view to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
