/*
 * Binds the qu_layout_top_bar layout: a LinearLayout root holding a back image, a title text, a
 * subtitle text and a menu text. inflate builds the view tree, optionally adds it to a parent and
 * hands it to bind. bind resolves the four children and wraps them in an instance whose getRoot
 * returns the root.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_layout_top_bar'.
 */
public final class QuLayoutTopBarBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView backIv;

  @NonNull
  public final android.widget.TextView topTitleTv;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.TextView menuTv;

  private QuLayoutTopBarBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView backIv, @NonNull android.widget.TextView topTitleTv, @NonNull android.widget.TextView subtitle, @NonNull android.widget.TextView menuTv) {
    this.rootView = rootView;
    this.menuTv = menuTv;
    this.backIv = backIv;
    this.topTitleTv = topTitleTv;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuLayoutTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuLayoutTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater returns the
    // layout's own root and the root is added to parent separately. parent must then be non-null.
    View root = inflater.inflate(R.layout.qu_layout_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuLayoutTopBarBinding bind(@NonNull View rootView) {
    int id;
    // This is a labeled block. Each failed lookup breaks out of it with id still holding the id
    // being searched, so a single throw after the block can name the missing view. The return
    // inside the block is reached only when all four views were found.
    missingId: {
      id = R.id.back_iv;
      android.widget.ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }
      id = R.id.top_title_tv;
      android.widget.TextView topTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topTitleTv == null) {
        break missingId;
      }
      id = R.id.subtitle;
      android.widget.TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.menu_tv;
      android.widget.TextView menuTv = ViewBindings.findChildViewById(rootView, id);
      if (menuTv == null) {
        break missingId;
      }
      return new QuLayoutTopBarBinding((android.widget.LinearLayout) rootView, backIv, topTitleTv, subtitle, menuTv);
    }
    // getResourceName turns the int id into its full package, type and name form, so a missing
    // back image is reported by its id name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
