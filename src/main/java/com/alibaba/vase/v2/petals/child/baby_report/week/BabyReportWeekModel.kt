/*
 * Parses the week component's data into a BabyReportWeekDTO. It reads the component's property
 * rather than the item's own.
 */
package com.alibaba.vase.v2.petals.child.baby_report.week

import app.core.arch.item.ComponentItem

import com.alibaba.vase.v2.petals.child.baby_report.week.dto.BabyReportWeekDTO
import com.youku.phone.child.vase.base.CModel

class BabyReportWeekModel : CModel() {
    var weekDto: BabyReportWeekDTO? = null

    override fun parseModel(item: ComponentItem<*>?) {
        item?.component?.property?.data?.let { itemData ->
            weekDto = itemData.toJavaObject(BabyReportWeekDTO::class.java)
        }
    }
}
