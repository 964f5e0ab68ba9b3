/*
 * Sets up the special practice cards on the mock home page. It fetches per-part scores through the
 * view model and builds a map from each card's binding to a CardConfiguration holding its icon,
 * title and click action. The words card goes in whenever a mock level id is saved, while
 * listening, reading and writing cards are shown and added only when a score exists for their
 * segment. A final pass applies every configuration to its card view. Each click action is either
 * a practice action that starts HSKSegmentActivity or the plan launch action.
 */
package com.iflytek.clst.hsk.home

import androidx.core.view.isVisible
import com.iflytek.clst.hsk.CardConfiguration
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskHomeCardItemBinding
import com.iflytek.clst.hsk.databinding.HskHomeMockSpecialItemBinding
import com.iflytek.library_business.storage.AppSettings
import com.iflytek.library_business.utils.onClick
import com.telvarix.kadapter.AdapterContext

suspend fun loadSpecialPractice(
    fragment: HomeMockFragment,
    bind: AdapterContext<PracticePartType, HskHomeMockSpecialItemBinding>,
) {
    // With no saved mock level id the function returns before any card is configured, so icons,
    // titles and click handlers stay as they were.
    val mockLevelId = AppSettings.mock_level_id
    if (mockLevelId.isBlank()) {
        return
    }
    // component1 of the result carries the score list. When it is null the part cards keep their
    // current visibility and only the words card is configured.
    val result = fragment.viewModel.getHskPartsScore()
    val partsScore = result.component1()
    val configMap = mutableMapOf<HskHomeCardItemBinding, CardConfiguration>()
    // The map is keyed by the card's binding, so each card receives exactly one configuration, and
    // the final loop visits each configured card once.
    configMap[bind.binding.wordItemCl] = CardConfiguration(
        R.drawable.ic_hsk_words,
        R.drawable.hsk_bg_orange_shadow,
        R.string.hsk_words_practice,
        R.color.main_bg_F7F2FF,
        HomeMockPlanLaunchAction(fragment),
    )
    if (partsScore != null) {
        // A missing segment scores 0.0 for the comparisons. For example, listen 80.0 with no read
        // or write entry gives 80 > 0 and 80 > 0, so listening gets the badge.
        val listenScore = partsScore.find { it.segmentCode == "listen" }?.score ?: 0.0
        val readScore = partsScore.find { it.segmentCode == "read" }?.score ?: 0.0
        val writeScore = partsScore.find { it.segmentCode == "write" }?.score ?: 0.0
        val listenObject = partsScore.find { it.segmentCode == "listen" }
        val readObject = partsScore.find { it.segmentCode == "read" }
        val writeObject = partsScore.find { it.segmentCode == "write" }
        // A card is hidden when its segment is absent from the list.
        bind.binding.listenItemCl.root.isVisible = listenObject != null
        bind.binding.readItemCl.root.isVisible = readObject != null
        bind.binding.writeItemCl.root.isVisible = writeObject != null
        // The badge is shown only on a part whose score is strictly above both others.
        if (listenObject != null) {
            configMap[bind.binding.listenItemCl] = CardConfiguration(
                R.drawable.ic_hsk_listening,
                R.drawable.hsk_bg_yellow_shadow,
                R.string.hsk_listening_practice,
                R.color.main_bg_FFFAF5,
                HomeMockListenPracticeAction(fragment, bind),
            )
            // Ties show no badge. With listen 80.0, read 80.0 and write 50.0, neither listening
            // nor reading passes the strict comparison.
            bind.binding.listenItemCl.improveBadge.isVisible = listenScore > readScore && listenScore > writeScore
        }
        if (readObject != null) {
            configMap[bind.binding.readItemCl] = CardConfiguration(
                R.drawable.ic_hsk_reading,
                R.drawable.hsk_bg_green_shadow,
                R.string.hsk_reading_practice,
                R.color.main_bg_EEF8F3,
                HomeMockReadPracticeAction(fragment, bind),
            )
            bind.binding.readItemCl.improveBadge.isVisible = readScore > listenScore && readScore > writeScore
        }
        if (writeObject != null) {
            configMap[bind.binding.writeItemCl] = CardConfiguration(
                R.drawable.ic_hsk_writing,
                android.R.color.transparent,
                R.string.hsk_writing_practice,
                R.color.main_bg_EFF5FF,
                HomeMockWritePracticeAction(fragment, bind),
            )
            bind.binding.writeItemCl.improveBadge.isVisible = writeScore > listenScore && writeScore > readScore
        }
    }

    // Sets each configured card's icon and title and attaches a click handler that runs the card's
    // route through HomeMockPartRouteAction.
    configMap.forEach { (itemRootBinding, config) ->
        itemRootBinding.apply {
            iconIv.setImageResource(config.image)
            titleTv.setText(config.title)
            root.onClick { HomeMockPartRouteAction(config)() }
        }
    }
}
