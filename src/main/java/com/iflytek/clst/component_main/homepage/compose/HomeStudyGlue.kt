/*
 * Adapters that the home study page calls by name to turn its events into work on
 * HomeStudyViewModel and the action classes of this package. Most take the page's MutableState
 * holders or the view model and return a plain lambda, Observer or effect result, so the
 * composables only pass state along. Notice dialog state is shared through two holders, one for
 * visibility and one for the Billboard shown, and several of these adapters write them. Coroutine
 * work runs in the scope handed in or in the fragment's lifecycleScope, so it is cancelled with
 * that scope.
 */
package com.iflytek.clst.component_main.homepage.compose

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.homepage.compose.ui.ActionType
import com.iflytek.clst.component_main.homepage.compose.ui.CultureSection2
import com.iflytek.clst.component_main.homepage.compose.ui.PaperBean
import com.iflytek.clst.component_main.homepage.compose.ui.TodoBean
import com.iflytek.ksf.component.push
import com.iflytek.library_business.entity.Billboard
import com.iflytek.library_business.entity.PinyinResource
import com.iflytek.library_business.utils.StudentPermissionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * Small pieces the home page (ComposeHomeStudyFragment, HomeStudyFragment.kt) calls by name; each
 * hands over to the action classes of this package.
 */

/** Text style of the culture cards' captions. */
internal val FontPlain18 = TextStyle(fontSize = 18.sp, color = Color(0xFF3C3C3C))

/** Pull to refresh of the former page: permission for the exam part is read again, then all reloads. */
internal fun pullRefreshAction(vm: HomeStudyViewModel, showExamTab: MutableState<Boolean>): () -> Unit = {
    showExamTab.value = StudentPermissionManager.showExamTab()
    vm.refresh()
}

/**
 * Returns the PullRefreshAction object itself as the callback; unlike pullRefreshAction, it is
 * given no exam-tab state to update.
 */
internal fun pullRefreshAction3(vm: HomeStudyViewModel): () -> Unit = PullRefreshAction(vm)

/** The notice dialog of the former page closes only through its buttons. */
internal fun dismissDialogAction(showDialog: MutableState<Boolean>): () -> Unit = {}

/**
 * This is the confirm button of the notice dialog. The dialog is hidden first, then the
 * confirmation runs in scope, so the dialog closes without waiting for it.
 */
@Composable
internal fun pageContentConfirm(
    scope: CoroutineScope,
    showDialog: MutableState<Boolean>,
    billboard: MutableState<Billboard?>,
    vm: HomeStudyViewModel,
) {
    Button(
        onClick = {
            showDialog.value = false
            scope.launch { confirmBillboardReceipt(billboard, vm) }
        },
        modifier = Modifier.sizeIn(maxWidth = 120.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF1C83FE), contentColor = Color.White)
    ) {
        // Shows "confirm" when there is no billboard or it has no positive text. The marquee
        // scrolls a label that is too long for the 120 dp limit on one line.
        Text(billboard.value?.positiveButtonText ?: "confirm", Modifier.basicMarquee(), maxLines = 1)
    }
}

@Composable
internal fun pageContentNegativeButton(
    scope: CoroutineScope,
    showDialog: MutableState<Boolean>,
    billboard: MutableState<Billboard?>,
    vm: HomeStudyViewModel,
    text: String,
) = BillboardButton(scope, showDialog, billboard, vm, text)

@Composable
internal fun pageContentTitle(title: AnnotatedString) {
    // maxLines 1 with softWrap false keeps a long title on one line, where basicMarquee scrolls it
    // instead of cutting it off.
    Text(title, fontWeight = FontWeight.Bold, modifier = Modifier.fillMaxWidth().basicMarquee(), maxLines = 1, softWrap = false)
}

@Composable
internal fun pageContentText(content: AnnotatedString) {
    // heightIn comes before verticalScroll, so the visible area is capped at 800 dp and longer
    // content scrolls inside it.
    Text(content, modifier = Modifier.heightIn(max = 800.dp).verticalScroll(rememberScrollState()))
}

/** Runs when the level changes: todo centre and the level's papers are loaded again. */
internal suspend fun pageContentEffect(vm: HomeStudyViewModel) {
    PageContentTodoListLoader(vm)()
    PageContentPaperListLoader(vm)()
}

internal suspend fun pageContent3Effect(vm: HomeStudyViewModel) = pageContentEffect(vm)

/** A finished mock exam ({"paperId","scoreTotal"}) updates the home's paper card. */
internal fun mockTestRefreshObserver(vm: HomeStudyViewModel): Observer<String> = Observer { data ->
    vm.launchUpdate { updateMockTestItem(data) }
}

/** A finished AI lesson ({"lesson_id","lesson_stars"}) updates the grammar card. */
internal fun grammarRefreshObserver(vm: HomeStudyViewModel): Observer<String> = Observer { data ->
    vm.launchUpdate { updateGrammarItem(data) }
}

/**
 * Builds the effect for this DisposableEffect scope; the result it returns runs when the effect
 * leaves the composition or its keys change.
 */
internal fun DisposableEffectScope.pageContentDisposable(
    owner: LifecycleOwner,
    scope: CoroutineScope,
    vm: HomeStudyViewModel,
    showDialog: MutableState<Boolean>,
    billboard: MutableState<Billboard?>,
): DisposableEffectResult = PageContentDisposableEffect(owner, scope, vm, showDialog, billboard)(this)

internal suspend fun todoRefreshAction(vm: HomeStudyViewModel) = vm.todoList()

internal fun invitedLoginAction(fragment: ComposeHomeStudyFragment) = PageContentOpenInvitation(fragment)()

internal fun switchToNewAction(vm: HomeStudyViewModel): () -> Unit = PageContentSwitchUi(vm)

