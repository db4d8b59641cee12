/*
 * Converts a component item's data into a BabyWatchAnalyseDTO for the presenter; when the item,
 * property or data is null, analyseData keeps its previous value.
 */
package com.alibaba.vase.v2.petals.child.baby_watch_analyse

import app.core.arch.item.ComponentItem
import com.alibaba.vase.v2.petals.child.baby_watch_analyse.dto.BabyWatchAnalyseDTO
import com.youku.phone.child.vase.base.CModel

class BabyWatchAnalyseModel : CModel() {

    var analyseData: BabyWatchAnalyseDTO? = null


    override fun parseModel(iItem: ComponentItem<*>?) {
        iItem?.property?.data?.run {
            analyseData = toJavaObject(BabyWatchAnalyseDTO::class.java)
        }
    }

}
