/*
 * A centered popup for user-information consent: it shows a caller-supplied title and body, two
 * checkbox rows and two buttons. onCreate first turns the body and both checkbox labels into text
 * with tappable policy phrases, then binds the title and buttons. The positive button calls its
 * callback straight away. The negative button calls its callback only when both checkboxes are
 * checked; otherwise it shows a toast in the language of the current region. Callers set the two
 * callbacks through the setters, and each click reads the field when tapped, so a setter call that
 * happens before the tap takes effect.
 */
package com.iflytek.clst.component_main.widget

import android.content.Context
import android.widget.CheckBox
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.iflytek.clst.component_main.R
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.Region
import com.iflytek.library_business.route.KW
import com.iflytek.library_business.utils.TextLinkHelper
import com.lxj.xpopup.core.CenterPopupView

class UserInfoProtectDialog(
    context: Context,
    private val dialogTitle: String,
    private val dialogContent: String,
    private val positiveText: String,
    private val negativeText: String
) : CenterPopupView(context) {
    /**
     * The layout must contain every id looked up in onCreate and dialogContentBuilder, or
     * findViewById returns null and binding those views fails.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.main_dialog_content
    }

    /**
     * Both callbacks default to empty lambdas, so a tap before the matching setter is called does
     * nothing instead of failing.
     */
    private var positiveClickEvent: () -> Unit = { }
    private var negativeClickEvent: () -> Unit = { }

    override fun onCreate() {
        super.onCreate()
        // Runs before the title and buttons are bound, so all three link texts are in place by the
        // time the dialog content is set up.
        dialogContentBuilder()
        // Looked up once here; the click lambda below reads isChecked at tap time, so it always
        // sees the box's current state.
        val readIv = findViewById<CheckBox>(R.id.read_iv)
        val readIv2 = findViewById<CheckBox>(R.id.read_iv2)
        findViewById<TextView>(R.id.dialogTitleTv).text = dialogTitle
        findViewById<TextView>(R.id.positiveTv).apply {
            text = positiveText
            // Unlike the negative button, this path does not look at either checkbox.
            onClick {
                positiveClickEvent()
            }
        }
        findViewById<TextView>(R.id.negativeTv).apply {
            text = negativeText
            onClick {
                // The checks run in order. If both boxes are unchecked, only the agreement and
                // privacy toast appears, and the user must tap again to see the children's-policy
                // toast.
                if (!readIv.isChecked) {
                    // The region is read on each tap rather than at creation. China and
                    // AiChineseLocal share the Chinese message, Ko gets Korean, and every other
                    // region falls through to English.
                    val region = AppConfigManager.region
                    ToastUtils.showShort(if (region == Region.China || region == Region.AiChineseLocal) "请阅读并同意《用户协议》 和 《隐私政策》" else if (region == Region.Ko) "<사용자 이용약관> 및 <개인정보 정책> 을 읽고 동의하십시오." else "Please read and agree to the User Agreement and Privacy Policy")
                    return@onClick
                }
                if (!readIv2.isChecked) {
                    val region = AppConfigManager.region
                    ToastUtils.showShort(if (region == Region.China || region == Region.AiChineseLocal) "请阅读并同意《儿童隐私政策》" else if (region == Region.Ko) "<아동 개인 정보 보호 동의> 을 읽고 동의해 주세요." else "Please read and agree to the Children's Privacy Policy")
                    return@onClick
                }
                // Reached only when both readIv and readIv2 are checked.
                negativeClickEvent()
            }
        }
    }

    /**
     * Builds three texts for three views. Each helper gets the same nine phrases, covering the
     * three policy pages in Chinese, Korean and English, whatever the region. Each phrase routes
     * through ARouter to the children's policy, usage agreement or privacy page.
     */
    private fun dialogContentBuilder() {
        // The body comes from the constructor argument, so which of these phrases it contains
        // depends on the caller.
        TextLinkHelper(dialogContent).apply {
            addLink(
                "《儿童隐私政策》",
                onClick = {
                    ARouter.getInstance().build(KW.H5_CHILDRENS_POLICY_PAGE).navigation()
                }
            )
            addLink(
                "<아동 프라이버시 정책>",
                onClick = {
                    ARouter.getInstance().build(KW.H5_CHILDRENS_POLICY_PAGE).navigation()
                }
            )
            addLink(
                "Children's Privacy Policy",
                onClick = {
                    ARouter.getInstance().build(KW.H5_CHILDRENS_POLICY_PAGE).navigation()
                }
            )
            addLink(
                "<이용약관>",
                onClick = {
                    ARouter.getInstance().build(KW.H5_USE_PROTOCOL_PAGE).navigation()
                }
            )
            addLink(
                "《用户协议》",
                onClick = {
                    ARouter.getInstance().build(KW.H5_USE_PROTOCOL_PAGE).navigation()
                }
            )
            addLink(
                "《隐私政策》",
                onClick = {
                    ARouter.getInstance().build(KW.H5_PRIVACY_PAGE).navigation()
                }
            )
            addLink(
                "<프라이버시 정책>",
                onClick = {
                    ARouter.getInstance().build(KW.H5_PRIVACY_PAGE).navigation()
                }
            )
            // This and the next link use the same routes as the single-line calls above; only the
            // formatting differs.
            addLink(
                "User Agreement",
                onClick = {
                    ARouter
                        .getInstance()
                        .build(KW.H5_USE_PROTOCOL_PAGE)
                        .navigation()
                }
            )
            addLink(
                "Privacy Policy",
                onClick = {
                    ARouter
                        .getInstance()
                        .build(KW.H5_PRIVACY_PAGE)
                        .navigation()
                }
            )
        }.toTextView(findViewById(R.id.dialogContentTv))

        // The label for the first checkbox is picked by region. For example, Region.Ko gives
        // "<이용약관>과<프라이버시 정책>", which contains the two Korean phrases registered below for the
        // agreement and privacy pages. The English label "User Agreement And Privacy Policy"
        // likewise contains "User Agreement" and "Privacy Policy".
        TextLinkHelper(
            when (AppConfigManager.region) {
                Region.China, Region.AiChineseLocal -> "《用户协议》 和 《隐私政策》"
                Region.Ko -> "<이용약관>과<프라이버시 정책>"
                else -> "User Agreement And Privacy Policy"
            }
        ).apply {
            // The three children's-policy phrases also appear in this list, although none of the
            // three region labels above contains them.
            addLink(
                "《儿童隐私政策》",
                onClick = {
                    ARouter.getInstance().build(KW.H5_CHILDRENS_POLICY_PAGE).navigation()
                }
            )
            addLink(
                "<아동 프라이버시 정책>",
                onClick = {
                    ARouter.getInstance().build(KW.H5_CHILDRENS_POLICY_PAGE).navigation()
                }
            )
            addLink(
                "Children's Privacy Policy",
                onClick = {
                    ARouter.getInstance().build(KW.H5_CHILDRENS_POLICY_PAGE).navigation()
                }
            )
            addLink(
                "<이용약관>",
                onClick = {
                    ARouter.getInstance().build(KW.H5_USE_PROTOCOL_PAGE).navigation()
                }
            )
            addLink(
                "《用户协议》",
                onClick = {
                    ARouter.getInstance().build(KW.H5_USE_PROTOCOL_PAGE).navigation()
                }
            )
            addLink(
                "《隐私政策》",
                onClick = {
                    ARouter.getInstance().build(KW.H5_PRIVACY_PAGE).navigation()
                }
            )

            addLink(
                "<프라이버시 정책>",
                onClick = {
                    ARouter.getInstance().build(KW.H5_PRIVACY_PAGE).navigation()
                }
            )
            addLink(
                "User Agreement",
                onClick = {
                    ARouter
                        .getInstance()
                        .build(KW.H5_USE_PROTOCOL_PAGE)
                        .navigation()
                }
            )
            addLink(
                "Privacy Policy",
                onClick = {
                    ARouter
                        .getInstance()
                        .build(KW.H5_PRIVACY_PAGE)
                        .navigation()
                }
            )
        }.toTextView(findViewById(R.id.msg_tv))

        // The label for the second checkbox is picked with the same region rule. Each choice is
        // exactly one children's-policy phrase from the list below, so the whole label routes to
        // KW.H5_CHILDRENS_POLICY_PAGE.
        TextLinkHelper(
            when (AppConfigManager.region) {
                Region.China, Region.AiChineseLocal -> "《儿童隐私政策》"
                Region.Ko -> "<아동 프라이버시 정책>"
                else -> "Children's Privacy Policy"
            }
        ).apply {
            addLink(
                "《儿童隐私政策》",
                onClick = {
                    ARouter.getInstance().build(KW.H5_CHILDRENS_POLICY_PAGE).navigation()
                }
            )
            addLink(
                "<아동 프라이버시 정책>",
                onClick = {
                    ARouter.getInstance().build(KW.H5_CHILDRENS_POLICY_PAGE).navigation()
                }
            )
            addLink(
                "Children's Privacy Policy",
                onClick = {
                    ARouter.getInstance().build(KW.H5_CHILDRENS_POLICY_PAGE).navigation()
                }
            )
            addLink(
                "<이용약관>",
                onClick = {
                    ARouter.getInstance().build(KW.H5_USE_PROTOCOL_PAGE).navigation()
                }
            )
            addLink(
                "《用户协议》",
                onClick = {
                    ARouter.getInstance().build(KW.H5_USE_PROTOCOL_PAGE).navigation()
                }
            )
            addLink(
                "《隐私政策》",
                onClick = {
                    ARouter.getInstance().build(KW.H5_PRIVACY_PAGE).navigation()
                }
            )

            addLink(
                "<프라이버시 정책>",
                onClick = {
                    ARouter.getInstance().build(KW.H5_PRIVACY_PAGE).navigation()
                }
            )
            addLink(
                "User Agreement",
                onClick = {
                    ARouter
                        .getInstance()
                        .build(KW.H5_USE_PROTOCOL_PAGE)
                        .navigation()
                }
            )
            addLink(
                "Privacy Policy",
                onClick = {
                    ARouter
                        .getInstance()
                        .build(KW.H5_PRIVACY_PAGE)
                        .navigation()
                }
            )
        }.toTextView(findViewById(R.id.msg_tv2))
    }

    /**
     * Replaces any earlier callback for the positive button. Only the last one set is called.
     */
    fun setPositiveClickEvent(action: () -> Unit) { this.positiveClickEvent = action }
    /**
     * The action set here runs only after both checkboxes pass the check in onCreate's negative
     * click handler.
     */
    fun setNegativeClickEvent(action: () -> Unit) { this.negativeClickEvent = action }
}
