package com.youku.elralor.adapter.holder

import android.view.View
import android.widget.TextView
import app.elralor.view.listener.ChatAdapter
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import java.util.Calendar
import java.util.Date

/**
 * The time row ChatAdapter puts before a message (a copy of it): the message's time as "HH:mm"
 * when it is from today, else as "MM月dd日 HH:mm". GUESS: the message carries its time (ms) as
 * "timestamp"; a row without it stays empty.
 */
class ChatSystemTimeHolder(itemView: View) : ChatBaseHolder(itemView) {
    override fun bind(avatar: String, itemData: JSONObject, position: Int) {
        val timeView = itemView.findViewById<TextView>(R.id.vl_space_chat_item_system_time_tv)
        val time = itemData.getLongValue("timestamp")
        if (time <= 0L) {
            timeView?.text = ""
            return
        }
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = time }
        val sameDay = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
        val format = if (sameDay) ChatAdapter.timeFormat else ChatAdapter.dateTimeFormat
        timeView?.text = format.format(Date(time))
    }
}
