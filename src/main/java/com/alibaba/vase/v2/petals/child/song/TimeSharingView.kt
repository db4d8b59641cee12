/*
 * Holds the views of the time-sharing card: a background image, a header image, a horizontal row
 * of tab titles and a vertical list of content items. The presenter sets the images and the title
 * row directly and pushes content through showItems.
 */
package com.alibaba.vase.v2.petals.child.song

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import arch.render.WrappedLinearLayoutManager
import app.child.alvenia.ListDividerDecoration
import c.q0.g4.util.AppUtils2
import com.alibaba.vase.v2.petals.child.song.adapter.TimeSharingItemAdapter
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.youku.arch.v2.pom.BasicItemValue
import com.youku.phone.child.vase.base.CView

class TimeSharingView(view: View) : CView<TimeSharingPresenter>(view) {
    val backgroundImage: TUrlImageView =
            view.findViewById(R.id.iv_bg)

    val headImage: TUrlImageView =
            view.findViewById(R.id.iv_head)

    val titleList = view.findViewById<RecyclerView>(R.id.rec_video_title).apply {
        layoutManager = WrappedLinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
    }

    val contentList = view.findViewById<RecyclerView>(R.id.recycler_view).apply {
        layoutManager = WrappedLinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
    }

    /**
     * Each list gets a ListDividerDecoration built from a dp value converted to pixels, 14dp for
     * the titles and 16dp for the content.
     */
    init {
        titleList.addItemDecoration(
                ListDividerDecoration(0, 0, AppUtils2.dpToPx(14f))
        )

        contentList.addItemDecoration(
                ListDividerDecoration(1, 0, AppUtils2.dpToPx(16f))
        )
    }

    /**
     * Replaces the items in place when the adapter already exists, so tab switches reuse one
     * adapter. The first call creates the adapter and needs mPresenter to be set, since the
     * service comes from it. A null list is handed to the adapter as is.
     */
    fun showItems(shows: List<BasicItemValue>?) {
        val adapter: RecyclerView.Adapter<*>? = contentList.adapter
        if (adapter is TimeSharingItemAdapter) {
            adapter.items = shows
            adapter.notifyDataSetChanged()
        } else {
            contentList.adapter = TimeSharingItemAdapter(renderView.context, mPresenter!!.service).apply {
                items = shows
            }
        }
    }
    /**
     * Layout resource this view is inflated from.
     */
    override fun res(): Int {
        return R.layout.child_component_vase_time_sharing
    }
}
