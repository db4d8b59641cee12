/*
 * Delivers a tab state message such as LOADING or FAIL, with an empty map, to the module stored
 * for a tab index, but only while that tab is still currentIndex when the task runs. A stale tab
 * is logged and skipped; a tab with no stored module is ignored without a log.
 */
package app.feed.module;

import com.taobao.tao.log.TLog;
import com.youku.arch.v2.IModule;
import app.common.helpers.MiscUtils;

import java.util.HashMap;

public class TabMessageTask implements Runnable {
    public final MultiFeedModule feedModule;
    public final String message;
    public final int tabIndex;

    public TabMessageTask(MultiFeedModule multiFeedModule, int tabIndex, String message) {
        this.feedModule = multiFeedModule;
        this.tabIndex = tabIndex;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        IModule iModule = this.feedModule.modules.get(Integer.valueOf(this.tabIndex));
        if (iModule != null) {
            if (this.tabIndex == this.feedModule.currentIndex) {
                iModule.onMessage(this.message, new HashMap());
            } else {
                TLog.loge("MultiFeedModuleV2", MiscUtils.newBuilder("位置不对应，不进行通知:pos:").append(this.tabIndex).append(";currentPos:").append(this.feedModule.currentIndex).toString());
            }
        }
    }
}
