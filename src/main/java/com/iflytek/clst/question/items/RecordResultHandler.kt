/*
 * Handles a finished recording: results longer than 2000 start an upload in the fragment's
 * lifecycle scope, shorter ones show a minimum-time toast, and both paths reset the record state.
 */
package com.iflytek.clst.question.items

import androidx.lifecycle.lifecycleScope
import com.iflytek.clst.question.R
import com.iflytek.clst.question.databinding.QuQuestionOpenTypeFragmentBinding
import com.iflytek.ksf.component.toast
import com.iflytek.library_business.media.RecordResult
import kotlinx.coroutines.launch

// 处理录音结果
internal class RecordResultHandler(
    private val fragment: SelfSetOpenTypeQuestionFragment,
    private val viewBinding: QuQuestionOpenTypeFragmentBinding
) : (RecordResult) -> Unit {

    // 校验时长并启动录音上传
    override fun invoke(result: RecordResult) {
        // The check is strict, so a duration of exactly 2000 is rejected.
        if (result.duration > 2000) {
            fragment.lifecycleScope.launch(
                block = uploadRecordBlock(result, fragment)
            )
            fragment.setRecordState(viewBinding, false)
        } else {
            toast(R.string.qu_msg_record_min_time)
            fragment.setRecordState(viewBinding, false)
        }
    }
}
