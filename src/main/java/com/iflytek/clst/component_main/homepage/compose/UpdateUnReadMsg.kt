/*
 * Tells the view model there are unread messages when new_msg_num is above zero; zero or below
 * sets the flag false.
 */
package com.iflytek.clst.component_main.homepage.compose

import com.iflytek.library_business.api.NewMsgData

private class UpdateUnReadMsg(
    private val viewModel: HomeStudyViewModel,
) : (NewMsgData) -> Unit {
    override fun invoke(data: NewMsgData) {
        viewModel.setHasUnReadMsg(data.new_msg_num > 0)
    }
}
