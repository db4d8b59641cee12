/*
 * Looks up the card's widgets once when constructed and configures the radar chart, which the
 * presenter then fills. The show slot widgets are not held here; resolveResourceId turns their
 * names into ids at runtime.
 */
package com.alibaba.vase.v2.petals.child.baby_watch_analyse

import android.content.Context
import android.graphics.Color
import android.view.View
import c.q0.g4.util.AppUtils2
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.youku.phone.child.vase.base.CView
import com.youku.phone.child.view.RadarChartView
import com.youku.resource.widget.YKTextView

class BabyWatchAnalyseView(view: View?) : CView<BabyWatchAnalysePresenter>(view) {

    val rootView = view

    var radarTitleTips: TUrlImageView? = view?.findViewById(R.id.radar_title_tips)

    /**
     * Five points and a max value of 100 set the scale that the presenter's series values are
     * drawn against; the radius and indicator sizes are converted from dp.
     */
    var radarView: RadarChartView? = view?.findViewById<RadarChartView?>(R.id.radar_view)?.apply {
        setRadii(AppUtils2.dpToPx(71.0f))
        setRadiansOffset(1.5707963267948966)
        setPointCount(5)
        setPathCornerRadius(resources.getDimensionPixelOffset(R.dimen.radius_small).toFloat())
        setMaxValue(100.0f)
        setIndicatorRadii(AppUtils2.dpToPx(4.0f))
        setPointTextSize(resources.getDimensionPixelOffset(R.dimen.button_text_mx).toFloat())
        setPointTitleColor(Color.parseColor("#222222"))
        setIndicatorTextSize(resources.getDimensionPixelOffset(R.dimen.button_text).toFloat())
        setIndicatorTextColor(Color.parseColor("#777777"))
        setIndicatorSpacing(AppUtils2.dpToPx(14.0f))
        setIndicatorTopMargin(AppUtils2.dpToPx(22.0f))
    }

    var noDataInfoText: YKTextView? = view?.findViewById(R.id.no_data_info_text)

    var showContainer: View? = view?.findViewById(R.id.show_container)

    fun resolveResourceId(name: String, context: Context): Int {
        // getIdentifier returns 0 when no such id exists in the app's package, and an exception
        // yields -1; findViewById then finds no view for either.
        return try {
            context.resources.getIdentifier(name, "id", context.packageName)
        } catch (e: Exception) {
            -1
        }
    }

}
