/*
 * Shows a chat conversation in a RecyclerView backed by a list of fastjson objects. Server pages
 * are flattened by buildMessageList and swapped in by replaceMessages, single rows arrive through
 * addMessage, and removeReceivingMessage drops a trailing placeholder. Each row's "type" and
 * "response" pick a numeric view type, which onCreateViewHolder maps to a holder and layout.
 * onBindViewHolder passes the user's avatar, the message and its position to the holder.
 */
package app.elralor.view.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.elralor.common.json.ext.getStringExt
import app.elralor.common.json.ext.getStringExtWithDefault
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.youku.elralor.adapter.holder.ChatAIReceivingHolder
import com.youku.elralor.adapter.holder.ChatAITextHolder
import com.youku.elralor.adapter.holder.ChatAIVoiceHolder
import com.youku.elralor.adapter.holder.ChatBaseHolder
import com.youku.elralor.adapter.holder.ChatMyTextHolder
import com.youku.elralor.adapter.holder.ChatStoryHolder
import com.youku.elralor.adapter.holder.ChatSystemPromptHolder
import com.youku.elralor.adapter.holder.ChatSystemTimeHolder
import java.text.SimpleDateFormat

class ChatAdapter : RecyclerView.Adapter<ChatBaseHolder>() {

    var onItemAction: ((item: JSONObject, action: Int) -> Unit)? = null
    var onRangeAction: ((action: Int, index: Int) -> Unit)? = null
    var viewHolderFactory: ((viewType: Int) -> RecyclerView.ViewHolder)? = null
    var onUpdated: (() -> Unit)? = null

    var userInfo: JSONObject? = null
    var topicInfo: JSONObject? = null
    var storyInfo: JSONObject? = null
    var promptInfo: JSONObject? = null
    /**
     * Backing list: row N on screen is messages[N], so each change here must be paired with the
     * matching notify call, as the methods below do.
     */
    @JvmField val messages = mutableListOf<JSONObject>()

    fun replaceMessages(body: JSONObject, prepend: Boolean, needShowTime: Boolean, isFirstPage: Boolean) {
        val newMessages = buildMessageList(body, prepend, needShowTime, isFirstPage)
        val oldSize = messages.size
        messages.clear()
        notifyItemRangeRemoved(0, oldSize)
        // After clear the list is empty, so insertPos is always 0 and the new rows are announced
        // from the top.
        val insertPos = messages.size
        messages.addAll(newMessages)
        notifyItemRangeInserted(insertPos, insertPos + newMessages.size)
    }

    fun removeReceivingMessage() {
        val lastItem = getLatestMessage() ?: return
        // Only a trailing placeholder counts: a "receiving" row that is not last stays, and an
        // empty list returns at once.
        val receivingItem = if (lastItem.getString("type") == "receiving") lastItem else null
        if (receivingItem != null) {
            val index = messages.indexOf(receivingItem)
            messages.remove(receivingItem)
            notifyItemRemoved(index)
        }
    }

    fun addMessage(msgItem: JSONObject, prepend: Boolean) {
        if (prepend) {
            messages.add(0, msgItem)
            notifyItemInserted(0)
            // Prepending shifts every existing row down one; bind passes the position to the
            // holder, so the shifted rows are marked changed to rebind.
            notifyItemRangeChanged(1, messages.size)
        } else {
            messages.add(msgItem)
            notifyItemInserted(messages.size - 1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val msgItem = messages[position]
        val isResponse = msgItem.getBooleanValue("response")
        // Example: "text" with response true gives 100 (AI text), with false 102 (own text); a
        // user "voice" or "receiving" row, or an unknown type, falls back to the default type,
        // which onCreateViewHolder turns into an empty View.
        return when (msgItem.getString("type")) {
            "text" -> if (isResponse) 100 else 102
            "voice" -> if (isResponse) 101 else super.getItemViewType(position)
            "receiving" -> if (isResponse) 104 else super.getItemViewType(position)
            "interactionShowCard" -> 107
            "systemTime" -> 105
            "systemPrompt" -> 106
            "topicPrompt" -> 108
            else -> super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatBaseHolder {
        // 106 and 108 share the system-prompt layout; the story, voice and own-text holders also
        // receive this adapter.
        return when (viewType) {
            107 -> ChatStoryHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.vl_space_chat_item_story, parent, false),
                this
            )

            100 -> ChatAITextHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.vl_space_chat_item_receive_text, parent, false)
            )

            101 -> ChatAIVoiceHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.vl_space_chat_item_receive_voice, parent, false),
                this
            )

