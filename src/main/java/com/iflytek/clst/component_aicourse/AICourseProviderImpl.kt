/*
 * Supplies the home screen's horizontal AI-course strip. It fetches the latest lessons, fills a
 * KDataSet with them plus a trailing all-courses tile, and builds a RecyclerView adapter that
 * draws and handles taps for both item kinds. setLessonAdapter returns a dataset already attached
 * to the view, so submitting the home list into that dataset redraws the strip. Lesson taps and
 * startCourse both end in OpenLessonAnswer.open, while the tile stores a tab position and pushes a
 * route.
 */
package com.iflytek.clst.component_aicourse

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iflytek.clst.component_aicourse.api.AICourseLesson
import com.iflytek.clst.component_aicourse.api.AICourseRepository
import com.iflytek.clst.component_aicourse.api.AILastLessonResponse
import com.iflytek.clst.component_aicourse.api.LessonStatusTypes
import com.iflytek.clst.component_aicourse.databinding.AcHomeAllItemBinding
import com.iflytek.clst.component_aicourse.databinding.AcHomeLessonItemBinding
import com.iflytek.clst.component_aicourse.utils.OpenLessonAnswer
import com.iflytek.ksf.component.dp2px
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.load
import com.iflytek.ksf.component.push
import com.iflytek.library_business.SpaceInsetComponent
import com.iflytek.library_business.SpaceInsetTypes
import com.iflytek.library_business.services.IAICourseProvider
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.storage.SharedPreferenceStorage
import com.telvarix.kadapter.KDataSet
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.extensions.asModel
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.submit
import com.telvarix.kadapter.extensions.viewTypeOf

class AICourseProviderImpl : IAICourseProvider {

    /**
     * Wraps the repository's last-lesson response unchanged in HomeLessonList, and
     * updateDataSetUseHomeLessonList casts it back.
     */
    override suspend fun getHomeLessonList(): IAICourseProvider.HomeLessonList {
        val lastLessons = AICourseRepository.instance.getLastLessons()
        return IAICourseProvider.HomeLessonList(lastLessons)
    }

    override fun updateDataSetUseHomeLessonList(dataset: KDataSet, list: IAICourseProvider.HomeLessonList) {
        // The unchecked cast expects the payload built by getHomeLessonList, and any other type
        // throws ClassCastException here.
        val lastLessons = (list.any as AILastLessonResponse)
        // Clearing and re-adding inside one submit replaces the whole list, and the AllCourse tile
        // is always appended last, so an empty lesson list still shows one tile.
        dataset.submit {
            clear()
            addAll(lastLessons.items.asModels())
            // The tile captures AppSettings.ai_level_id at submit time, and its levelId is what
            // the tile's click later saves.
            add(AllCourse(AppSettings.ai_level_id).asModel())
        }
    }

    override fun startCourse(
        activity: FragmentActivity,
        current_part_index: Int, is_unanswered_exercise: Boolean, lesson_id: Int, lesson_introduction: String,
        lesson_progress: Int, lesson_progress_text: String, lesson_stars: Int, lesson_status: Int,
        lesson_title: String, lesson_unlock: Int, pad_picture_url: String,
        pc_picture_url: String, ph_picture_url: String, resource_status: Int,
        course_id: Int
    ) {
        // The lesson is rebuilt from flat arguments passed by position, so this order must match
        // AICourseLesson's constructor parameters.
        val lesson = AICourseLesson(
            current_part_index,
            is_unanswered_exercise,
            lesson_id,
            lesson_introduction,
            lesson_progress,
            lesson_progress_text,
            lesson_stars,
            lesson_status,
            lesson_title,
            lesson_unlock,
            pad_picture_url,
            pc_picture_url,
            ph_picture_url,
            resource_status,
            course_id
        )
        OpenLessonAnswer.open(activity, lesson)
    }

