/*
 * Holds the day report DTO converted from the component's property data; when the item or its data
 * is null, parseModel leaves dto unchanged.
 */
package com.alibaba.vase.v2.petals.child.baby_report.day

import app.core.arch.item.ComponentItem
import com.alibaba.vase.v2.petals.child.baby_report.day.dto.BabyReportDayDTO
import com.youku.phone.child.vase.base.CModel

class BabyReportDayModel : CModel() {

    var dto: BabyReportDayDTO? = null

    override fun parseModel(iItem: ComponentItem<*>?) {
        iItem?.component?.property?.data?.also {
            dto = it.toJavaObject(BabyReportDayDTO::class.java)
        }
    }
}
