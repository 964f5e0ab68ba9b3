/*
 * Loads the user's code, reward days and redemption records once when created and exposes them as
 * Compose state that only this class writes. The redeem dialog writes the typed code through
 * updateInviteCode and submits it with inviteExchangeNow. inviteExchangeNow rejects blank input
 * before calling the repository.
 */
package com.iflytek.clst.user.invitation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.iflytek.clst.user.R
import com.iflytek.clst.user.VipRepository
import com.iflytek.ksf.view.AppContext
import com.iflytek.library_business.utils.fail
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import kotlinx.coroutines.launch

/** State of the invitation page and its redeem dialog. */
class InvitationViewModel : ViewModel() {
    private val repo by lazy { InvitationRepository() }

    /**
     * Placeholder shown until getInfo succeeds, and it stays if that call fails.
     */
    var myInviteCode by mutableStateOf("------")
        private set
    var rewardDays by mutableStateOf("7")
        private set
    var inviteRecordList by mutableStateOf(listOf<InvitedData>())
        private set
    /** The code typed in the redeem dialog. */
    var inviteCodeForExchange by mutableStateOf("")
        private set

    init {
        refresh()
    }

    private fun refresh() {
        // Info and records run one after another in one coroutine. A failed info call leaves the
        // defaults, and records are still requested.
        viewModelScope.launch {
            repo.getInfo().success {
                myInviteCode = it.invite_code
                rewardDays = it.reward_days.toString()
            }
            repo.getRecords().success { inviteRecordList = it }
        }
    }

    fun copyMyInviteCode() {
        val clipboard = AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("invite_code", myInviteCode))
        toast(R.string.invitation_code_copied)
    }

    fun updateInviteCode(code: String) {
        // Trimming here turns a whitespace-only entry into an empty one, which the blank check
        // then catches. For example, " AB12 " is stored as "AB12".
        inviteCodeForExchange = code.trim()
    }

    /** Redeems the typed code; on success the VIP days granted show and the membership is re-read. */
    fun inviteExchangeNow() {
        val code = inviteCodeForExchange
        if (code.isBlank()) {
            toast(R.string.input_invitation_hint)
            return
        }
        viewModelScope.launch {
            repo.exchange(code)
                .success {
                    // Cleared only on success. On failure the typed code stays and the server's
                    // errorMsg is shown.
                    inviteCodeForExchange = ""
                    // it is the Int day count returned by exchange, formatted into the success
                    // string.
                    toast(AppContext.context.getString(R.string.invitation_exchange_success, it))
                    VipRepository().getUserInfo()
                }
                .fail { toast(it.errorMsg) }
        }
    }
}
