/*
 * Every path that refreshes the list goes through load(): onResume, the "read all" button once its
 * request returns, and a tap on the state text. load() asks MsgRepository.msgList() and either
 * hands the rows to MsgAdapter or clears them, then sets the state text to match. MsgAdapter holds
 * only the current list and replaces it whole on each submit. A row tap goes back to the activity
 * through the onClick lambda, which opens TeacherMsgDetailActivity with the tapped message's id.
 */
package com.iflytek.clst.component_main.msg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iflytek.clst.component_main.R
import com.iflytek.clst.component_main.api.MsgBean
import com.iflytek.clst.component_main.msg.detail.TeacherMsgDetailActivity
import com.iflytek.library_business.net.KResult
import kotlinx.coroutines.launch

/**
 * Route /main_a/msg: the user's messages, newest first, unread ones marked. A tap opens the
 * message; the list reloads when the screen comes back, so a read message loses its mark.
 */
class MsgActivity : AppCompatActivity() {
    /**
     * Built at construction, before onCreate, but the lambda only runs on a row tap, when the
     * activity is live. message_id is turned into a string because TeacherMsgDetailActivity.start
     * takes its id as a String.
     */
    private val adapter = MsgAdapter { TeacherMsgDetailActivity.start(this, it.message_id.toString()) }
    /**
     * Assigned in onCreate; load() first runs from onResume, which follows onCreate, so it is set
     * before load() touches it.
     */
    private lateinit var stateTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity_msg)
        stateTv = findViewById(R.id.msg_state_tv)
        findViewById<View>(R.id.msg_back_iv).setOnClickListener { finish() }
        findViewById<View>(R.id.msg_read_all_tv).setOnClickListener {
            // The readAll result is not checked: load() runs whether it succeeded or failed, and
            // the list then shows whatever the server now reports.
            lifecycleScope.launch {
                MsgRepository.readAll()
                load()
            }
        }
        findViewById<RecyclerView>(R.id.msg_rv).apply {
            layoutManager = LinearLayoutManager(this@MsgActivity)
            adapter = this@MsgActivity.adapter
        }
        // Tapping the state text reloads, both after a failure and on the empty-list text.
        stateTv.setOnClickListener { lifecycleScope.launch { load() } }
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first resume too, which is why onCreate starts no load of its own;
        // lifecycleScope cancels the request if the activity is destroyed.
        lifecycleScope.launch { load() }
    }

    private suspend fun load() {
        when (val result = MsgRepository.msgList()) {
            is KResult.Success -> {
                adapter.submit(result.data.list)
                // Example: an empty list shows the state text with the empty message, and three
                // rows hide it; the text is set in both cases but only seen in the first.
                stateTv.visibility = if (result.data.list.isEmpty()) View.VISIBLE else View.GONE
                stateTv.setText(R.string.main_msg_empty)
            }
            is KResult.Error -> {
                // Clearing the adapter drops rows from an earlier successful load, so the failure
                // text never sits above stale messages.
                adapter.submit(emptyList())
                stateTv.visibility = View.VISIBLE
                stateTv.setText(R.string.main_msg_load_failed)
            }
        }
    }

    private class MsgAdapter(val onClick: (MsgBean) -> Unit) : RecyclerView.Adapter<MsgAdapter.Holder>() {
        private var items: List<MsgBean> = emptyList()

        fun submit(list: List<MsgBean>) {
            items = list
            // Every row is rebound on each submit; no diffing between the old and new list.
            notifyDataSetChanged()
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.msg_title_tv)
            val content: TextView = view.findViewById(R.id.msg_content_tv)
            val time: TextView = view.findViewById(R.id.msg_time_tv)
            val dot: View = view.findViewById(R.id.msg_unread_dot)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.main_item_msg, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.title.text = item.title.orEmpty()
            holder.content.text = item.content.orEmpty()
            // Example: sender and create_time both present gives them joined by two spaces; only
            // one present gives that one alone; both null gives an empty line.
            holder.time.text = listOfNotNull(item.sender, item.create_time).joinToString("  ")
            // Only is_read == 0 shows the dot; any other value hides it.
            holder.dot.visibility = if (item.is_read == 0) View.VISIBLE else View.GONE
            // The listener is set again at each bind, so a recycled holder calls back with the
            // item it now shows.
            holder.itemView.setOnClickListener { onClick(item) }
        }
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, MsgActivity::class.java)
            // Outside an activity (a push receiver, the application) it opens in a new task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
