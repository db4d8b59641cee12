package app.child.alvenia.handler;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.phone.child.vase.gaiax.ChildSimpleGaiaxPresenter;

/**
 * Called when a AlveNia view is shown, to record its exposure.
 */
public interface ViewExposeHandler {
    void expose(View view, ChildSimpleGaiaxPresenter presenter, ComponentItem data);
}
