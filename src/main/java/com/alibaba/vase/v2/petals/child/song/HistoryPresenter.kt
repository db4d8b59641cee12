/*
 * Binds a history card: background, image, title and subtitle with an icon, plus a playing
 * animation. Taps run the item's action, and a tracker is bound to the same action. Exposure is
 * reported each time the card becomes visible.
 */
package com.alibaba.vase.v2.petals.child.song

import android.view.View
import app.core.arch.item.ComponentItem
import app.login.child.alvenia.report.ModuleReporter
import app.child.alvenia.ActionUtils
import c.q0.g4.util.AppUtils2
import app.core.resource.util.DimenUtils
import com.hihonor.youku.video.R
import com.youku.phone.child.vase.base.CPresenter
import com.youku.arch.view.IService

class HistoryPresenter(mClassName: String?, vClassName: String?, renderView: View?, iService: IService?, config: String?) : CPresenter<HistoryModel, HistoryView>(mClassName, vClassName, renderView, iService, config) {
    override fun init(data: ComponentItem<*>?) {
        super.init(data)
        mView.bgImageView?.setImageUrl(mModel?.item?.bgImg)
        mView.imageView?.setImageUrl(mModel?.item?.img)
        mView.titleView?.text = mModel?.item?.title
        mView.subtitleView?.text = mModel?.item?.subtitle

        val paddingX = DimenUtils.toPixel(mView.renderView.context, R.dimen.dim_5)
        var subtitleIconSize = DimenUtils.toPixel(mView.renderView.context, R.dimen.resource_size_14)
        // On tall screens the subtitle icon is enlarged by 1.2 and truncated. For example, 42 px
        // becomes 50 px.
        if (AppUtils2.isAspectRatioTall()) {
            subtitleIconSize = (subtitleIconSize * 1.2).toInt()

        }
        mView.subtitleView?.setIconUrl(mModel?.item?.icon, paddingX, subtitleIconSize, subtitleIconSize)

        mView.playingAnimalView?.setImageUrl(mModel?.dynamicImageUrl)

        mView.renderView.setOnClickListener(this)
        AppUtils2.bindActionTracker(mView.renderView, (mModel as HistoryModel).action, null)
    }

    override fun onClick(v: View) {
        // This casts the model to HistoryModel, which throws ClassCastException if a different
        // model type is bound.
        ActionUtils.invokeAction(mService, (mModel as HistoryModel).action)
    }

    override fun onVisible(isVisible: Boolean) {
        super.onVisible(isVisible)
        // Only a change to visible reports exposure, so each reappearance reports again.
        if (isVisible) {
            ModuleReporter.reportExposure(mData.module, mData)
        }
    }
}
