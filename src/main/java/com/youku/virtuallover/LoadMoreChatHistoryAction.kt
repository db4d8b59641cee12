/*
 * Prepends an older history page to the message panel when its list is non-empty. In every case it
 * then clears the loading flag and ends the pull-to-refresh.
 */
package com.youku.virtuallover

import com.alibaba.fastjson.JSONObject

class LoadMoreChatHistoryAction(private val m: SpacePresenter) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        if (!it.getJSONArray("list").isNullOrEmpty()) {
            m.view.panelHelper?.storyInfo = it
            m.view.panelHelper?.also { it2 ->
                it2.storyInfo?.also { it1 ->
                    val messages = it2.buildMessageList(it1, isFirstPage = false, needShowEnterTime = false, insertTop = true)
                    // Inserting at index 0 puts the older messages above the current ones.
                    it2.messages.addAll(0, messages)
                    it2.notifyItemRangeInserted(0, messages.size + 0)
                }
            }
        }
        m.loadingMore = false
        m.view.refreshLayout?.finishRefresh()
    }
}
