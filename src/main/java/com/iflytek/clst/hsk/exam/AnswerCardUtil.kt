/*
 * Builds the answer-card grid for the HSK report and sets up the adapter that draws it.
 * addAnswerCardList walks the card items in order. It adds a segment header when the segment
 * changes, except for spoken items. It adds a part header, with an optional count or percent
 * summary, when the part changes. It pads each part's last row with empty cells so rows of five
 * stay aligned, then swaps the whole list into the data set in one submit. setupAnswerCardAdapter
 * registers the matching binders: headers that span 5 and cards that span 1. The shared
 * segmentViewType links the segment models built here to their binder.
 */
package com.iflytek.clst.hsk.exam

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskAnswerCardItemBinding
import com.iflytek.clst.hsk.databinding.HskAnswerCardPartSectionItemBinding
import com.iflytek.clst.hsk.databinding.HskAnswerCardSectionItemBinding
import com.iflytek.clst.hsk.exam.entity.CardItemEntity
import com.iflytek.clst.hsk.exam.entity.PartSection
import com.iflytek.clst.hsk.exam.entity.ReportQuestionBottomEntity
import com.iflytek.clst.hsk.exam.entity.ReportQuestionEntity
import com.iflytek.clst.question.PartTypes
import com.iflytek.clst.question.QuestionEntity
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.clst.question.ViewState
import com.iflytek.ksf.component.getColor
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.string
import com.iflytek.universal.logger.core.Logger
import com.telvarix.kadapter.AdapterContext
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KDataSet
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.extensions.asModel
import com.telvarix.kadapter.extensions.replace
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.submit
import com.telvarix.kadapter.extensions.viewTypeOf

object AnswerCardUtil {

    private const val TAG = "AnswerCardUtil"

    /**
     * View type for segment header models. addAnswerCardList tags SegmentTypes models with it and
     * setupAnswerCardAdapter registers the segment binder under it, so both must read this same
     * object-level value. Part headers and cards are instead mapped by class through
     * classViewTypeRegistry.
     */
    private val segmentViewType = viewTypeOf()



    /**
     * Running tally for one segment and part. The fields are mutable so calcQuestionCount can
     * increment the stored instance in place.
     */
    data class Count(
            var correctCount: Int,
            var totalCount: Int
    )

    /**
     * Groups cards under the key segmentCode + "-" + partCode. For example, three Listen Part1
     * cards with two corrected give Count(2, 3). addAnswerCardList builds the same key string for
     * its lookups, so the two formats must stay identical. An empty list gives an empty map.
     */
    private fun calcQuestionCount(list: List<CardItemEntity>): HashMap<String, Count> {
        val map = HashMap<String, Count>()

        list.forEach {
            val key = it.segmentType.segmentCode + "-" + it.partCode
            var count = map[key]
            if (count == null) {
                count = Count(0, 0)
            }
            count.totalCount += 1
            if (it.corrected) {
                count.correctCount += 1
            }
            map[key] = count
        }
        return map
    }

    /**
     * Sums the full `score` of write-segment questions for each of the parts None and Part1 to
     * Part5, ignoring every other segment. A part with no questions maps to 0.0. For example, two
     * Part2 write questions worth 10 and 15 give Part2 to 25.0.
     */
    private fun genQuestionScoreMap(questions: List<QuestionEntity>): Map<PartTypes, Double> {
        val writeQuestions = questions.filter { it.segmentType == SegmentTypes.Write }

        val generalPartQuestions = writeQuestions.filter { it.partCode == PartTypes.None }
        val part1Questions = writeQuestions.filter { it.partCode == PartTypes.Part1 }
        val part2Questions = writeQuestions.filter { it.partCode == PartTypes.Part2 }
        val part3Questions = writeQuestions.filter { it.partCode == PartTypes.Part3 }
        val part4Questions = writeQuestions.filter { it.partCode == PartTypes.Part4 }
        val part5Questions = writeQuestions.filter { it.partCode == PartTypes.Part5 }

        val generalPartScore = generalPartQuestions.sumOf { it.score.toDouble() }
        val part1Score = part1Questions.sumOf { it.score.toDouble() }
        val part2Score = part2Questions.sumOf { it.score.toDouble() }
        val part3Score = part3Questions.sumOf { it.score.toDouble() }
        val part4Score = part4Questions.sumOf { it.score.toDouble() }
        val part5Score = part5Questions.sumOf { it.score.toDouble() }

        return mapOf(
                PartTypes.None to generalPartScore,
                PartTypes.Part1 to part1Score,
                PartTypes.Part2 to part2Score,
                PartTypes.Part3 to part3Score,
                PartTypes.Part4 to part4Score,
                PartTypes.Part5 to part5Score
        )
    }


