/*
 * Adapter for the selected tab's content list, used by TimeSharingView.showItems. Each row binds a
 * cover image, a title, a subtitle and a play icon from a BasicItemValue. The play icon URL is the
 * item's icon, which TimeSharingModel fills from the parent's icon when the item has none. Clicks
 * route the bound item's action through ActionRouter2.
 */
package com.alibaba.vase.v2.petals.child.song.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.action.ActionRouter2
import vase.child.brick.ChildCardAdapter
import c.q0.g4.util.AppUtils2
import com.alibaba.vase.v2.petals.child.brick.ChildVh
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.youku.arch.v2.pom.BasicItemValue
import com.youku.arch.view.IService
import com.youku.resource.widget.YKImageView
import com.youku.resource.widget.YKTextView

class TimeSharingItemAdapter(context: Context?, service: IService?) : ChildCardAdapter<BasicItemValue>(context, service) {
    override fun createChildViewHolder(parent: ViewGroup, viewType: Int): ChildVh<*> {
        val view = inflater.inflate(R.layout.child_vase_song_time_show_item, parent, false)
        return ShowVh(view)
    }

    /**
     * A nested rather than inner class, so the service used in onClick cannot come from this
     * adapter's instance.
     */
    class ShowVh(itemView: View) : ChildVh<BasicItemValue>(itemView) {
        val leftImage: YKImageView =
                itemView.findViewById(R.id.iv_left)
        val playIcon: TUrlImageView =
                itemView.findViewById(R.id.iv_play_btn)

        val titleView: YKTextView =
                itemView.findViewById(R.id.tv_title)

        val subtitleView: YKTextView =
                itemView.findViewById(R.id.tv_subtitle)

        init {
            itemView.setOnClickListener(this)
        }

        override fun bind(position: Int, cell: BasicItemValue) {
            leftImage.setImageUrl(cell.img)
            titleView.text = cell.title
            subtitleView.text = cell.subtitle
            playIcon.setImageUrl(cell.icon)
            // Binds the action to the row for tracking only; navigation happens in onClick.
            AppUtils2.bindActionTracker(itemView, cell.action, null)
        }

        override fun onClick(v: View) {
            super.onClick(v)
            // data!! expects the row to have been bound before the click arrives.
            ActionRouter2.handleAction(service, data!!.action)
        }
    }
}
