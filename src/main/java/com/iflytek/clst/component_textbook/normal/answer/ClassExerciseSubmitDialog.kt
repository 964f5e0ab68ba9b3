/*
 * Shows a small centred dialog that the user cannot cancel while an exercise is being submitted; a
 * Timer created in setup is cancelled and cleared on dismiss.
 */
package com.iflytek.clst.component_textbook.normal.answer

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.iflytek.clst.component_textbook.R
import com.iflytek.clst.component_textbook.databinding.TbDialogSubmitExerciseBinding
import com.iflytek.ksf.view.KsfDialogFragment
import java.util.Timer
import kotlin.concurrent.timerTask

class ClassExerciseSubmitDialog : KsfDialogFragment<TbDialogSubmitExerciseBinding>() {

    private var timer: Timer? = null

    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): TbDialogSubmitExerciseBinding {
        return TbDialogSubmitExerciseBinding.inflate(inflater, parent, false)
    }

    override fun setupWindow() {
        setStyle(STYLE_NO_FRAME, R.style.dialog_theme)
        setDialogAttributes(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER)
        // Neither a back press nor an outside touch closes it, so only the caller's dismiss ends
        // it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun setup() {
        timer = Timer()
        var time = 1
        timer?.schedule(timerTask{


        }, 0L, 10)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cancelling here stops the scheduled task so it does not keep running after the dialog is
        // gone.
        timer?.cancel()
        timer = null
        super.onDismiss(dialog)
    }

}
