package com.iflytek.clst.component_pinyin.main

import com.iflytek.library_business.R
import com.iflytek.library_business.commontab.CommonTabActivity
import com.iflytek.library_business.services.IPinyinPageJumpService

/**
 * /PINYIN_a/home: one tab per pinyin type the caller lists under "list" (initials 11, finals 12,
 * tones 13), each tab holding that type's pinyin items.
 */
class PinyinMainListTabActivity : CommonTabActivity() {

    private var mTypes: List<IPinyinPageJumpService.DataItem> = emptyList()

    override fun initParams() {
        mTypes = intent.getParcelableArrayListExtra<IPinyinPageJumpService.DataItem>("list").orEmpty()
    }

    override fun initView() {
        setTopBarTitle(R.string.pinyin_home_title)
        if (mTypes.isEmpty()) {
            showEmpty()
            return
        }
        setTabList(mTypes.map { it.typeName }, mTypes.map { PinyinMainListFragment.newInstance(it.typeId) })
    }
}
