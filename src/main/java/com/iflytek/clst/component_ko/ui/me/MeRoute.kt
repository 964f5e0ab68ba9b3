/*
 * Builds the mine page as one scrolling column: a header over a background, the ability histogram,
 * an optional no-ability hint, and a fixed list of entries that each run a click action. Abilities
 * come from KoViewModel's LiveData. The header's name and avatar live in local state that is
 * seeded from SharedPreferenceStorage. The histogram reports through a callback whether it has
 * data, and that report drives the hint.
 */
package com.iflytek.clst.component_ko.ui.me

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.HskLevelAbilities
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.iflytek.library_business.utils.UserUtil
import com.jeremyliao.liveeventbus.LiveEventBus

/** The compose mine page: the user's header, the ability histogram, and the entries of the mine functions. */
@Composable
fun MeRoute(viewModel: KoViewModel = viewModel()) {
    val context = LocalContext.current
    val abilities by viewModel.hskLevelAbilities.observeAsState()
    // Set only by the histogram's hasNoData callback. It starts false, so the hint stays hidden
    // until the histogram says otherwise.
    val hasNoData = remember { mutableStateOf(false) }
    // Loaded each time the page is shown again (as the mine pages' LazyLoadFragment does), so a handed-in paper counts.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.fetchHskLevelAbilities() }
    // The header's name and avatar, read again when a new nickname or avatar is saved (as the other mine pages do).
    var profile by remember { mutableStateOf(SharedPreferenceStorage.userNickname.orEmpty() to SharedPreferenceStorage.userAvatarUrl) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: if the owner changes, the old observer is removed and a new
    // one is registered with the new owner.
    DisposableEffect(lifecycleOwner) {
        val bus = LiveEventBus.get("msg_key_update_nickname", NoneParamsMsgEvent::class.java)
        // The event carries nothing, so both values are read again from storage. A missing
        // nickname becomes an empty string.
        val observer = Observer<NoneParamsMsgEvent> { profile = SharedPreferenceStorage.userNickname.orEmpty() to SharedPreferenceStorage.userAvatarUrl }
        bus.observe(lifecycleOwner, observer)
        // Removing the observer on dispose keeps it from outliving this composition, even while
        // the owner stays alive.
        onDispose { bus.removeObserver(observer) }
    }
    Column(Modifier.verticalScroll(rememberScrollState())) {
        Box {
            MeHeaderBkg(Modifier.fillMaxWidth().height(140.dp))
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Column { with(MineHeaderAvatar(profile.second)) { invoke() } }
                Column(Modifier.padding(start = 12.dp)) {
                    val name = profile.first
                    // The stored name shows only when the user is signed in and the name is not
                    // blank. A signed-out user with an old stored name still sees the sign-in
                    // label. A tap calls MineHeaderLoginGate either way.
                    Text(if (UserUtil.isLogin() && name.isNotBlank()) name else stringResource(R.string.ko_me_login),
                        Modifier.clickable { MineHeaderLoginGate() }, fontSize = 18.sp)
                    // Calls MineHeaderInvitation(context) and invokes what it returns. The entries
                    // below use the same pattern for actions that need a Context.
                    Text(stringResource(R.string.ko_me_invite), Modifier.clickable { MineHeaderInvitation(context)() }, color = Color(0xFF237DFF))
                }
            }
        }
        Text(stringResource(R.string.ko_me_abilities), Modifier.padding(16.dp), fontSize = 16.sp)
        Histogram(
            Modifier.padding(horizontal = 16.dp),
            abilityAssess = abilities?.data ?: HskLevelAbilities(),
            onImproveWords = { MineWeaknessAnalysisClick(context)() },
            hasNoData = { hasNoData.value = it }
        )
        // Shown only after the histogram has reported having no data.
        if (hasNoData.value) Text(stringResource(R.string.ko_me_no_ability), Modifier.padding(16.dp), color = Color(0xFF999999))
        MeEntry(R.string.ko_mine_function_study_report) { MineLearningRecordClick(context)() }
        // Runs the same action as the histogram's onImproveWords callback.
        MeEntry(R.string.ko_weakness_analysis) { MineWeaknessAnalysisClick(context)() }
        MeEntry(R.string.ko_mine_ranking) { MineRankingClick() }
        MeEntry(R.string.ko_me_listen_record) { MineListenRecordClick() }
        MeEntry(R.string.ko_me_read_record) { MineReadRecordClick() }
        MeEntry(R.string.ko_me_write_record) { MineWriteRecordClick() }
        MeEntry(R.string.ko_mine_message) { MineMessageClick() }
        MeEntry(R.string.ko_mine_my_level) { MineHskLevelClick() }
        MeEntry(R.string.ko_mine_go_vip) { MineVipClick() }
        MeEntry(R.string.ko_me_language) { MineLanguageClick() }
        MeEntry(R.string.ko_me_feedback) { MineFeedbackClick(context)() }
        MeEntry(R.string.ko_mine_settings) { MineSettingsClick(context)() }
    }
}

@Composable
private fun MeEntry(title: Int, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded row takes the tap, not just the text.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the title all the remaining width, which pushes RightIndicator to the
        // row's end.
        Text(stringResource(title), Modifier.weight(1f), fontSize = 15.sp)
        RightIndicator()
    }
}
