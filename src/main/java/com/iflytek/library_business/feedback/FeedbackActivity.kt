/*
 * Lets a user send a problem report: initView may fill the title and text from intent extras and
 * wires the submit button. submit checks the text, shows a loading dialog and observes the
 * LiveData from FeedbackViewModel. The view model runs the Retrofit call through
 * BaseRepository.safeApiCall, so each request yields one KResult. The dialog is always hidden on
 * that result, and the page closes only on success.
 */
package com.iflytek.library_business.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.ViewModelProvider
import com.iflytek.library_business.R
import com.iflytek.library_business.activity.BaseActivity
import com.iflytek.library_business.databinding.BusActivityFeedbackBinding
import com.iflytek.library_business.net.BaseRepository
import com.iflytek.library_business.net.BaseResponse
import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.net.RetrofitManager
import com.iflytek.library_business.utils.ClickProxy
import com.iflytek.library_business.utils.success
import com.iflytek.library_business.utils.toast
import com.iflytek.library_business.utils.toastIfFail
import com.iflytek.library_business.widget.CommonLoadingDialog
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FeedbackApi {
    /** content: the user's text; contact: how to reach them (may be empty). */
    @FormUrlEncoded
    @POST("api/feedback/submit")
    suspend fun submit(@Field("content") content: String, @Field("contact") contact: String): BaseResponse<String>
}

class FeedbackViewModel : ViewModel() {
    private val repository = BaseRepository()

    /**
     * A new liveData block is built for every call, so each submit runs its own request, started
     * once the block is observed; it emits one KResult because safeApiCall returns failures as
     * KResult.Error.
     */
    fun submit(content: String, contact: String): LiveData<KResult<String>> = liveData {
        emit(repository.safeApiCall { RetrofitManager.service(FeedbackApi::class.java).submit(content, contact) })
    }
}

/**
 * Route target /bus/activity/feedback: the user writes a problem or suggestion (and optionally a
 * contact) and sends it; the page closes once the server has it.
 */
class FeedbackActivity : BaseActivity() {
    private val mBinding by lazy { BusActivityFeedbackBinding.inflate(layoutInflater) }
    private val mViewModel by lazy { ViewModelProvider(this)[FeedbackViewModel::class.java] }
    private val mLoadingDialog by lazy { CommonLoadingDialog() }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java).apply {
                // A context that is not an Activity, such as the application, cannot start an
                // activity without FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    override fun keepScreenOn() = false

    override fun showTopBar() = true

    override fun initView() {
        setTopBarTitle(R.string.bus_feedback)
        // A complaint about an AI answer (/ai_chat_a/ai_chat_complain) comes with its title and the answer.
        intent.getStringExtra("title")?.takeIf { it.isNotBlank() }?.let { setTopBarTitle(it) }
        // The text is only prefilled; the user can still edit it before sending.
        intent.getStringExtra("content")?.let { mBinding.feedbackEt.setText(it) }
        mBinding.submitBtn.setOnClickListener(ClickProxy({ submit() }))
        showContent(mBinding.root)
    }

    private fun submit() {
        val content = mBinding.feedbackEt.text.toString().trim()
        // Text that is empty after trimming, such as "   ", stops here with a toast. No dialog is
        // shown and no request is made.
        if (content.isEmpty()) return toast(R.string.bus_feedback_empty)
        mLoadingDialog.showDialog(supportFragmentManager)
        // The contact is trimmed too and may be empty, in which case an empty string is posted.
        mViewModel.submit(content, mBinding.contactEt.text.toString().trim()).observe(this) {
            // The dialog is hidden on either outcome, so after a failure the page stays open for
            // another try.
            mLoadingDialog.hideDialog()
            it.toastIfFail()
            it.success {
                toast(R.string.bus_feedback_success)
                finishCurrent()
            }
        }
    }
}
