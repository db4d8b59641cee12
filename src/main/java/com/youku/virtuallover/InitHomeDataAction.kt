/*
 * Applies home data to the presenter and then posts an enterRoom event. Everything after that runs
 * in the reply callback. The reply becomes the last source message and the panel's prompt info,
 * and a chat history request fills the topic info. The first two messages of each prompt item are
 * then shown: index 0 at once, and index 1 two seconds later through a runnable that also gets the
 * one-time input flash action.
 */
package com.youku.virtuallover

import android.animation.ValueAnimator
import app.core.mtop.MtopProvider
import app.base.device.info.SystemInfo2 as SystemInfo
import app.core.space.LivePageView
import app.elralor.view.SpaceChatHistoryRunnable
import app.virtualspace.util.MainThreadPoster
import app.base.api.config.LoginHelper as PreferenceHelper
import com.alibaba.fastjson.JSONObject
import com.youku.virtuallover.utils.MtopHelper
import com.youku.virtuallover.utils.RequestChatHistoryCallback
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.util.ReflectUtil

class InitHomeDataAction(private val m: SpacePresenter) : (JSONObject) -> Unit {
    override fun invoke(homeData: JSONObject) {
        // Home data is applied before the event goes out, so the header and lists fill without
        // waiting for the reply.
        m.applyHomeData(homeData)
        val event = JSONObject()
        event["event"] = "enterRoom"
        val data = JSONObject()
        data["virtualId"] = m.virtualId
        event["data"] = data
        MtopHelper.postEvent(event, { elementData ->
            m.updateLastSrcMsg2(elementData)
            m.view.reverseLinearLayout()
            m.view.panelHelper?.promptInfo = elementData
            val onHistory = { history: JSONObject ->
                m.view.panelHelper?.topicInfo = history
            }
            // Requests the chat history of this virtual id
            val request = MtopRequest()
            request.setApiName("mtop.youku.ai.chat.history")
            request.setVersion("1.0")
            request.setNeedEcode(true)
            request.setNeedSession(true)
            val map = HashMap<String, String?>()
            map["virtualId"] = m.virtualId
            map["messageId"] = null
            map["pageSize"] = "50"
            map["system_info"] = SystemInfo().toString()
            request.setData(ReflectUtil.convertMapToDataStr(map))
            val log = "requestChatHistory() called with: data = ${request.data}"
            MtopProvider.getInstance().build(request, MtopProvider.getTtid()).b(RequestChatHistoryCallback(null, onHistory))
                .setConnectionTimeoutMilliSecond(5000).setSocketTimeoutMilliSecond(5000).e()
            // Flashes the input area once, the first time only
            val action: () -> Unit = {
                if (!PreferenceHelper.getBoolean("vl_space", "flicker_input_area", false)) {
                    // The flag is stored before the flash is posted, so later entries skip it even
                    // if the animation never runs.
                    PreferenceHelper.putBoolean("vl_space", "flicker_input_area", true)
                    MainThreadPoster.postDelayed(2000) {
                        val view = m.view
                        // The animation goes from 1 to 0.6 and back in reverse mode. A repeat
                        // count of 5 gives six passes of 600 ms, about 3.6 s in all.
                        val animator = ValueAnimator.ofFloat(1f, 0.6f)
                        animator.addUpdateListener(LivePageView(view))
                        val repeatMode = ValueAnimator.REVERSE
                        animator.repeatMode = repeatMode
                        val repeatCount = 5
                        animator.repeatCount = repeatCount
                        val interpolator = FastOutSlowInInterpolator()
                        animator.interpolator = interpolator
                        val duration: Long = 600.toLong()
                        animator.duration = duration
                        animator.start()
                    }
                }
            }
            // Shows the first two prompt messages, the second one delayed
            m.view.panelHelper?.also {
                it.promptInfo?.also { k ->
                    k.getJSONArray("list")?.forEach { item ->
                        val listItem = item as? JSONObject ?: return@forEach
                        listItem.getJSONArray("data")?.forEachIndexed { i, msg ->
                            if (i <= 1) {
                                msg as JSONObject
                                // Each message copies its item's response flag and event name,
                                // plus an auto-play marker, before it is displayed.
                                msg["response"] = listItem.getBooleanValue("response")
                                msg["event"] = listItem.getString("event")
                                msg["ext_auto_play"] = true
                                if (i == 1) {
                                    // The second message and the flash action go to
                                    // SpaceChatHistoryRunnable after 2000 ms. An item with a
                                    // single message never schedules the flash action.
                                    MainThreadPoster.postDelayed(2000, SpaceChatHistoryRunnable(m, msg, action))
                                } else {
                                    m.view.panelHelper?.addMessage(msg, true)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

}
