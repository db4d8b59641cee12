/*
 * Parses one reputation component into flat fields. Title, score and action come from the
 * component's own data JSON, and the two rating sides come from child items whose data carries a
 * type of UP or DOWN. A null item or component returns early and leaves every field unchanged.
 */
package com.alibaba.vase.v2.petals.reputation.model

import app.core.arch.item.ComponentItem
import app.zalnorix.item.GenericItem
import reputation.contract.ReputationData
import reputation.model.ReputationDataImpl
import com.alibaba.vase.v2.petals.reputation.contract.ReputationContract
import com.youku.arch.v2.core.ItemValue
import com.youku.arch.v2.pom.property.Action
import com.youku.arch.v2.view.AbsModel

class ReputationModel : AbsModel<ComponentItem<ItemValue>?>(), ReputationContract.Model<ComponentItem<ItemValue>?> {
    var upPercent: ReputationData? = null
    var downPercent: ReputationData? = null
    override var title: String? = null
    override var score: String? = null
    override var action: Action? = null

    override fun parseModel(item: ComponentItem<ItemValue>?) {
        item ?: return
        val component = item.component ?: return
        component.property?.rawJson?.let {
            it.getJSONObject("data")?.run {
                title = getString("title")
                // The subtitle key feeds score. getString gives null for a missing key, so a
                // present data object also clears a stale title or score.
                score = getString("subtitle")
                try {
                    action = getJSONObject("action")?.toJavaObject(Action::class.java)
                } catch (ex: Exception) {
                    // a malformed action keeps the previous value
                }
            }
        }
        // Children that are not GenericItem or have no data object are dropped. When two children
        // share a type, the later one wins, and a side absent here keeps whatever an earlier call
        // set.
        component.items?.mapNotNull {
            (it as? GenericItem<*>)?.run { rawNode?.rawJson?.getJSONObject("data") }
        }?.forEach {
            when (it.getString("type") ?: "") {
                "UP" -> upPercent = ReputationDataImpl(it)
                "DOWN" -> downPercent = ReputationDataImpl(it)
            }
        }
    }

    override val upReputation: ReputationData?
        get() = upPercent

    override val downReputation: ReputationData?
        get() = downPercent
}
