/*
 * Routes a click to the uploader action of the value captured at construction, not the holder's
 * current itemValue, through the holder's feed presenter service.
 */
package app.feed.folder.pad;

import android.view.View;

import app.action.ActionRouter2;

import com.youku.arch.v2.pom.BasicItemValue;

/**
 * Captured value fixes the target, so rebinding the holder does not change where this listener
 * routes.
 */
public class UploaderActionAltClickListener implements View.OnClickListener {
    public final FolderFeedViewHolder holder;
    public final BasicItemValue value;

    public UploaderActionAltClickListener(FolderFeedViewHolder holder, BasicItemValue value) {
        this.holder = holder;
        this.value = value;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ActionRouter2.route(this.holder.feedPresenter.mService, this.value.uploader.action);
    }
}
