/*
 * Shows a modal card with a bold heading followed by up to three blue, tappable policy links, plus
 * cancel and confirm buttons. The caller passes the link flags and three click callbacks through
 * initData, which must run before the dialog first composes. ComposeContent builds the annotated
 * text from those flags and tags each link. ClickableText turns a tap's character offset back into
 * a tag, and the tag picks which ARouterService page to open. DialogContent only handles the fixed
 * layout, with the content area above a two-button row.
 */
package com.iflytek.clst.user.login

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withAnnotation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iflytek.clst.component_compose.common.ComposeDialogFragment
import com.iflytek.clst.component_compose.common.clickable2
import com.iflytek.clst.user.R
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.service
import com.iflytek.library_business.route.ARouterService

class PolicyAgreeDialogFragment : ComposeDialogFragment() {

    /**
     * These flags and the callbacks below live only in fields, so a fragment the system recreates
     * has lost them and closes (onCreate); the login page shows a new one on the next tap.
     */
    private var mShowUserPolicy = false
    private var mShowPrivatePolicy = false
    private var mShowChildPolicy = false

    /**
     * All three callbacks default to empty lambdas, so a dialog shown without initData shows only
     * the heading, and every tap on it does nothing.
     */
    private var onBackgroundClick: () -> Unit = {}
    private var onPositiveClick: () -> Unit = {}
    private var onNegativeClick: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Stores plain fields that Compose does not track as state. Calling this after the dialog has
     * composed does not update the shown links until something else recomposes it. None of the
     * callbacks is wrapped in a dismiss here, so closing the dialog on confirm, cancel or
     * background tap is up to the functions passed in.
     */
    fun initData(
        backgroundClick: () -> Unit,
        positiveClick: () -> Unit,
        negativeClick: () -> Unit,
        showUserPolicy: Boolean,
        showPrivatePolicy: Boolean,
        showChildPolicy: Boolean
    ) {
        this.onBackgroundClick = backgroundClick
        this.onPositiveClick = positiveClick
        this.onNegativeClick = negativeClick
        this.mShowUserPolicy = showUserPolicy
        this.mShowPrivatePolicy = showPrivatePolicy
        this.mShowChildPolicy = showChildPolicy
    }

