package app.feed.multitab;

import com.taobao.tao.log.TLog;
import com.youku.arch.v2.IModule;

import java.util.HashMap;

/**
 * Tells the module of a tab its load status ("LOADING", "FAIL") as a message, when that tab is the
 * selected one.
 */
public class TabStatusTask implements Runnable {

    public final MultiFeedModule module;
    public final int pos;
    public final String status;

    public TabStatusTask(MultiFeedModule module, int pos, String status) {
        this.module = module;
        this.pos = pos;
        this.status = status;
    }

    @Override
    public void run() {
        IModule tab = module.tabModules.get(pos);
        if (tab == null) {
            return;
        }
        if (pos == module.selectedPos) {
            tab.onMessage(status, new HashMap<String, Object>());
        } else {
            TLog.loge("UPGCMultiFeedModule", "位置不对应，不进行通知:pos:" + pos + ";currentPos:" + module.selectedPos);
        }
    }
}
