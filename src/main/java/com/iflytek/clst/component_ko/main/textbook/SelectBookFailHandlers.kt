package com.iflytek.clst.component_ko.main.textbook

import com.iflytek.library_business.net.KResult
import com.iflytek.library_business.utils.toast

/** The book list could not be loaded: the picker shows its error state (retry reloads). */
internal class BookListFailHandler(
    private val activity: KoTextbookSelectActivity
) : (KResult.Error) -> Unit {
    override fun invoke(error: KResult.Error) {
        activity.showError()
    }
}

/** Changing the book was refused: the server's message is shown and the picker stays open. */
internal object SelectBookFailHandler : (KResult.Error) -> Unit {
    override fun invoke(error: KResult.Error) {
        toast(error.errorMsg)
    }
}
