/*
 * Passes a mode string to the module at one tab position of a MultiFeedModule. When that module's
 * first component has type 14912 and a BasicComponentValue property, the mode is also stored under
 * "mode" in its extend map. The module gets the mode as a message only if its position is still
 * the owner's current index; otherwise the skip is logged. Any throwable is swallowed and printed
 * only in debug builds.
 */
package uc.feed.loader;

import app.feed.module.MultiFeedModule;
import com.taobao.tao.log.TLog;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicComponentValue;

import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;

import java.util.HashMap;
import java.util.Map;

public class ModeNotifyTask implements Runnable{
    public final MultiFeedModule owner;
    public final int position;
    public final String mode;

    public ModeNotifyTask(MultiFeedModule owner, int pos, String mode) {
        this.owner = owner;
        this.position = pos;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            IModule m = owner.modules.get(position);
            if (m != null && m.getComponents() != null

                    && m.getComponents().size() > 0 && m.getComponents().get(0) != null
                    && ((ModuleComponent) m.getComponents().get(0)).getType() == 14912

                    && ((ModuleComponent) m.getComponents().get(0)).getProperty() != null
                    && ((ModuleComponent) m.getComponents().get(0)).getProperty() instanceof BasicComponentValue) {


                // The extend map is written before the position check, so the component keeps the
                // mode even for a tab that is not current.
                Map ext = ((BasicComponentValue) ((ModuleComponent) m.getComponents().get(0)).getProperty()).extend;

                if (ext != null) {
                    ext.put("mode", mode);
                }
            }

            if (m != null) {
                if (position == owner.currentIndex) {
                    m.onMessage(mode, new HashMap());
                }
                else {
                    TLog.loge("StaggeredGridFeedModule","位置不对应，不进行通知:pos:"+position +";currentPos:"+ owner.currentIndex);
                }
            }
        }catch (Throwable t){
            if (DebugConfig.isDebug()) {
                t.printStackTrace();
            }
        }

    }
}
