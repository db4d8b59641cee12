/*
 * Clears the presenter's loading-more flag and ends the refresh animation.
 */
package com.youku.virtuallover

class LoadMoreChatHistoryDoneAction(private val m: SpacePresenter) : () -> Unit {
    override fun invoke() {
        m.loadingMore = false
        m.view.refreshLayout?.finishRefresh()
    }
}
