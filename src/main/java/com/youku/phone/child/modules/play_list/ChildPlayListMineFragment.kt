/*
 * Renders the play-list pages like the parent fragment, with one exception in its page loader. A
 * load that is not a refresh and has pageNum 1 is never rendered. Instead it clears the host's
 * modules, queues a ClearModulesTask under the page context's DOM-thread lock, and shows the
 * loading manager's no-data state. Every other load goes to handleDefaultLoadFinish.
 */
package com.youku.phone.child.modules.play_list

import app.core.child.feature.page.base.host.ClearModulesTask
import app.core.child.feature.page.base.host.PlayListPageHost
import app.core.child.feature.page.base.loader.PlayListPageLoader
import com.hihonor.youku.video.R
import com.youku.arch.io.IResponse

class ChildPlayListMineFragment : ChildPlayListFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.child_play_list_mine_fragment
    }

    override fun onCreatePageLoader(): PlayListPageLoader {
        return object : PlayListPageLoader(this, pageContainer) {
            override fun handleLoadFinish(response: IResponse, isRefresh: Boolean, pageNum: Int) {
                // An empty first page clears the list and shows the no-data view
                if (!isRefresh && pageNum == 1) {
                    (mHost as? PlayListPageHost)?.apply {
                        clearModules()
                        // The host is cleared directly and again through a task run under the
                        // DOM-thread lock, and the task is handed this same host.
                        pageContext?.runOnDomThreadLocked(ClearModulesTask(this))
                    }
                    mLoadingViewManager?.onNoData()
                } else {
                    // Refreshes and pages after the first use the default handling, with null as
                    // its last argument.
                    handleDefaultLoadFinish(response, pageNum, null)
                }
            }
        }
    }

}
