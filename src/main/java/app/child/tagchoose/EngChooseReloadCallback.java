/*
 * On completion, asks ModuleReloader to reload the module of the presenter's data item, with that
 * item passed as the second argument.
 */
package app.child.tagchoose;

import com.alibaba.vase.v2.petals.child.tagchoose.EngChoosePresenter;

import app.child.callback.SimpleCallback;
import app.child.module.ModuleReloader;

/**
 * Callback for EngChoosePresenter that reloads the presenter's module.
 */
public class EngChooseReloadCallback implements SimpleCallback {

    public final EngChoosePresenter presenter;

    public EngChooseReloadCallback(EngChoosePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        EngChoosePresenter engChoosePresenter = this.presenter;
        // The presenter's data is looked up when the callback fires, not when it is built.
        ModuleReloader.reload(engChoosePresenter.mData.getModule(), engChoosePresenter.mData);
    }
}
