/*
 * Builds its view in code: a scroll view wraps a vertical list. Every emission of the
 * activity-scoped KoViewModel's live-class LiveData clears that list and refills it, so an update
 * replaces all rows and never appends to them. Because the view model belongs to the activity,
 * this tab shares it with the activity's other fragments.
 */
package com.iflytek.clst.component_ko.main.classroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.library_business.services.ILivePageJumpService
import com.iflytek.library_business.storage.AppSettings
import com.therouter.TheRouter

/**
 * The cloud classroom's Live tab: the live classes of the student's class (KoViewModel.fetchLivingClassList),
 * one row each; a tap joins the class through ILivePageJumpService (its detail, then its room).
 */
class KoLiveClassFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val model = ViewModelProvider(requireActivity())[KoViewModel::class.java]
        // A team_id that is not a number falls back to 0, so the request is still made. The
        // observer is tied to viewLifecycleOwner, so it stops when this fragment's view is
        // destroyed.
        model.fetchLivingClassList(AppSettings.team_id.toIntOrNull() ?: 0).observe(viewLifecycleOwner) { status ->
            list.removeAllViews()
            // Only a null list shows the status message instead of rows. An empty list leaves the
            // page blank, because forEach returns Unit and the elvis never runs.
            status.list?.forEach { item ->
                list.addView(TextView(requireContext()).apply {
                    text = listOf(item.classTitle, item.className, item.teacherName, item.liveTime).joinToString("\n")
                    setPadding(32, 24, 32, 24)
                    // If TheRouter returns no service, the tap does nothing.
                    setOnClickListener { TheRouter.get(ILivePageJumpService::class.java)?.jumpLivePage(item.msgId, item.classId) }
                })
            } ?: list.addView(TextView(requireContext()).apply { text = status.msg })
        }
        return ScrollView(requireContext()).apply { addView(list) }
    }
}
