package app.feed.multitab;

import com.taobao.tao.log.TLog;
import com.youku.arch.v2.IModule;

import java.util.HashMap;

/**
 * Tells the module of a tab its load status ("LOADING", "FAIL") as a message, when that tab is the
 * current one of its MultiFeedTabModule.
 */
public class FeedModule implements Runnable {

    public final MultiFeedTabModule module;
    public final int index;
    public final String status;

    public FeedModule(MultiFeedTabModule module, int index, String status) {
        this.module = module;
        this.index = index;
        this.status = status;
    }

    @Override
    public void run() {
        IModule tab = module.modules.get(index);
        if (tab == null) {
            return;
        }
        if (index == module.currentIndex) {
            tab.onMessage(status, new HashMap<String, Object>());
        } else {
            TLog.loge(MultiFeedTabModule.TAG, "位置不对应，不进行通知:pos:" + index + ";currentPos:" + module.currentIndex);
        }
    }
}
