/*
 * Opens a single-choice day picker when the day select button is tapped, then applies the chosen
 * day back to the view. The dialog shows the labels reversed, so the last label (today, as the
 * presenter fills them) comes first, while the pick is mapped back through the unreversed list.
 * Once the dialog hands over its cancel and confirm views, both get action trackers, and an expose
 * event is reported for each action that is present.
 */
package com.alibaba.vase.v2.petals.child.baby_report.day

import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.vase.v2.petals.child.baby_report.day.dto.BabyReportDayDTO
import c.q0.g4.util.AppUtils2
import app.core.stats.StatsReporter
import com.youku.phone.child.view.dialog.ChildSimpleSelectDialog
import java.util.LinkedHashMap

class BabyReportDayClickListener(val outerView: BabyReportDayView, val dto: BabyReportDayDTO) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Guards labels[selectedIndex] below; an out-of-range index, including any index on an
        // empty list, makes the tap do nothing.
        if (outerView.labels.size <= outerView.selectedIndex || outerView.selectedIndex < 0) {
            return
        }
        ChildSimpleSelectDialog(
            view.context,
            outerView.labels.reversed(),
            outerView.labels[outerView.selectedIndex],
            object : ChildSimpleSelectDialog.ItemSelectListener {
                override fun onItemSelected(position: Int, value: String) {
                    // Position indexes the reversed list, so it is ignored and the value is looked
                    // up by its text; with duplicate labels the first match wins, and an unknown
                    // value changes nothing.
                    outerView.labels.indexOf(value).takeIf { it >= 0 }?.also {
                        outerView.selectedIndex = it
                        outerView.updateViews()
                        // Chart and texts are refreshed before the page request is re-issued with
                        // the new day key.
                        BabyReportDayView.applyDaySelection(outerView)
                    }
                }
            }).also { dialog ->
            dialog.selectionCallback = { canceledView: View?, submittedView: View? ->
                AppUtils2.bindActionTracker(canceledView, dto.popCancelAction, null)
                AppUtils2.bindActionTracker(submittedView, dto.popConfirmAction, null)

                dto.popCancelAction?.also { action ->
                    val pageName = action.report?.pageName ?: ""
                    // Parts are joined with dots, e.g. spmAB "a.b", spmC "c" and spmD "d" give
                    // "a.b.c.d"; a missing report puts the text null in place of each part.
                    val spm = "${action.report?.spmAB}.${action.report?.spmC}.${action.report?.spmD}"
                    val scm = "${action.report?.scmAB}.${action.report?.scmC}.${action.report?.scmD}"
                    val setting = LinkedHashMap<String, String>()
                    setting["spm"] = spm
                    if (scm.isNotEmpty()) {
                        setting["scm"] = scm
                    }
                    action.report?.trackInfo?.also { track ->
                        setting["track_info"] = JSON.toJSONString(track)
                    }
                    StatsReporter.report(
                        pageName,
                        2201,
                        "expose",
                        "",
                        "",
                        setting
                    )
                }

                dto.popConfirmAction?.also { action ->
                    val pageName = action.report?.pageName ?: ""
                    val spm = "${action.report?.spmAB}.${action.report?.spmC}.${action.report?.spmD}"
                    val scm = "${action.report?.scmAB}.${action.report?.scmC}.${action.report?.scmD}"
                    val setting = LinkedHashMap<String, String>()
                    setting["spm"] = spm
                    if (scm.isNotEmpty()) {
                        setting["scm"] = scm
                    }
                    action.report?.trackInfo?.also { track ->
                        setting["track_info"] = JSON.toJSONString(track)
                    }
                    StatsReporter.report(
                        pageName,
                        2201,
                        "expose",
                        "",
                        "",
                        setting
                    )
                }
            }
            dialog.show()
        }
    }

}
