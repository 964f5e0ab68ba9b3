package com.iflytek.clst.question.items.matchline

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.iflytek.clst.question.QuestionController
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.library_business.widget.matchingLine.CommonMatchLineView
import com.iflytek.library_business.widget.matchingLine.LeftItemEntity
import com.iflytek.library_business.widget.matchingLine.MatchLineEntity
import com.iflytek.library_business.widget.matchingLine.RightItemEntity

/**
 * Answers of a match-line question (symbol 60). The left items are the question's body items, the
 * right items its options; an answer lists the lines as "left-right" pairs of 1-based positions
 * ("1-2,2-1,3-3"), as the dispatchers score them. A key may name the right item by letter ("1-B").
 */
object MatchLineFragment {
    /** The links of [answer]: for each left item, the index of the option it is linked to (null: none). */
    fun fromAnswer(answer: String?, question: QuestionEntity): Array<String?> {
        val links = arrayOfNulls<String>(question.body.size)
        answer.orEmpty().split(",").forEach { pair ->
            val (l, r) = pair.split("-").map { it.trim() }.takeIf { it.size == 2 } ?: return@forEach
            val right = r.toIntOrNull() ?: r.singleOrNull()?.takeIf { it.isLetter() }?.let { it.uppercaseChar() - 'A' + 1 } ?: return@forEach
            val left = l.toIntOrNull() ?: return@forEach
            if (left in 1..links.size) links[left - 1] = question.options.getOrNull(right - 1)?.index
        }
        return links
    }

    fun toAnswer(links: Array<String?>, question: QuestionEntity): String =
        links.mapIndexedNotNull { i, index ->
            val right = question.options.indexOfFirst { it.index == index }
            if (right < 0) null else "${i + 1}-${right + 1}"
        }.joinToString(",")
}

/** Answers of a match-line question of symbol 93: the same form as [MatchLineFragment]'s. */
object MatchLineFragment2 {
    fun fromAnswer(answer: String?, question: QuestionEntity): Array<String?> = MatchLineFragment.fromAnswer(answer, question)

    fun toAnswer(links: Array<String?>, question: QuestionEntity): String = MatchLineFragment.toAnswer(links, question)
}

/**
 * The rows of a match-line question for a [MatchLineView]: row i holds left item i (body item i) and
 * right item i (option i). [mode] names what the view shows ("answer": the user's lines, "correct":
 * the key). Audio items play on [player].
 */
class CommonMatchLineAdapter(val question: QuestionEntity, private val player: QuestionController.Player?, val mode: String = "answer") {

    /** Fresh rows; [key] (links of the correct answer) says which right item each left item should reach. */
    fun rows(key: Array<String?>?): MutableList<MatchLineEntity> {
        val lefts = question.body
        val rights = question.options
        return lefts.indices.filter { it < rights.size }.map { i ->
            val leftIndex = (i + 1).toString()
            val right = rights[i]
            MatchLineEntity(
                LeftItemEntity(leftIndex, lefts[i].type, lefts[i].content, key?.getOrNull(i)),
                RightItemEntity(right.index, right.type, null, right.content,
                    key?.indexOfFirst { it == right.index }?.takeIf { it >= 0 }?.let { (it + 1).toString() }),
            )
        }.toMutableList()
    }

    fun stopPlaying() {
        player?.end(true)
    }
}

/** A match-line question drawn by CommonMatchLineView, answered by linking left items to right items. */
class MatchLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val lines = CommonMatchLineView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
    private var adapter: CommonMatchLineAdapter? = null
    private var rows = mutableListOf<MatchLineEntity>()

    fun setAdapter(adapter: CommonMatchLineAdapter) {
        this.adapter = adapter
        rows = adapter.rows(null)
        lines.setData(rows)
    }

    /** [listener] gets, after each new or moved line, whether every left item is linked and the links. */
    fun setOnFinishListener(listener: (Boolean, Array<String?>?) -> Unit) {
        lines.onLineSelected = {
            val links = rows.map { it.leftEntity.linkedEntity?.index }.toTypedArray()
            listener(links.all { it != null }, links)
        }
    }

    /** Shows the user's lines marked right or wrong against [corrects]. */
    fun displayUserAnswers(answers: Array<String?>, corrects: Array<String?>) {
        val adapter = adapter ?: return
        rows = adapter.rows(corrects)
        rows.forEachIndexed { i, row ->
            val right = rows.firstOrNull { it.rightEntity.index == answers.getOrNull(i) }?.rightEntity ?: return@forEachIndexed
            row.leftEntity.linkedEntity = right
            right.linkedEntity = row.leftEntity
        }
        lines.setData(rows)
        lines.checkResult()
    }

    /** Shows the lines of the key. */
    fun displayCorrectAnswers(corrects: Array<String?>) {
        val adapter = adapter ?: return
        lines.showCorrect(adapter.rows(corrects))
    }
}
