/*
 * Wraps a card configuration so that invoking it runs the card's stored route lambda.
 */
package com.iflytek.clst.hsk.home

import com.iflytek.clst.hsk.CardConfiguration

class HomeMockPartRouteAction(
    private val part: CardConfiguration,
) : () -> Unit {
    override fun invoke() {
        part.route.invoke()
    }
}
