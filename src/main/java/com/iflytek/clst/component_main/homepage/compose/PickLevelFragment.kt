/*
 * A full-screen dialog that lets the user pick an HSK level from the list held in the activity's
 * HomeStudyViewModel. pickLevel stores the "closeable" and "first_open" flags in the arguments and
 * sets pickBlock before showing the dialog. onCreateView reads those flags back and hosts
 * PageContent in a ComposeView. A level tap goes through rankHskLevelForPickLevel, which gets
 * pickBlock as its callback; the close action calls pickBlock directly. PageContent re-renders
 * from collected state: a retry text while the list is empty, otherwise a two-column grid of
 * HSKText cells.
 */
package com.iflytek.clst.component_main.homepage.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.compose.collectAsState
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.homepage.compose.ui.ActionType
import com.iflytek.clst.component_main.homepage.compose.ui.GridView
import com.iflytek.clst.component_main.ui.theme.ClstAndroidTheme
import com.iflytek.library_business.api.HSKBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PickLevelFragment : DialogFragment(), MavericksView {

    /**
     * Scoped to the activity, so the list loaded and the level chosen here are shared with
     * whatever else uses the activity's HomeStudyViewModel.
     */
    val viewModel: HomeStudyViewModel by activityViewModel()

    /**
     * Runs once a pick or close has been handled. The default only dismisses the dialog; pickLevel
     * can swap in a caller's block.
     */
    private var pickBlock: (DialogFragment) -> Unit = { it.dismissAllowingStateLoss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is set before DialogFragment builds its dialog.
        setStyle(STYLE_NORMAL, R.style.main_LevelScreenDialog)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //取消全屏并设置状态栏颜色
        dialog?.window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            it.statusBarColor = resources.getColor(R.color.white, null)
        }
        // Back press and outside touches cannot close the dialog, so it only goes away through
        // pickBlock.
        isCancelable = false
        return requireContext().let {
            ComposeView(it).apply {
                // Disposes the composition when the view tree's lifecycle is destroyed, not when
                // the view is detached.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    ClstAndroidTheme {
                        // Bundle.getBoolean returns false for a missing key, so the `?:` defaults
                        // only apply when there are no arguments at all. With arguments but no
                        // "closeable" key, closeable is false.
                        PageContent(
                            closeable = arguments?.getBoolean("closeable") ?: true,
                            firstOpen = arguments?.getBoolean("first_open") ?: false,
                            onClick = {
                                when (it) {
                                    is ActionType.CLICK -> {
                                        // The cast relies on CLICK actions coming only from
                                        // HSKText or the close icon, both of which pass an
                                        // HSKBean. pickBlock runs only if rankHskLevelForPickLevel
                                        // invokes this callback.
                                        viewModel.rankHskLevelForPickLevel(it.data as HSKBean) {
                                            pickBlock(this@PickLevelFragment)
                                        }
                                    }
                                    else -> {
                                        // Any action other than CLICK, such as CLOSE from the
                                        // close icon, skips the ranking call.
                                        pickBlock(this@PickLevelFragment)
                                    }
                                }
                            })
                    }
                }
            }
        }
    }

    @Composable
    fun PageContent(
        closeable: Boolean = true,
        firstOpen: Boolean = false,
        onClick: (ActionType) -> Unit = {}
    ) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // The activity's view model (as the picker's own `viewModel`): the served mavericks-compose 3.0.3's
        // mavericksActivityViewModel() in a fragment's view gives a new view model of the fragment, whose levels never load.
        val homeStudyViewModel: HomeStudyViewModel = viewModel
        // Both values recompose the page whenever the matching state field changes, so a reload or
        // a new pick redraws without manual invalidation.
        val levelList: List<HSKBean> by homeStudyViewModel.collectAsState(HomeStudyState::hskLevelList)
        val levelName: String by homeStudyViewModel.collectAsState(HomeStudyState::curHskLevelName)
        Box(modifier = Modifier.background(Color.White)) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
            ) {
                Image(
                    painter = painterResource(id = R.drawable.main_home_pick_level_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 88.dp)
                        .size(80.dp)
                )
                Text(
                    stringResource(id = R.string.main_home_pick_level),
                    modifier = Modifier.padding(top = 15.dp),
                    color = Color(0xff3C3C3C),
                    fontSize = 20.sp
                )
                Text(
                    stringResource(id = R.string.main_home_pick_level_label),
                    modifier = Modifier.padding(top = 10.dp),
                    color = Color(0xff3C3C3C),
                    fontSize = 10.sp
                )
                // An empty list means nothing was loaded yet or the load failed; the grid is
                // replaced by a retry link.
                if (levelList.isEmpty()) {
                    Text(
                        stringResource(id = R.string.base_try_again),
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .clickable {
                                // Uses the fragment's lifecycleScope on the IO dispatcher. The
                                // grid appears once getHskLevelList updates hskLevelList and
                                // collectAsState emits.
                                lifecycleScope.launch (Dispatchers.IO){
                                    homeStudyViewModel.getHskLevelList()
                                }
                            },
                        color = colorResource(id = R.color.common_theme),
                        fontSize = 14.sp
                    )
                    // The close icon further down in the Box still follows its own condition
                    // while the list is empty.
                } else {
                    // Two columns. Each cell's weight(1f) makes cells in a row share its width
                    // equally.
                    GridView(
                        columnCount = 2,
                        dataSource = levelList,
                        modifier = Modifier.padding(40.dp)
                    ) { item ->
                        HSKText(
                            modifier = Modifier.weight(1f),
                            bean = item,
                            checked = item.name == levelName,
                            onClick = {
                                onClick(ActionType.CLICK(it))
                            }
                        )
                    }
                }
            }
            // Example: closeable=true and firstOpen=false always shows the icon. closeable=true
            // and firstOpen=true shows it only once levels exist, since on first open the icon
            // picks a level. closeable=false never shows it.
            if (closeable && (!firstOpen || levelList.isNotEmpty())) {
                Image(
                    painter = painterResource(id = R.drawable.common_icon_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 60.dp, end = 20.dp)
                        .size(40.dp)
                        .clickable {
                            if (firstOpen) {
                                // On first open, closing still commits a level: the first in the
                                // list, through the same path as a tap. With an empty list nothing
                                // happens, but the icon is hidden then anyway.
                                levelList.firstOrNull()?.let { onClick(ActionType.CLICK(it)) }
                            } else onClick(ActionType.CLOSE)
                        }
                        .align(Alignment.TopEnd)
                        .padding(8.dp),
                    colorFilter = ColorFilter.tint(Color(0xffE5E5E5))
                )
            }
        }
    }

    /**
     * One level cell. It is highlighted when checked, and a tap reports its bean.
     */
    @Composable
    fun HSKText(
        modifier: Modifier = Modifier,
        bean: HSKBean = HSKBean(),
        checked: Boolean = false,
        onClick: (HSKBean) -> Unit = {}
    ) {
        // Padding comes before the border, so the 2dp border sits inside a 7.5dp gap between
        // cells. clickable comes last, so the 48dp bordered area is what receives taps.
        Box(
            modifier = modifier
                .padding(7.5.dp)
                .border(
                    2.dp,
                    if (checked) Color(0xFF237DFF) else Color(0xffE5E5E5),
                    RoundedCornerShape(8.dp)
                )
                .height(48.dp)
                .clickable {
                    onClick(bean)
                },
            contentAlignment = Alignment.Center
        ) {
            // A bean with a null name shows a blank label. Such a bean is also never checked,
            // because its null name cannot equal the String levelName.
            Text(
                bean.name ?: "",
                modifier = Modifier,
                color = if (checked) Color(0xFF237DFF) else Color(0xff3C3C3C),
                fontSize = 13.sp
            )
        }
    }

    /**
     * Left empty because PageContent reads state through collectAsState rather than through
     * Mavericks invalidation.
     */
    override fun invalidate() {

    }

    companion object {

        /**
         * Entry point for showing the picker. block replaces the default dismiss and receives this
         * dialog once a level is ranked or the dialog is closed.
         */
        fun pickLevel(
            fm: FragmentManager,
            closeable: Boolean = true,
            firstOpen: Boolean = false,
            block: (DialogFragment) -> Unit = { it.dismissAllowingStateLoss() }
        ) {
            PickLevelFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("closeable", closeable)
                    putBoolean("first_open", firstOpen)
                }
                // Set on the new instance before show, so the block is in place before any click
                // can reach it.
                pickBlock = block
            }.show(fm, "FragmentManager")
        }
    }


}