/** "Change" on the mock test card: another paper of the level is loaded. */
internal suspend fun changeRoleAction(vm: HomeStudyViewModel) = vm.paperListByLevelId()

internal suspend fun pinyinIndexAction(vm: HomeStudyViewModel, action: ActionType) = loadPinyinList(vm, action)

internal fun pinyinDownloadAction(fragment: ComposeHomeStudyFragment, resource: PinyinResource) =
    OpenPinyinDetailAction(fragment, ActionType.CLICK(resource))()

/**
 * Wraps a state holder as a plain setter, so children can change it without holding the
 * MutableState; billboardSetter below does the same for the billboard.
 */
internal fun billsVisibleSetter(state: MutableState<Boolean>): (Boolean) -> Unit = { state.value = it }

internal fun billboardSetter(state: MutableState<Billboard?>): (Billboard?) -> Unit = { state.value = it }

/** A fetched notice is shown at once. */
internal fun billsCombinedAction(visible: MutableState<Boolean>, billboard: MutableState<Billboard?>): (Billboard?) -> Unit = {
    if (it != null) {
        // A null notice leaves both holders unchanged, so an empty fetch never hides a notice
        // already shown. The billboard is set before visibility so the dialog has its content when
        // it appears.
        billboard.value = it
        visible.value = true
    }
}

internal fun vipClickAction(fragment: Fragment) {
    // Launched in the fragment's lifecycleScope, so homePayClick is cancelled when the fragment is
    // destroyed.
    fragment.lifecycleScope.launch { homePayClick() }
}

internal fun messageClickAction(fragment: Fragment) {
    fragment.lifecycleScope.launch { stuUserMessageNotice() }
}

internal fun LazyGridScope.pageContent3Grid(
    vm: HomeStudyViewModel,
    fragment: ComposeHomeStudyFragment,
    startExamAction: (PaperBean) -> Unit,
    vip: Boolean,
    todoList: List<TodoBean>,
) = HomeStudyGridContent(vm, fragment, startExamAction, vip, mutableStateOf(todoList))(this)

/**
 * The returned action object is the click callback for mock exam items; the view model, scope and
 * startExamAction are handed to it unchanged.
 */
internal fun mockExamItemClick(
    viewModel: HomeStudyViewModel,
    lifecycleScope: LifecycleCoroutineScope,
    startExamAction: (PaperBean) -> Unit,
): (ActionType) -> Unit = MockExamAction(viewModel, lifecycleScope, startExamAction)

internal fun adsOrTodoItemClick(
    context: Fragment,
    viewModel: HomeStudyViewModel,
    startExamAction: (PaperBean) -> Unit,
    lifecycleScope: LifecycleCoroutineScope,
): (ActionType) -> Unit = AdsOrTodoItemAction(context, viewModel, startExamAction, lifecycleScope)

/**
 * The dismiss and confirm callbacks take the same five arguments: a setter for dialog visibility,
 * a scope, the billboard shown, the view model and a setter for the current billboard.
 */
internal fun billsNegativeClick(
    onUpdateShowBillboards: (Boolean) -> Unit,
    coroutineScope: CoroutineScope,
    billboard: Billboard,
    viewModel: HomeStudyViewModel,
    onBillUpdate: (Billboard?) -> Unit,
): () -> Unit = BillsViewDismissAction(onUpdateShowBillboards, coroutineScope, billboard, viewModel, onBillUpdate)

internal fun billsConfirmClick(
    onUpdateShowBillboards: (Boolean) -> Unit,
    coroutineScope: CoroutineScope,
    billboard: Billboard,
    viewModel: HomeStudyViewModel,
    onBillUpdate: (Billboard?) -> Unit,
): () -> Unit = BillsViewConfirmAction(onUpdateShowBillboards, coroutineScope, billboard, viewModel, onBillUpdate)

/**
 * Same fallback as pageContentConfirm: "confirm" when the billboard has no positive text.
 */
internal fun billsConfirmContent(billboard: Billboard): String = billboard.positiveButtonText ?: "confirm"

internal fun DisposableEffectScope.billsObserver(
    viewModel: HomeStudyViewModel,
    coroutineScope: CoroutineScope,
    onBillReceived: (Billboard?) -> Unit,
) = BillsViewLifecycleObserver(this, coroutineScope, viewModel, onBillReceived)

/** Culture cards of the grid home; the AI video card opens the culture video list. */
@Composable
internal fun CultureChooseView() {
    // id is the drawable resource id of the tapped card. Only main_card_ai_tech routes to the
    // culture video list; every other card goes to pageContentOnCultureItemClick.
    CultureSection2(modifier = Modifier.padding(top = 10.dp)) { id ->
        if (id == R.drawable.main_card_ai_tech) push("/culture_a/pager_culture_ai_video_list")
        else pageContentOnCultureItemClick(id)
    }
}

@Composable
internal fun EasyLearnTitle() {
    // Same heading style as TextWithDivider (20 sp, bold, 0xFF3C3C3C) but without the rule, and
    // padded 5 dp from the start.
    Text(
        text = stringResource(R.string.home_easy_to_learn),
        modifier = Modifier.padding(start = 5.dp, top = 16.dp, bottom = 8.dp),
        color = Color(0xFF3C3C3C),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
    )
}

/** A tap on the grammar card of the former page (lesson or "view all"). */
internal fun grammarContent(
    column: androidx.compose.foundation.layout.ColumnScope,
    fragment: ComposeHomeStudyFragment,
    provider: MutableState<com.iflytek.library_business.services.IAICourseProvider>,
    action: ActionType,
    position: Int,
) = LessonActionHandler(column, fragment, provider)(action, position)
