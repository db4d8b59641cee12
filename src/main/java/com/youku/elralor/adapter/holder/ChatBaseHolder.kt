package com.youku.elralor.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject

/**
 * Base of the chat list's holders. ChatAdapter also uses it as is, around an empty view, for a
 * message type it does not know; such a row shows nothing, so its bind leaves it alone.
 */
open class ChatBaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(
        avatar: String,
        itemData: JSONObject,
        position: Int,
    ) {
    }
}
