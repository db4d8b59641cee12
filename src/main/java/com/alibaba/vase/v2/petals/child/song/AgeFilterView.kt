/*
 * Looks up the age-filter widgets by id and sets up a three-column item grid with spacing. It
 * gives the filter chip a rounded background in a fixed light-blue color.
 */
package com.alibaba.vase.v2.petals.child.song

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.child.alvenia.GridSpacingDecoration
import c.q0.g4.util.AppUtils2
import app.evnelor.util.EvneLorUtils
import app.core.resource.util.DimenUtils
import com.hihonor.youku.video.R
import com.youku.phone.child.vase.base.CView

class AgeFilterView(view: View) : CView<AgeFilterPresenter>(view) {
    val titleView: TextView = view.findViewById(R.id.tv_title)
    val filterView: TextView = view.findViewById(R.id.tv_filter)
    val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
    val filterLayout: View = view.findViewById(R.id.ll_filter)

    override fun res(): Int {
        return R.layout.child_component_vase_song_age_filter
    }

    init {
        // The grid's span count of 3 must match the first GridSpacingDecoration argument, or the
        // spacing would be worked out for a different number of columns.
        val layoutManager = GridLayoutManager(view.context, 3)
        recyclerView.layoutManager = layoutManager

        recyclerView.addItemDecoration(
            GridSpacingDecoration(
                3,
                DimenUtils.toPixel(view.context, R.dimen.dim_9),
                DimenUtils.toPixel(view.context, R.dimen.youku_column_spacing)
            )
        )

        // A 50 dp corner radius is larger than a typical chip's half-height, so the ends render
        // fully rounded.
        val radius = AppUtils2.dpToPx(50f)
        filterLayout.background = EvneLorUtils.createStrokeDrawable(
            Color.parseColor("#8CDEFF"),
            0,
            0,
            radius.toFloat(),
            34
        )
    }
}
