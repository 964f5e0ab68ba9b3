/*
 * A scrolling matching question in which each row shows a left item and a right item, and tapping
 * a left item and then a right item links the two. setData or showCorrect feed entities to
 * refreshData, which inflates one row per entry and tags each side's layout with its entity.
 * Clicks change the entities' two-way linkedEntity references and mChoiceLeft, and refreshItems
 * then recolours backgrounds from currentType and asks for a redraw. onDrawForeground finds linked
 * views by tag to draw the connecting lines. checkResult and showCorrect lock input through
 * mCanClick, and setData and reset unlock it.
 */
package com.iflytek.library_business.widget.matchingLine

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import androidx.core.view.children
import com.iflytek.ksf.component.getColor
import com.iflytek.library_business.R
import com.iflytek.library_business.databinding.BusCommonItemMatchLineQuestionBinding
import com.iflytek.library_business.databinding.BusCommonLayoutViewMatchLineBinding
import com.iflytek.library_business.extensions.dp2px

class CommonMatchLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * The values are ordered so that RIGHT and WRONG (2 and above) are result states, which
     * refreshItems leaves untouched.
     */
    companion object {
        const val MATCH_TYPE_DEFAULT = 0
        const val MATCH_TYPE_SELECT = 1
        const val MATCH_TYPE_RIGHT = 2
        const val MATCH_TYPE_WRONG = 3
    }

    /**
     * The ACTION_DOWN position, kept so that ACTION_UP can require both ends of the tap to fall
     * inside the unlink area.
     */
    private var touchX = 0f
    private var touchY = 0f

    var onLineSelected: (() -> Unit)? = null
    /**
     * setData stores the caller's list instance itself rather than a copy.
     */
    private var mDataList = mutableListOf<MatchLineEntity>()
    /**
     * The currently selected left entity, or null; it drives SELECT highlighting, the pairing in
     * right-item clicks and the unlink hit area.
     */
    private var mChoiceLeft: LeftItemEntity? = null

    /**
     * The first access inflates the container into this ScrollView, and a click on its root clears
     * the selection.
     */
    private val mBinding by lazy {
        BusCommonLayoutViewMatchLineBinding.inflate(LayoutInflater.from(context), this, true)
            .apply {
                layoutRoot.setOnClickListener {
                    mChoiceLeft = null
                    refreshItems()
                }
            }
    }
    private val mLinePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = 2f.dp2px()
    }
    private var mCanClick = true

    init {
        // ViewGroups skip their own drawing by default; clearing this flag lets the drawing pass,
        // and so onDrawForeground, run.
        setWillNotDraw(false)
    }

    /**
     * For each entity, the expected index on the other side is compared with the index of the
     * entity actually linked. For example, a left item with rightIndex 2 linked to right item 2
     * becomes RIGHT, while an unlinked one has a null linkedEntity and becomes WRONG.
     */
    fun checkResult() {
        mCanClick = false
        mChoiceLeft = null
        mDataList.forEach {
            it.leftEntity.apply {
                if (rightIndex == linkedEntity?.index) {
                    currentType = MATCH_TYPE_RIGHT
                } else {
                    currentType = MATCH_TYPE_WRONG
                }
            }
            it.rightEntity.apply {
                if (leftIndex == linkedEntity?.index) {
                    currentType = MATCH_TYPE_RIGHT
                } else {
                    currentType = MATCH_TYPE_WRONG
                }
            }
        }
        refreshItems()
    }

    /**
     * The list is compared with equals, so passing the current list skips the rebuild, but input
     * is unlocked either way.
     */
    fun setData(dataList: MutableList<MatchLineEntity>) {
        mCanClick = true
        if (dataList != mDataList) {
            mDataList = dataList
            refreshData()
        }
    }

    /**
     * The answer key is built from fresh entities, so the incoming items' links and states are not
     * carried over.
     */
    fun showCorrect(dataList: MutableList<MatchLineEntity>) {
        mCanClick = false
        mDataList.clear()
        dataList.forEach {
            mDataList.add(
                MatchLineEntity(
                    LeftItemEntity(
                        it.leftEntity.index,
                        it.leftEntity.type,
                        it.leftEntity.content,
                        it.leftEntity.rightIndex
                    ),
                    RightItemEntity(
                        it.rightEntity.index,
                        it.rightEntity.type,
                        it.rightEntity.flag,
                        it.rightEntity.content,
                        it.rightEntity.leftIndex
                    )
                )
            )
        }
        // Each left entity is linked both ways to the right entity whose index equals its
        // rightIndex; when none matches, the left stays unlinked.
        mDataList.forEach { entity ->
            entity.leftEntity.linkedEntity =
                mDataList.find { if (it.rightEntity.index == entity.leftEntity.rightIndex) true else false }?.rightEntity?.apply {
                    linkedEntity = entity.leftEntity
                }
        }
        refreshData()
    }

    private fun refreshData() {
        // All old rows are removed first so that rows stay one-to-one with mDataList.
        mBinding.root.removeAllViews()
        for (i in 0 until mDataList.size) {
            val item = mDataList[i]
            val layoutBinding = BusCommonItemMatchLineQuestionBinding.inflate(
                LayoutInflater.from(context), mBinding.root, true
            )
            // These tags are the lookup keys that refreshItems, onDrawForeground and the touch
            // interception use to map views back to entities.
            layoutBinding.leftLayout.tag = item.leftEntity
            layoutBinding.rightLayout.tag = item.rightEntity
            layoutBinding.leftTv.text = item.leftEntity.content
            layoutBinding.rightTv.text = item.rightEntity.content
            layoutBinding.leftLayout.setOnClickListener {
                if (!mCanClick) return@setOnClickListener
                // Tapping a left item replaces any previous selection.
                mChoiceLeft = it.tag as? LeftItemEntity
                refreshItems()
            }
            layoutBinding.rightLayout.setOnClickListener {
                if (!mCanClick) return@setOnClickListener
                val rightItem = it.tag as? RightItemEntity
                // This branch handles a right item that is already linked. With nothing selected,
                // it selects that item's left partner. Otherwise it detaches the selected left's
                // old partner and this right's old left, then links the pair.
                rightItem?.linkedEntity?.apply {
                    if (mChoiceLeft == null) {
                        mChoiceLeft = rightItem.linkedEntity
                    } else {
                        mChoiceLeft?.linkedEntity?.linkedEntity = null
                        linkedEntity = null
                        mChoiceLeft?.linkedEntity = rightItem
                        rightItem.linkedEntity = mChoiceLeft
                    }
                    onLineSelected?.invoke()
                    refreshItems()
                    return@setOnClickListener
                }
                // An unlinked right item is linked to the selection if there is one; with no
                // selection the tap does nothing.
                mChoiceLeft?.apply {
                    linkedEntity?.linkedEntity = null
                    mChoiceLeft?.linkedEntity = rightItem
                    rightItem?.linkedEntity = mChoiceLeft
                    onLineSelected?.invoke()
                    refreshItems()
                }
            }
        }
    }

    /**
     * Rows whose left entity is in a result state keep both sides' colours. Other rows reset both
     * sides to DEFAULT and then re-mark the selection and its partner as SELECT. The rightEntity
     * check re-marks the partner when its own row comes after the selected row and has just been
     * reset.
     */
    private fun refreshItems() {
        mBinding.root.children.forEach {
            val layout1 = it.findViewById<View>(R.id.leftLayout)
            val layout2 = it.findViewById<View>(R.id.rightLayout)
            val leftEntity = layout1.tag as? LeftItemEntity
            val rightEntity = layout2.tag as? RightItemEntity
            if ((leftEntity?.currentType ?: 0) < MATCH_TYPE_RIGHT) {
                leftEntity?.currentType = MATCH_TYPE_DEFAULT
                rightEntity?.currentType = MATCH_TYPE_DEFAULT
                if (leftEntity == mChoiceLeft || rightEntity?.linkedEntity == mChoiceLeft) {
                    mChoiceLeft?.currentType = MATCH_TYPE_SELECT
                    mChoiceLeft?.linkedEntity?.apply {
                        currentType = MATCH_TYPE_SELECT
                    }
                }
            }
            layout1?.apply { refreshBg(this, leftEntity?.currentType ?: 0) }
            layout2?.apply { refreshBg(this, rightEntity?.currentType ?: 0) }
        }
        // This redraw is needed because line colours follow the new currentType values.
        postInvalidate()
    }

    /**
     * Any value outside the four types leaves the background unchanged.
     */
    private fun refreshBg(view: View, curType: Int) {
        when (curType) {
            MATCH_TYPE_DEFAULT -> {
                view.setBackgroundResource(R.drawable.bus_bg_single_select_item_default_v1)
            }
            MATCH_TYPE_SELECT -> {
                view.setBackgroundResource(R.drawable.bus_bg_single_select_item_selected)
            }
            MATCH_TYPE_RIGHT -> {
                view.setBackgroundResource(R.drawable.bus_bg_single_select_item_right)
            }
            MATCH_TYPE_WRONG -> {
                view.setBackgroundResource(R.drawable.bus_bg_single_select_item_wrong)
            }
        }
    }

    /**
     * Only colours are cleared; links and mChoiceLeft stay as they were.
     */
    fun reset() {
        mCanClick = true
        mDataList.forEach {
            it.leftEntity.currentType = MATCH_TYPE_DEFAULT
            it.rightEntity.currentType = MATCH_TYPE_DEFAULT
        }
        refreshItems()
    }

    /**
     * One line is drawn per row whose left entity has a link that can be found by tag, coloured by
     * the left entity's currentType.
     */
    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        mBinding.root.children.forEach {
            val layout1 = it.findViewById<View>(R.id.leftLayout) ?: return@forEach
            val leftEntity = layout1.tag as? LeftItemEntity ?: return@forEach
            val right = mBinding.root.findViewWithTag<View?>(leftEntity.linkedEntity) ?: return@forEach
            val layout2 = right.parent as? View ?: return@forEach

            val startX = layout1.right.toFloat()
            // The row's top is added to the layout's own top to give a position in the content
            // container. For example, a row top of 300, a layout top of 10 and a height of 80 give
            // a startY of 350.
            val startY = (it.top + layout1.top + layout1.height / 2).toFloat()
            val endX = right.left.toFloat()
            val endY = (layout2.top + right.top + right.height / 2).toFloat()
            when (leftEntity.currentType) {
                MATCH_TYPE_DEFAULT -> {
                    mLinePaint.color = getColor(R.color.common_gray)
                }
                MATCH_TYPE_SELECT -> {
                    mLinePaint.color = getColor(R.color.common_theme)
                }
                MATCH_TYPE_RIGHT -> {
                    mLinePaint.color = getColor(R.color.common_right)
                }
                MATCH_TYPE_WRONG -> {
                    mLinePaint.color = getColor(R.color.common_wrong)
                }
            }
            // Each line starts at the left layout's right-edge midpoint, marked with a 5dp dot,
            // and ends at the right view's left-edge midpoint.
            canvas.drawLine(startX, startY.toFloat(), endX, endY.toFloat(), mLinePaint)
            canvas.drawCircle(startX, startY.toFloat(), 5f.dp2px(), mLinePaint)
            if (leftEntity == mChoiceLeft) {
                // The end point is an 8dp disc in the line colour with a white 10×2dp bar across
                // it, the spot a tap can use to unlink.
                canvas.drawCircle(endX, endY.toFloat(), 8f.dp2px(), mLinePaint)
                mLinePaint.color = getColor(R.color.common_white)
                canvas.drawRect(
                    endX - 5f.dp2px(),
                    endY - 1f.dp2px(),
                    endX + 5f.dp2px(),
                    endY + 1f.dp2px(),
                    mLinePaint
                )
            } else {
                canvas.drawCircle(endX, endY.toFloat(), 8f.dp2px(), mLinePaint)
                mLinePaint.color = getColor(R.color.common_white)
                canvas.drawRect(
                    endX - 5f.dp2px(),
                    endY - 1f.dp2px(),
                    endX + 5f.dp2px(),
                    endY + 1f.dp2px(),
                    mLinePaint
                )
            }
        }
    }

    // A tap on the end point of the selected line removes that link
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // The unlink area exists only while input is allowed and the selected left item has a
        // link.
        if (mCanClick) {
            mChoiceLeft?.apply {
                linkedEntity?.let {
                    val linkedView = mBinding.root.findViewWithTag<View?>(it) ?: return@let
                    val parent = linkedView.parent as? View ?: return@let
                    // The area is 30dp wide, centred on the linked view's left edge, and covers
                    // the middle half of its height, shifted by scrollY into touch coordinates.
                    // For example, a view top of 10, a parent top of 400, a height of 80 and a
                    // scrollY of 100 give a span from 330 to 370.
                    val rect = RectF(
                        linkedView.left - 15f.dp2px(),
                        (linkedView.top + parent.top + linkedView.height / 4 - scrollY).toFloat(),
                        linkedView.left + 15f.dp2px(),
                        (linkedView.top + parent.top + linkedView.height / 4 * 3 - scrollY).toFloat()
                    )
                    if (ev?.action == MotionEvent.ACTION_DOWN) {
                        touchX = ev.x
                        touchY = ev.y
                    } else if (ev?.action == MotionEvent.ACTION_UP) {
                        // Returning true intercepts the gesture, so the child row does not also
                        // receive a click.
                        if (rect.contains(touchX, touchY) && rect.contains(ev.x, ev.y)) {
                            mChoiceLeft = null
                            it.linkedEntity = null
                            linkedEntity = null
                            refreshItems()
                            return true
                        }
                    }
                }
            }
        }
        // Every other event, and any tap outside the area, is handled by the ScrollView as usual.
        return super.onInterceptTouchEvent(ev)
    }
}
