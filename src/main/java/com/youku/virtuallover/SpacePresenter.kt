/*
 * Drives a chat space for one virtual id. It switches the UI between a home status and a chat
 * status, sends user text and topic choices as events, and shows the replies in the message panel.
 * Sends are serialized by the sending flag: both send paths set it, and both their success and
 * error callbacks clear it before resetting the input dim state. Two main-thread polls are
 * scheduled after replies, an idle event and a pull for the last AI reply; both read their
 * settings from config. Event replies pass through updateLastSrcMsg2, so the next send can attach
 * the latest reply's ext and a non-empty config in a reply takes effect.
 */
package com.youku.virtuallover

import android.animation.ValueAnimator
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.elralor.common.json.ext.getIntExt
import app.elralor.common.json.ext.getJSONObjectExt
import app.elralor.common.json.ext.getStringExt
import app.elralor.common.json.ext.getStringExtWithDefault
import app.core.mtop.MtopProvider
import app.base.device.info.SystemInfo2 as SystemInfo
import app.elralor.view.FadeAnimatorListener
import app.elralor.view.ParallaxUpdateListener
import app.elralor.view.SpaceNotifyRunnable
import app.elralor.view.SpaceUiController
import app.elralor.view.SpaceUpgradeLevelDialogRunnable
import app.elralor.view.VideoPlayerHolder
import app.virtualspace.path.VirtualResourceManager
import app.virtualspace.util.KeyboardUtils
import app.virtualspace.util.MainThreadPoster
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.youku.utils.ToastUtil
import com.youku.virtuallover.utils.MtopHelper
import com.youku.virtuallover.utils.PullAiLastMsgCallback
import com.youku.virtuallover.utils.RequestHomeBgResourceCallback
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.util.ReflectUtil

