package com.alibaba.vase.v2.petals.discoverfilmranklist.contract

import app.core.arch.item.ComponentItem
import com.alibaba.vase.v2.petals.discoverfilmranklist.model.DiscoverFilmRankListModel
import com.alibaba.vase.v2.petals.discoverfilmranklist.presenter.DiscoverFilmRankListPresenter
import com.youku.arch.v2.view.IContract
import java.io.Serializable

/**
 * Contract for the rank-list card. The model keeps the header value and the item list, and the
 * view binds each separately.
 */
interface DiscoverFilmRankListContract {
    interface Model<D : ComponentItem<*>> : IContract.Model<D>, Serializable {

        /**
         * 设置榜单头部数据
         *
         */
        fun setRankListValue(rankListValue: DiscoverFilmRankListModel.RankListValue?)
        /**
         * The header may be null. The item list getter never returns null.
         */
        fun getRankListValue(): DiscoverFilmRankListModel.RankListValue?

        /**
         * 设置榜单item List 数据
         *
         */
        fun setRankListItemList(rankListItemList: List<DiscoverFilmRankListModel.RankListItemValue>)
        fun getRankListItemList():  List<DiscoverFilmRankListModel.RankListItemValue>
    }

    interface View : IContract.View<DiscoverFilmRankListPresenter> {
        fun bindRankListItems(rankListItemValues: List<DiscoverFilmRankListModel.RankListItemValue>)


        fun bindRankListValue(rankListValue: DiscoverFilmRankListModel.RankListValue)


        /**
         * Must return a non-null view for the presenter to use.
         */
        fun getMoreView(): android.view.View
    }

    interface Presenter<M : Model<D>, D : ComponentItem<*>> : IContract.Presenter<M, D>
}
