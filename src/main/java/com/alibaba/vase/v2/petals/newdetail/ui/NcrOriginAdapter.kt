/*
 * Shows origin sites as rows of site names and passes each row tap on with the row's position.
 * onCreateViewHolder gives every row the same click listener. onBindViewHolder stores the holder
 * as the row's tag, and that listener reads the tag back to find the adapter position before it
 * calls itemClickListener.
 */
package com.alibaba.vase.v2.petals.newdetail.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.core.stats.StatsReporter
import app.player.helpers.PlayerUtHelper

import com.alibaba.vase.v2.petals.newdetail.model.NcrIntroductionModel
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.view.TUrlImageView

import java.util.HashMap

class NcrOriginAdapter : RecyclerView.Adapter<NcrOriginAdapter.ViewHolder>() {

    var itemClickListener: OnItemClickListener? = null
    var originValues: List<NcrIntroductionModel.NcrIntroOriginValue>? = null

    interface OnItemClickListener {
        fun onClick(view: android.view.View, position: Int)
    }

    class ViewHolder(v: android.view.View) : RecyclerView.ViewHolder(v) {
        var rootView : android.view.View? = v
        var sourceIcon : TUrlImageView? = v?.findViewById(R.id.ncr_origin_source_icon)
        var siteNameView : TextView? = rootView?.findViewById(R.id.ncr_origin_souce_name)
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return originValues?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The tag must be set here, or the cast to ViewHolder in clickListener fails.
        holder.rootView?.setTag(holder)
        originValues?.get(position)?.let { it ->
            holder.sourceIcon?.setVisibility(android.view.View.GONE)
            holder.siteNameView?.visibility = android.view.View.VISIBLE
            holder.siteNameView?.text = it.siteName
            // Report a stats event for the bound item, tagged with its position
            val args: MutableMap<String, String> = HashMap()
            // For position 3 the spm is a2h17.nocopyright.outsitelink.card_3. The event is sent on
            // every bind, so a row that is rebound after scrolling reports again.
            args["spm"] = "a2h17.nocopyright.outsitelink.card_" + position
            StatsReporter.sendCustomEvent(PlayerUtHelper.getPageName(), 2201, "", "", "", args)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val ncrOriginHolder = ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.ncr_origin_item, parent, false))
        ncrOriginHolder.rootView?.setOnClickListener(clickListener)
        return ncrOriginHolder
    }

    var clickListener = View.OnClickListener {
        // Taps are ignored while no itemClickListener is set. adapterPosition gives the holder's
        // current place in the list, which can differ from its place at bind time.
        itemClickListener?.run {
            val ncrOriginHolder = it.getTag() as ViewHolder
            onClick(it, ncrOriginHolder.adapterPosition)
        }
    }
}
