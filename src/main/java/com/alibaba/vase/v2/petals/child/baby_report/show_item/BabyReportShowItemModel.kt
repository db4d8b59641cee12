/*
 * Converts the item's own property data into a BabyReportShowItemDTO when parsed, and leaves
 * itemDto untouched when the item, its property or its data is null.
 */
package com.alibaba.vase.v2.petals.child.baby_report.show_item

import app.core.arch.item.ComponentItem

import com.alibaba.vase.v2.petals.child.baby_report.show_item.dto.BabyReportShowItemDTO
import com.youku.phone.child.vase.base.CModel

class BabyReportShowItemModel : CModel() {
    var itemDto: BabyReportShowItemDTO? = null

    override fun parseModel(item: ComponentItem<*>?) {
        item?.property?.data?.let { itemData ->
            itemDto = itemData.toJavaObject(BabyReportShowItemDTO::class.java)
        }
    }
}
