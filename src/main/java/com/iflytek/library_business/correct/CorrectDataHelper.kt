/*
 * Builds the correction view's data from a server correction in two steps.
 * parseResponseToCorrectResultRenderData maps each character position to its marks.
 * fillSentenceToCorrectResultRenderData then writes the essay with those positions tagged. Both
 * steps use the key "c<position>", so a tag in the sentence leads back to its marks.
 */
package com.iflytek.library_business.correct

import android.graphics.Color
import com.iflytek.library_business.R

/** Turns a correction into what the correction view draws. */
object CorrectDataHelper {

    /**
     * Position 7 becomes "c7"; the marks map and the markup tags are both built with it.
     */
    private fun key(position: Int) = "c$position"

    /** The marks of every entry, put on each character the entry covers (end position excluded). */
    fun parseResponseToCorrectResultRenderData(resp: CorrectResultResponse): CorrectResultRenderData {
        val marks = linkedMapOf<String, MutableList<CorrectCharRenderStyle>>()
        // Entries whose positions are missing or not numbers are skipped. Begin 3 and end 5 mark
        // characters 3 and 4, with first true on 3 and last true on 4. An end at or before the
        // begin marks nothing.
        fun mark(begin: String?, end: String?, style: (Int, Boolean, Boolean) -> CorrectCharRenderStyle) {
            val b = begin?.toIntOrNull() ?: return
            val e = end?.toIntOrNull() ?: return
            for (i in b until e) marks.getOrPut(key(i)) { mutableListOf() }.add(style(i, i == b, i == e - 1))
        }
        // Lists are taken in this order, so a character's marks list wrong marks before
        // incoherent, good and need-improve ones.
        resp.wrongChars.orEmpty().forEach { w ->
            mark(w.beg_pos, w.end_pos) { i, _, _ ->
                val b = w.beg_pos!!.toInt()
                // Each character gets its own letter of part_correct. At position 4 of an entry
                // beginning at 3 that is index 1; past the end of part_correct it is an empty
                // string.
                CorrectCharRenderStyle.WrongCharStyle(
                    w.link_id, w.part_correct.orEmpty().getOrNull(i - b)?.toString().orEmpty(),
                    R.drawable.bus_correct_wrong_char_bg, R.drawable.bus_correct_right_char_bg
                )
            }
        }
        resp.incoherentSentences.orEmpty().forEach { s ->
            mark(s.beg_pos, s.end_pos) { _, _, _ ->
                CorrectCharRenderStyle.IncoherentCharStyle(s.link_id, Color.parseColor("#FF3B30"), R.drawable.bus_correct_incoherent_line)
            }
        }
        resp.goodSentences.orEmpty().forEach { s ->
            mark(s.beg_pos, s.end_pos) { _, first, last ->
                CorrectCharRenderStyle.GoodCharStyle(s.link_id, first, last, Color.parseColor("#331FC354"), Color.parseColor("#FF1FC354"))
            }
        }
        resp.needImproveSentences.orEmpty().forEach { s ->
            mark(s.beg_pos, s.end_pos) { _, first, last ->
                CorrectCharRenderStyle.NeedImproveCharStyle(s.link_id, first, last, Color.parseColor("#33FF982A"), Color.parseColor("#FFFF982A"))
            }
        }
        // Missing lists, texts and scores become empty values or defaults, so the view gets no
        // nulls.
        return CorrectResultRenderData(
            marks,
            resp.wrongChars.orEmpty(),
            resp.incoherentSentences.orEmpty(),
            resp.goodSentences.orEmpty(),
            resp.needImproveSentences.orEmpty(),
            resp.appraise.orEmpty(),
            resp.suggestion.orEmpty(),
            AiCompositionCorrect(resp.engineType, resp.contentAiImprove.orEmpty()),
            resp.scores ?: MultiDimensionalEvaluation(),
        )
    }

    /** Adds the essay and its markup: each marked character becomes [[key|character]]. */
    fun fillSentenceToCorrectResultRenderData(originText: String, data: CorrectResultRenderData): CorrectResultRenderData {
        val sb = StringBuilder()
        // Marks are matched by index into originText, so their positions must count the same
        // characters this loop does.
        originText.forEachIndexed { i, ch ->
            if (data.renderData.containsKey(key(i))) sb.append("[[").append(key(i)).append('|').append(ch).append("]]")
            else sb.append(ch)
        }
        // copy keeps the marks and lists and adds only the essay and its markup.
        return data.copy(originText = originText, renderSentence = sb.toString())
    }
}
