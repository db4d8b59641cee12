/*
 * Opens a week-choice dialog when the week selector is tapped, using BabyReportWeekView's titles
 * and current selectedIndex. Choosing an item writes the new index back into the view, and the
 * view redraws its chart, label and button from its own lists. The chosen week's key is then added
 * as a request parameter and the hosting fragment refreshes, but only when the page's request
 * builder is a ChildRequestBuilder. When the dialog hands over its cancel and confirm views, each
 * view gets a click tracker from its DTO action, and an "expose" event is reported for each action
 * that is present.
 */
package com.alibaba.vase.v2.petals.child.baby_report.week

import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.vase.v2.petals.child.baby_report.week.dto.BabyReportWeekDTO
import com.youku.phone.child.view.dialog.ChildSimpleSelectDialog
import app.platform.child.page.request.ChildRequestBuilder
import c.q0.g4.util.AppUtils2
import app.core.stats.StatsReporter
import java.util.LinkedHashMap

class WeekSelectClickListener(val weekView: BabyReportWeekView,
                              val dto: BabyReportWeekDTO)
    : View.OnClickListener {

    override fun onClick(v: View) {
        val size = weekView.weekTitles.size
        // Nothing opens while selectedIndex does not point into weekTitles, so the dialog's
        // preselected title always exists.
        if (weekView.selectedIndex >= 0 && size > weekView.selectedIndex) {
            val weekTitles = weekView.weekTitles
            val dialog = ChildSimpleSelectDialog(
                v.context,
                weekTitles,
                weekTitles.get(weekView.selectedIndex), object : ChildSimpleSelectDialog.ItemSelectListener {
                    override fun onItemSelected(index: Int, value: String) {
                        // The view's fields are updated before any request, so the chart changes
                        // even when no reload follows.
                        weekView.selectedIndex = index

                        weekView.refreshViews()

                        // Each link is null-safe; if the presenter, data, page context, fragment
                        // or container is missing, the builder is null and no reload happens.
                        val pageContext = weekView.mPresenter
                            ?.data?.pageContext
                        val fragment = pageContext?.fragment
                        val requestBuilder = fragment?.pageContainer?.requestBuilder
                        if (requestBuilder is ChildRequestBuilder) {
                            requestBuilder
                                .putParam("weekKey", weekView.weekKeys.getOrNull(weekView.selectedIndex))
                            fragment?.autoRefresh()
                        }
                    }
                })
            // The dialog supplies the two button views through this callback; the trackers and
            // exposure reports depend on it running.
            dialog.selectionCallback = { cancelView, confirmView ->
                AppUtils2.bindActionTracker(cancelView, dto.popCancelAction, null)
                AppUtils2.bindActionTracker(confirmView, dto.popConfirmAction, null)

                dto.popCancelAction?.run {
                    // Reports the cancel action as an exposure with event code 2201. The spm value
                    // is built from the report's three spm parts and the scm value from its three
                    // scm parts, and track_info is added as JSON when the report has it.
                    StatsReporter.report(
                        report?.pageName ?: "",
                        2201,
                        "expose",
                        "",
                        "",
                        LinkedHashMap<String, String>().apply {
                            put("spm", "${report?.spmAB}.${report?.spmC}.${report?.spmD}")
                            val scmStr = "${report?.scmAB}.${report?.scmC}.${report?.scmD}"
                            if (scmStr.isNotEmpty()) {
                                put("scm", scmStr)
                            }
                            report?.trackInfo?.run {
                                put("track_info", JSON.toJSONString(this))
                            }
                        }
                    )
                }
                dto.popConfirmAction?.run {
                    // The same exposure report as above, built from the confirm action's report
                    // data.
                    StatsReporter.report(
                        report?.pageName ?: "",
                        2201,
                        "expose",
                        "",
                        "",
                        LinkedHashMap<String, String>().apply {
                            put("spm", "${report?.spmAB}.${report?.spmC}.${report?.spmD}")
                            val scmStr = "${report?.scmAB}.${report?.scmC}.${report?.scmD}"
                            if (scmStr.isNotEmpty()) {
                                put("scm", scmStr)
                            }
                            report?.trackInfo?.run {
                                put("track_info", JSON.toJSONString(this))
                            }
                        }
                    )
                }
            }
            dialog.show()
        }
    }

}