    @OptIn(ExperimentalTextApi::class)
    @Composable
    override fun ComposeContent() {
        // The text is rebuilt on every composition from the flags. Links are appended directly
        // after the heading in a fixed order (user, privacy, child) with no separator added, so
        // any spacing or punctuation must come from the string resources. For example, with only
        // the privacy and child flags set, the text is heading + privacy item + child item, and
        // only the private_policy and child_policy tags exist.
        val annoText = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = Color(0xFF353535),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
            ) {
                append(stringResource(id = R.string.bus_user_tips_head))
            }
            if (mShowUserPolicy) {
                withStyle(
                    SpanStyle(
                        color = Color(0xFF237DFF),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                ) {
                    // The tag string must match the one queried in onClick. Only the tag is
                    // checked there, and the annotation value (the item text) is never read.
                    withAnnotation("user_policy", getString(R.string.user_agreement_item)) {
                        append(getString(R.string.user_agreement_item))
                    }
                }
            }
            if (mShowPrivatePolicy) {
                withStyle(
                    SpanStyle(
                        color = Color(0xFF237DFF),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                ) {
                    withAnnotation(
                        "private_policy",
                        getString(R.string.user_privacy_policy_item)
                    ) {
                        append(getString(R.string.user_privacy_policy_item))
                    }
                }
            }
            if (mShowChildPolicy) {
                withStyle(
                    SpanStyle(
                        color = Color(0xFF237DFF),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                ) {
                    withAnnotation(
                        "child_policy",
                        getString(R.string.user_child_protected_item)
                    ) {
                        append(getString(R.string.user_child_protected_item))
                    }
                }
            }
        }
        // Captured here because onClick runs outside composition, where LocalContext cannot be
        // read.
        val context = LocalContext.current
        // Fills the whole screen, so any tap that lands outside the card reaches
        // onBackgroundClick.
        Box(modifier = Modifier
            .fillMaxSize()
            .clickable2(indication = null) {
                onBackgroundClick()
            }) {
            // The empty click handler on the card consumes taps inside it. Without it, taps on the
            // text area or its padding would fall through to the full-screen box and fire
            // onBackgroundClick.
            DialogContent(
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickable2(indication = null) {
                        // do nothing if click in dialog
                    },
                content = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {

                        // onClick receives the character offset of the tap and asks, tag by tag,
                        // which annotations cover that single offset. A tap on the heading matches
                        // none and does nothing. Each tag is added at most once and the ranges do
                        // not overlap, so at most one page opens. For example, with a 10-character
                        // heading and a 6-character user item, offset 12 falls in 10 to 16 and
                        // opens the user agreement.
                        ClickableText(
                            text = annoText,
                            style = TextStyle(
                                textAlign = TextAlign.Start,
                                color = Color(0xFF333335),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W400
                            ),
                            modifier = Modifier
                                .padding(12.dp)
                                .align(Alignment.Center),
                            onClick = { offset ->
                                annoText.getStringAnnotations(
                                    tag = "user_policy",
                                    start = offset,
                                    end = offset
                                ).forEach {
                                    service<ARouterService>().user_openUserAgreement(context)
                                    // return@forEach only ends this lambda call, like a continue,
                                    // and does not skip the later tag checks. Those checks simply
                                    // find nothing for an offset already matched.
                                    return@forEach
                                }
                                annoText.getStringAnnotations(
                                    tag = "private_policy",
                                    start = offset,
                                    end = offset
                                ).forEach {
                                    service<ARouterService>().user_openPrivacyPolicy(context)
                                    return@forEach
                                }
                                annoText.getStringAnnotations(
                                    tag = "child_policy",
                                    start = offset,
                                    end = offset
                                ).forEach {
                                    service<ARouterService>().user_openYouthProtectionGuide(context)
                                    return@forEach
                                }
                            }
                        )
                    }
                },
                positiveButton = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable2 { onPositiveClick() }
                    ) {
                        // This Box fills the right half of the button row, so the whole half is
                        // tappable, not just the label.
                        Text(
                            text = stringResource(id = R.string.base_confirm),
                            modifier = Modifier.align(Alignment.Center),
                            color = Color(0xFF447AFE),
                            fontSize = 17.sp,
                        )
                    }
                },
                negativeButton = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable2 { onNegativeClick() }
                    ) {
                        // Cancel sits in the left half because DialogContent places negativeButton
                        // before positiveButton in the row.
                        Text(
                            text = stringResource(id = R.string.bus_str_cancel),
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.Black,
                            fontSize = 17.sp,
                        )
                    }
                }
            )
        }
    }

    /**
     * Lays out a fixed 320 by 174 dp white card with rounded corners. It has a 118 dp content box,
     * a 1 dp divider and a button row, and the content and buttons are slots filled by the caller.
     */
    @Composable
    private fun DialogContent(
        modifier: Modifier = Modifier,
        content: @Composable BoxScope.() -> Unit = {},
        positiveButton: @Composable BoxScope.() -> Unit = {},
        negativeButton: @Composable BoxScope.() -> Unit = {},
    ) {
        Column(modifier = modifier
            .width(320.dp)
            .height(174.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(118.dp),
            ) {
                content()
            }
            Divider(
                modifier = Modifier.height(1.dp),
                color = Color.Black.copy(alpha = 0.1f),
            )
            // weight(1f) gives the row whatever height the column has left: 174 - 118 - 1 = 55 dp.
            Row(modifier = Modifier.weight(1f)) {
                // Both halves use weight(1f), so they split the 319 dp left after the 1 dp
                // vertical divider, about 159.5 dp each.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                ) { negativeButton() }
                // fillMaxHeight stretches this divider to the 55 dp row height, since it has no
                // height of its own.
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .fillMaxHeight(),
                    color = Color.Black.copy(alpha = 0.1f),
                )
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                ) { positiveButton() }
            }
        }
    }

}
