package com.youku.elralor.adapter.holder

import android.view.View
import android.widget.TextView
import app.elralor.common.json.ext.getStringExtWithDefault
import app.elralor.view.listener.ChatAdapter
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R

/**
 * The user's own text. The bound position is kept on the message as "ext_position" (the
 * presenter refreshes the row by it when the send state changes). send_status "sending" shows the
 * progress view, "error" the retry icon, whose click hands the message and its position to the
 * adapter's onItemAction (the presenter's resend).
 */
class ChatMyTextHolder(itemView: View, private val adapter: ChatAdapter) : ChatBaseHolder(itemView) {
    override fun bind(avatar: String, itemData: JSONObject, position: Int) {
        itemData["ext_position"] = position
        itemView.findViewById<TextView>(R.id.vl_space_chat_item_send_text_tv)?.text =
            itemData.getStringExtWithDefault("content")
        val status = itemData.getStringExtWithDefault("send_status")
        itemView.findViewById<View>(R.id.vl_space_chat_item_send_loading)?.visibility =
            if (status == "sending") View.VISIBLE else View.GONE
        val errorView = itemView.findViewById<View>(R.id.vl_space_chat_item_send_error)
        errorView?.visibility = if (status == "error") View.VISIBLE else View.GONE
        errorView?.setOnClickListener { adapter.onItemAction?.invoke(itemData, position) }
    }
}
