/*
 * Runnable that tells a ModuleComponent's inner adapter that its data changed, swallowing any
 * Throwable and printing it only when Logger2 debugging is on.
 */
package person.pageloader;

import app.log3.Logger2;
import app.core.arch.model.ModuleComponent;

public class NotifyAdapterTask implements Runnable {

    public final ModuleComponent component;

    public NotifyAdapterTask(VideoPageLoader loader, ModuleComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        try {
            this.component.getInnerAdapter().notifyDataSetChanged();
        } catch (Throwable e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
    }
}
