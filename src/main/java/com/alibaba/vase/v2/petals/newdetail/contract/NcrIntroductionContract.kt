/*
 * Declares the model-view-presenter contract for an introduction panel. The model exposes four
 * nullable parsed parts: introduction, rank list, origin list and SCG. The presenter is typed by
 * that model and its item. The view has one show method per part and a panel visibility switch.
 */
package com.alibaba.vase.v2.petals.newdetail.contract

import app.core.arch.item.ComponentItem
import com.alibaba.vase.v2.petals.newdetail.model.NcrIntroductionModel
import com.alibaba.vase.v2.petals.newdetail.presenter.NcrIntroductionPresenter
import com.youku.arch.v2.view.`IContract$Model` as IContractModel
import com.youku.arch.v2.view.`IContract$Presenter` as IContractPresenter
import com.youku.arch.v2.view.`IContract$View` as IContractView
import java.io.Serializable

interface NcrIntroductionContract {
    /**
     * Extends Serializable so that an implementation can be serialized. After parsing, a property
     * stays null when no child node of its type was present.
     */
    interface Model<D : ComponentItem<*>>: IContractModel<D>, Serializable {
        var introductionValue: NcrIntroductionModel.IntroductionValue?
        var rankListValue: NcrIntroductionModel.NcrRankListValue?
        var originValueList: MutableList<NcrIntroductionModel.NcrIntroOriginValue>?
        var scgValue: NcrIntroductionModel.NcrScgValue?
    }

    interface Presenter<M : Model<D>, D : ComponentItem<*>> : IContractPresenter<M, D> {
    }

    /**
     * A part the model lacks arrives as null; showScg(null) clears an SCG shown earlier.
     */
    interface View : IContractView<NcrIntroductionPresenter> {
        fun showIntroduction(introductionValue: NcrIntroductionModel.IntroductionValue?)
        fun showScg(scgValue: NcrIntroductionModel.NcrScgValue?)
        fun showOriginList(originValueList: List<NcrIntroductionModel.NcrIntroOriginValue>?)
        fun setPanelVisible(isVisible: Boolean)
        fun showRankList(rankListValue: NcrIntroductionModel.NcrRankListValue?)
    }
}
