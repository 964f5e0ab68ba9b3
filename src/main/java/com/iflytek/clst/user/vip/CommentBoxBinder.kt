/*
 * Binds a comment box by building a nested horizontal list of comment images inside it. Each bind
 * makes a fresh data set and adapter setup. It maps CommEntity to a new view type whose item
 * binder loads an image URL. It attaches the adapter to the box's RecyclerView and only then
 * submits the comments as models.
 */
package com.iflytek.clst.user.vip

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.iflytek.clst.user.databinding.UserVipItemCommentBinding
import com.iflytek.clst.user.databinding.UserVipItemCommentBoxBinding
import com.iflytek.library_business.AppConfigManager
import com.iflytek.library_business.api.user.CommEntity
import com.iflytek.library_business.utils.setImageUrl
import com.telvarix.kadapter.AdapterContext
import com.telvarix.kadapter.KItemAdapter
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.submit
import com.telvarix.kadapter.extensions.viewTypeOf

class CommentBoxBinder(private val vipActivity: VipActivity) :
    (AdapterContext<CommentBox, UserVipItemCommentBoxBinding>) -> Unit {
    override fun invoke(context: AdapterContext<CommentBox, UserVipItemCommentBoxBinding>) {
        // Each comment box hosts its own horizontal list of comment images
        val dataSet = dataSetOf()
        setupAdapter {
            // The new view type is registered for CommEntity so the adapter routes comment models
            // to the comment item setup built below.
            val commentEntityViewType = viewTypeOf()
            classViewTypeRegistry.put(CommEntity::class.java, commentEntityViewType)
            val commentSetup = KSubTypeSetup<CommEntity, UserVipItemCommentBinding>(UserVipItemCommentBinding::class.java)
            commentSetup.bind {
                // The URL is the configured prefix joined to the content path by plain string
                // concatenation, with no separator added.
                binding.contentIv.setImageUrl(AppConfigManager.config.s3ResPrefixUrl + this.item.content)
            }
            // The cast is needed because addTypeInternal accepts only KItemAdapter<Any,
            // ViewBinding>. The compiler cannot check it.
            @Suppress("UNCHECKED_CAST")
            addTypeInternal(commentSetup.build() as KItemAdapter<Any, ViewBinding>, commentEntityViewType)
            // The list scrolls horizontally and uses the activity's context for its layout
            // manager.
            attachTo(dataSet, context.binding.contentRv, LayoutManagers.Linear(vipActivity.ctx.activity, RecyclerView.HORIZONTAL))
        }
        // Items are submitted after attachTo, so the data set is already connected to the
        // RecyclerView.
        dataSet.submit {
            addAll(context.item.comments.asModels())
        }
    }
}
