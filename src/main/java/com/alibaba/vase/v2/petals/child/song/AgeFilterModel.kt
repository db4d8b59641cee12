/*
 * Reads the age-filter block's settings from the parent group's data: the title and a
 * comma-separated age list. It also turns each child of the group into a BasicItemValue for the
 * grid. selectedAge is kept only across module refreshes, and a full parse clears it.
 */
package com.alibaba.vase.v2.petals.child.song

import app.core.arch.item.ComponentItem
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.v2.pom.BasicItemValue
import com.youku.phone.child.vase.base.CModel

class AgeFilterModel : CModel() {
    var title: String = ""

    /**
     * 可使用年龄组列表
     */
    var ageList: List<String> = emptyList()

    /**
     * 选中的年龄组
     */
    var selectedAge: String? = null

    var items: MutableList<BasicItemValue> = ArrayList()

    override fun parseModel(iItem: ComponentItem<*>?) {
        super.parseModel(iItem)

        // A non-blank selection is dropped unless this parse is a module refresh, so only a
        // refresh keeps the age the user picked.
        if (!selectedAge.isNullOrBlank() && !isModuleRefresh) {
            selectedAge = null
        }
        item?.parent?.let { group ->
            group.data?.let { data ->
                title = DebugModule.optString(data, "title", "")
                // For example "3-5,6-8" splits into ["3-5", "6-8"]. An empty or missing value
                // leaves the previous list in place.
                val age = DebugModule.optString(data, "ageList", "")
                if (!age.isNullOrEmpty()) {
                    ageList = age.split(",")
                }
            }

            // items is cleared before it is refilled, so repeated parses do not add duplicates; it
            // ends with one entry per child, in order.
            items.clear()
            group.children.forEach {
                val value = BasicItemValue.formatBasicItemValue(it)
                items.add(value)
            }
        }
    }
}