    /**
     * Same grouping as genQuestionScoreMap, but it sums each card's userScore. addAnswerCardList
     * divides this by the question total to get a write part's percentage.
     */
    private fun genCardScoreMap(questions: List<CardItemEntity>): Map<PartTypes, Double> {
        val writeQuestions = questions.filter { it.segmentType == SegmentTypes.Write }

        val generalPartQuestions = writeQuestions.filter { it.partCode == PartTypes.None }
        val part1Questions = writeQuestions.filter { it.partCode == PartTypes.Part1 }
        val part2Questions = writeQuestions.filter { it.partCode == PartTypes.Part2 }
        val part3Questions = writeQuestions.filter { it.partCode == PartTypes.Part3 }
        val part4Questions = writeQuestions.filter { it.partCode == PartTypes.Part4 }
        val part5Questions = writeQuestions.filter { it.partCode == PartTypes.Part5 }

        val generalPartScore = generalPartQuestions.sumOf { it.userScore.toDouble() }
        val part1Score = part1Questions.sumOf { it.userScore.toDouble() }
        val part2Score = part2Questions.sumOf { it.userScore.toDouble() }
        val part3Score = part3Questions.sumOf { it.userScore.toDouble() }
        val part4Score = part4Questions.sumOf { it.userScore.toDouble() }
        val part5Score = part5Questions.sumOf { it.userScore.toDouble() }

        return mapOf(
                PartTypes.None to generalPartScore,
                PartTypes.Part1 to part1Score,
                PartTypes.Part2 to part2Score,
                PartTypes.Part3 to part3Score,
                PartTypes.Part4 to part4Score,
                PartTypes.Part5 to part5Score
        )
    }


