/*
 * Runnable that removes the presenter's moreData item from the container.
 */
package app.horizontal.item;

import app.core.arch.model.ModuleComponent;

import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalAddMoreBasePresenter;

public class RemoveItemRunnable implements Runnable {

    public final ModuleComponent container;
    public final HorizontalAddMoreBasePresenter presenter;

    public RemoveItemRunnable(HorizontalAddMoreBasePresenter presenter,
                              ModuleComponent container) {
        this.presenter = presenter;
        this.container = container;
    }

    @Override
    public void run() {
        // moreData is read when run executes, so this removes whatever it holds at that moment.
        container.removeItem(presenter.moreData, true);
    }
}
