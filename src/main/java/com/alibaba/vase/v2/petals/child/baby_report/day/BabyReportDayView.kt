/*
 * Holds the day report widgets and three index-aligned lists that the presenter fills (labels, day
 * keys and bar values), plus the selected index into them. updateViews draws a seven-bar page of
 * values around the selection and writes its time text and button label. applyDaySelection sends
 * the selected day key to the page request and refreshes the page. Callers set selectedIndex and
 * the lists before calling either.
 */
package com.alibaba.vase.v2.petals.child.baby_report.day

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import arch.render.WrappedLinearLayoutManager
import app.child.alvenia.ListDividerDecoration
import app.platform.child.page.request.ChildRequestBuilder
import c.q0.g4.util.AppUtils2
import com.hihonor.youku.video.R
import com.youku.phone.child.vase.base.CView
import com.youku.phone.child.view.BarChartView
import com.youku.resource.widget.YKIconFontTextView
import com.youku.resource.widget.YKTextView
import kotlin.math.floor

class BabyReportDayView(view: View?) : CView<BabyReportDayPresenter>(view) {

    val rootView = view
    var labels = mutableListOf<String>()
    var dayKeys = mutableListOf<String>()
    var values = mutableListOf<Float>()
    var selectedIndex = 0

    var selectButton: YKIconFontTextView? = null

    var infoTimeView: YKTextView? = null
    var updateDateView: YKTextView? = null

    var barChart: BarChartView? = null

    var showListContainer: View? = null
    var showListRecyclerView: RecyclerView? = null

    init {
        selectButton = view?.findViewById(R.id.day_select_button)
        infoTimeView = view?.findViewById(R.id.info_time)
        updateDateView = view?.findViewById(R.id.info_update_date)
        val chart: BarChartView? = view?.findViewById(R.id.bar_chart)
        chart?.also {
            it.setBarColor(Color.parseColor("#cceb843b"))
            it.setBarBgColor(Color.parseColor("#14e7955c"))
            it.setTextColor(it.resources.getColor(R.color.ykn_secondary_info))
            it.setStrokeColor(Color.parseColor("#eb843b"))
            it.setBarCornerRadius(AppUtils2.dpToPx(10.0f))
            it.setAbscissaTextSize(it.resources.getDimensionPixelOffset(R.dimen.tertiary_auxiliary_text))
            it.setValueTextSize(it.resources.getDimensionPixelOffset(R.dimen.quaternary_auxiliary_text))
            it.setBarSpacing(AppUtils2.dpToPx(13.0f))
            it.setAbscissaNames(listOf("一", "二", "三", "四", "五", "六", "日"))
            // Bar scale tops out at 240, the same value above which updateViews shows the fixed "4
            // 小时以上" text.
            it.setBarMaxValue(240.0f)
            it.setAllowSelect(true)
        }
        barChart = chart
        showListContainer = view?.findViewById(R.id.show_list_container)
        val recyclerViewLocal = view?.findViewById<RecyclerView?>(R.id.show_list_recycler_view)?.also {
            it.layoutManager = WrappedLinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.addItemDecoration(ListDividerDecoration(1, 0, it.context.resources.getDimensionPixelOffset(R.dimen.dim_9)))
        }
        showListRecyclerView = recyclerViewLocal
    }

    fun updateViews() {
        // At least seven values are needed; otherwise the chart and time text keep their old
        // content, and only the button and date view update.
        if (values.size >= 7 && labels.size > selectedIndex && selectedIndex >= 0) {
            if (selectedIndex < 7) {
                // Indexes 0 to 6 form the first page; any later index shows the values from 7 to
                // the end, e.g. with 10 values, index 9 shows three bars and selects bar 9 % 7 =
                // 2.
                barChart?.setValues(values.subList(0, 7))
            } else {
                barChart?.setValues(values.subList(7, values.size))
            }
            barChart?.setSelectedIndex(selectedIndex % 7);
            infoTimeView?.also {
                val hour = 60
                val timeValue = values[selectedIndex]
                // Values are split by the 60 and 240 thresholds: 45 gives "45 分钟", 135 gives "2 小时
                // 15 分钟", and 120 gives just "2 小时" because the remainder is below 1.
                val text = if (timeValue < hour) {
                    String.format("%.0f 分钟", timeValue)
                } else if (timeValue < hour * 4) {
                    hour.let {
                        val minutes = timeValue % it
                        var text = String.format("%.0f 小时", floor(timeValue / it))
                        if (minutes >= 1) {
                            text += String.format(" %.0f 分钟", minutes)
                        }
                        return@let text
                    }
                } else {
                    "4 小时以上"
                }
                it.text = text
            }
        }
        if (labels.size > selectedIndex && selectedIndex >= 0) {
            selectButton?.text = "${labels[selectedIndex]} \ue645"
        }
        // Update time is shown only for the last label, which the presenter makes today.
        if (selectedIndex == labels.size - 1) {
            updateDateView?.setVisibility(View.VISIBLE)
        } else {
            updateDateView?.setVisibility(View.GONE)
        }
    }

    companion object {
        @JvmStatic
        fun applyDaySelection(view: BabyReportDayView) {
            view.mPresenter?.data?.pageContext?.fragment?.also { fragment ->
                fragment.pageContainer?.requestBuilder?.also { builder ->
                    if (builder is ChildRequestBuilder) {
                        // Stops before touching the request when the index is out of range, so
                        // nothing is refreshed.
                        if (view.dayKeys.size <= view.selectedIndex || view.selectedIndex < 0) {
                            return
                        }
                        if (!TextUtils.isEmpty("dayKey")) {
                            builder.params.put("dayKey", view.dayKeys[view.selectedIndex])
                        }
                        // Refresh runs after the dayKey param is set, so the new request carries
                        // the chosen day.
                        fragment.autoRefresh()
                    }
                }
            }
        }
    }
}