    /**
     * Appends the answer card after whatever the data set already holds, because it starts from a
     * snapshot: a title, then headers and cards, then a bottom entity. Headers are emitted only
     * when the segment or part changes, so cards must arrive grouped by segment and then by part.
     * If groups interleave, headers repeat and the per-part position drifts.
     */
    fun addAnswerCardList(
            dataSet: KDataSet,
            list: List<CardItemEntity>,
            questions: List<QuestionEntity>,
            showPercent: Boolean = false,
            showCount: Boolean = false
    ) {

        val questionCountMap: HashMap<String, Count> = calcQuestionCount(list)
        // Starts at None so the first non-spoken card always adds a segment header.
        var lastSegmentCode: SegmentTypes = SegmentTypes.None
        var lastPartCode: PartTypes = PartTypes.None
        val newDataList = dataSet.snapshot()

        val questionScoreMap = genQuestionScoreMap(questions)
        val cardScoreMap = genCardScoreMap(list)

        newDataList.add(
                ReportQuestionEntity(getString(R.string.hsk_test_answer_detail)).asModel()
        )

        // Position of the card within its current part, counted from 1. It is reset to 1 whenever
        // a segment or part header is added.
        var index = 0
        for (item in list) {
            index++
            val count = questionCountMap[item.segmentType.segmentCode + "-" + item.partCode]
                    ?: Count(0, 0)

            // Spoken cards add no segment header and leave both trackers unchanged. Their part
            // headers come only from the part check below.
            if (lastSegmentCode != item.segmentType && item.segmentType != SegmentTypes.Spoken) {
                lastSegmentCode = item.segmentType
                // Resetting the part tracker forces a part header for the new segment's first
                // part, even when that part has the same type as the previous segment's last part.
                // The exception is a first part of None.
                lastPartCode = PartTypes.None
                index = 1
                newDataList.add(
                        item.segmentType.asModel(segmentViewType)
                )
            }
            // Parts are compared by their type value, not by identity.
            if (lastPartCode.type != item.partCode.type) {
                lastPartCode = item.partCode
                if (showPercent || showCount) {
                    if (count.totalCount == 0) {
                        newDataList.add(PartSection(item.partCode).asModel())
                    } else {
                        var content = ""
                        // showCount wins over showPercent when both are set.
                        if (showCount) {
                            content = string(R.string.hsk_report_section_title, count.correctCount, count.totalCount)
                        } else if (showPercent) {
                            // Write parts are scored by points rather than by correct count. For
                            // example, total 40 and user 30 give 0.75, which shows as 75. A
                            // missing or zero total shows 0.
                            if (item.segmentType == SegmentTypes.Write) {
                                val total = questionScoreMap[item.partCode]
                                val user = cardScoreMap[item.partCode]?.toFloat() ?: 0f
                                Logger.i("AnswerCardUtil", "user=$user total=$total")
                                val percent: Number = if (total == null || total.toFloat() == 0f) 0f else user / total
                                content = string(
                                        R.string.hsk_correct_percent,
                                        (percent.toFloat() * 100).toInt()
                                )
                            } else {
                                // Other segments use the correct ratio. For example, 2 of 3 gives
                                // 66.66…, which toInt truncates to 66.
                                content = string(
                                        R.string.hsk_correct_percent,
                                        (count.correctCount * 1f / count.totalCount * 100).toInt()
                                )
                            }
                        }

                        // Only the part's first card is checked here. If it is still being marked,
                        // the summary becomes "--" plus the not-corrected label, whichever of
                        // count or percent was chosen.
                        if (item.marking) {
                            content = string(R.string.hsk_correct_percent, "--") + "（" + getString(R.string.qu_not_correct) + "）"
                        }
                        newDataList.add(
                                PartSection(item.partCode, sectionContent = content).asModel()
                        )
                    }
                } else {
                    newDataList.add(
                            PartSection(item.partCode).asModel()
                    )
                }
                // The part's first card starts a fresh row at column 1.
                index = 1
            }

            // Column of this card in its row, with 0 standing for the fifth column. For example,
            // index 7 gives x = 2.
            val x = index % 5
            if (x == 1) {
                // 行左偏移
                item.isLeftLine = true
            }
            var completeEmpty = false
            if (x == 0) {
                // 行右偏移
                item.isRightLine = true
            } else {
                // The part's last card, when it does not end a row. For example, a part of 7 cards
                // ends with index 7 and x = 2, so 3 empty cells fill columns 3 to 5. When the
                // count is a multiple of 5, the last card has x = 0 and needs no padding.
                if (index >= count.totalCount) {
                    completeEmpty = true
                }
            }


            newDataList.add(item.asModel())
            if (completeEmpty) {
                // Pad the last row of the part with empty cells
                val limit = 5 - x
                // Padding cells use index -1 and isEmptyQuest. Only the final one is flagged
                // lastOne.
                for (i in 0 until limit) {
                    newDataList.add(
                            CardItemEntity(
                                    -1, ViewState.Default, item.segmentType, item.partCode, 0f, false,
                                    isEmptyQuest = true, lastOne = i == limit - 1
                            ).asModel()
                    )
                }

            }
        }
        // The footer closes the card after all parts.
        newDataList.add(
                ReportQuestionBottomEntity(true).asModel()
        )
        // The title, the cards and the footer all land in a single replace rather than as separate
        // updates.
        dataSet.submit {
            replace(newDataList)
        }
    }