    override fun setLessonAdapter(activity: FragmentActivity, view: RecyclerView): KDataSet {
        return dataSetOf().also { set ->
            setupAdapter {
                val allCourseType = viewTypeOf()
                // Each model class is mapped to its own view type before its sub-type is added
                // under that same type, which is how the adapter picks a layout for an item.
                classViewTypeRegistry.put(AllCourse::class.java, allCourseType)
                val subTypeAllCourse = KSubTypeSetup<AllCourse, AcHomeAllItemBinding>(AcHomeAllItemBinding::class.java)
                subTypeAllCourse.onClick {
                    // Saves the tile's level id, converted to Int, as the AI course tab position
                    // before pushing the route.
                    SharedPreferenceStorage.acTabPosition = item.levelId.toInt()
                    "/ai_course_a/home".push()
                }
                subTypeAllCourse.bind {
                    binding.coverIv.load(R.drawable.main_home_ai_bg1) {
                        // 左上 + 右上 = 7dp
                        round(7, 7, 0, 0)
                    }
                }
                addTypeInternal(subTypeAllCourse.build(), allCourseType)

                val lessonType = viewTypeOf()
                classViewTypeRegistry.put(AICourseLesson::class.java, lessonType)
                val subTypeLesson = KSubTypeSetup<AICourseLesson, AcHomeLessonItemBinding>(AcHomeLessonItemBinding::class.java)
                subTypeLesson.bind {
                    // Two separate flags are used: lesson_unlock drives the status tag, while the
                    // resource status drives the VIP badge.
                    val unLock = item.lesson_unlock == 1
                    val lock = item.resourceStatusTypes.isLocked()
                    // A phone picture URL without "pinyin" gets a bundled cover picked by
                    // lesson_id modulo 5, with title and level name shown. For example, lesson_id
                    // 12 gives 12 % 5 = 2, which is ac_default_cover3. Otherwise the remote image
                    // is loaded and both text views are hidden.
                    if (!item.ph_picture_url.contains("pinyin")) {
                        val listTemp = listOf(
                            R.drawable.main_home_ai_bg1,
                            R.drawable.ac_default_cover2,
                            R.drawable.ac_default_cover3,
                            R.drawable.ac_default_cover4,
                            R.drawable.ac_default_cover5,
                        )
                        binding.titleTv.visibility = View.VISIBLE
                        binding.levelNameTv.visibility = View.VISIBLE
                        binding.coverIv.load(listTemp[item.lesson_id % listTemp.size]) {
                            // 左上 + 右上 = 7dp
                            round(7, 7, 0, 0)
                        }
                    } else {
                        binding.coverIv.load(item.ph_picture_url)
                        binding.titleTv.visibility = View.GONE
                        binding.levelNameTv.visibility = View.GONE
                    }
                    binding.vipGroup.visibility = if (lock) View.VISIBLE else View.GONE
                    binding.titleTv.text = item.lesson_title
                    // The level name is read from AppSettings on every bind, not stored in the
                    // item.
                    binding.levelNameTv.text = AppSettings.ai_level_name
                    binding.introduceTv.text = item.lesson_introduction
                    // The rating is reset before the status check because views are recycled, and
                    // only the Done status puts the lesson's stars back.
                    binding.starRb.rating = 0F
                    val status = LessonStatusTypes.from(item.lesson_status)
                    // A lesson that is not unlocked always shows the lock tag, whatever its study
                    // status.
                    if (unLock) {
                        if (status == LessonStatusTypes.None) {
                            binding.tagTv.text = getString(R.string.ac_lesson_not_study)
                        } else if (status == LessonStatusTypes.Doing) {
                            binding.tagTv.text = getString(R.string.ac_status_doing)
                        } else if (status == LessonStatusTypes.Done) {
                            binding.tagTv.text = getString(R.string.su_wordstudy_text_already)
                            binding.starRb.rating = item.lesson_stars.toFloat()
                        }
                    } else {
                        binding.tagTv.text = getString(R.string.ac_status_lock)
                    }
                }
                // Tapping a lesson opens it with the activity captured by setLessonAdapter.
                subTypeLesson.onClick {
                    OpenLessonAnswer.open(activity, item)
                }
                addTypeInternal(subTypeLesson.build(), lessonType)
                // Adds a spacing component built from 10dp, converted to pixels, between the
                // strip's items.
                addComponent(SpaceInsetComponent(SpaceInsetTypes.LinearSpace(10.dp2px, 0F, false)))
                // Binds the dataset and adapter to the view with a horizontal, non-reversed
                // layout. The same set is then returned to the caller through also.
                attachTo(set, view, LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false))
            }
        }
    }

}
