/*
 * start() puts the message id into the intent under KEY_MESSAGE_ID. onCreate reads it back, asks
 * MsgRepository.msgDetail once in lifecycleScope, and fills the title, info and content views. The
 * request runs only in onCreate, so unlike the list it is not repeated on resume. On a failure the
 * title and info stay blank and the content view carries the error.
 */
package com.iflytek.clst.component_main.msg.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.msg.MsgRepository
import com.iflytek.library_business.net.KResult
import kotlinx.coroutines.launch

/**
 * One message in full (from the list or a push tap, jump_schema "3"); opening it marks it read on
 * the server.
 */
class TeacherMsgDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity_teacher_msg_detail)
        findViewById<TextView>(R.id.msg_back_iv).setOnClickListener { finish() }
        val title = findViewById<TextView>(R.id.msg_detail_title_tv)
        val info = findViewById<TextView>(R.id.msg_detail_info_tv)
        val content = findViewById<TextView>(R.id.msg_detail_content_tv)
        // Without the extra the id is empty, and the request is still sent with it.
        val id = intent.getStringExtra(KEY_MESSAGE_ID).orEmpty()
        lifecycleScope.launch {
            // On Error, the content view shows errorMsg when it has text and the generic
            // load-failed string otherwise.
            when (val result = MsgRepository.msgDetail(id)) {
                is KResult.Success -> {
                    title.text = result.data.title.orEmpty()
                    // Same sender and time line as a list row: the non-null parts joined by two
                    // spaces.
                    info.text = listOfNotNull(result.data.sender, result.data.create_time).joinToString("  ")
                    content.text = result.data.content.orEmpty()
                }
                is KResult.Error -> content.text = result.errorMsg.ifEmpty { getString(R.string.main_msg_load_failed) }
            }
        }
    }

    companion object {
        private const val KEY_MESSAGE_ID = "message_id"

        fun start(context: Context, messageId: String) {
            val intent = Intent(context, TeacherMsgDetailActivity::class.java).putExtra(KEY_MESSAGE_ID, messageId)
            // Outside an activity (a push tap) it opens in a new task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