            102 -> ChatMyTextHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.vl_space_chat_item_send_text, parent, false), this
            )

            104 -> ChatAIReceivingHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.vl_space_chat_item_receiving, parent, false)
            )

            105 -> ChatSystemTimeHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.vl_space_chat_item_system_time, parent, false)
            )

            106, 108 -> ChatSystemPromptHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.vl_space_chat_item_system_prompt, parent, false)
            )

            else -> ChatBaseHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: ChatBaseHolder, position: Int) {
        // Uses holder.adapterPosition rather than the position argument; a null userInfo gives an
        // empty avatar string.
        holder.bind(
            userInfo?.getStringExt("avatar") ?: "",
            messages[holder.adapterPosition],
            holder.adapterPosition
        )
    }

    companion object {
        val timeFormat = SimpleDateFormat("HH:mm")
        val dateTimeFormat = SimpleDateFormat("MM月dd日 HH:mm")
    }

    fun getLatestMessage(): JSONObject? {
        return if (messages.isEmpty()) null
        else messages.last()
    }

    /**
     * 将接口返回响应的列表转换成普通的列表
     * @return 转换过后的列表
     */
    fun buildMessageList(
        response: JSONObject,
        insertTop: Boolean,
        needShowEnterTime: Boolean,
        isFirstPage: Boolean
    ): List<JSONObject> {
        // Each "list" entry has "event", "response" and a "data" array; every data message gets
        // its parent's response and event. A missing "list" gives an empty result, a missing
        // "data" skips the entry, and with insertTop every add goes to index 0, reversing the
        // whole result.
        val mutableMessages = mutableListOf<JSONObject>()
        val remoteList = response.getJSONArray("list") ?: return mutableMessages
        remoteList.forEachIndexed { outerIndex, value ->
            val item = value as JSONObject
            val event = item.getStringExtWithDefault("event")
            val dataList = item.getJSONArray("data") ?: return@forEachIndexed
            dataList.forEachIndexed { innerIndex, value1 ->
                val message = value1 as JSONObject
                // On the first page each message of the first entry gets a systemTime copy ahead
                // of it, made through JSON text so it is a separate object. Example: data [a1, a2]
                // gives [t1, a1, t2, a2], or [a2, t2, a1, t1] with insertTop.
                if (outerIndex == 0 && isFirstPage) {
                    val systemTime = JSON.parseObject(message.toJSONString())
                    systemTime.put("response", item.getBooleanValue("response"))
                    systemTime.put("event", item.getString("event"))
                    systemTime.put("type", "systemTime")
                    if (insertTop) mutableMessages.add(0, systemTime)
                    else mutableMessages.add(systemTime)
                }
                // Only the first message of each "enterRoom" entry gets this separator; if it is
                // also in the first page's first entry, it ends up with two systemTime rows.
                if (innerIndex == 0 && needShowEnterTime && event == "enterRoom") {
                    val systemTime = JSON.parseObject(message.toJSONString())
                    systemTime.put("response", item.getBooleanValue("response"))
                    systemTime.put("event", item.getString("event"))
                    systemTime.put("type", "systemTime")
                    if (insertTop) mutableMessages.add(0, systemTime)
                    else mutableMessages.add(systemTime)
                }
                message.put("response", item.getBooleanValue("response"))
                message.put("event", item.getString("event"))
                if (insertTop) mutableMessages.add(0, message)
                else mutableMessages.add(message)
            }
        }
        return mutableMessages
    }
}
