/*
 * Binds the robot section: a section title in the nested title view, plus two title and summary
 * pairs. All five texts come from string resource ids resolved with getString. Each bind sets all
 * five, so a reused view keeps no earlier text.
 */
package com.iflytek.clst.user.vip

import com.iflytek.clst.user.databinding.UserVipItemRobotBinding
import com.iflytek.ksf.component.getString
import com.telvarix.kadapter.AdapterContext

object RobotBinder : (AdapterContext<RobotItem, UserVipItemRobotBinding>) -> Unit {
    override fun invoke(context: AdapterContext<RobotItem, UserVipItemRobotBinding>) {
        context.binding.sectionTitleView.contentTv.setText(context.item.sectionTitleRes.getString())
        context.binding.title1Tv.setText(context.item.titleRes1.getString())
        context.binding.title2Tv.setText(context.item.titleRes2.getString())
        context.binding.summary1Tv.setText(context.item.summaryRes1.getString())
        context.binding.summary2Tv.setText(context.item.summaryRes2.getString())
    }
}
