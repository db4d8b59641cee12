/*
 * Binds one show item after the base init has run. It copies the model's parsed dto into the
 * view's image, title, subtitle and up to two labels, then attaches a click listener and an action
 * tracker to the whole row. Nothing is bound when either the view or the dto is null. Empty text
 * fields hide their widgets rather than showing blank text.
 */
package com.alibaba.vase.v2.petals.child.baby_report.show_item

import android.text.TextUtils
import android.view.View

import vip.action.VipActionHelper
import vase.child.babyreport.showitem.BabyReportShowItemClickListener
import c.q0.g4.util.AppUtils2 as AppUtils
import app.core.arch.item.ComponentItem
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.view.IService
import com.youku.phone.child.vase.base.CPresenter

class BabyReportShowItemPresenter(
        mClassName:String,
        vClassName:String,
        renderView: View,
        iService: IService,
        config: String?) : CPresenter<BabyReportShowItemModel, BabyReportShowItemView>(mClassName, vClassName, renderView, iService, config) {

    override fun init(data: ComponentItem<*>?) {
        super.init(data)
        mView?.let {view->
            mModel?.itemDto?.let {dto->
                view.imageView?.hideAll()
                view.imageView?.setImageUrl(dto.img)
                dto.mark?.let {
                    // The corner mark is set only when dto.mark is non-null. Its text and type
                    // code both come from that same mark.
                    view.imageView?.setTopRight(DebugModule.getMarkText(dto.mark), DebugModule.getMarkTypeCode(dto.mark))
                }
                // Bottom text is applied only when both the summary and its type are non-empty. If
                // either is missing, the step is skipped.
                if (!TextUtils.isEmpty(dto.summary) && !TextUtils.isEmpty(dto.getSummaryType())) {
                    VipActionHelper.applyBottomText(view.imageView, dto.summary, dto.getSummaryType())
                }

                // Both branches set visibility explicitly, so a hidden or shown state from an
                // earlier bind does not carry into this one.
                if (TextUtils.isEmpty(dto.title)) {
                    view.titleView?.visibility = View.GONE
                } else {
                    view.titleView?.visibility = View.VISIBLE
                    view.titleView?.text = dto.title
                }

                if (TextUtils.isEmpty(dto.subtitle)) {
                    view.subtitleView?.visibility = View.GONE
                } else {
                    view.subtitleView?.visibility = View.VISIBLE
                    view.subtitleView?.text = dto.subtitle
                }

                // Label cases: a null or empty list hides both label widgets; one label fills the
                // first widget and hides the second; two or more fill both widgets, and any extra
                // labels are ignored.
                if (dto.labels.isNullOrEmpty()) {
                    view.firstLabelView?.visibility = View.GONE
                    view.secondLabelView?.visibility = View.GONE
                } else {
                    // A null element at index 0 is passed on to bindLabel, which hides the first
                    // widget.
                    view.bindLabel(dto.labels?.get(0), view.firstLabelView)
                    // The list was checked non-empty above, so the size can be read directly here.
                    if (dto.labels!!.size > 1) {
                        view.bindLabel(dto.labels?.get(1), view.secondLabelView)
                    } else {
                        view.secondLabelView?.visibility = View.GONE
                    }
                }
                // The listener and the tracker are both attached to the full render view, so a tap
                // anywhere on the row counts.
                view.renderView.setOnClickListener(BabyReportShowItemClickListener(view, dto))
                AppUtils.bindActionTracker(view.renderView,dto.action,null)
            }
        }
    }

}
