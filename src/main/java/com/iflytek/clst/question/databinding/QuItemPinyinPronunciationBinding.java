/*
 * Binds the qu_item_pinyin_pronunciation layout, a LinearLayout root with a required TextView and
 * a required ImageView. bind finds each one below the root through ViewBindings.findChildViewById.
 * If one is missing, it throws a NullPointerException carrying the full resource name of the first
 * one absent. Both inflate overloads funnel into bind.
 */
package com.iflytek.clst.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.iflytek.clst.question.R;

/**
 * A view binding class for the layout file 'qu_item_pinyin_pronunciation'.
 */
public final class QuItemPinyinPronunciationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView pinyin;
  @NonNull
  public final ImageView animPinYin;
  private QuItemPinyinPronunciationBinding(@NonNull LinearLayout rootView, @NonNull TextView pinyin, @NonNull ImageView animPinYin) {
    this.rootView = rootView;
    this.pinyin = pinyin;
    this.animPinYin = animPinYin;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static QuItemPinyinPronunciationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static QuItemPinyinPronunciationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.qu_item_pinyin_pronunciation, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
  @NonNull
  public static QuItemPinyinPronunciationBinding bind(@NonNull View rootView) {
    // Checked first, so if both IDs are missing the exception names pinyin, not anim_pin_yin.
    TextView pinyin = ViewBindings.findChildViewById(rootView, R.id.pinyin);
    if (pinyin == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pinyin));
    // The assignment casts to ImageView, so a view of another type under this ID throws
    // ClassCastException rather than reaching the null check.
    ImageView animPinYin = ViewBindings.findChildViewById(rootView, R.id.anim_pin_yin);
    if (animPinYin == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.anim_pin_yin));
    // The cast requires the root to be a LinearLayout.
    return new QuItemPinyinPronunciationBinding((LinearLayout) rootView, pinyin, animPinYin);
  }
}
