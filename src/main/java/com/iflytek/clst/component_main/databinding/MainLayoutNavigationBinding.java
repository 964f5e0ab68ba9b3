/*
 * Holds direct references to the views of the main_layout_navigation layout, whose root is a
 * ScrollView, so callers reach its 26 child views (one ImageView, five LinearLayouts and twenty
 * TextViews) without repeated lookups. Both inflate overloads end in bind, which looks up each
 * required child id in a fixed order and builds the binding only when every lookup succeeds. The
 * first id not found stops the search and is reported by its resource name in a
 * NullPointerException. All fields are final and set once by the private constructor, so one
 * binding always points into the one view tree it was bound against.
 */
package com.iflytek.clst.component_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.iflytek.clst.component_main.R;

/**
 * A view binding class for the layout file 'main_layout_navigation'.
 */
public final class MainLayoutNavigationBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; its type is ScrollView because bind casts
   * the view it is given to that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is non-null for the life of the binding: bind returns no instance
   * unless all 26 lookups found a view, so callers need no null checks.
   */
  @NonNull
  public final ImageView userIconCiv;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView vipTv;

  @NonNull
  public final TextView tvEditName;

  @NonNull
  public final LinearLayout invitationLl;

  @NonNull
  public final TextView invitationText;

  @NonNull
  public final TextView tvMyCard;

  @NonNull
  public final LinearLayout resetPwdRoot;

  @NonNull
  public final TextView tvResetPsw;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvMyClass;

  @NonNull
  public final TextView tvSysLanuage;

  @NonNull
  public final TextView tvAgeStatus;

  @NonNull
  public final LinearLayout verifyEmailLl;

  @NonNull
  public final TextView tvBindEmail;

  @NonNull
  public final LinearLayout deactivateAccountRoot;

  @NonNull
  public final TextView tvDeactivateAccount;

  @NonNull
  public final LinearLayout loginOutRoot;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView userAgreementTv;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final TextView userPermissionTv;

  @NonNull
  public final TextView userSdkTv;

  @NonNull
  public final TextView userInfoCollectTv;

  @NonNull
  public final TextView tvVersion;

  /**
   * Called only from bind. The argument order here must match the order bind passes them in: many
   * neighbouring parameters share the type TextView, so a swap would still compile but bind the
   * wrong views.
   */
  private MainLayoutNavigationBinding(@NonNull ScrollView rootView, @NonNull ImageView userIconCiv, @NonNull TextView tvNickName, @NonNull TextView vipTv, @NonNull TextView tvEditName, @NonNull LinearLayout invitationLl, @NonNull TextView invitationText, @NonNull TextView tvMyCard, @NonNull LinearLayout resetPwdRoot, @NonNull TextView tvResetPsw, @NonNull TextView tvClearCache, @NonNull TextView tvFeedback, @NonNull TextView tvMyClass, @NonNull TextView tvSysLanuage, @NonNull TextView tvAgeStatus, @NonNull LinearLayout verifyEmailLl, @NonNull TextView tvBindEmail, @NonNull LinearLayout deactivateAccountRoot, @NonNull TextView tvDeactivateAccount, @NonNull LinearLayout loginOutRoot, @NonNull TextView tvLoginOut, @NonNull TextView userAgreementTv, @NonNull TextView privacyPolicyTv, @NonNull TextView userPermissionTv, @NonNull TextView userSdkTv, @NonNull TextView userInfoCollectTv, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.userIconCiv = userIconCiv;
    this.tvNickName = tvNickName;
    this.vipTv = vipTv;
    this.tvEditName = tvEditName;
    this.invitationLl = invitationLl;
    this.invitationText = invitationText;
    this.tvMyCard = tvMyCard;
    this.resetPwdRoot = resetPwdRoot;
    this.tvResetPsw = tvResetPsw;
    this.tvClearCache = tvClearCache;
    this.tvFeedback = tvFeedback;
    this.tvMyClass = tvMyClass;
    this.tvSysLanuage = tvSysLanuage;
    this.tvAgeStatus = tvAgeStatus;
    this.verifyEmailLl = verifyEmailLl;
    this.tvBindEmail = tvBindEmail;
    this.deactivateAccountRoot = deactivateAccountRoot;
    this.tvDeactivateAccount = tvDeactivateAccount;
    this.loginOutRoot = loginOutRoot;
    this.tvLoginOut = tvLoginOut;
    this.userAgreementTv = userAgreementTv;
    this.privacyPolicyTv = privacyPolicyTv;
    this.userPermissionTv = userPermissionTv;
    this.userSdkTv = userSdkTv;
    this.userInfoCollectTv = userInfoCollectTv;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns the same ScrollView on every call; this is the view to pass to setContentView or add
   * to a container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build LayoutParams from, so the layout_
   * attributes on the layout's root are not applied until the view is later added somewhere.
   */
  @NonNull
  public static MainLayoutNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, because with true the
    // inflater returns the parent rather than the layout's root, and bind needs the root. The
    // parent is still passed so its LayoutParams are generated.
    View root = inflater.inflate(R.layout.main_layout_navigation, parent, false);
    // Attaching requires a non-null parent; attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutNavigationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the exception below.
    missingId: {
      // Lookups run in the order written and stop at the first miss; if both user_icon_civ and
      // tv_version were absent, only user_icon_civ would be reported. findChildViewById searches
      // the views below rootView.
      id = R.id.user_icon_civ;
      ImageView userIconCiv = ViewBindings.findChildViewById(rootView, id);
      if (userIconCiv == null) {
        break missingId;
      }
      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }
      id = R.id.vip_tv;
      TextView vipTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTv == null) {
        break missingId;
      }
      id = R.id.tv_edit_name;
      TextView tvEditName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditName == null) {
        break missingId;
      }
      id = R.id.invitation_ll;
      LinearLayout invitationLl = ViewBindings.findChildViewById(rootView, id);
      if (invitationLl == null) {
        break missingId;
      }
      id = R.id.invitation_text;
      TextView invitationText = ViewBindings.findChildViewById(rootView, id);
      if (invitationText == null) {
        break missingId;
      }
      id = R.id.tv_my_card;
      TextView tvMyCard = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCard == null) {
        break missingId;
      }
      id = R.id.reset_pwd_root;
      LinearLayout resetPwdRoot = ViewBindings.findChildViewById(rootView, id);
      if (resetPwdRoot == null) {
        break missingId;
      }
      id = R.id.tv_reset_psw;
      TextView tvResetPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPsw == null) {
        break missingId;
      }
      id = R.id.tv_clear_cache;
      TextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }
      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }
      id = R.id.tv_my_class;
      TextView tvMyClass = ViewBindings.findChildViewById(rootView, id);
      if (tvMyClass == null) {
        break missingId;
      }
      id = R.id.tv_sys_lanuage;
      TextView tvSysLanuage = ViewBindings.findChildViewById(rootView, id);
      if (tvSysLanuage == null) {
        break missingId;
      }
      id = R.id.tv_age_status;
      TextView tvAgeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeStatus == null) {
        break missingId;
      }
      id = R.id.verify_email_ll;
      LinearLayout verifyEmailLl = ViewBindings.findChildViewById(rootView, id);
      if (verifyEmailLl == null) {
        break missingId;
      }
      id = R.id.tv_bind_email;
      TextView tvBindEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvBindEmail == null) {
        break missingId;
      }
      id = R.id.deactivate_account_root;
      LinearLayout deactivateAccountRoot = ViewBindings.findChildViewById(rootView, id);
      if (deactivateAccountRoot == null) {
        break missingId;
      }
      id = R.id.tv_deactivate_account;
      TextView tvDeactivateAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeactivateAccount == null) {
        break missingId;
      }
      id = R.id.login_out_root;
      LinearLayout loginOutRoot = ViewBindings.findChildViewById(rootView, id);
      if (loginOutRoot == null) {
        break missingId;
      }
      id = R.id.tv_login_out;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }
      id = R.id.user_agreement_tv;
      TextView userAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementTv == null) {
        break missingId;
      }
      id = R.id.privacy_policy_tv;
      TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTv == null) {
        break missingId;
      }
      id = R.id.user_permission_tv;
      TextView userPermissionTv = ViewBindings.findChildViewById(rootView, id);
      if (userPermissionTv == null) {
        break missingId;
      }
      id = R.id.user_sdk_tv;
      TextView userSdkTv = ViewBindings.findChildViewById(rootView, id);
      if (userSdkTv == null) {
        break missingId;
      }
      id = R.id.user_info_collect_tv;
      TextView userInfoCollectTv = ViewBindings.findChildViewById(rootView, id);
      if (userInfoCollectTv == null) {
        break missingId;
      }
      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all 26 children were found; the cast then requires the root itself to
      // be a ScrollView, otherwise a ClassCastException is thrown instead of the missing-view
      // error.
      return new MainLayoutNavigationBinding((ScrollView) rootView, userIconCiv, tvNickName, vipTv, tvEditName, invitationLl, invitationText, tvMyCard, resetPwdRoot, tvResetPsw, tvClearCache, tvFeedback, tvMyClass, tvSysLanuage, tvAgeStatus, verifyEmailLl, tvBindEmail, deactivateAccountRoot, tvDeactivateAccount, loginOutRoot, tvLoginOut, userAgreementTv, privacyPolicyTv, userPermissionTv, userSdkTv, userInfoCollectTv, tvVersion);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking tv_version yields "Missing required view with ID: " followed
    // by that view's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
