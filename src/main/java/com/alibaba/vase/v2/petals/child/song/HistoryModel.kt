/*
 * Adds to the base item parsing the optional "dynamicImg" URL from the item data, with null as the
 * default when it is absent.
 */
package com.alibaba.vase.v2.petals.child.song

import com.alibaba.fastjson.JSONObject
import com.youku.arch.eastenegg.DebugModule
import com.youku.phone.child.vase.base.CModel

class HistoryModel : CModel() {
    /**
     * 正在播放的动画
     */
    var dynamicImageUrl: String? = null

    override fun parseData(data: JSONObject?) {
        super.parseData(data)
        dynamicImageUrl = DebugModule.optString(item?.data, "dynamicImg", null)
    }
}
