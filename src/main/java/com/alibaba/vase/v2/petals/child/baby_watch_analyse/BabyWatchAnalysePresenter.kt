/*
 * Fills the baby watch analysis card from the model's DTO: a radar chart comparing two weeks, a
 * tips image and up to three show slots. The show slots have no fields on the view. Their child
 * views are found by building names such as show_title_0 and resolving them through the view's
 * resolveResourceId. Each visible slot and the tips image get a click listener and an action
 * tracker.
 */
package com.alibaba.vase.v2.petals.child.baby_watch_analyse

import android.graphics.Color
import android.view.View
import c.q0.g4.util.AppUtils2
import app.core.arch.item.ComponentItem
import vase.child.babywatch.BabyWatchAnalyseClickListener
import vase.child.babywatch.BabyWatchAnalyseShowClickListener
import com.alibaba.vase.v2.petals.child.baby_watch_analyse.dto.BabyWatchAnalyseDTO
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.youku.arch.view.IService
import com.youku.phone.child.vase.base.CPresenter
import com.youku.phone.child.view.RadarChartView
import com.youku.resource.widget.YKTextView

class BabyWatchAnalysePresenter(mClassName: String?, vClassName: String?, renderView: View?, iService: IService?, config: String?) : CPresenter<BabyWatchAnalyseModel, BabyWatchAnalyseView>(mClassName, vClassName, renderView, iService, config) {


    override fun init(data: ComponentItem<*>?) {
        super.init(data)
        // Any missing piece returns early and leaves the widgets as they were, including the
        // no-data text and slot visibility.
        val view = mView ?: return
        val model = mModel ?: return
        val analyse = model.analyseData ?: return
        view.radarTitleTips?.setImageUrl("https://img.cdn.example/imgextra/i4/O1CN01uk7Hw61nBPOW3sCsR_!!6000000005051-2-tps-128-128.png")
        view.radarView?.setPointTitles(analyse.titles)
        // When empty is set, two placeholder series replace the data and the no-data text is
        // shown; the point titles above are set either way.
        if (analyse.empty) {
            // Placeholder rings shown while there is no watch data
            view.radarView?.setItems(listOf(
                RadarChartView.Series().apply {
                    setColors(intArrayOf(
                        Color.parseColor("#fbf7f5"),
                        Color.parseColor("#fbf7f5")
                    ))
                    // Five values match the five points the view configures, and against its max
                    // of 100 these draw rings at about two thirds and one third of the radius.
                    values = (1..5).map { 66f }
                }
                ,
                RadarChartView.Series().apply {
                    setColors(intArrayOf(
                        Color.parseColor("#f7efe9"),
                        Color.parseColor("#f7efe9")
                    ))
                    values = (1..5).map { 33f }
                }
            ))
            view.noDataInfoText?.visibility = View.VISIBLE
        } else {
            view.radarView?.setItems(listOf(
                RadarChartView.Series().apply {
                    // The alpha prefixes (4D, B3) make the week-before fill more transparent than
                    // last week's, so both stay visible where they overlap.
                    setColors(intArrayOf(
                        Color.parseColor("#4Dff66a6"),
                        Color.parseColor("#4Dff27d3")
                    ))
                    label = "上上周 (${analyse.weekBeforeTime?.beginTime}-${analyse.weekBeforeTime?.endTime})"
                    values = analyse.weekBeforeValue
                }
                ,RadarChartView.Series().apply {
                    setColors(intArrayOf(
                        Color.parseColor("#B3ffd480"),
                        Color.parseColor("#B3ff8566")
                    ))
                    label = "上周 (${analyse.lastWeekTime?.beginTime}-${analyse.lastWeekTime?.endTime})"
                    values = analyse.lastWeekValue
                }
            ))
            view.noDataInfoText?.visibility = View.GONE
        }
        // A null or empty shows list fails takeIf and reaches the elvis branch that hides the
        // container; the loop's Unit result is non-null, so that branch never runs after a
        // non-empty list.
        analyse.shows?.takeIf(List<BabyWatchAnalyseDTO.Show>::isNotEmpty)?.run {
            view.showContainer?.visibility = View.VISIBLE
            // Exactly three slots are handled: shows past index 2 are ignored, and a slot with no
            // show is hidden, so two shows hide slot 2.
            for (i in 0..2) {
                val show = getOrNull(i)
                val containerView = view.rootView?.run {
                    // If the name does not resolve to a view, containerView is null and the
                    // null-safe calls skip that slot.
                    findViewById<View>(view.resolveResourceId("show_container_$i", context))
                }
                if (show == null) {
                    containerView?.visibility = View.GONE
                } else {
                    containerView?.visibility = View.VISIBLE
                    val imageView = view.rootView?.run {
                        findViewById<TUrlImageView>(view.resolveResourceId("show_image_$i", context))
                    }
                    val titleText = view.rootView?.run {
                        findViewById<YKTextView>(view.resolveResourceId("show_title_$i", context))
                    }
                    val subtitleText = view.rootView?.run {
                        findViewById<YKTextView>(view.resolveResourceId("show_subtitle_$i", context))
                    }
                    val dateText = view.rootView?.run {
                        findViewById<YKTextView>(view.resolveResourceId("show_time_$i", context))
                    }
                    // The slot image is chosen by position, not by the show's data.
                    imageView?.setImageUrl(when (i) {
                        0 -> "https://img.cdn.example/imgextra/i3/O1CN01LIeIEh1oyhdcneCFk_!!6000000005294-2-tps-240-240.png"
                        1 -> "https://img.cdn.example/imgextra/i2/O1CN016M1raF1GYPyIYDDLp_!!6000000000634-2-tps-240-240.png"
                        else -> "https://img.cdn.example/imgextra/i4/O1CN01CnqD0v1yMp2RAjd4k_!!6000000006565-2-tps-240-240.png"
                    })
                    titleText?.text = show.title
                    subtitleText?.text = show.subtitle
                    dateText?.run {
                        val d1 = show.time?.toFloat() ?: 0f
                        val hour = 60f
                        // Rounded up to whole minutes
                        val duration = Math.ceil((d1 / hour).toDouble()).toFloat()
                        text = when {
                            duration < hour -> String.format("%.0f 分钟", duration)
                            // From 60 to 599 minutes the text is split into hours and leftover
                            // minutes: 91 gives h 1 and m 31, so 1 小时 31 分钟, while 120 gives m 0,
                            // so only 2 小时. Values of 600 or more get the fixed text.
                            duration < 600 -> {
                                val m = duration % hour
                                val h = Math.floor((duration / hour).toDouble()).toFloat()
                                var t = String.format("%.0f 小时", h)
                                if (m >= 1) {
                                    t = StringBuilder(t)
                                        .append(String.format(" %.0f 分钟", m)).toString()
                                }
                                t
                            }
                            else -> "10 小时以上"
                        }
                    }
                    containerView?.setOnClickListener(BabyWatchAnalyseShowClickListener(view, show))
                    AppUtils2.bindActionTracker(containerView, show.action, null)
                }
            }
        } ?: run { view.showContainer?.visibility = View.GONE }
        // This is bound after the slot loop on every path past the early returns, including empty
        // data.
        view.radarTitleTips?.setOnClickListener(BabyWatchAnalyseClickListener(view, analyse))
        AppUtils2.bindActionTracker(view.radarTitleTips, analyse.action, null)
    }

}
