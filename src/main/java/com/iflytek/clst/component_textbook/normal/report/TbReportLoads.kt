package com.iflytek.clst.component_textbook.normal.report

import androidx.lifecycle.LiveDataScope
import com.iflytek.library_business.api.PinyinAudio
import com.iflytek.library_business.net.CommonBusRepository
import com.iflytek.library_business.net.KResult

/** Loads the run's answer log again into [vm] (after a correction was retried); emits whether it came. */
internal suspend fun loadHomeworkId(vm: TbReportViewModel, scope: LiveDataScope<Boolean>) {
    val log = CommonBusRepository.getInstance().getPreviewExerciseLog(vm.logicType.urlPath, vm.params.guid, vm.params.resourceId, vm.params.topicId)
    if (log is KResult.Success) vm.logData = log.data
    scope.emit(log is KResult.Success)
}

/** Emits the model readings of the pinyin sounds, null when they cannot be had. */
internal suspend fun loadPinyinAudio(vm: TbReportViewModel, scope: LiveDataScope<List<PinyinAudio>?>) {
    val result = CommonBusRepository.getInstance().getPinyinAudioList()
    scope.emit(if (result is KResult.Success) result.data else null)
}
