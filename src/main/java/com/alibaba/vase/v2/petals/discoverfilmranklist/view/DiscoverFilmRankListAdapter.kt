/*
 * Renders each rank list entry as a row with a title and three images. The view assigns items and
 * calls notifyDataSetChanged, and getItemCount reports the list's size. onBindViewHolder fills a
 * recycled ViewHolder from the entry at that position. Each bind clears the images before setting
 * new ones and replaces the click listener, because holders are reused. Each row also gets auto
 * tracking from its action's report. Clicks go to RankItemClickListener with this adapter and the
 * position.
 */
package com.alibaba.vase.v2.petals.discoverfilmranklist.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.rank.RankItemClickListener
import com.alibaba.vase.v2.petals.discoverfilmranklist.model.DiscoverFilmRankListModel
import com.hihonor.youku.video.R
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.v2.view.AbsPresenter
import com.youku.resource.widget.YKImageView

class DiscoverFilmRankListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: MutableList<DiscoverFilmRankListModel.RankListItemValue>? = null

    override fun getItemCount(): Int {
        // A null list counts as zero rows, for example before setRankListItems has run.
        return items?.count() ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder; any
        // other holder would throw ClassCastException.
        holder as ViewHolder
        holder.titleText?.run {
            this.text = items?.get(position)?.title
        }

        // Clearing first stops a reused holder from keeping the images of the row it showed
        // before.
        holder.imgLeft?.setImageUrl(null)
        holder.imgMiddle?.setImageUrl(null)
        holder.imgRight?.setImageUrl(null)
        val thumb = items?.get(position)?.billboardRankItemImg
        thumb?.run {
            // Images are set only with three or more URLs. Entries past index 2 are ignored. With
            // fewer than three URLs, the three image views stay cleared.
            if (this.size >= 3) {
                holder.imgLeft?.setImageUrl(this[0])
                holder.imgMiddle?.setImageUrl(this[1])
                holder.imgRight?.setImageUrl(this[2])
            }

        }

        if (items?.get(position)?.action != null) {
            // A failure while building or binding the tracker is printed, and the click listener
            // below is still set.
            try {
                items?.get(position)?.action?.report?.run {
                    AbsPresenter.bindAutoTracker(holder.itemView, DebugModule.buildParams(this, HashMap(), null), "all_tracker")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The position is fixed at bind time, so the listener gets the position the row had when
        // it was last bound.
        holder.itemView.setOnClickListener(RankItemClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vase_feed_discover_film_total_rank_list_item_layout, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder, so later binds do not search the view tree again.
         */
        val imgLeft = itemView.findViewById<YKImageView>(R.id.yk_film_rank_list_img_left)
        val imgMiddle = itemView.findViewById<YKImageView>(R.id.yk_film_rank_list_img_middle)
        val imgRight = itemView.findViewById<YKImageView>(R.id.yk_film_rank_list_img_right)
        val titleText = itemView.findViewById<TextView>(R.id.yk_film_rank_list_title)

    }

}
