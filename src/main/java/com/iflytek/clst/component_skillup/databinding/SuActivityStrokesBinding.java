/*
 * Binds the views of the su_activity_strokes layout to typed fields: a search field and button,
 * two tip texts, a WebView and a bottom row of action controls, all inside a LinearLayout root.
 * inflate() creates the view tree and hands it to bind(). bind() looks up every required child by
 * id and either builds the holder or throws, naming the first id it could not find. Callers then
 * reach views through the fields and getRoot().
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
 * A view binding class for the layout file 'su_activity_strokes'.
 */
public final class SuActivityStrokesBinding implements ViewBinding {
  /**
   * The layout's root, cast from the bound view in bind(); a root that is not a LinearLayout fails
   * there with ClassCastException.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.EditText searchEt;

  @NonNull
  public final android.widget.TextView searchBtn;

  @NonNull
  public final android.widget.TextView initTips;

  @NonNull
  public final android.widget.TextView searchTips;

  /**
   * Required like the others, so the layout must contain a WebView with id search_draw_content_wv
   * or bind() throws.
   */
  @NonNull
  public final android.webkit.WebView searchDrawContentWv;

  @NonNull
  public final android.widget.LinearLayout bottomActionGroup;

  @NonNull
  public final android.widget.ImageView lastActionIv;

  @NonNull
  public final android.widget.TextView searchPlayBtn;

  @NonNull
  public final android.widget.TextView searchClearBtn;

  @NonNull
  public final android.widget.TextView checkParaphraseTv;

  @NonNull
  public final android.widget.ImageView nextActionIv;

  /**
   * Private: instances come only from bind(), after every view was found, so no field is null.
   */
  private SuActivityStrokesBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.EditText searchEt, @NonNull android.widget.TextView searchBtn, @NonNull android.widget.TextView initTips, @NonNull android.widget.TextView searchTips, @NonNull android.webkit.WebView searchDrawContentWv, @NonNull android.widget.LinearLayout bottomActionGroup, @NonNull android.widget.ImageView lastActionIv, @NonNull android.widget.TextView searchPlayBtn, @NonNull android.widget.TextView searchClearBtn, @NonNull android.widget.TextView checkParaphraseTv, @NonNull android.widget.ImageView nextActionIv) {
    this.rootView = rootView;
    this.searchEt = searchEt;
    this.searchBtn = searchBtn;
    this.initTips = initTips;
    this.searchTips = searchTips;
    this.searchDrawContentWv = searchDrawContentWv;
    this.bottomActionGroup = bottomActionGroup;
    this.lastActionIv = lastActionIv;
    this.searchPlayBtn = searchPlayBtn;
    this.searchClearBtn = searchClearBtn;
    this.checkParaphraseTv = checkParaphraseTv;
    this.nextActionIv = nextActionIv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static SuActivityStrokesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuActivityStrokesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become LayoutParams of the parent's
    // type, but attaching is done by hand below; attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.su_activity_strokes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuActivityStrokesBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so when the block is left the message names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw; lookups run in the order written here and stop at the first missing
    // view.
    missingId: {
      id = R.id.search_et;
      android.widget.EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_btn;
      android.widget.TextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.init_tips;
      android.widget.TextView initTips = ViewBindings.findChildViewById(rootView, id);
      if (initTips == null) {
        break missingId;
      }

      id = R.id.search_tips;
      android.widget.TextView searchTips = ViewBindings.findChildViewById(rootView, id);
      if (searchTips == null) {
        break missingId;
      }

      id = R.id.search_draw_content_wv;
      android.webkit.WebView searchDrawContentWv = ViewBindings.findChildViewById(rootView, id);
      if (searchDrawContentWv == null) {
        break missingId;
      }

      id = R.id.bottom_action_group;
      android.widget.LinearLayout bottomActionGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionGroup == null) {
        break missingId;
      }

      id = R.id.last_action_iv;
      android.widget.ImageView lastActionIv = ViewBindings.findChildViewById(rootView, id);
      if (lastActionIv == null) {
        break missingId;
      }

      id = R.id.search_play_btn;
      android.widget.TextView searchPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchPlayBtn == null) {
        break missingId;
      }

      id = R.id.search_clear_btn;
      android.widget.TextView searchClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchClearBtn == null) {
        break missingId;
      }

      id = R.id.check_paraphrase_tv;
      android.widget.TextView checkParaphraseTv = ViewBindings.findChildViewById(rootView, id);
      if (checkParaphraseTv == null) {
        break missingId;
      }

      id = R.id.next_action_iv;
      android.widget.ImageView nextActionIv = ViewBindings.findChildViewById(rootView, id);
      if (nextActionIv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new SuActivityStrokesBinding((android.widget.LinearLayout) rootView, searchEt, searchBtn, initTips, searchTips, searchDrawContentWv, bottomActionGroup, lastActionIv, searchPlayBtn, searchClearBtn, checkParaphraseTv, nextActionIv);
    }
    // getResourceName gives the package-qualified name of the id, so the message points at the
    // exact resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
