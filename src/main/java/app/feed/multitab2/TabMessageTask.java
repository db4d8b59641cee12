/*
 * Delivers a mode message to one tab's module. If the module's first component has type 14912 and
 * a component value, the mode is also written into that component's extend map under mode. The
 * message goes through onMessage only when the task's position is still the current tab; otherwise
 * it is logged and dropped. Any exception is swallowed and printed only when debug logging is on.
 */
package app.feed.multitab2;

import com.taobao.tao.log.TLog;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicComponentValue;

import app.core.arch.model.ModuleComponent;
import app.logging.core.Logger2;

import java.util.HashMap;
import java.util.Map;

public class TabMessageTask implements Runnable {

    public final int position;
    public final String mode;
    public final MultiTabFeedModule fragment;

    public TabMessageTask(MultiTabFeedModule fragment, int position, String mode) {
        this.fragment = fragment;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            IModule fromNet = fragment.tabModules.get(position);

            // Each link in the chain is checked, so a missing module, an empty component list or
            // another property type simply skips the mode write.
            if (fromNet != null && fromNet.getComponents() != null && fromNet.getComponents().size() > 0 &&
                    fromNet.getComponents().get(0) != null &&
                    ((ModuleComponent) fromNet.getComponents().get(0)).getType() == 14912 &&
                    ((ModuleComponent) fromNet.getComponents().get(0)).getProperty() != null &&
                    ((ModuleComponent) fromNet.getComponents().get(0)).getProperty() instanceof BasicComponentValue) {
                Map<String, String> extendStyle = ((BasicComponentValue) ((ModuleComponent) fromNet.getComponents().get(0)).getProperty()).extend;
                if (extendStyle != null) {
                    extendStyle.put("mode", mode);
                }
            }
            if (fromNet != null) {
                // The current tab may have changed since the task was posted, so positions are
                // compared at run time.
                if (position == fragment.currentTab) {
                    fromNet.onMessage(mode, new HashMap<>());
                } else {
                    TLog.loge(MultiTabFeedModule.TAG, "位置不对应，不进行通知:pos:" + position + ";currentPos:" + fragment.currentTab);
                }
            }
        } catch (Throwable throwable) {
            if (Logger2.debugEnabled) {
                throwable.printStackTrace();
            }
        }
    }
}
