/*
 * Turns the parent node of a component into a background image URL, an icon URL, a row of tabs and
 * per-tab content lists for the time-sharing song card. parseModel walks the parent's children in
 * one pass: children of type 17755 become ActionItem tabs, and children of type 17756 become
 * BasicItemValue entries grouped by their label. TimeSharingPresenter reads the tabs and looks up
 * tabContents by a tab's title. An entry only appears if its label equals some tab title.
 */
package com.alibaba.vase.v2.petals.child.song

import android.text.TextUtils
import app.core.arch.item.ComponentItem
import app.child.alvenia.model.ActionItem
import com.alibaba.fastjson.JSONObject
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.v2.core.Node
import com.youku.arch.v2.pom.BasicItemValue
import com.youku.arch.v2.pom.property.Action
import com.youku.phone.child.vase.base.CModel

class TimeSharingModel : CModel() {

    var backgroundImage: String? = null

    var icon: String? = null

    var tabs: MutableList<ActionItem> = ArrayList()

    /**
     * Keyed by each content item's label; the presenter looks lists up by tab title.
     */
    var tabContents: MutableMap<String, MutableList<BasicItemValue>> = HashMap(8)

    override fun parseData(data: JSONObject) {
        super.parseData(data)
    }

    override fun parseModel(iItem: ComponentItem<*>?) {
        super.parseModel(iItem)
        // Once both tabs and contents hold data the model keeps them, so a later parseModel call
        // does not rebuild the lists; if either one is empty, everything is parsed again.
        if (tabs.size > 0) {
            if (tabContents.size > 0) {
                return
            }
        }
        val item: Node? = item
        if (item?.parent == null) {
            return
        }
        val data: JSONObject? = item.parent?.data
        icon = DebugModule.optString(data, "icon", "")
        backgroundImage = DebugModule.optString(data, "bgImg", "")
        // Both collections are cleared before refilling so a re-parse does not append the same
        // tabs or items twice.
        tabs.clear()
        tabContents.clear()
        for (node in item.parent.children) {
            if (node.getType() == 17755) {
                val d: JSONObject? = node.data
                var tab: ActionItem? = null
                val jsonObject: com.alibaba.fastjson.JSONObject?
                if (d != null) {
                    tab = ActionItem()
                    tab.title = DebugModule.optString(d, "text", null)
                    DebugModule.optString(d, "textColor", null)
                    tab.desc = DebugModule.optString(d, "icon", null)
                    tab.selected = DebugModule.optBoolean(d, "selected", false)
                    jsonObject = d.getJSONObject("action")
                    if (jsonObject != null) {
                        tab.action = Action.formatAction(jsonObject)
                    }
                }
                if (tab == null) continue
                // desc ends up holding the node's cornerIcon; the presenter shows this value in
                // the header image.
                tab.desc = DebugModule.optString(node.data, "cornerIcon", "")
                tabs.add(tab)
            } else if (node.getType() == 17756) {
                val value: BasicItemValue = BasicItemValue.formatBasicItemValue(node)
                // An item without its own icon takes the parent's icon, which the item adapter
                // shows as the play button image.
                if (TextUtils.isEmpty(value.icon)) {
                    value.icon = icon
                }
                var list: MutableList<BasicItemValue>? = tabContents.get(value.label)
                if (list == null) {
                    list = ArrayList()
                    val label = value.label
                    tabContents[label] = list
                }
                list!!.add(value)
            }
        }
    }
}
