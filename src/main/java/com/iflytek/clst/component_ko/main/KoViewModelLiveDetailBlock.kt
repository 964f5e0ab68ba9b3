/*
 * Fetches the detail of one live class and emits it in the same list-shaped LiveMainListStatus
 * that the class list produces, using the same label prefixes and field mapping; it must run
 * inside a liveData block.
 */
package com.iflytek.clst.component_ko.main

import androidx.lifecycle.LiveDataScope
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.LiveClassItemEntity
import com.iflytek.clst.component_ko.entity.LiveMainListStatus
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.net.KResult

internal class KoViewModelLiveDetailBlock(
    private val model: KoViewModel,
    private val msgId: Int
) {
    suspend fun invoke(scope: LiveDataScope<LiveMainListStatus>) {
        // The lookup needs both the message id given here and liveClassId, which is read from the
        // model at the moment of the call.
        when (val result = model.repository.fetchLivingDetail(msgId, model.liveClassId)) {
            is KResult.Success -> {
                val livingClassList = mutableListOf<LiveClassItemEntity>()
                val item = result.data
                val className = "${getString(R.string.ko_string_class)}：${item.team_name}"
                val teacherName = "${getString(R.string.ko_string_teacher)}：${item.teacher_name}"
                val liveTime = "${getString(R.string.ko_string_class_time)}: ${item.format_time_with_time_zone}"
                // On success the list always holds exactly this one entry.
                livingClassList += LiveClassItemEntity(
                    item.class_id,
                    item.live_pt_type,
                    item.class_title,
                    className,
                    teacherName,
                    item.live_status,
                    item.is_deleted == 1,
                    liveTime,
                    item.live_link_info
                )
                scope.emit(LiveMainListStatus(livingClassList))
            }

            else -> {
                // Any non-Success result emits a null list with the marker "error".
                scope.emit(LiveMainListStatus(null, "error"))
            }
        }
    }
}
