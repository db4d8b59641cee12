/*
 * Fills the day report view from the model's DTO on init: it rebuilds the labels, day keys and bar
 * values, chooses the selected day, refreshes the view and attaches the click listeners.
 * Afterwards it shows or hides the show list, depending on an empty flag on the component's first
 * item.
 */
package com.alibaba.vase.v2.petals.child.baby_report.day

import android.view.View
import app.core.arch.item.ComponentItem
import c.q0.g4.util.AppUtils2
import vase.child.babyreport.day.BabyReportDayBarListener
import com.youku.arch.view.IService
import com.youku.phone.child.vase.base.CPresenter
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

class BabyReportDayPresenter(
    mClassName: String,
    vClassName: String,
    renderView: View?,
    iService: IService,
    config: String
) : CPresenter<BabyReportDayModel, BabyReportDayView>(mClassName, vClassName, renderView, iService, config) {

    override fun init(data: ComponentItem<*>?) {
        super.init(data)
        mView?.also { view ->
            mModel?.dto?.also { dto ->
                view.also {
                    // Clearing keeps a repeated init from appending to old entries; the three
                    // lists must stay index-aligned.
                    it.labels.clear()
                    it.dayKeys.clear()
                    it.values.clear()

                    val list = dto.days
                    // Starts past the last index, so no day is kept until one flagged isToday is
                    // reached; without such a day all three lists stay empty.
                    var today = list?.size ?: 0
                    var selectedKey: String? = null
                    list?.forEachIndexed { index, day ->
                        if (day.isToday) {
                            today = index
                            day.updateTime?.also { timestamp ->
                                val calendar = Calendar.getInstance()
                                calendar.time = Date(timestamp.toLong())
                                view.updateDateView?.text = String.format(
                                    "( %02d:%02d 更新 )",
                                    calendar.get(Calendar.HOUR_OF_DAY),
                                    calendar.get(Calendar.MINUTE)
                                )
                            }
                        }
                        if (day.isSelected) {
                            selectedKey = day.key
                        }
                        // Days from today onward are prepended, so the lists read oldest first and
                        // end with today; e.g. with today at index 0, index 0 becomes the last
                        // label "今日" and index 1 the one before it, "昨日".
                        if (index >= today) {
                            when (index) {
                                today -> view.labels.add(0, "今日")
                                today + 1 -> view.labels.add(0, "昨日")
                                else -> view.labels.add(0, "${day.month}月${day.day}日")
                            }
                            view.dayKeys.add(0, day.key)
                            // Raw value is divided by 60 and rounded up, e.g. 125 gives 3; null
                            // counts as 0.
                            view.values.add(0, ceil((day.value ?: 0).toFloat() / 60).toFloat())
                        }
                    }
                    if (view.dayKeys.size > 0) {
                        // A key flagged isSelected wins if it was kept (the last flagged day if
                        // there are several); otherwise the last entry, which is today, is
                        // selected.
                        view.selectedIndex =
                            if ((selectedKey != null) && view.dayKeys.contains(selectedKey)) view.dayKeys.indexOf(
                                selectedKey
                            ) else {
                                view.dayKeys.size - 1
                            }
                    }
                    view.updateViews()

                    view.selectButton?.setOnClickListener(BabyReportDayClickListener(view, dto))
                    view.barChart?.setOnClickListener(BabyReportDayBarListener(view))
                    AppUtils2.bindActionTracker(view.selectButton, dto.action, null)
                }
            }
        }

        val emptyValue = (mData?.component?.items?.let { it.firstOrNull() as ComponentItem<*>? })?.property?.data?.getBoolean("empty") ?: false
        if (!emptyValue) {
            mView?.showListContainer?.setVisibility(View.VISIBLE)
            mView?.showListRecyclerView?.swapAdapter(data?.component?.innerAdapter, false)
        } else {
            mView?.showListContainer?.setVisibility(View.GONE)
        }
    }
}
