/*
 * A no-op click handler for a homework card; invoking it does nothing.
 */
package com.iflytek.clst.component_ko.main.classroom.homework.compose

import com.iflytek.clst.component_ko.entity.HomeworkBean

//自定义一个实现类
private object CardItemUiCallback : (HomeworkBean) -> Unit {
    override fun invoke(bean: HomeworkBean) {
    }
}
