package com.iflytek.clst.component_ko.entity

import com.iflytek.clst.component_ko.R

/** The rows of the Korean settings page: account rows, then the policy rows. */
enum class SettingsType(val titleRes: Int) {
    Avatar(R.string.ko_settings_avatar),
    NickName(R.string.ko_settings_nickname),
    ResetPwd(R.string.ko_settings_reset_pwd),
    VerifyEmail(R.string.ko_settings_verify_email),
    Language(R.string.ko_settings_language),
    Cache(R.string.ko_settings_cache),
    Feedback(R.string.ko_settings_feedback),
    AccountAuth(R.string.ko_settings_account_auth),
    Deactivate(R.string.ko_settings_deactivate),
    Version(R.string.ko_settings_version),
    Privacy(R.string.ko_settings_privacy),
    UserAgreement(R.string.ko_settings_user_agreement),
    UserInfoPolicy(R.string.ko_settings_user_info_policy),
    SDKPolicy(R.string.ko_settings_sdk_policy),
    PermissionPolicy(R.string.ko_settings_permission_policy),
    ChildPolicy(R.string.ko_settings_child_policy),
    UserInfoDownload(R.string.ko_settings_user_info_download),
}

/** One settings row: its kind, the value shown at its end (an avatar row holds the picture's URL) and that value's colour. */
data class MineSettingsItemEntity(val type: SettingsType, var content: String = "", val contentColor: String = "")

/** The file of the user's exported personal information. */
data class UserInfoFileEntity(val file_url: String = "")
