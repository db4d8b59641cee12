/*
 * Binds a list of story JSON objects into RecyclerView rows. Each row shows a title, an icon and
 * an optional new-mark badge. Locked stories are dimmed, and their icon is shown in the lock image
 * view instead of the normal one. Callers fill items directly. On each bind the adapter reads the
 * row's fields, sets padding and the divider from the row's position, attaches a
 * StoryClickListener that is given this adapter, and registers a click-only tracker keyed by
 * position.
 */
package com.youku.elralor.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.elralor.common.json.ext.getStringEx
import app.elralor.common.json.ext.getValueByPath
import app.elralor.view.listener.StoryClickListener
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.youku.android.ykgodviewtracker.YKTrackerManager

class StoryAdapter(@JvmField val virtualId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing data read by position in onBindViewHolder; getItemCount reports its size whenever
     * RecyclerView asks.
     */
    val items = mutableListOf<JSONObject>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.vl_space_story_item, parent, false)
        return StoryHolder(itemView)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as StoryHolder

        val item = items[position]

        val root = holder.itemView.findViewById<View>(R.id.vl_space_story_item_root)
        val line = holder.itemView.findViewById<View>(R.id.vl_space_story_item_line)
        val title = holder.itemView.findViewById<AppCompatTextView>(R.id.vl_space_story_item_tv)
        val newTitle = holder.itemView.findViewById<AppCompatTextView>(R.id.vl_space_story_item_tv_new)
        val icon = holder.itemView.findViewById<TUrlImageView>(R.id.vl_space_story_item_iv)
        val lockIcon = holder.itemView.findViewById<TUrlImageView>(R.id.vl_space_story_item_lock_iv)
        // fastjson's getBooleanValue returns false when the key is missing, so stories without the
        // flag are treated as locked.
        val unlocked = item.getBooleanValue("unlocked")
        // The value's string form is compared case-insensitively, so a Boolean true or a string
        // such as "TRUE" turns the badge on, and a missing value leaves it off.
        val isNewMark = item.getValueByPath("newMark")?.toString()?.equals("true", true) == true

        newTitle?.isVisible = isNewMark

        title?.text = item.getStringEx("title")
        icon?.setImageUrl(item.getStringEx("icon"))
        val curPos = holder.adapterPosition
        // The first and last rows get dim_8 left padding and inner rows get dim_9; with a single
        // item, position 0 matches both tests.
        if (curPos == 0 || curPos == items.size - 1) {
            root.setPadding(root.resources.getDimensionPixelOffset(R.dimen.dim_8), 0, 0, 0)
        } else {
            root.setPadding(root.resources.getDimensionPixelOffset(R.dimen.dim_9), 0, 0, 0)
        }
        // Only the last item hides its divider line
        line?.isInvisible = curPos == items.size - 1

        // Locked rows load the same icon URL into the lock image view and use translucent white
        // text (alpha 0x33). Unlocked rows use opaque white and the normal icon. Both branches set
        // both views because holders are recycled.
        if (!unlocked) {
            lockIcon?.setImageUrl(item.getStringEx("icon"))
            title?.setTextColor(Color.parseColor("#33ffffff"))
            lockIcon?.isVisible = true
            icon.isGone = true
        } else {
            title?.setTextColor(Color.parseColor("#ffffff"))
            lockIcon?.isGone = true
            icon.isVisible = true
        }

        holder.itemView.setOnClickListener(StoryClickListener(unlocked, holder, item, isNewMark, this, position))

        // The spm suffix is the bind position, so position 2 gives "..._2"; scm repeats the same
        // value.
        val spm = "ailover.loverspace.bottom.function_$position"
        val params = HashMap<String, String>()
        params["arg1"] = "virtual_lover_space"
        params["spm"] = spm
        params["scm"] = spm
        params["args"] = "title=剧情故事"
        params["track_info"] = ""
        params["utparam"] = ""
        YKTrackerManager.Holder.instance.bindTracker(holder.itemView, "", params, "only_click")

    }

    class StoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
