/*
 * Loading view that polls for data, then hides itself and notifies the caller. init stores the
 * back callback and starts a polling coroutine in the given lifecycle scope. cancel stops that
 * coroutine and hides the view.
 */
package com.iflytek.library_business.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.iflytek.library_business.R
import com.iflytek.library_business.utils.onClick
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 测评中loading
 */
class LoadingStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.bus_layout_loading, this)
    }

    private var loopJob: Job? = null
    /**
     * Like the second init block below, this lookup depends on the inflation above having run
     * first.
     */
    private val backTextView: TextView = findViewById(R.id.back_tv)
    private var backClick: () -> Unit = {}

    /**
     * 初始化Loading的数据获取和展示
     * @param checkDataIsReady 轮询方法，返回true则表示数据就绪，否则数据未就绪
     * @param onDataReady 数据就绪后业务方回调
     */
    fun init(
        periodSeconds: Long,
        lifecycleScope: LifecycleCoroutineScope,
        checkDataIsReady: suspend () -> Boolean,
        onBackClick: () -> Unit,
        onDataReady: () -> Unit
    ) {
        backClick = onBackClick
        // The first check runs at once with no initial delay, and the loop waits periodSeconds
        // between checks. The coroutine also ends when the lifecycle scope is cancelled.
        loopJob = lifecycleScope.launch {
            // 按周期轮询，直到数据就绪
            while (!checkDataIsReady()) {
                delay(periodSeconds * 1000)
            }
            // The view is hidden before onDataReady runs.
            this@LoadingStateView.visibility = View.GONE
            onDataReady()
        }
    }

    fun cancel() {
        loopJob?.cancel()
        this.visibility = View.GONE
    }

    init {
        // The click calls through backClick, so a later init call swaps the handler without
        // rebinding. A tap before init does nothing.
        backTextView.onClick { backClick() }
    }
}
