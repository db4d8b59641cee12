/*
 * Drives a weekly report card that shows a bar chart of per-day values, a total-time label, a week
 * selector button and a list. init looks up each child view once and configures the chart and the
 * list. Callers fill weekTitles, weekKeys and dataValues, set selectedIndex, then call
 * refreshViews. refreshViews passes the selected week's values to the chart, sums them into the
 * time label and puts that week's title on the button. The lists are all read by selectedIndex, so
 * they must line up, and each update is skipped when its list is too short for the index.
 */
package com.alibaba.vase.v2.petals.child.baby_report.week

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import arch.render.WrappedLinearLayoutManager
import app.child.alvenia.ListDividerDecoration
import c.q0.g4.util.AppUtils2
import com.hihonor.youku.video.R
import com.youku.phone.child.vase.base.CView
import com.youku.phone.child.view.BarChartView
import com.youku.resource.widget.YKIconFontTextView
import com.youku.resource.widget.YKTextView
import kotlin.math.ceil
import kotlin.math.floor

class BabyReportWeekView(view: View?) : CView<BabyReportWeekPresenter>(view) {

    val rootView: View? = view
    /**
     * Shared position into weekTitles, weekKeys and dataValues; WeekSelectClickListener sets it
     * from the dialog choice before calling refreshViews.
     */
    var selectedIndex = 0
    var weekTitles: MutableList<String> = ArrayList()
    var weekKeys: MutableList<String> = ArrayList()
    /**
     * One list of bar values per week, in the same order as weekTitles; refreshViews sums the
     * selected list as minutes.
     */
    var dataValues: MutableList<List<Float>> = ArrayList()
    var weekSelectButton: YKIconFontTextView? = null
    var infoTimeView: YKTextView? = null
    var barChartView: BarChartView? = null
    var showListContainer: View? = null
    var showListRecyclerView: RecyclerView? = null

    init {
        weekSelectButton = view?.findViewById(R.id.week_select_button)
        infoTimeView = view?.findViewById(R.id.info_time)
        barChartView =
            view?.findViewById<BarChartView>(R.id.bar_chart)?.apply {
                setBarColor(Color.parseColor("#cceb843b"))
                setBarBgColor(Color.parseColor("#14e7955c"))
                setTextColor(resources.getColor(R.color.ykn_secondary_info))
                setBarCornerRadius(AppUtils2.dpToPx(10f).toFloat())
                setAbscissaTextSize(
                    resources.getDimensionPixelOffset(R.dimen.tertiary_auxiliary_text)
                )
                setValueTextSize(
                    resources.getDimensionPixelOffset(R.dimen.quaternary_auxiliary_text)
                )
                setBarSpacing(AppUtils2.dpToPx(13f))
                // Seven labels, so each week's value list is laid out as seven bars, one per
                // label.
                setAbscissaNames(listOf("一", "二", "三", "四", "五", "六", "日"))
                // 4 * 60 = 240, in the same unit as the per-day values that refreshViews treats as
                // minutes.
                setBarMaxValue(4 * 60f)
            }
        showListContainer = view?.findViewById(R.id.show_list_container)
        showListRecyclerView =
            view?.findViewById<RecyclerView>(R.id.show_list_recycler_view)?.apply {
                // The list is set up here with a vertical layout and dividers; its adapter and
                // items are not set anywhere in this class.
                layoutManager = WrappedLinearLayoutManager(context, RecyclerView.VERTICAL, false)
                addItemDecoration(
                    ListDividerDecoration(
                        1,
                        0,
                        context.resources.getDimensionPixelOffset(R.dimen.dim_9)
                    )
                )
            }
    }

    fun refreshViews() {
        val size = dataValues.size
        // A negative or out-of-range index leaves the chart and time label as they were.
        if (selectedIndex >= 0 && size > selectedIndex) {
            val barValues = dataValues[selectedIndex]
            barChartView?.setValues(barValues)
            if (infoTimeView != null) {
                // Total minutes of the week, shown as minutes, as hours and minutes, or capped at 28 hours
                var timeInfoStr: String
                var totalTime = 0f
                barValues.forEach {
                    totalTime += it
                }
                // Rounding up first keeps the label from showing less than the real total; for
                // example, 0.2 minutes becomes 1 and shows "1 分钟".
                totalTime = ceil(totalTime)
                val min = 60
                if (totalTime < min) {
                    timeInfoStr = String.format("%.0f 分钟", totalTime)
                } else {
                    // 28 * 60 = 1680 minutes; any total at or above this shows the fixed capped
                    // text.
                    if (totalTime < 28 * min) {
                        // Example: a sum of 125.3 rounds up to 126, giving 126 % 60 = 6 minutes
                        // and floor(2.1) = 2 hours, so the label reads "2 小时 6 分钟".
                        val minutes = totalTime % min
                        val hours = floor(totalTime / min)
                        timeInfoStr = String.format("%.0f 小时", hours)
                        // An exact hour, such as 120, leaves minutes at 0, so only "2 小时" is
                        // shown.
                        if (minutes >= 1) {
                            timeInfoStr += String.format(" %.0f 分钟", minutes)
                        }
                    } else {
                        timeInfoStr = "28 小时以上"
                    }
                }
                infoTimeView?.text = timeInfoStr
            }
        }
        val size1 = weekTitles.size
        // The title is checked against weekTitles on its own, so it still updates when dataValues
        // has no entry for this index.
        if (selectedIndex >= 0 && size1 > selectedIndex) {
            weekSelectButton?.text = weekTitles[selectedIndex] + " \ue645"
        }
    }

}
