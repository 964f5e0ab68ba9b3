/*
 * Binds a second style of skill tool card with the same steps as SkillToolBinder, but for
 * SkillItem2 and its own layout. The background image comes from a drawable id; title and summary
 * come from string ids via getString.
 */
package com.iflytek.clst.user.vip

import com.iflytek.clst.user.databinding.UserVipItemSkillTool2Binding
import com.iflytek.ksf.component.getString
import com.telvarix.kadapter.AdapterContext

object SkillTool2Binder : (AdapterContext<SkillItem2, UserVipItemSkillTool2Binding>) -> Unit {
    override fun invoke(context: AdapterContext<SkillItem2, UserVipItemSkillTool2Binding>) {
        context.binding.bgIv.setImageResource(context.item.bgRes)
        context.binding.titleTv.setText(context.item.titleRes.getString())
        context.binding.summaryTv.setText(context.item.summaryRes.getString())
    }
}
