/*
 * Click listener that forwards each click to the static ShowNoStopPresenter.onItemClicked, passing
 * the presenter and component item it was built with.
 */
package app.detail.nostop.binding;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.newdetail.cms.card.shownostop.mvp.ShowNoStopPresenter;

public class ShowNoStopClickListener implements View.OnClickListener {
    public final ShowNoStopPresenter presenter;
    public final ComponentItem adapter;

    public ShowNoStopClickListener(ShowNoStopPresenter presenter, ComponentItem adapter) {
        this.presenter = presenter;
        this.adapter = adapter;
    }

    /**
     * The clicked view argument is not used.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ShowNoStopPresenter.onItemClicked(this.presenter, this.adapter);
    }
}
