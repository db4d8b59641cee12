/*
 * Binds an AI text message row: the content text with its width capped to the screen width minus
 * 81 dp, the sender avatar, and analytics trackers. Enter-room and exit-chat events bind an
 * exposure-only tracker on the text view. After that, rows with a non-empty messageId get a
 * tracker on the whole item, chosen by trackInfo.messageReportType.
 */
package com.youku.elralor.adapter.holder

import android.view.View
import android.widget.TextView
import app.fold.util.DisplayUtils
import app.elralor.common.json.ext.getStringEx
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.youku.android.ykgodviewtracker.YKTrackerManager

class ChatAITextHolder(itemView: View) : ChatBaseHolder(itemView) {

    override fun bind(
        avatar: String,
        itemData: JSONObject,
        position: Int,
    ) {
        val tvContent = itemView.findViewById<TextView>(R.id.vl_space_chat_item_receive_text_tv)
        tvContent?.text = itemData.getStringEx("content")
        val activity = itemView.context
        // For example, a 1080 px screen with 81 dp at 3x density (243 px) leaves a maximum text
        // width of 837 px.
        val pageWidth = DisplayUtils.screenWidth(activity) - DisplayUtils.dpToPx(activity, 81f)
        tvContent?.maxWidth = pageWidth
        val avatarView = itemView.findViewById<TUrlImageView>(R.id.vl_space_chat_item_receive_head_icon)
        avatarView?.asyncSetImageUrl(avatar)

        /**
         * 打开和结束spm埋点
         * */
        val event = itemData.getStringEx("event")
        val messageId = itemData.getStringEx("messageId")
        // These exposure trackers are bound before the messageId check below, so they are bound
        // even when messageId is missing or empty.
        if (event == "enterRoom") {
            val spm = "ailover.loverspace.message.message_$messageId"
            val params = hashMapOf("arg1" to "virtual_lover_space", "spm" to spm)
            params["scm"] = spm
            params["args"] = ""
            params["track_info"] = "message_type=greet,is_voice=0"
            params["utparam"] = ""
            YKTrackerManager.Holder.instance.bindTracker(tvContent, "", params, "only_exposure")
        } else if (event == "exitChat") {
            val spm = "ailover.loverspace.message.message_$messageId"
            val params = hashMapOf("arg1" to "virtual_lover_space", "spm" to spm)
            params["scm"] = spm
            params["args"] = ""
            params["track_info"] = "message_type=stay,is_voice=0"
            params["utparam"] = ""
            YKTrackerManager.Holder.instance.bindTracker(tvContent, "", params, "only_exposure")
        }
        /**
         * 打点相关逻辑
         * */
        val type = itemData.getStringEx("trackInfo.messageReportType")
        val topicType = itemData.getStringEx("trackInfo.topicType")
        val topicId = itemData.getStringEx("trackInfo.topicId")

        // Rows without a messageId stop here and get no report-type tracker.
        if (messageId.orEmpty().isEmpty()) {
            return
        }

        // Each known type puts a message_type label in track_info: "1" greet, "2" story, "3"
        // topic, "5" overtime and "7" normal. Any other value binds nothing.
        when (type) {
            "1" -> {
                // 打招呼
                val spm = "ailover.chat.message.message_$messageId"
                val params = hashMapOf("arg1" to "virtual_lover_space", "spm" to spm)
                params["scm"] = spm
                params["args"] = ""
                params["track_info"] = "message_type=greet,is_voice=0"
                params["utparam"] = ""
                YKTrackerManager.Holder.instance.bindTracker(itemView, "", params, "")
            }
            "2" -> {
                // 剧情故事
                val spm = "ailover.chat.message.message_$messageId"
                val params = hashMapOf("arg1" to "virtual_lover_space", "spm" to spm)
                params["scm"] = spm
                params["args"] = ""
                params["track_info"] = "message_type=story,is_voice=0"
                params["utparam"] = ""
                YKTrackerManager.Holder.instance.bindTracker(itemView, "", params, "")
            }
            "3" -> {
                // 心动主题
                val trackInfo = "message_type=topic,topic_type=$topicType,is_voice=0"
                // The topic type builds its spm from topicId rather than messageId, unlike the
                // other types, and it adds topic_type to track_info.
                val spm = "ailover.chat.message.message_$topicId"
                val params = hashMapOf("arg1" to "virtual_lover_space", "spm" to spm)
                params["scm"] = spm
                params["args"] = ""
                params["track_info"] = trackInfo
                params["utparam"] = ""
                YKTrackerManager.Holder.instance.bindTracker(itemView, "", params, "")
            }
            "5" -> {
                val spm = "ailover.chat.message.message_$messageId"
                val params = hashMapOf("arg1" to "virtual_lover_space", "spm" to spm)
                params["scm"] = spm
                params["args"] = ""
                params["track_info"] = "message_type=overtime,is_voice=0"
                params["utparam"] = ""
                YKTrackerManager.Holder.instance.bindTracker(itemView, "", params, "")
            }
            "7" -> {
                // 普通文本
                val spm = "ailover.chat.message.message_$messageId"
                val params = hashMapOf("arg1" to "virtual_lover_space", "spm" to spm)
                params["scm"] = spm
                params["args"] = ""
                params["track_info"] = "message_type=normal,is_voice=0"
                params["utparam"] = ""
                YKTrackerManager.Holder.instance.bindTracker(itemView, "", params, "")
            }
        }
    }
}
