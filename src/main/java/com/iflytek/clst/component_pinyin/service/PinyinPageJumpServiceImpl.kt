/*
 * Opens the pinyin home route through TheRouter and passes the caller's items as a parcelable
 * array list under the key "list".
 */
package com.iflytek.clst.component_pinyin.service

import com.iflytek.library_business.services.IPinyinPageJumpService
import com.therouter.TheRouter

class PinyinPageJumpServiceImpl : IPinyinPageJumpService {
  override fun jumpPinyinHome(list: ArrayList<IPinyinPageJumpService.DataItem>) {
    TheRouter.build("/PINYIN_a/home")
      .fillParams { parcel ->
        parcel.putParcelableArrayList("list", list)
      }.navigation()
  }
}
