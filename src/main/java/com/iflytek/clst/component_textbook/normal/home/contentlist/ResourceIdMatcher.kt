/*
 * Matches a textbook content item whose resource_id, turned into a string, equals the given id;
 * used as a predicate.
 */
package com.iflytek.clst.component_textbook.normal.home.contentlist

import com.iflytek.clst.component_textbook.normal.api.TextbookContentApiEntityItem

class ResourceIdMatcher(private val id: String) :
    (TextbookContentApiEntityItem.Item) -> Boolean {
    override fun invoke(item: TextbookContentApiEntityItem.Item): Boolean {
        return item.resource_id.toString() == id
    }
}
