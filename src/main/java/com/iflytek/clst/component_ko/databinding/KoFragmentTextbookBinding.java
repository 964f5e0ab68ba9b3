/*
 * Binds a textbook layout rooted in a FrameLayout and holds a title, a header LinearLayout, the
 * book's cover, name and description views, a change-book TextView and a section RecyclerView.
 * inflate creates the tree and bind resolves the seven IDs one by one in field order, throwing a
 * NullPointerException with the resource name of the first that is missing. Only when all seven
 * are found does the private constructor build the instance, so every field is non-null and fixed.
 */
package com.iflytek.clst.component_ko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iflytek.clst.component_ko.R;

/**
 * A view binding class for the layout file 'ko_fragment_textbook'.
 */
public final class KoFragmentTextbookBinding implements ViewBinding {
  /**
   * Root given to bind and cast to FrameLayout; returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final TextView title;
  /**
   * The book views that follow are found from the root, not from this header.
   */
  @NonNull
  public final LinearLayout header;
  @NonNull
  public final ImageView bookCoverIv;
  @NonNull
  public final TextView bookNameTv;
  @NonNull
  public final TextView bookDescTv;
  @NonNull
  public final TextView changeBookTv;
  @NonNull
  public final RecyclerView bookSectionRv;
  /**
   * Seven views, five of them TextViews: the order must match the call at the end of bind, since
   * swapping two of them still compiles.
   */
  private KoFragmentTextbookBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull LinearLayout header, @NonNull ImageView bookCoverIv, @NonNull TextView bookNameTv, @NonNull TextView bookDescTv, @NonNull TextView changeBookTv, @NonNull RecyclerView bookSectionRv) {
    this.rootView = rootView;
    this.title = title;
    this.header = header;
    this.bookCoverIv = bookCoverIv;
    this.bookNameTv = bookNameTv;
    this.bookDescTv = bookDescTv;
    this.changeBookTv = changeBookTv;
    this.bookSectionRv = bookSectionRv;
  }
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static KoFragmentTextbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static KoFragmentTextbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only shapes layout params; attachToParent true
    // needs a non-null parent for the next line.
    View root = inflater.inflate(R.layout.ko_fragment_textbook, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static KoFragmentTextbookBinding bind(@NonNull View rootView) {
    // Checks run in field order. Example: if header is missing, title is found, then the lookup
    // for header returns null and the error names header, with nothing after it searched.
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
    LinearLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
    if (header == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.header));
    ImageView bookCoverIv = ViewBindings.findChildViewById(rootView, R.id.book_cover_iv);
    if (bookCoverIv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.book_cover_iv));
    TextView bookNameTv = ViewBindings.findChildViewById(rootView, R.id.book_name_tv);
    if (bookNameTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.book_name_tv));
    TextView bookDescTv = ViewBindings.findChildViewById(rootView, R.id.book_desc_tv);
    if (bookDescTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.book_desc_tv));
    TextView changeBookTv = ViewBindings.findChildViewById(rootView, R.id.change_book_tv);
    if (changeBookTv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.change_book_tv));
    RecyclerView bookSectionRv = ViewBindings.findChildViewById(rootView, R.id.book_section_rv);
    if (bookSectionRv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.book_section_rv));
    // The cast requires a FrameLayout root, else ClassCastException; reached only when all seven
    // lookups succeeded.
    return new KoFragmentTextbookBinding((FrameLayout) rootView, title, header, bookCoverIv, bookNameTv, bookDescTv, changeBookTv, bookSectionRv);
  }
}
