/*
 * Binds an introduction model to its view: each bind pushes the introduction text, rank list and
 * origin list, then sets panel visibility and the SCG display from whichever of the rank list and
 * SCG value is present. Either constructor hands its arguments to the base presenter.
 */
package com.alibaba.vase.v2.petals.newdetail.presenter

import android.app.Activity
import android.view.View

import app.core.arch.item.ComponentItem

import com.alibaba.vase.v2.petals.newdetail.contract.NcrIntroductionContract
import com.youku.arch.view.IService
import com.youku.newdetail.card.DetailBaseAbsPresenter

class NcrIntroductionPresenter : DetailBaseAbsPresenter<NcrIntroductionContract.Model<ComponentItem<*>>, NcrIntroductionContract.View, ComponentItem<*>> {

    constructor(mClassName: String?, vClassName: String?, renderView: View?, iService: IService?, config: String?) : super(mClassName, vClassName, renderView, iService, config)

    constructor(model: NcrIntroductionContract.Model<ComponentItem<*>>?, view: NcrIntroductionContract.View?, service: IService?, config: String?) : super(model, view, service, config)

    /**
     * Always true, so every bind redraws the view and is never skipped.
     */
    override fun isDataChanged(): Boolean {
        return true
    }

    override fun bindData(item: ComponentItem<*>?) {
        mView.showIntroduction(mModel?.introductionValue)
        mView.showRankList(mModel?.rankListValue)
        mView.showOriginList(mModel?.originValueList)
        // The rank list takes precedence over the SCG value; the panel is hidden when neither is present
        mModel?.rankListValue?.run {
            mView.setPanelVisible(true)
            // When a rank list is present, SCG is cleared even if the model also holds an SCG
            // value.
            mView.showScg(null)
        } ?: mModel?.scgValue?.run {
            mView.setPanelVisible(true)
            mView.showScg(mModel?.scgValue)
        } ?: run {
            mView.setPanelVisible(false)
        }
    }

    fun getActivity(): Activity? {
        return mData?.pageContext?.activity
    }
}
