/*
 * Shows a centered consent popup with a title, body text and two buttons, and turns known policy
 * phrases in its texts into links that open PolicyActivity. onCreate fills the views, hides the
 * children's-policy row outside Chinese regions, and wires each button to a callback field that is
 * replaced through the two setters. The positive button fires its callback straight away. The
 * negative button fires its callback only once the agreement checkbox is ticked, and in Chinese
 * regions the children's checkbox as well. Otherwise it shows a toast in the region's language.
 */
package com.iflytek.library_business

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.iflytek.ksf.component.onClick
import com.iflytek.library_business.utils.TextLinkHelper
import com.iflytek.library_business.utils.toast
import com.lxj.xpopup.core.CenterPopupView

/**
 * The four strings are shown as given, and dialogContent is also scanned for the link phrases
 * registered in linkApply.
 */
class UserInfoProtectDialog(
    context: Context, private val dialogTitle: String,
    private val dialogContent: String,
    private val positiveText: String,
    private val negativeText: String,
) : CenterPopupView(context) {

    /**
     * The layout must provide every id looked up in onCreate and dialogContentBuilder. A missing
     * id makes the lookup return null, and the following property write then fails.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.user_protect_dialog
    }

    override fun onCreate() {
        super.onCreate()
        dialogContentBuilder()
        // Read once when the view is created, this decides both the row visibility and whether the
        // second checkbox is required when the negative button is clicked.
        val isChina = AppConfigManager.region == Region.China || AppConfigManager.region == Region.AiChineseLocal
        val agreeCb = findViewById<CheckBox>(R.id.read_iv)
        val agreeCb2 = findViewById<CheckBox>(R.id.read_iv2)
        val secondFlow = findViewById<View>(R.id.secondFlow)
        // The children's privacy agreement row is only shown for Chinese regions
        if (isChina) {
            secondFlow.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE, so the hidden row still takes its space in the layout.
            secondFlow.visibility = View.INVISIBLE
        }
        findViewById<TextView>(R.id.dialogTitleTv).text = dialogTitle
        findViewById<TextView>(R.id.positiveTv).apply {
            text = positiveText
            // The field is read when the click happens, so setPositiveClickEvent may be called
            // after onCreate. This button checks no checkbox.
            onClick { positiveClickEvent.invoke() }
        }
        findViewById<TextView>(R.id.negativeTv).apply {
            text = negativeText
            onClick {
                // The region is read again at click time to pick the toast language, while the
                // need for the second checkbox still uses isChina from onCreate.
                val region = AppConfigManager.region
                // Example: in a Chinese region with only the first box ticked, this test passes,
                // the next one fails and the children's-policy toast appears. With both boxes
                // ticked, the callback runs.
                if (!agreeCb.isChecked) {
                    toast(
                        if (region == Region.China || region == Region.AiChineseLocal) {
                            "请阅读并同意《用户协议》 和 《隐私政策》"
                        } else if (region == Region.Ko) {
                            "<사용자 이용약관> 및 <개인정보 정책> 을 읽고 동의하십시오."
                        } else {
                            "Please read and agree to the User Agreement and Privacy Policy"
                        }
                    )
                } else if (!agreeCb2.isChecked && isChina) {
                    toast(
                        if (region == Region.China || region == Region.AiChineseLocal) {
                            "请阅读并同意《儿童隐私政策》"
                        } else if (region == Region.Ko) {
                            "<아동 개인 정보 보호 동의> 을 읽고 동의해 주세요."
                        } else {
                            "Please read and agree to the Children's Privacy Policy"
                        }
                    )
                } else {
                    negativeClickEvent.invoke()
                }
            }
        }
    }

    private fun dialogContentBuilder() {
        // Registers the same nine phrases in Chinese, Korean and English on every helper it is
        // applied to. A phrase then becomes a link wherever it appears in that helper's text,
        // whatever the region.
        fun linkApply(textLinkHelper: TextLinkHelper) {
            textLinkHelper.apply {
                // Children's policy links open the children's privacy page, the general privacy
                // policy links the privacy page.
                addLink("《儿童隐私政策》") {
                    PolicyActivity.start(context, WebUrls.UserChildPrivacyProtectedType)
                }
                addLink(
                    "<아동 프라이버시 정책>"
                ) {
                    PolicyActivity.start(context, WebUrls.UserChildPrivacyProtectedType)
                }
                addLink("Children's Privacy Policy") {
                    PolicyActivity.start(context, WebUrls.UserChildPrivacyProtectedType)
                }
                // User agreement links open the user agreement page in every language.
                addLink("<이용약관>") {
                    PolicyActivity.start(context, WebUrls.UserAgreementType)
                }
                addLink("《用户协议》") {
                    PolicyActivity.start(context, WebUrls.UserAgreementType)
                }
                addLink("《隐私政策》") {
                    PolicyActivity.start(context, WebUrls.UserPrivacyType)
                }
                addLink(
                    "<프라이버시 정책>"
                ) {
                    PolicyActivity.start(context, WebUrls.UserPrivacyType)
                }
                addLink("User Agreement") {
                    PolicyActivity.start(context, WebUrls.UserAgreementType)
                }
                addLink("Privacy Policy") {
                    PolicyActivity.start(context, WebUrls.UserPrivacyType)
                }

            }

        }

        // The caller-supplied body text gets links for whichever of the registered phrases it
        // contains.
        TextLinkHelper(dialogContent).apply(::linkApply).toTextView(findViewById(R.id.dialogContentTv))
        // The first checkbox's label names the user agreement and privacy policy in the region's
        // language, using the same phrases registered in linkApply so both parts become links.
        TextLinkHelper(
            when (AppConfigManager.region) {
                Region.China,
                Region.AiChineseLocal,
                -> {
                    "《用户协议》 和 《隐私政策》"
                }

                Region.Ko -> "<이용약관>과<프라이버시 정책>"
                else -> {
                    "User Agreement And Privacy Policy"
                }
            }
        ).apply(::linkApply).toTextView(findViewById(R.id.msg_tv))


        // This fills the second checkbox's label in every region, even though its row is only
        // visible in Chinese regions.
        TextLinkHelper(
            when (AppConfigManager.region) {
                Region.China,
                Region.AiChineseLocal,
                -> {
                    "《儿童隐私政策》"
                }

                Region.Ko -> "<아동 프라이버시 정책>"
                else -> {
                    "Children's Privacy Policy"
                }
            }
        ).apply(::linkApply).toTextView(findViewById(R.id.msg_tv2))
    }

    /**
     * Both callbacks default to doing nothing, so a click before a setter is called has no effect.
     */
    private var positiveClickEvent: () -> Unit = {}
    private var negativeClickEvent: () -> Unit = {}

    fun setPositiveClickEvent(action: () -> Unit) {
        positiveClickEvent = action
    }

    fun setNegativeClickEvent(action: () -> Unit) {
        negativeClickEvent = action
    }
}
