/*
 * Opens word reciting by its route, then polls until the reciting activity is on top and its
 * Compose texts list the units of the signed-in user's textbook. A fresh account should show them
 * with no progress.
 */
package com.iflytek.clst.korean

import com.iflytek.clst.KoreaTest
import host.composeTexts
import com.iflytek.library_business.utils.routeTo
import host.DriverApp
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 32 in the Korea region: word reciting lists the units of the user's textbook with their progress. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApp::class)
class ReciteWordTest : KoreaTest() {
    @Before
    fun signIn() = signIn("recite.learner@example.com")

    @Test
    fun reciteWordsListsTheTextbooksUnits() {
        routeTo("/ko_a/main_ko_recite_word")
        host.settle()
        // Matched by simple class name. Waiting for the second unit's title means the list has
        // loaded.
        waitFor { host.top?.javaClass?.simpleName == "ReciteWordActivity" && host.composeTexts().contains("Lesson 2 Numbers") }
        val texts = host.composeTexts()
        // "0%" needs at least one unit without progress.
        assertTrue(texts.toString(), texts.containsAll(listOf("Lesson 1 Hello", "Lesson 2 Numbers", "Lesson 3 My family", "0%")))
    }
}
