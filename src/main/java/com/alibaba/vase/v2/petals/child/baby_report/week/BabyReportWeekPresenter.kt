/*
 * Fills the week view from the parsed dto. It rebuilds three parallel lists (titles, keys and
 * rounded values) with one entry per week, picks the selected index, and asks the view to redraw.
 * It then shows or hides the list container based on a flag on the component's first item, and
 * attaches the component's inner adapter when the container is shown.
 */
package com.alibaba.vase.v2.petals.child.baby_report.week

import android.view.View

import c.q0.g4.util.AppUtils2 as AppUtils
import app.core.arch.item.ComponentItem

import com.youku.arch.view.IService
import com.youku.phone.child.vase.base.CPresenter

class BabyReportWeekPresenter(
        mClassName:String,
        vClassName:String,
        renderView: View,
        iService: IService,
        config: String?) : CPresenter<BabyReportWeekModel, BabyReportWeekView>(mClassName, vClassName, renderView, iService, config) {
    override fun init(data: ComponentItem<*>?) {
        super.init(data)
        mView?.let {view->
            mModel?.weekDto?.let {dto->
                view.weekTitles.clear()
                // The three lists are cleared together so that index i refers to the same week in
                // each of them.
                view.weekKeys.clear()
                view.dataValues.clear()
                var selectedKey: String? = null
                dto.weeks?.forEachIndexed { index, week ->
                    if (week.isSelected){
                        // If several weeks are flagged, the last one wins.
                        selectedKey = week.key
                    }
                    if (index == 0){
                        // Only the first week gets the extra suffix. Every title has the form
                        // "begin-end".
                        view.weekTitles.add("${week.beginTime}-${week.endTime} (上周)")
                    }else{
                        view.weekTitles.add("${week.beginTime}-${week.endTime}")
                    }
                    view.weekKeys.add(week.key)
                    // Each value is divided by 60 and rounded up, so 125 becomes 3.0. A week with
                    // null values still adds an empty list, which keeps the lists aligned.
                    view.dataValues.add(week.values?.map { Math.ceil(it.toFloat() / 60.0 ).toFloat() } ?: ArrayList<Float>())
                }
                // When no week is selected, or its key is not found, the index falls back to 0. If
                // keys repeat, indexOf returns the first match.
                view.selectedIndex = if (selectedKey!=null && view.weekKeys.contains(selectedKey)){
                    view.weekKeys.indexOf(selectedKey!!)
                } else 0

                view.refreshViews()

                view.weekSelectButton?.setOnClickListener(WeekSelectClickListener(view, dto))
                AppUtils.bindActionTracker(view.weekSelectButton,dto.action,null)
            }
        }

        // The first item of the component may flag the list as empty
        val empty = mData?.component?.items?.firstOrNull()?.property?.data?.getBoolean("empty")?:false
        // A missing flag counts as false, so the container is shown and the adapter is swapped in.
        if (empty) mView?.showListContainer?.visibility = View.GONE
        else {
            mView?.showListContainer?.visibility = View.VISIBLE
            mView?.showListRecyclerView?.swapAdapter(data?.component?.innerAdapter, false)
        }
    }
}
