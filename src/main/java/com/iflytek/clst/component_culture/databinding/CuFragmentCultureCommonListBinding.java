/*
 * Gives typed access to the one required child of cu_fragment_culture_common_list, the contentRv
 * RecyclerView, under a FrameLayout root. inflate builds the tree and passes it to bind. bind
 * looks up contentRv by id; if it finds it, it calls the private constructor, and if not, it
 * throws with the id's resource name.
 */
package com.iflytek.clst.component_culture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.iflytek.clst.component_culture.R;

/**
 * A view binding class for the layout file 'cu_fragment_culture_common_list'.
 */
public final class CuFragmentCultureCommonListBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView contentRv;

  private CuFragmentCultureCommonListBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView contentRv) {
    this.rootView = rootView;
    this.contentRv = contentRv;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuFragmentCultureCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuFragmentCultureCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, a non-null parent only provides layout params. addView below does the attaching,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cu_fragment_culture_common_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuFragmentCultureCommonListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_rv;
      androidx.recyclerview.widget.RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      // Only reached once contentRv was found; a root other than a FrameLayout fails this cast.
      return new CuFragmentCultureCommonListBinding((android.widget.FrameLayout) rootView, contentRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
