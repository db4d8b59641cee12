package com.youku.elralor.adapter.holder

import android.view.View
import android.widget.TextView
import app.elralor.common.json.ext.getStringExtWithDefault
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R

/** A centred system line (system prompts and the chosen topic's prompt): the message's content. */
class ChatSystemPromptHolder(itemView: View) : ChatBaseHolder(itemView) {
    override fun bind(avatar: String, itemData: JSONObject, position: Int) {
        itemView.findViewById<TextView>(R.id.vl_space_chat_item_system_prompt_tv)?.text =
            itemData.getStringExtWithDefault("content")
    }
}
