/*
 * Adapter for a list of BasicItemValue cells, each shown as a cover image and a title inflated
 * from child_vase_item_song_age_filter. Each holder sets itself as its item view's click listener
 * and binds the cell's action for tracking. On click it routes that action through ActionRouter2
 * with service.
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
import com.youku.arch.v2.pom.BasicItemValue
import com.youku.arch.view.IService
import com.youku.resource.widget.YKImageView
import com.youku.resource.widget.YKTextView

/**
 * 儿童频道 歌单组件  年龄滤镜图片组件
 */
class AgeFilterShowAdapter(context: Context?, service: IService?) :
    ChildCardAdapter<BasicItemValue>(context, service) {
    override fun createChildViewHolder(parent: ViewGroup, viewType: Int): ChildVh<*> {
        val view = inflater.inflate(R.layout.child_vase_item_song_age_filter, parent, false)
        return Vh(view)
    }

    /**
     * Declared as an inner class, so it can reach members of the enclosing adapter.
     */
    inner class Vh(itemView: View) : ChildVh<BasicItemValue>(itemView) {
        val coverImage: YKImageView =
                itemView.findViewById(R.id.iv_cover)

        val titleView: YKTextView =
                itemView.findViewById(R.id.tv_title)

        init {
            itemView.setOnClickListener(this)
        }

        override fun bind(position: Int, cell: BasicItemValue) {
            coverImage.setImageUrl(cell.img)
            titleView.text = cell.title
            AppUtils2.bindActionTracker(itemView, cell.action, null)
        }

        /**
         * The base click handling runs first; data!! expects the holder to have been bound before
         * it is clicked.
         */
        override fun onClick(v: View) {
            super.onClick(v)
            ActionRouter2.handleAction(service, data!!.action)
        }
    }
}
