/*
 * Ties the reputation card together: the presenter reads title, score, action and the up and down
 * ReputationData sides from the model and pushes them, already formatted, into the view through
 * these setters and show calls.
 */
package com.alibaba.vase.v2.petals.reputation.contract

import app.core.arch.item.ComponentItem
import reputation.contract.ReputationData
import reputation.contract.ReputationReason
import com.youku.arch.v2.pom.property.Action
import com.youku.arch.v2.view.`IContract$Model` as IContractModel
import com.youku.arch.v2.view.`IContract$Presenter` as IContractPresenter
import com.youku.arch.v2.view.`IContract$View` as IContractView

interface ReputationContract {

    interface Model<D : ComponentItem<*>?> : IContractModel<D> {
        val upReputation: ReputationData?
        val downReputation: ReputationData?
        val score: String?
        val title: String?
        val action: Action?
    }

    interface Presenter<M : Model<D>?, D : ComponentItem<*>?> : IContractPresenter<M, D>

    interface View<P : Presenter<*, *>?> : IContractView<P> {
        fun setScore(score: String?)
        fun setTitle(title: String?)
        fun setNoPercentVisible(show: Boolean)
        fun setReasonCloudVisible(hideCloud: Boolean)
        /**
         * The presenter passes null values with hideReasonCloud true for the empty state, and
         * formatted values with false otherwise.
         */
        fun showUpPercent(percent: String?, reasons: List<ReputationReason>?, hideReasonCloud: Boolean)
        fun showDownPercent(percent: String?, reasons: List<ReputationReason>?, hideReasonCloud: Boolean)
    }

}
