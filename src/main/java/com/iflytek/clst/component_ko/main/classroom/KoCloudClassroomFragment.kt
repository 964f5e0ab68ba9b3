/*
 * Builds the cloud classroom tabs from the student's permissions when the base tab fragment runs
 * its lazy init. A title list and a fragment list are filled in step and handed to setTabList.
 * Tabs keep a fixed order of homework, class practice, then live, each added only if its
 * permission check passes.
 */
package com.iflytek.clst.component_ko.main.classroom

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.main.classroom.homework.ClassPracticeFragment
import com.iflytek.clst.component_ko.main.classroom.homework.KoCCHomeworkFragment
import com.iflytek.clst.component_ko.widget.KoCommonTabFragment
import com.iflytek.ksf.component.getString as getResString
import com.iflytek.library_business.utils.StudentPermissionManager

class KoCloudClassroomFragment : KoCommonTabFragment() {

    companion object {

        private const val PARAMS = "params"

        fun newInstance() = KoCloudClassroomFragment().apply {
            arguments = Bundle()
        }
    }

    override fun lazyInit() {
        super.lazyInit()
        initData()
    }

    /**
     * Both lists grow together, so the title at each index labels the fragment at the same index;
     * with no permission granted, setTabList gets two empty lists.
     */
    private fun initData() {
        val titleList = mutableListOf<String>()
        val fragmentList = mutableListOf<Fragment>()
        if (StudentPermissionManager.hasHomework()) {
            titleList.add(getResString(R.string.bus_str_homework))
            fragmentList.add(KoCCHomeworkFragment.newInstance())
        }
        if (StudentPermissionManager.hasClassPractice()) {
            titleList.add("课堂练习")
            fragmentList.add(ClassPracticeFragment.newInstance())
        }
        if (StudentPermissionManager.hasLive()) {
            titleList.add(getResString(R.string.ko_cloud_classroom_tab_live))
            fragmentList.add(KoLiveClassFragment())
        }
        setTabList(titleList, fragmentList)
    }
}
