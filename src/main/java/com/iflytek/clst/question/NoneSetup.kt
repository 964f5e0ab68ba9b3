/*
 * Registers a fallback row: QuestionReportEntity is mapped to a fresh view type whose setup uses
 * plain ViewBinding and has no bind step.
 */
package com.iflytek.clst.question

import androidx.viewbinding.ViewBinding
import com.telvarix.kadapter.KAdapterSetup
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.extensions.viewTypeOf

internal object NoneSetup : (KAdapterSetup) -> Unit {
    override fun invoke(adapterSetup: KAdapterSetup) {
        val type = viewTypeOf()
        // Entities of this class resolve to the new view type.
        adapterSetup.classViewTypeRegistry.put(QuestionReportEntity::class.java, type)
        adapterSetup.addTypeInternal(
                KSubTypeSetup<QuestionReportEntity, ViewBinding>(ViewBinding::class.java).build(),
                type
        )
    }
}
