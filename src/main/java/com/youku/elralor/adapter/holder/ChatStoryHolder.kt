package com.youku.elralor.adapter.holder

import android.view.View
import android.widget.TextView
import app.common.helpers.MiscUtils
import app.elralor.common.json.ext.getStringEx
import app.elralor.common.json.ext.getStringExtWithDefault
import app.elralor.view.listener.ChatAdapter
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.view.TUrlImageView

/**
 * An "interactionShowCard" message: a story card (picture and title) from the character. A click
 * opens the card's routerUrl, or, without one, hands the card to the adapter's onItemAction.
 */
class ChatStoryHolder(itemView: View, private val adapter: ChatAdapter) : ChatBaseHolder(itemView) {
    override fun bind(avatar: String, itemData: JSONObject, position: Int) {
        itemView.findViewById<TUrlImageView>(R.id.vl_space_chat_item_receive_head_icon)?.asyncSetImageUrl(avatar)
        itemView.findViewById<TUrlImageView>(R.id.vl_space_chat_item_story_iv)?.setImageUrl(itemData.getStringEx("img"))
        itemView.findViewById<TextView>(R.id.vl_space_chat_item_story_tv)?.text = itemData.getStringExtWithDefault("title")
        itemView.setOnClickListener {
            val routerUrl = itemData.getStringEx("routerUrl")
            if (!routerUrl.isNullOrEmpty()) {
                MiscUtils.openRouterUrl(it.context, routerUrl)
            } else {
                adapter.onItemAction?.invoke(itemData, position)
            }
        }
    }
}