    /**
     * needSectionContent decides whether part headers show the summary that addAnswerCardList
     * computed. itemClick runs only for real cards, never for padding cells.
     */
    fun setupAnswerCardAdapter(needSectionContent: Boolean, itemClick: AdapterContext<CardItemEntity, HskAnswerCardItemBinding>.() -> Unit): KAdapterSetup {
        return setupAdapter {
            val sectionSetup = KSubTypeSetup<SegmentTypes, HskAnswerCardSectionItemBinding>(HskAnswerCardSectionItemBinding::class.java)
            sectionSetup.config {
                spanSize { 5 }  // 横向跨度, 大于 1 则占整行
                spanSizeLookup { gridLayoutManager, position -> 5 }
                stableIdFetcher { 0 }
            }
            sectionSetup.bind {
                // Segments other than Listen, Read and Write fall back to the listen icon.
                binding.contentTv.text = getString(item.nameStringRes)
                when (item) {
                    SegmentTypes.Listen -> {
                        binding.imgSegmentIcon.setBackgroundResource(R.drawable.img_icon_segment_listen)
                    }
                    SegmentTypes.Read -> {
                        binding.imgSegmentIcon.setBackgroundResource(R.drawable.img_icon_segment_read)
                    }
                    SegmentTypes.Write -> {
                        binding.imgSegmentIcon.setBackgroundResource(R.drawable.img_icon_segment_write)
                    }
                    else -> {
                        binding.imgSegmentIcon.setBackgroundResource(R.drawable.img_icon_segment_listen)
                    }
                }
            }
            addTypeInternal(sectionSetup.build(), segmentViewType)

            val partSectionViewType = viewTypeOf()
            classViewTypeRegistry.put(PartSection::class.java, partSectionViewType)
            val partSectionSetup = KSubTypeSetup<PartSection, HskAnswerCardPartSectionItemBinding>(HskAnswerCardPartSectionItemBinding::class.java)
            partSectionSetup.config {
                spanSize { 5 }  // 横向跨度, 大于 1 则占整行
                spanSizeLookup { gridLayoutManager, position -> 5 }
                stableIdFetcher { 0 }
            }
            partSectionSetup.bind {

                // A blank summary, or a false needSectionContent, leaves only the part name.
                if (item.sectionContent.isBlank() || !needSectionContent) {
                    binding.contentTv.text = getString(item.partType.nameStringRes)
                } else {

                    binding.contentTv.text = getString(item.partType.nameStringRes) + " " + item.sectionContent
                }
            }
            addTypeInternal(partSectionSetup.build(), partSectionViewType)

            val cardItemViewType = viewTypeOf()
            classViewTypeRegistry.put(CardItemEntity::class.java, cardItemViewType)
            val cardItemSetup = KSubTypeSetup<CardItemEntity, HskAnswerCardItemBinding>(HskAnswerCardItemBinding::class.java)
            cardItemSetup.config {
                spanSize { 1 } // 横向跨度, 大于 1 则占整行
                spanSizeLookup { gridLayoutManager, position -> 1 }
                stableIdFetcher { 0 }
            }
            cardItemSetup.bind {
                // The edge lines follow the row positions that addAnswerCardList set from index %
                // 5.
                binding.imgLeftLine.isVisible = item.isLeftLine
                binding.imgRightLine.isVisible = item.isRightLine
                // Margins are set for row-edge cards and cleared for others. The value 20 is in raw pixels.
                if (item.isLeftLine) {
                    (binding.clQuestion.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        leftMargin = 20
                    }.let {
                        binding.clQuestion.layoutParams = it
                    }
                } else {
                    (binding.clQuestion.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        leftMargin = 0
                    }.let {
                        binding.clQuestion.layoutParams = it
                    }
                }
                // The right margin follows the same rule. Clearing it matters because a reused
                // view may still carry 20 from a fifth-column card.
                if (item.isRightLine) {
                    (binding.clQuestion.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        rightMargin = 20
                    }.let {
                        binding.clQuestion.layoutParams = it
                    }
                } else {
                    (binding.clQuestion.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        rightMargin = 0
                    }.let {
                        binding.clQuestion.layoutParams = it
                    }
                }
                // Empty cells keep their space through INVISIBLE but show no number, mark or
                // background. Their isClickable is left untouched, so onClick below filters them
                // out.
                if (item.isEmptyQuest) {
                    binding.contentTv.text = ""
                    binding.markIv.isVisible = false
                    binding.bgTv.visibility = View.INVISIBLE
                } else {
                    // Disabled cards stop taking clicks.
                    binding.root.isClickable = !item.disabled
                    binding.contentTv.text = item.index.toString()
                    binding.markIv.isVisible = item.marking
                    binding.bgTv.visibility = View.VISIBLE
                    // Colour precedence: marking first, then unanswered grey, then the correct,
                    // wrong or primary state. Any other state falls back to grey.
                    val color: Int = when {
                        item.marking -> {
                            getColor(R.color.qu_state_primary)
                        }
                        item.isAnswer.not() -> {
                            getColor(R.color.bus_color_text_grey_CCCCCC)
                        }
                        item.state == ViewState.Correct -> {
                            getColor(R.color.bus_color_text_green_1FC354)
                        }
                        item.state == ViewState.Wrong -> {
                            getColor(R.color.bus_color_text_orange_FF982A)
                        }
                        item.state == ViewState.Primary -> {
                            getColor(R.color.qu_state_primary)
                        }
                        else -> {
                            getColor(R.color.bus_color_text_grey_CCCCCC)
                        }
                    }
                    binding.contentTv.setTextColor(color)
                }
            }
            cardItemSetup.onClick {
                // Padding cells ignore clicks even when their view is still clickable from an
                // earlier bind.
                if (!item.isEmptyQuest) {
                    itemClick.invoke(this)
                }
            }
            addTypeInternal(cardItemSetup.build(), cardItemViewType)
        }
    }
}
