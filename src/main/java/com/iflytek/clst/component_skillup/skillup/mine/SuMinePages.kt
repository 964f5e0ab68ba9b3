/*
 * Shows the mine pages as scrolling lists of text rows. SuMineListActivity sets the title and
 * shows loading, then runs the subclass's load() in lifecycleScope and shows the empty state, the
 * rows or the error state. The study report gets its lines from two KoMainRepository calls.
 * Ranking and collection get theirs through mine(), which wraps one SuMineApi call in
 * BaseRepository.safeApiCall. Every subclass turns any non-Success result into KResult.Error(-1,
 * ""), so the base class only tells success from failure.
 */
package com.iflytek.clst.component_skillup.skillup.mine

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.iflytek.clst.component_ko.R
import com.iflytek.clst.component_ko.main.KoMainRepository
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.extensions.dp2pxInt
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import kotlinx.coroutines.launch
import retrofit2.http.GET

/** The mine page's practice ranking and collection (the study report reads KoApiService). */
interface SuMineApi {
    /** The users by questions answered, most first. */
    @GET("ko/v1/study_report/ranking")
    suspend fun ranking(): BaseResponse<List<RankingEntity>>

    /** The items the card pages' favourite switch collected. */
    @GET("api/resource/collect_list")
    suspend fun collections(): BaseResponse<List<CollectionEntity>>
}

/**
 * One ranking row: SuRankingActivity shows its nickname and exercise_count after its 1-based place
 * in the list.
 */
data class RankingEntity(val nickname: String = "", val exercise_count: Int = 0)

/**
 * SuCollectionActivity shows only resource_name, one row per item.
 */
data class CollectionEntity(val resource_id: String = "", val resource_code: String = "", val resource_sub_code: String = "", val resource_name: String = "")

/** A mine page: a title, and the lines that [load] answers, one row each (empty: the empty state). */
abstract class SuMineListActivity(private val title: Int) : BaseActivity() {
    /**
     * Called once, from initView on the main lifecycle coroutine. A Success with no lines shows
     * the empty state, and any other result shows the error state.
     */
    abstract suspend fun load(): KResult<List<String>>

    override fun keepScreenOn(): Boolean = false

    override fun showTopBar(): Boolean = true

    /**
     * Loading is shown before the launch, so it stays up while load() suspends. Because the
     * coroutine is tied to lifecycleScope, it is cancelled if the activity is destroyed first.
     */
    override fun initView() {
        setTopBarTitle(title)
        showLoading()
        lifecycleScope.launch {
            // The else branch covers every KResult other than Success.
            when (val result = load()) {
                is KResult.Success -> if (result.data.isEmpty()) showEmpty() else showContent(rows(result.data))
                else -> showError()
            }
        }
    }

    /**
     * A ScrollView takes a single direct child, so all the rows go into one vertical LinearLayout
     * inside it.
     */
    private fun rows(lines: List<String>): View = ScrollView(this).apply {
        addView(LinearLayout(this@SuMineListActivity).apply {
            orientation = LinearLayout.VERTICAL
            // Rows get pad on the sides and pad / 2 above and below; with integer division an odd
            // pad such as 45 px gives 22 px.
            val pad = 16f.dp2pxInt()
            lines.forEach { addView(TextView(context).apply { text = it; textSize = 16f; setPadding(pad, pad / 2, pad, pad / 2) }) }
        })
    }

    /**
     * Builds the SuMineApi service from RetrofitManager on each call and runs the block with it as
     * receiver. For example, mine { ranking() } yields a KResult of the ranking list.
     */
    protected suspend fun <T> mine(call: suspend SuMineApi.() -> BaseResponse<T>): KResult<T> =
        BaseRepository().safeApiCall { RetrofitManager.service(SuMineApi::class.java).call() }
}

/** /skill_up_a/study_report: the study totals, then the practice records. */
class SuStudyReportActivity : SuMineListActivity(R.string.ko_mine_study_report) {
    /**
     * Fetches the user first, then the records, and stops at the first failure, so the records are
     * not requested if the user call fails. The result is two header lines and one line per
     * non-null record. With exercise_count 12, keep_study_days 3 and two records, that makes four
     * lines.
     */
    override suspend fun load(): KResult<List<String>> {
        val repository = KoMainRepository()
        // The as? cast turns any non-Success result into null, and the elvis operator then ends
        // load with an error.
        val user = repository.fetchStudyReportUser() as? KResult.Success ?: return KResult.Error(-1, "")
        val records = repository.getLearningRecords(1, 100) as? KResult.Success ?: return KResult.Error(-1, "")
        // A null records list counts as empty, and null entries are dropped, so only the two
        // totals may appear.
        return KResult.Success(listOf("${getString(R.string.ko_mine_exercise_count)}: ${user.data.exercise_count}",
            "${getString(R.string.ko_mine_study_days)}: ${user.data.keep_study_days}") +
            records.data.list.orEmpty().filterNotNull().map { "${it.date}  ${it.module_name}  ${it.resource_title}  ${it.score}" })
    }
}

/** /skill_up_a/ranking: the users' practice ranking. */
class SuRankingActivity : SuMineListActivity(R.string.ko_mine_ranking) {
    /**
     * mapIndexed adds 1 to the index, so the server's second entry reads "2. name  count" and the
     * server's order is kept.
     */
    override suspend fun load(): KResult<List<String>> = when (val r = mine { ranking() }) {
        is KResult.Success -> KResult.Success(r.data.mapIndexed { i, it -> "${i + 1}. ${it.nickname}  ${it.exercise_count}" })
        else -> KResult.Error(-1, "")
    }
}

/** /skill_up_a/su_collection: the collected items. */
class SuCollectionActivity : SuMineListActivity(R.string.ko_mine_collection) {
    /**
     * An empty collection list becomes an empty Success, which the base class shows as the empty
     * state.
     */
    override suspend fun load(): KResult<List<String>> = when (val r = mine { collections() }) {
        is KResult.Success -> KResult.Success(r.data.map { it.resource_name })
        else -> KResult.Error(-1, "")
    }
}
