package com.youku.elralor.adapter.holder

import android.view.View
import android.widget.TextView
import app.elralor.common.json.ext.getIntExt
import app.elralor.common.json.ext.getStringEx
import app.elralor.common.json.ext.getStringExtWithDefault
import app.elralor.view.MediaCompletionListener
import app.elralor.view.MediaErrorListener
import app.elralor.view.MediaInfoLogListener
import app.elralor.view.MediaPrepareListener
import app.elralor.view.VideoPlayerHolder
import app.elralor.view.listener.ChatAdapter
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.view.TUrlImageView

/**
 * A voice reply of the character: avatar, the reply's text and its length ("12''"). A click plays
 * the voice on the primary player (the one the presenter stops when the page changes status); a
 * message marked "ext_auto_play" plays once when first bound. While playing the row is selected.
 * GUESS: the voice's address is "voiceUrl", its length in seconds "duration".
 */
class ChatAIVoiceHolder(itemView: View, private val adapter: ChatAdapter) : ChatBaseHolder(itemView) {
    override fun bind(avatar: String, itemData: JSONObject, position: Int) {
        itemView.findViewById<TUrlImageView>(R.id.vl_space_chat_item_receive_head_icon)?.asyncSetImageUrl(avatar)
        itemView.findViewById<TextView>(R.id.vl_space_chat_item_receive_text_tv)?.text =
            itemData.getStringExtWithDefault("content")
        val duration = itemData.getIntExt("duration")
        itemView.findViewById<TextView>(R.id.vl_space_chat_item_receive_voice_tv)?.text =
            if (duration > 0) "$duration''" else ""
        itemView.setOnClickListener { play(itemData) }
        if (itemData.getBooleanValue("ext_auto_play")) {
            itemData["ext_auto_play"] = false
            play(itemData)
        }
    }

    private fun play(itemData: JSONObject) {
        val url = itemData.getStringEx("voiceUrl")
        if (url.isNullOrEmpty()) return
        val player = VideoPlayerHolder.primaryPlayer ?: VideoPlayerHolder.CallbackMediaPlayer().also {
            it.setOnPreparedListener(MediaPrepareListener(it))
            it.setOnCompletionListener(MediaCompletionListener(it))
            it.setOnErrorListener(MediaErrorListener(it))
            it.setOnInfoListener(MediaInfoLogListener.INSTANCE)
            VideoPlayerHolder.primaryPlayer = it
        }
        try {
            player.stop()
            player.reset()
            // The one pending action of the last voice runs before the new one starts.
            player.completionAction?.invoke()
            player.completionAction = null
            itemView.isSelected = true
            player.completionAction = { itemView.isSelected = false }
            player.setDataSource(url)
            player.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            player.completionAction = null
            itemView.isSelected = false
        }
    }
}
