/*
 * Binds a parsed reputation model to its view. init first attaches auto-tracking when the action
 * carries report data, then sets title and score. It ends by choosing between an empty state,
 * where both sides get null values and the no-percent text is switched on, and a filled state with
 * formatted percentages and an accessibility description. The four constructors only forward to
 * AbsPresenter.
 */
package com.alibaba.vase.v2.petals.reputation.presenter

import app.core.arch.item.ComponentItem
import com.alibaba.fastjson.JSONObject
import com.alibaba.vase.v2.petals.reputation.contract.ReputationContract
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.v2.core.ItemValue
import com.youku.arch.v2.view.AbsPresenter
import com.youku.arch.view.IService

class ReputationPresenter : AbsPresenter<ReputationContract.Model<*>,
        ReputationContract.View<*>,
        ComponentItem<ItemValue>> {
    constructor(model: ReputationContract.Model<*>?,
                view: ReputationContract.View<*>?,
                service: IService?, config: String?)
            : super(model, view, service, config)

    constructor(mClassName: String?,
                vClassName: String?,
                renderView: android.view.View?,
                iService: IService?,
                config: String?)
            : super(mClassName, vClassName, renderView, iService, config)

    constructor(mClassName: String?,
                vClassName: String?,
                renderView: android.view.View?,
                iService: IService?,
                config: Map<*, *>?)
            : super(mClassName, vClassName, renderView, iService, config)

    constructor(mClassName: String?,
                vClassName: String?,
                renderView: android.view.View?,
                iService: IService?,
                config: JSONObject?)
            : super(mClassName, vClassName, renderView, iService, config)

    override fun init(data: ComponentItem<ItemValue>) {
        super.init(data)
        // Tracking is bound only when both the action and its report exist. The parameters built
        // from the report are attached to the whole render view under the all_tracker key.
        mModel.action?.also {
            it.report?.let { report ->
                val contentMap = DebugModule.buildParams(report, HashMap(), HashMap())
                bindAutoTracker(mView.renderView, contentMap, "all_tracker")
            }
        }
        mView.setTitle(mModel.title)
        mView.setScore(mModel.score)
        val upReputation = mModel.upReputation
        val downReputation = mModel.downReputation
        val upRawPercent = upReputation?.percent
        val upReasons = upReputation?.reasons
        val downRawPercent = downReputation?.percent
        val downReasons = downReputation?.reasons
        // Without any reputation data both sides show their empty state
        if (upReputation == null && downReputation == null
                || upRawPercent == null && upReasons == null && downRawPercent == null && downReasons == null) {
            mView.showUpPercent(null, null, true)
            mView.showDownPercent(null, null, true)
            mView.setNoPercentVisible(true)
            mView.setReasonCloudVisible(true)
            // Clearing the description stops text from an earlier filled binding from lingering on
            // a reused view.
            mView.renderView?.contentDescription = null
            return
        }
        // Reaching this line means at least one side has a percent or reasons. A side without a
        // percent still gets an empty string: with up "0.9" and down missing, the view receives
        // "90.0%" and "".
        val upPercent = formatPercent(upRawPercent)
        val downPercent = formatPercent(downRawPercent)
        mView.showUpPercent(upPercent, upReasons, false)
        mView.showDownPercent(downPercent, downReasons, false)
        mView.setNoPercentVisible(false)
        mView.setReasonCloudVisible(false)
        mView.renderView?.apply {
            // The description joins the title (or a fixed default), the score and both percentages
            // after fixed labels, so an unparsable percent leaves an empty slot after its label.
            contentDescription = StringBuilder()
                    .append(mModel.title ?: "全网口碑").append(' ')
                    .append(mModel.score ?: "")
                    .append(" 好评率 ").append(upPercent)
                    .append(" 差评率 ").append(downPercent)
                    .toString()
        }

    }

    // Formats a ratio such as "0.85" as "85.0%"
    fun formatPercent(raw: String?): String {
        // Any parse failure, such as "abc", returns an empty string instead of throwing. The float
        // is widened to double before scaling and %.1f rounds, so "0.123" gives "12.3%".
        return try {
            if (raw.isNullOrEmpty()) {
                ""
            } else {
                java.lang.String.format("%.1f%%", raw.toFloat() * 100.0)
            }
        } catch (ex: Exception) {
            ""
        }
    }
}
