/*
 * Runnable that appends the presenter's moreData item after the container's last child.
 */
package app.horizontal.item;

import app.core.arch.model.ModuleComponent;

import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalAddMoreBasePresenter;

public class AddItemRunnable implements Runnable {

    public final ModuleComponent container;
    public final HorizontalAddMoreBasePresenter presenter;

    public AddItemRunnable(HorizontalAddMoreBasePresenter presenter,
                           ModuleComponent container) {
        this.presenter = presenter;
        this.container = container;
    }

    @Override
    public void run() {
        // moreData and the child count are read when run executes, not when the runnable is
        // created.
        container.addItem(container.getChildCount(), presenter.moreData, true);
    }
}
