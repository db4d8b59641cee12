/*
 * Binds topic JSON objects into RecyclerView rows that show a title and an icon. Taps go to a
 * TopicClickListener built from this adapter, the item and its position. For known topic types the
 * adapter also registers an analytics tracker. The tracker parameters come from the item's
 * topicType, topicId and title, and the spm suffix is the bind position.
 */
package com.youku.elralor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.elralor.common.json.ext.getStringEx
import app.elralor.view.listener.TopicClickListener
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.youku.android.ykgodviewtracker.YKTrackerManager

class TopicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Data source read by position during binding; getItemCount returns its current size.
     */
    val items = mutableListOf<JSONObject>()
    /**
     * Optional callback that takes an item and an index; onBindViewHolder does not call it itself.
     */
    var itemClickListener: ((JSONObject?, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.vl_space_topic_item, parent, false)
        return TopicHolder(itemView)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TopicHolder
        val item = this.items[position]
        val tvTitle = holder.itemView.findViewById<TextView>(R.id.vl_space_topic_item_tv)
        tvTitle?.text = item.getStringEx("title")

        val icon = holder.itemView.findViewById<TUrlImageView>(R.id.vl_space_topic_item_icon)
        icon?.setImageUrl(item.getStringEx("icon"))
        // A new listener is set on every bind, replacing whatever a recycled holder carried.
        holder.itemView.setOnClickListener(
            TopicClickListener(
                this,
                item,
                position,
            ),
        )
        // Only these three topicType values bind a tracker here, and all three build the same
        // parameters. For any other or missing type, this method binds no tracker for the row.
        when (items.get(position).getStringEx("topicType")) {
            //精品心动主题
            "boutique_theme" -> {
                val spm = "ailover.chat.topicbar.topic_$position"
                // Comma-joined key=value pairs: topicType "daily_theme", topicId "12" and title
                // "Rain" give "topic_type=daily_theme,topic_id=12,topic_name=Rain".
                val trackInfo = "topic_type=${items.get(position).getStringEx("topicType")}," +
                    "topic_id=${items.get(position).getStringEx("topicId")}," +
                    "topic_name=${items.get(position).getStringEx("title")}"
                val params = hashMapOf("arg1" to "virtual_lover_space", "spm" to spm)
                params["scm"] = spm
                params["args"] = ""
                params["track_info"] = trackInfo
                params["utparam"] = ""
                // The empty last argument differs from the "only_click" mode used for story rows.
                YKTrackerManager.Holder.instance.bindTracker(holder.itemView, "", params, "")
            }
            //心测
            "mental_test" -> {
                val spm = "ailover.chat.topicbar.topic_$position"
                val trackInfo = "topic_type=${items.get(position).getStringEx("topicType")}," +
                    "topic_id=${items.get(position).getStringEx("topicId")}," +
                    "topic_name=${items.get(position).getStringEx("title")}"
                val params = hashMapOf("arg1" to "virtual_lover_space", "spm" to spm)
                params["scm"] = spm
                params["args"] = ""
                params["track_info"] = trackInfo
                params["utparam"] = ""
                YKTrackerManager.Holder.instance.bindTracker(holder.itemView, "", params, "")
            }
            //每日主题
            "daily_theme" -> {
                val spm = "ailover.chat.topicbar.topic_$position"
                val trackInfo = "topic_type=${items.get(position).getStringEx("topicType")}," +
                    "topic_id=${items.get(position).getStringEx("topicId")}," +
                    "topic_name=${items.get(position).getStringEx("title")}"
                val params = hashMapOf("arg1" to "virtual_lover_space", "spm" to spm)
                params["scm"] = spm
                params["args"] = ""
                params["track_info"] = trackInfo
                params["utparam"] = ""
                YKTrackerManager.Holder.instance.bindTracker(holder.itemView, "", params, "")
            }
        }
    }

    class TopicHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
