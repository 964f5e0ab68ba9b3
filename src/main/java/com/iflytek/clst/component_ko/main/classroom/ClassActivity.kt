/*
 * Hosts one classroom screen picked by the integer "type" extra. The container view is created in
 * code and set as the content, then one fragment transaction fills it, with a matching top bar
 * title.
 */
package com.iflytek.clst.component_ko.main.classroom

import androidx.fragment.app.FragmentContainerView
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.main.classroom.homework.ClassPracticeFragment
import com.iflytek.clst.component_ko.main.classroom.homework.KoCCHomeworkFragment
import com.iflytek.library_business.activity.BaseActivity

class ClassActivity : BaseActivity() {

    /**
     * Built on first access in initView; the framework id android.R.id.custom gives the
     * transaction a target id without a layout file.
     */
    private val container: FragmentContainerView by lazy {
        FragmentContainerView(this).apply {
            id = android.R.id.custom
        }
    }

    override fun keepScreenOn() = false

    override fun showTopBar() = true

    override fun initView() {
        super.initView()
        // The container is shown first so that its id is in the layout before a fragment is placed
        // into it.
        showContent(container)

        // A missing extra reads as 0 and opens homework; values other than 0 and 2 leave the
        // container empty and the title unset.
        when (intent.getIntExtra("type", 0)) {
            0 -> { //作业
                setTopBarTitle(R.string.bus_str_homework)
                supportFragmentManager.beginTransaction()
                    .replace(container.id, KoCCHomeworkFragment.newInstance())
                    .commitAllowingStateLoss()
            }
            2 -> { //课堂练习
                setTopBarTitle(R.string.main_home_class_practice)
                supportFragmentManager.beginTransaction()
                    .replace(container.id, ClassPracticeFragment.newInstance())
                    .commitAllowingStateLoss()
            }
        }
    }
}
