/*
 * Loads the live class list for one id and publishes it to a LiveData builder: invoke fetches the
 * list from the model's repository, maps each item to a display entity with localized label
 * prefixes, and emits one LiveMainListStatus. It must run inside a liveData block, since emit
 * suspends on that scope.
 */
package com.iflytek.clst.component_ko.main

import androidx.lifecycle.LiveDataScope
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.entity.LiveClassItemEntity
import com.iflytek.clst.component_ko.entity.LiveMainListStatus
import com.iflytek.ksf.component.getString
import com.iflytek.library_business.net.KResult

internal class KoViewModelLiveClassListBlock(
    private val model: KoViewModel,
    private val id: Int
) {
    suspend fun invoke(scope: LiveDataScope<LiveMainListStatus>) {
        when (val result = model.repository.fetchLivingClassList(id)) {
            is KResult.Success -> {
                val livingClassList = mutableListOf<LiveClassItemEntity>()
                result.data.items.forEach { item ->
                    val className = "${getString(R.string.ko_string_class)}：${item.team_name}"
                    val teacherName = "${getString(R.string.ko_string_teacher)}：${item.teacher_name}"
                    val liveTime = "${getString(R.string.ko_string_class_time)}: ${item.format_time_with_time_zone}"
                    // An is_deleted of exactly 1 becomes true; 0 or any other value becomes false.
                    livingClassList += LiveClassItemEntity(
                        item.class_id,
                        item.live_pt_type,
                        item.class_title,
                        className,
                        teacherName,
                        item.live_status,
                        item.is_deleted == 1,
                        liveTime,
                        item.live_link_info,
                        item.msg_id
                    )
                }
                // An empty items array still emits here, as an empty list rather than an error.
                scope.emit(LiveMainListStatus(livingClassList))
            }

            else -> {
                // Any result other than Success emits a null list with the marker "error".
                scope.emit(LiveMainListStatus(null, "error"))
            }
        }
    }
}
