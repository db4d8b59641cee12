/*
 * Page idle task that forwards an idle range to a HomeTabPageTurboDelegate held through a weak
 * reference, so the task does not keep the delegate alive. The idle event's params must carry a
 * RecyclerView under "recyclerView" and Integer values under "start" and "end"; matching values go
 * to handleIdleRange.
 */
package app.home.edit.tasks;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.node.delegate.HomeTabPageTurboDelegate;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.page.idle.PageIdleEvent;
import app.core.page.idle.PageIdleTask;

import java.lang.ref.WeakReference;
import java.util.Map;

public class HomeDetailIdleTask extends PageIdleTask {

    public final WeakReference<HomeTabPageTurboDelegate> delegateRef;

    /**
     * The delegate must be non-null, because the reference is read right away to install an empty
     * TurboListener.
     */
    public HomeDetailIdleTask(HomeTabPageTurboDelegate delegate) {
        // 记录
        delegateRef = new WeakReference<>(delegate);
        // 注册监听
        delegateRef.get().turboListener = new TurboListener() {};
    }

    @Override
    public String getName() {
        return "HomeDetailPageIdleHandler";
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public boolean onIdle(PageIdleEvent event) {
        Map<String, Object> map = event.params;
        boolean handled = false;
        if (delegateRef != null && delegateRef.get() != null) {
            HomeTabPageTurboDelegate delegate = delegateRef.get();
            // 不是预期的数据，不处理
            if (null != map && map.size() >= 3) {
                Object rv = map.get("recyclerView");
                Object start = map.get("start");
                Object end = map.get("end");
                if ((rv instanceof RecyclerView) && (start instanceof Integer) && (end instanceof Integer)) {
                    int s = (int) start;
                    int e = (int) end;
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("HomeDetailPageIdleHandler", "首页闲时任务：[开始处理] start: " + s + " end：" + e);
                    }
                    delegate.handleIdleRange((RecyclerView) rv, s, e);
                }
                // 处理完成
                handled = true;
            }
        }
        return handled;
    }

    public interface TurboListener {
    }
}
