/*
 * Shows a full-page dialog, drawn with Compose, that offers a start-test button and a skip link,
 * and passes the user's choice to a callback as a string. launch builds the fragment, sets
 * actionBlock and shows it. onCreateView then hosts PageContent in a ComposeView and turns each
 * ActionType into its toString() text before calling actionBlock.
 */
package com.iflytek.clst.component_main.homepage.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.homepage.compose.ui.ActionType
import com.iflytek.clst.component_main.ui.theme.ClstAndroidTheme

class GuidFragment : DialogFragment() {
    /**
     * Set only by launch and not stored in arguments, so an instance the FragmentManager recreates
     * has no callback and closes (onCreate).
     */
    var actionBlock: (String) -> Unit = {}

    companion object {
        /**
         * The callback is assigned before show, so it is already in place when onCreateView builds
         * the content. The fragment is shown under the tag "GuidFragment" in the given manager.
         */
        fun launch(fm: FragmentManager, click: (String) -> Unit) {
            GuidFragment().apply { actionBlock = click }.show(fm, "GuidFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means this is a fresh instance from launch. Any saved state means the
        // fragment was restored, and it closes before its view is ever used.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the fragment's view
            // lifecycle, not to the view being detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ClstAndroidTheme {
                    // The callback receives whatever ActionType.toString() returns, so callers
                    // must compare against that text rather than the type itself.
                    PageContent { actionBlock(it.toString()) }
                }
            }
        }
    }

    @Composable
    fun PageContent(onClick: (ActionType) -> Unit = {}) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.White)
        ) {
            // The four refs set the vertical order: the image hangs from the top, the title sits
            // under the image, the skip link rests on the bottom, and the button sits above the
            // skip link. All four are centred horizontally.
            val (close, title, button, skip) = createRefs()
            // Padding comes before the size and background, so the box is 216 + 133 = 349dp tall.
            // The red fill covers only the lower 133 by 190dp.
            Image(
                painter = painterResource(R.drawable.common_icon_close),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 216.dp)
                    .height(133.dp)
                    .width(190.dp)
                    .background(Color.Red)
                    .constrainAs(close) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
            )
            Text(
                text = stringResource(R.string.level_test_hsk_content_label),
                modifier = Modifier
                    .padding(top = 23.dp)
                    .constrainAs(title) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The title is linked to the image's bottom edge, so its 23dp top padding
                        // is measured from there.
                        top.linkTo(close.bottom)
                    },
                color = Color(0xFF3C3C3C),
                fontSize = 20.sp
            )
            // Because it is anchored to skip.top, the button moves whenever the skip link's height
            // or padding changes. Its 20dp bottom padding is the gap between the two.
            Button(
                onClick = { onClick(ActionType.TYPE_TEST) },
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .width(260.dp)
                    .height(48.dp)
                    .constrainAs(button) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(skip.top)
                    },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF237DFF),
                    contentColor = Color.White
                )
            ) {
                Text(text = stringResource(R.string.level_test_start))
            }
            // Skip link pinned to the bottom of the page
            Text(
                text = stringResource(R.string.bus_jump2next),
                modifier = Modifier
                    .padding(bottom = 40.dp)
                    .wrapContentSize()
                    .clickable { onClick(ActionType.TYPE_SKIP) }
                    .padding(5.dp)
                    .constrainAs(skip) {
                        // clickable sits between the two paddings, so the tap area includes the
                        // inner 5dp margin but not the outer 40dp bottom gap.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                color = Color(0xFF3C3C3C),
                fontSize = 13.sp
            )
        }
    }
}
