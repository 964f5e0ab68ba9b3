package com.iflytek.clst.component_skillup.skillup.literacy

import com.iflytek.clst.component_skillup.R
import com.iflytek.clst.component_skillup.skillup.list.SuPractice
import com.iflytek.clst.component_skillup.skillup.list.combined.SuCombinedBookActivity

/** /skill_up_a/su_literacy: the characters to learn, a tab per class. */
class SuLiteracyActivity : SuCombinedBookActivity() {
    override val typeId = SuPractice.LITERACY_TYPE
    override val title = R.string.su_book_literacy
}
