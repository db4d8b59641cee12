/*
 * When the saveBabyInfo call in SaveInterestsTask completes, reloads the module holding the tag
 * presenter's data item through ModuleReloader.reload, passing the item too.
 */
package app.child.tagchoose;

import com.alibaba.vase.v2.petals.child.tagchoose.TagChoosePresenter;

import app.child.callback.SimpleCallback;
import app.child.module.ModuleReloader;

/**
 * Callback for TagChoosePresenter that reloads the presenter's module.
 */
public class TagChooseReloadCallback implements SimpleCallback {

    public final TagChoosePresenter presenter;

    public TagChooseReloadCallback(TagChoosePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        TagChoosePresenter tagChoosePresenter = this.presenter;
        // mData is read when the callback fires, so it reflects the presenter's data at that time.
        ModuleReloader.reload(tagChoosePresenter.mData.getModule(), tagChoosePresenter.mData);
    }
}
