package channel.image.task;

import app.core.arch.page.PageHost;

import com.alibaba.vasecommon.petals.imga.presenter.PhoneImgAPresenter;
import com.youku.arch.v2.IModule;

/**
 * Removes the given module from the page host when run, passing true to removeModule, so that the
 * removal can be posted as a task.
 */
public class ModuleRemover implements Runnable {
    public final PageHost dispatcher;
    public final IModule module;

    public ModuleRemover(PhoneImgAPresenter presenter, PageHost dispatcher, IModule module) {
        this.dispatcher = dispatcher;
        this.module = module;
    }

    @Override
    public void run() {
        this.dispatcher.removeModule(this.module, true);
    }
}
