/*
 * Declares the contract for a film rank list card. The model carries the list's header value and
 * its item values, and the view receives both through its bind methods and supplies a "more" view.
 * The presenter interface ties a model type to the component item type it is built on.
 */
package com.alibaba.vase.v2.petals.discoverfilmranklist.contract

import app.core.arch.item.ComponentItem
import com.alibaba.vase.v2.petals.discoverfilmranklist.model.DiscoverFilmRankListModel
import com.alibaba.vase.v2.petals.discoverfilmranklist.presenter.DiscoverFilmRankListPresenter
import com.youku.arch.v2.view.`IContract$Model` as IContractModel
import com.youku.arch.v2.view.`IContract$Presenter` as IContractPresenter
import com.youku.arch.v2.view.`IContract$View` as IContractView
import java.io.Serializable

interface DiscoverFilmRankListContract {
    interface Model<D : ComponentItem<*>> : IContractModel<D>, Serializable {

        /**
         * 榜单头部数据; null when the payload has none.
         */
        var rankListValue: DiscoverFilmRankListModel.RankListValue?

        /**
         * 榜单item List 数据; null until a parse with children.
         */
        var rankListItemList: MutableList<DiscoverFilmRankListModel.RankListItemValue>?
    }

    interface View : IContractView<DiscoverFilmRankListPresenter> {
        /**
         * The items may be null, matching the model's list, which stays null until a parse yields
         * children.
         */
        fun setRankListItems(rankListItemValues: MutableList<DiscoverFilmRankListModel.RankListItemValue>?)


        fun bindRankListValue(rankListValue: DiscoverFilmRankListModel.RankListValue?)


        fun getMoreView(): android.view.View
    }

    /**
     * M must be a model over the same item type D that the presenter is parameterised with.
     */
    interface Presenter<M : Model<D>, D : ComponentItem<*>> : IContractPresenter<M, D>
}
