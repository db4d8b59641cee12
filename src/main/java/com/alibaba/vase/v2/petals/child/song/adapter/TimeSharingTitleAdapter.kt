/*
 * Adapter for the horizontal tab row. Each title holder draws its text bold when its tab is
 * selected. On click it sends a time_sharing_tab_click message to the given presenter, carrying
 * the tab's title under clickTabName; TimeSharingPresenter.onMessage uses it to switch tabs.
 */
package com.alibaba.vase.v2.petals.child.song.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import vase.child.brick.ChildCardAdapter
import app.child.alvenia.model.ActionItem
import c.q0.g4.util.AppUtils2
import com.alibaba.vase.v2.petals.child.brick.ChildVh
import com.alibaba.vase.v2.petals.child.brick.TitleViewHolder
import com.hihonor.youku.video.R
import com.youku.phone.child.vase.base.CPresenter

class TimeSharingTitleAdapter(context: Context?, presenter: CPresenter<*, *>?) : ChildCardAdapter<ActionItem>(context, presenter) {

    override fun createChildViewHolder(parent: ViewGroup, viewType: Int): ChildVh<*> {
        return ChildTitleVh(inflater.inflate(R.layout.child_vase_title_textview, parent, false))
    }

    class ChildTitleVh(itemView: View) : TitleViewHolder<ActionItem>(itemView) {

        init {
            itemView.setOnClickListener(this)
        }

        override fun bind(position: Int, cell: ActionItem) {
            super.bind(position, cell)
            AppUtils2.bindActionTracker(itemView, cell.action, null)
        }

        /**
         * Reads the tab's selected flag, so the bold title moves only after the presenter changes
         * the flags and calls notifyDataSetChanged.
         */
        override fun isBold(): Boolean {
            return data.selected
        }

        override fun onClick(v: View) {
            super.onClick(v)
            // With no presenter set, a click runs only the base handling.
            presenter?.let {
                val map = HashMap<String, String>(2).apply {
                    put("clickTabName", data.title)
                }
                it.onMessage(
                        "time_sharing_tab_click", map
                )
            }
        }
    }

}