class SpacePresenter(
    @JvmField val virtualId: String,
    @JvmField val view: SpaceUiController
) {

    /**
     * resetInputState checks this count. When no send is running and the count is non-zero, it
     * sets the dim overlay's alpha to 1.
     */
    @JvmField var pendingSendCount = 0

    /**
     * Holds the settings from the latest reply that carried a non-empty config object. The two
     * poll starters read their flags and intervals from it, and the AI pull reads lastUserMsgId
     * from it.
     */
    var config: JSONObject? = null

    /**
     * True while the chat status is shown. Replies from idle or AI-pull requests are applied to
     * the list only while this holds.
     */
    @JvmField var inChatStatus = false

    /**
     * Runs after the idle delay. If the idle poll is still marked running, it clears the flag,
     * counts one more idle run and posts an idle event. The reply goes to applyChatData2, which
     * reschedules the poll only in chat status.
     */
    val idleTaskAction: () -> Unit = {
        if (idleTaskRunning) {
            stopIdleTask()
            idleCounter++
            val event = JSONObject()
            event["event"] = "idle"
            val data = JSONObject()
            data["virtualId"] = virtualId
            event["data"] = data
            MtopHelper.postEvent(event, ::applyChatData2)
        }
    }

    /**
     * Counts the idle events sent. tryStartIdleTask2 stops scheduling once this reaches config
     * idleCount, and the space refresh after leaving chat sets it back to 0.
     */
    var idleCounter = 0

    /**
     * Set while an idle run is scheduled. It blocks a second schedule, and clearing it makes the
     * pending run do nothing.
     */
    var idleTaskRunning = false

    /**
     * Both load-more actions clear this after telling the refresh layout to finish.
     */
    @JvmField var loadingMore = false

    /**
     * Holds the latest event reply. sendTextMsg sends its list[0].data[0].ext string with the next
     * message, or an empty string when that string is absent.
     */
    var lastSrcMsg: JSONObject? = null

    /**
     * Holds a stayChat reply that arrived while chat status was shown. Leaving chat shows it in
     * the message list and then clears it.
     */
    var pendingChatData: JSONObject? = null

    /**
     * Callback for idle replies. Outside chat status the reply is ignored; otherwise it is shown
     * and the idle poll is rescheduled.
     */
    fun applyChatData2(it: JSONObject) {
        if (inChatStatus) {
            applyChatData(it)
            tryStartIdleTask2()
        }
    }

    /**
     * Called after each send reply or error. Both the sending branch and the default branch dim
     * the background. The only distinct case is no running send with a non-zero pending count,
     * which forces the overlay alpha to 1.
     */
    fun resetInputState() {
        when {
            sending -> view.dimBackground()
            pendingSendCount != 0 -> view.dimOverlay?.alpha = 1F
            else -> view.dimBackground()
        }
    }

    /**
     * Runs after the AI-pull delay. While the poll is still running and config has a
     * lastUserMsgId, it requests the latest reply for that message. A reply with a list is shown
     * in chat status and ends polling. A reply without a list, or an error, schedules the next run
     * through tryStartAiLimitTask2, so polling continues until a list arrives or config turns it
     * off.
     */
    val aiLimitTaskAction: () -> Unit = {
        val log = "aiLimitTaskAction() called $aiLimitRunning $config"
        if (aiLimitRunning) config?.run {
            getString("lastUserMsgId")?.also { msgId ->
                val success = { elementData: JSONObject ->
                    val successLog = "pullAiLastMsg() called with: success elementData = $elementData"
                    if (elementData.containsKey("list")) {
                        if (inChatStatus) {
                            applyChatData(elementData)
                        }
                        stopAiLimitTask()
                    } else {
                        tryStartAiLimitTask2()
                    }
                }
                val error = {
                    tryStartAiLimitTask2()
                }
                // Pulls the latest AI reply for the last user message
                val request = MtopRequest()
                request.setApiName("mtop.youku.ai.chat.pull")
                request.setVersion("1.0")
                request.setNeedEcode(true)
                request.setNeedSession(true)
                val map = HashMap<String, String>()
                map["messageId"] = msgId
                map["virtualId"] = virtualId
                map["system_info"] = SystemInfo().toString()
                request.setData(ReflectUtil.convertMapToDataStr(map))
                MtopProvider.getInstance().build(request, MtopProvider.getTtid()).b(PullAiLastMsgCallback(success, error))
                    .setConnectionTimeoutMilliSecond(5000).setSocketTimeoutMilliSecond(5000).e()
            }
        }
    }

    /**
     * Clearing the flag makes an already posted delayed run return without sending a request.
     */
    fun stopAiLimitTask() {
        aiLimitRunning = false
        MainThreadPoster.post(aiLimitTaskAction)
    }

    /**
     * The idle poll uses the same pattern: a pending idle run sees the cleared flag and sends
     * nothing.
     */
    fun stopIdleTask() {
        idleTaskRunning = false
        MainThreadPoster.post(idleTaskAction)
    }

    /**
     * Switches between home and chat status. Both polls are stopped first, so no scheduled run
     * acts across the switch. Entering chat clears the message list, shows the chat views, opens
     * the keyboard, animates in, and posts enterChat and stayChat events. Leaving chat closes the
     * keyboard, restores the prompt messages, posts exitChat and refreshes the space and its
     * history.
     */
    fun toggleChatStatus() {
        stopAiLimitTask()
        stopIdleTask()
        if (!inChatStatus) {
            inChatStatus = true
            // In both directions the primary player is stopped and reset, and its completion
            // action is run once and then dropped, so it cannot fire again later.
            VideoPlayerHolder.primaryPlayer?.stop()
            VideoPlayerHolder.primaryPlayer?.reset()
            VideoPlayerHolder.primaryPlayer?.completionAction?.invoke()
            VideoPlayerHolder.primaryPlayer?.completionAction = null
            view.panelHelper?.also {
                // The size is read before clearing, so the removal notice covers all the old rows.
                val size = it.messages.size
                it.messages.clear()
                it.notifyItemRangeRemoved(0, size)
            }
            // Handed to ChatStatusInnerAction, which goes to the enter animation's fade listener.
            // It fills the list from topicInfo, the history loaded earlier, and scrolls to the
            // last row.
            val action: () -> Unit = {
                view.panelHelper?.also {
                    it.topicInfo?.also { history ->
                        it.replaceMessages(history, isFirstPage = false, needShowTime = true, prepend = true)
                    }
                }
                view.messageList?.also {
                    val layoutManager = it.layoutManager as LinearLayoutManager
                    // itemCount - 1 is -1 for an empty list, hence the check before scrolling.
                    val lastVisible = layoutManager.itemCount - 1
                    if (lastVisible >= 0) {
                        it.scrollToPosition(lastVisible)
                    }
                }
            }
            val log = "changToChatStatus() called with: action = $action"
            // Show the chat views, focus the input and open the keyboard
            view.keyboardShown = true
            val innerAction = ChatStatusInnerAction(view, action)
            view.emptyView?.visibility = View.VISIBLE
            view.errorView?.visibility = View.VISIBLE
            view.listContainer?.visibility = View.GONE
            view.placeholderView?.visibility = View.GONE
            view.loadingView?.visibility = View.VISIBLE
            view.contentLayer?.visibility = View.GONE
            view.hintLayer?.visibility = View.VISIBLE
            view.inputField?.requestFocus()
            view.inputField?.also {
                val manager = view.activity.getSystemService("input_method") as? InputMethodManager
                manager?.showSoftInput(it, 2)
            }
            // Runs from 0 to 1 over 300 ms. Both listeners receive the view, and the fade listener
            // also gets the inner action.
            val animator = ValueAnimator.ofFloat(0.0F, 1.0F)
            animator.addUpdateListener(ParallaxUpdateListener(view))
            animator.addListener(FadeAnimatorListener(view, innerAction))
            animator.interpolator = FastOutSlowInInterpolator()
            animator.duration = 300L
            animator.start()
            val enterChatEvent = JSONObject()
            enterChatEvent["event"] = "enterChat"
            val enterChatData = JSONObject()
            enterChatData["virtualId"] = virtualId
            enterChatEvent["data"] = enterChatData
            MtopHelper.postEvent(enterChatEvent, ::updateLastSrcMsg2)
            val stayChatEvent = JSONObject()
            stayChatEvent["event"] = "stayChat"
            val stayChatData = JSONObject()
            stayChatData["virtualId"] = virtualId
            stayChatEvent["data"] = stayChatData
            // The reply is stored first. If chat status has already ended when it arrives, it is
            // shown at once and cleared; otherwise it waits in pendingChatData until chat is left.
            MtopHelper.postEvent(stayChatEvent, { elementData ->
                pendingChatData = elementData
                if (!inChatStatus) {
                    updateMsgToChatList(elementData, true)
                    pendingChatData = null
                }
            })
            // Pull-to-refresh is enabled only in chat status and is disabled again when leaving.
            view.refreshLayout?.setEnableRefresh(true)
        } else {
            inChatStatus = false
            VideoPlayerHolder.primaryPlayer?.stop()
            VideoPlayerHolder.primaryPlayer?.reset()
            VideoPlayerHolder.primaryPlayer?.completionAction?.invoke()
            VideoPlayerHolder.primaryPlayer?.completionAction = null
            // Restores the prompt messages as the first page and then clears promptInfo. After
            // that it shows any stayChat reply that was held back.
            val action: () -> Unit = {
                view.panelHelper?.also {
                    it.replaceMessages(it.promptInfo ?: JSONObject(), isFirstPage = true, needShowTime = false, prepend = false)
                }
                view.panelHelper?.promptInfo = null
                pendingChatData?.let {
                    updateMsgToChatList(it, true)
                    pendingChatData = null
                }
            }
            view.keyboardShown = true
            val innerAction = SpaceStatusInnerAction(view, action)
            // Animate right away when the keyboard is closed, otherwise after it has been hidden
            if (KeyboardUtils.keyboardHeight == 0) {
                view.collapseInput(innerAction)
            } else {
                view.inputField?.also { KeyboardUtils.hideKeyboard(view.activity, it) }
                view.inputField?.clearFocus()
                view.onComplete = SpaceStatusKeyboardAction(view, innerAction)
            }
            val exitChatEvent = JSONObject()
            exitChatEvent["event"] = "exitChat"
            val exitChatData = JSONObject()
            exitChatData["virtualId"] = virtualId
            exitChatEvent["data"] = exitChatData
            // exitChat is sent with no reply handler.
            MtopHelper.postEvent(exitChatEvent, null)
            // The data from this fetch replaces topicInfo, which the next chat entry lists.
            MtopHelper.fetchSpaceData(virtualId, null, { data ->
                view.panelHelper?.topicInfo = data
            }, null)
            // After leaving chat, the idle counter restarts at 0. When all three upgrade fields
            // are non-empty, the bottom inset is cleared, the upgrade dialog is posted after 300
            // ms, and the new level's resources are requested. Home data is applied in every case.
            MtopHelper.refreshSpace(virtualId) { homeData ->
                idleCounter = 0
                val icon = homeData.getStringExtWithDefault("levelInfo.upgradeConstruct.icon")
                val title = homeData.getStringExtWithDefault("levelInfo.upgradeConstruct.title")
                val subTitle = homeData.getStringExtWithDefault("levelInfo.upgradeConstruct.subtitle")
                if (icon.isNotEmpty() && title.isNotEmpty() && subTitle.isNotEmpty()) {
                    view.setBottomInset(0)
                    MainThreadPoster.postDelayed(300, SpaceUpgradeLevelDialogRunnable(view, title, subTitle, icon))
                    val onSuccess = { data: JSONObject ->
                        val resources = data.getString("resources")
                        val usedBgResId = data.getString("usedBgResId")
                        val usedMpResId = data.getString("usedMpResId")
                        val level = data.getString("level")
                        val version = data.getString("version")
                        if (resources != null && usedBgResId != null && usedMpResId != null && level != null && version != null) {
                            VirtualResourceManager.INSTANCE.downloadLevel(resources, level, virtualId, version)
                        }
                    }
                    // Requests the background resources of the new level
                    val request = MtopRequest()
                    request.setApiName("mtop.youku.ai.chat.resource")
                    request.setVersion("1.0")
                    request.setNeedEcode(true)
                    request.setNeedSession(true)
                    val map = HashMap<String, String>()
                    map["virtualId"] = virtualId
                    map["system_info"] = SystemInfo().toString()
                    request.setData(ReflectUtil.convertMapToDataStr(map))
                    MtopProvider.getInstance().build(request, MtopProvider.getTtid()).b(RequestHomeBgResourceCallback(onSuccess, null))
                        .setConnectionTimeoutMilliSecond(5000).setSocketTimeoutMilliSecond(5000).e()
                }
                applyHomeData(homeData)
            }
            view.refreshLayout?.setEnableRefresh(false)
        }
    }

    /**
     * Does nothing without config. The interval is given in seconds, e.g. 5 → 5000 ms: one run is
     * posted after 5300 ms. A disabled flag or a non-positive interval stops polling.
     */
    fun tryStartAiLimitTask2() {
        val log = "tryStartAiLimitTask() called with: config = $config"
        config?.also {
            val isOpen = it.getBooleanValue("pullLastAiChat")
            val intervalMillis = it.getIntExt("pullLastAiChatIntervalTime") * 1000L
            if (isOpen && intervalMillis > 0) {
                aiLimitRunning = true
                MainThreadPoster.postDelayed(300 + intervalMillis, aiLimitTaskAction)
            } else {
                stopAiLimitTask()
            }
        }
    }

    /**
     * Schedules one idle run after 300 ms plus idleTime seconds; for example, idleTime 10 gives
     * 10300 ms. Nothing is scheduled when config is null, idleOpen is false, a run is already
     * pending, idleCount or idleTime is not positive, or idleCounter has reached idleCount. With
     * idleCount 3, at most three idle events go out before a refresh resets the counter.
     */
    fun tryStartIdleTask2() {
        val log = "tryStartIdleTask() called with: config = $config"
        config?.also {
            val isOpen = it.getBooleanValue("idleOpen")
            val intervalMillis = it.getIntExt("idleTime") * 1000L
            val maxInvokeTimes = it.getIntExt("idleCount")
            if (isOpen && !(idleTaskRunning || maxInvokeTimes <= 0 || intervalMillis <= 0 || idleCounter >= maxInvokeTimes)) {
                idleTaskRunning = true
                MainThreadPoster.postDelayed(300 + intervalMillis, idleTaskAction)
            }
        }
    }

    /**
     * True while an AI-pull run is scheduled or its request is in flight. A run only acts while
     * this holds.
     */
    var aiLimitRunning: Boolean = false

    /**
     * Sends a chosen topic as a chat message; the Int argument is ignored. The topic text comes
     * from one of two string resources, chosen by whether topicType is mental_test. As in
     * sendTextMsg, it shows the user message, then after 300 ms a receiving placeholder, then
     * posts a chooseTopic event. Success shows the reply and reschedules the idle poll; an error
     * only removes the placeholder. Both paths clear sending.
     */
    val topicMsgAction: (JSONObject, Int) -> Unit = { itemData, _ ->
        if (!sending) {
            val title = itemData.getStringExtWithDefault("title")
            val topicId = itemData.getStringExtWithDefault("topicId")
            val topic = if ("mental_test" == itemData.getStringExtWithDefault("topicType")) {
                view.activity.resources.getString(R.string.vl_space_item_mental_test, title)
            } else {
                view.activity.resources.getString(R.string.vl_space_item_topic_title, title)
            }
            if (!sending) {
                // The idle poll is stopped even when the topic or its id is empty and nothing is
                // sent.
                stopIdleTask()
                if (topic.isNotEmpty() && topicId.isNotEmpty()) {
                    sending = true
                    val sendMsg = JSONObject()
                    sendMsg["event"] = "chooseTopic"
                    sendMsg["type"] = "topicPrompt"
                    sendMsg["content"] = topic
                    view.panelHelper?.also {
                        it.addMessage(sendMsg, false)
                        view.scrollToBottom()
                    }
                    MainThreadPoster.postDelayed(300) {
                        val receiving = JSONObject()
                        receiving["event"] = "userChat"
                        receiving["type"] = "receiving"
                        receiving["response"] = true
                        view.panelHelper?.also {
                            it.addMessage(receiving, false)
                            view.scrollToBottom()
                        }
                        val event = JSONObject()
                        event["event"] = "chooseTopic"
                        val data = JSONObject()
                        data["topicId"] = topicId
                        data["virtualId"] = virtualId
                        event["data"] = data
                        MtopHelper.postEventWithErrorHandling(event, { elementData ->
                            updateLastSrcMsg2(elementData)
                            view.panelHelper?.removeReceivingMessage()
                            updateMsgToChatList(elementData)
                            sending = false
                            resetInputState()
                            tryStartIdleTask2()
                            stopAiLimitTask()
                        }, { _, _ ->
                            view.panelHelper?.removeReceivingMessage()
                            sending = false
                            resetInputState()
                        })
                    }
                }
            }
        }
    }

    /**
     * Removes the failed message at its position, when that position is in range, and resends its
     * content as a new message. Does nothing while a send is running.
     */
    val retrySendMsgAction: (JSONObject, Int) -> Unit = { itemData, position ->
        if (!sending) {
            view.panelHelper?.also {
                if (position < it.messages.size) {
                    it.messages.removeAt(position)
                    it.notifyItemRemoved(position)
                }
            }
            val s = itemData.getStringExtWithDefault("content")
            sendTextMsg(s)
        }
    }

    /**
     * Prevents overlapping sends. It is set when a message or topic goes out and cleared in both
     * the success and error callbacks.
     */
    @JvmField var sending = false

    /**
     * Shows the message at once with send_status sending. After 300 ms it marks the message
     * normal, adds a receiving placeholder and posts a userChat event carrying the last reply's
     * ext. Empty text or a running send returns early, but empty text still stops the idle poll
     * first.
     */
    fun sendTextMsg(message: String) {
        if (sending) return
        stopIdleTask()
        if (message.isEmpty()) return
        sending = true
        val sendMsg = JSONObject()
        sendMsg["send_status"] = "sending"
        sendMsg["event"] = "userChat"
        sendMsg["type"] = "text"
        sendMsg["content"] = message.toString()
        view.panelHelper?.also {
            it.addMessage(sendMsg, false)
            view.scrollToBottom()
        }
        val log = "doSendTextMsg() called with: message = $message"
        MainThreadPoster.postDelayed(300) {
            val delayLog = "doSendTextMsg() called with: delay message = $message"
            sendMsg["send_status"] = "normal"
            (sendMsg["ext_position"] as? Int)?.also { position -> view.panelHelper?.notifyItemChanged(position) }
            val receiving = JSONObject()
            receiving["event"] = "userChat"
            receiving["type"] = "receiving"
            receiving["response"] = true
            view.panelHelper?.also {
                it.addMessage(receiving, false)
                view.scrollToBottom()
            }
            val ext = lastSrcMsg?.getStringExt("list[0].data[0].ext")
            val event = JSONObject()
            event["event"] = "userChat"
            val data = JSONObject()
            data["content"] = message
            data["virtualId"] = virtualId
            data["ext"] = ext ?: ""
            event["data"] = data
            // On success the placeholder is replaced by the reply's messages, the idle poll is
            // rescheduled and AI polling stops.
            MtopHelper.postEventWithErrorHandling(event, { elementData ->
                updateLastSrcMsg2(elementData)
                view.panelHelper?.removeReceivingMessage()
                updateMsgToChatList(elementData)
                sending = false
                resetInputState()
                tryStartIdleTask2()
                stopAiLimitTask()
            }, { errorCode, elementData ->
                updateLastSrcMsg2(elementData)
                // Every error reply is first recorded as the last source message, so any config it
                // carries still applies. Code 6006 marks the message failed and removes the latest
                // panel message. 6008 posts SpaceNotifyRunnable after 600 ms and shows a toast.
                // 6009 shows the reply's messages and starts AI polling. Any other code marks the
                // message failed. Each path then clears sending.
                when (errorCode) {
                    "6006" -> {
                        val sensitiveLog = "doSensitiveWordLogic() called with: sendMsg = $sendMsg, elementData = $elementData"
                        sendMsg["send_status"] = "error"
                        (sendMsg["ext_position"] as? Int)?.also { position -> view.panelHelper?.notifyItemChanged(position) }
                        view.panelHelper?.removeReceivingMessage()
                        view.panelHelper?.also {
                            // The latest message left after the placeholder is gone is removed
                            // too. Its index is taken before removal so the change notice points
                            // at the right row.
                            val last = it.getLatestMessage()
                            if (last != null) {
                                val lastIndex = it.messages.indexOf(last)
                                it.messages.remove(last)
                                it.notifyItemRemoved(lastIndex)
                            }
                        }
                        ToastUtil.showToast(view.activity, elementData.getStringExt("errorMsg"))
                    }
                    "6008" -> {
                        val limitLog = "doUserMsgLimitLogic() called with: sendMsg = $sendMsg, elementData = $elementData"
                        MainThreadPoster.postDelayed(600, SpaceNotifyRunnable(this@SpacePresenter))
                        ToastUtil.showToast(view.activity, elementData.getStringExt("errorMsg"))
                    }
                    "6009" -> {
                        val aiLimitLog = "doAiMsgLimitLogic() called with: elementData = $elementData"
                        view.panelHelper?.removeReceivingMessage()
                        updateMsgToChatList(elementData)
                        tryStartAiLimitTask2()
                    }
                    else -> {
                        view.panelHelper?.removeReceivingMessage()
                        val errorLog = "doSendTextMsg() called with: errorCode = $errorCode, elementData = $elementData"
                        sendMsg["send_status"] = "error"
                        (sendMsg["ext_position"] as? Int)?.also { position -> view.panelHelper?.notifyItemChanged(position) }
                    }
                }
                sending = false
                resetInputState()
            })
        }
    }

    /**
     * Scrolls the list by dy only when the given position is the last adapter item; other
     * positions leave the list where it is.
     */
    val scrollToBottomAction: (Int, Int) -> Unit = { position, dy ->
        view.messageList?.also {
            val layoutManager = it.layoutManager as LinearLayoutManager
            if (position == layoutManager.itemCount - 1) {
                it.smoothScrollBy(0, dy)
            }
        }
    }

    /**
     * Refreshes the space and applies the new home data.
     */
    val storyCompleteAction: () -> Unit = {
        MtopHelper.refreshSpace(virtualId) { applyHomeData(it) }
    }

    /**
     * Each list item holds a data array. Every message copies its item's response flag and event
     * name and is added with delayEnable passed through. The scroll to bottom runs once after all
     * items, and only when scroll is true. A missing list adds nothing but can still scroll.
     */
    fun updateMsgToChatList(obj: JSONObject, delayEnable: Boolean = false, scroll: Boolean = true) {
        view.panelHelper?.also { adapter ->
            val afterUpdate = {
                if (scroll) view.scrollToBottom()
            }
            obj.getJSONArray("list")?.forEach { item ->
                item as JSONObject
                val data = item.getJSONArray("data")
                data?.forEach { msg ->
                    msg as JSONObject
                    msg["response"] = item.getBooleanValue("response")
                    msg["event"] = item.getString("event")
                    adapter.addMessage(msg, delayEnable)
                }
            }
            afterUpdate.invoke()
        }
    }

    // Shows new messages; scrolls only when the list is already at the bottom, else shows the new message tip
    fun applyChatData(obj: JSONObject) {
        updateLastSrcMsg2(obj)
        if (view.isLastItemVisible()) {
            updateMsgToChatList(obj, false, true)
        } else {
            updateMsgToChatList(obj, false, false)
            view.headerBar?.visibility = View.VISIBLE
        }
    }

    // Fills the header, the story entrances and the topic list from the home data
    fun applyHomeData(homeData: JSONObject) {
        view.panelHelper?.also {
            it.userInfo = homeData.getJSONObjectExt("virtualInfo")
        }
        view.titleTipsView?.text = view.activity.resources.getString(R.string.vl_space_title_tips)
        view.nickNameView?.text = homeData.getStringExtWithDefault("virtualInfo.nickName")
        view.intimacyView?.text = homeData.getStringExtWithDefault("levelInfo.intimacy")
        view.levelIconView?.setImageUrl(homeData.getStringExtWithDefault("levelInfo.icon"))
        // Items are replaced as a whole, so a missing entranceList leaves the adapter empty.
        view.storyAdapter?.also { adapter ->
            val list = ArrayList<JSONObject>()
            homeData.getJSONArray("entranceList")?.forEach { list.add(it as JSONObject) }
            adapter.items.clear()
            adapter.notifyDataSetChanged()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
        }
        view.topicAdapter?.also { adapter ->
            val list = ArrayList<JSONObject>()
            homeData.getJSONArray("topicList")?.forEach { list.add(it as JSONObject) }
            adapter.items.clear()
            adapter.notifyDataSetChanged()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
        }
        // The topic row is hidden when the topic list ends up empty.
        view.topicAdapter?.items?.also {
            view.topicContainer?.visibility = if (it.size == 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * lastSrcMsg always takes the new value, even null. config keeps its old value when the reply
     * has no config or an empty one, so a reply without config leaves the poll settings unchanged.
     */
    fun updateLastSrcMsg2(it: JSONObject?) {
        lastSrcMsg = it
        config = it?.getJSONObject("config").let { if (it.isNullOrEmpty()) config else it }
        val log = "updateLastSrcMsg() called with: lastSrcMsg = $lastSrcMsg config = $config"
    }

}
