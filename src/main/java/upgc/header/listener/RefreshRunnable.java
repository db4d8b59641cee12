/*
 * Runnable that removes a component from the module it belongs to when run.
 */
package upgc.header.listener;

import app.core.arch.model.ModuleComponent;

import com.alibaba.vase.v2.petals.upgccommonheader.presenter.UPGCCommonHeaderPresenter;

public class RefreshRunnable implements Runnable {
    public final ModuleComponent currentfollowcomponent;

    public RefreshRunnable(UPGCCommonHeaderPresenter presenter, ModuleComponent currentfollowcomponent) {
        this.currentfollowcomponent = currentfollowcomponent;
    }

    @Override
    public void run() {
        // Calls getModule at run time, so the module is the one that owns the component when the
        // runnable executes.
        currentfollowcomponent.getModule().removeComponent(currentfollowcomponent, true);
    }
}
