/*
 * Hosts the Compose invitation page and wires its callbacks. Back finishes the activity, redeem
 * shows the exchange dialog, and invite shows the share card.
 */
package com.iflytek.clst.user.invitation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.iflytek.clst.user.R

/** Invite friends: own code and its records, the share card, and redeeming a friend's code. */
class InvitationActivity : AppCompatActivity() {
    private val viewModel: InvitationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            InviteFriendLayout(
                onBackClick = { finish() },
                onExchangeClick = { InvitationExchangeFragment().show(supportFragmentManager, "exchange") },
                onInviteNow = {
                    InvitationShareCardFragment().apply {
                        // Values are read at tap time. Before the info request finishes, the card
                        // gets the "------" code and "7" days, and reward_days goes in as a
                        // String.
                        arguments = bundleOf(
                            "invite_code" to viewModel.myInviteCode,
                            "app_name" to this@InvitationActivity.getString(R.string.app_name),
                            "reward_days" to viewModel.rewardDays,
                        )
                    }.show(supportFragmentManager, "share")
                },
                viewModel = viewModel,
            )
        }
    }
}
