/*
 * Turns a component's property into the values the rank list card shows. parseModel uses
 * fastjson's toJavaObject to read property.data into one RankListValue for the header and each
 * child node's data into a RankListItemValue. Both fields stay null until parseModel runs, and the
 * presenter then reads them.
 */
package com.alibaba.vase.v2.petals.discoverfilmranklist.model

import app.core.arch.item.ComponentItem
import com.alibaba.fastjson.JSON
import com.alibaba.vase.v2.petals.discoverfilmranklist.contract.DiscoverFilmRankListContract
import com.youku.arch.v2.core.ItemValue
import com.youku.arch.v2.pom.property.Action
import com.youku.arch.v2.view.AbsModelOpt
import java.io.Serializable

class DiscoverFilmRankListModel : AbsModelOpt<ComponentItem<out ItemValue>, Any>(),
    DiscoverFilmRankListContract.Model<ComponentItem<out ItemValue>> {

    override var rankListValue: RankListValue? = null

    override var rankListItemList: MutableList<RankListItemValue>? = null

    override fun parseModel(item: ComponentItem<out ItemValue>?) {
        super.parseModel(item)
        item?.component?.property?.run {
            // When data is null, rankListValue is not reset and keeps whatever an earlier parse
            // set.
            if (data != null) {
                rankListValue =
                    JSON.toJavaObject(data, RankListValue::class.java)
            }
        }

        item?.component?.property?.run {
            if (children != null) {
                // A fresh list replaces any earlier one, so parsing again does not append; a null
                // children leaves the old list in place.
                rankListItemList =
                    mutableListOf()

                for (node in children) {
                    // Null nodes and nodes without data are skipped, so the list can be shorter
                    // than children: 5 children with one empty node give 4 items.
                    if (node == null || node.data == null) {
                        continue
                    }
                    rankListItemList?.add(
                        JSON.toJavaObject(node.data, RankListItemValue::class.java)
                    )
                }
            }
        }
    }


    class RankListValue: Serializable {
        var title: String? = null
        var titleDarkImg: String? = null
        var titleImg: String? = null
        /**
         * Stays true when the JSON carries no showMore value.
         */
        var showMore = true
        var action: Action? = null
        var moreAction: Action? = null
        var moreText: String? = null
    }

    class RankListItemValue : Serializable {
        /**
         * The adapter shows these only when there are at least three URLs.
         */
        var billboardRankItemImg: Array<String>? = null
        var title: String? = null
        var action: Action? = null
    }

}
