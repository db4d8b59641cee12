/*
 * Does the same routing as UploaderFollowClickListener: holder.itemValue.uploader.action through
 * gridPresenter's service, read when the click arrives.
 */
package app.feed.pad.holder;

import android.view.View;

import app.action.ActionRouter2;

public class UploaderShowClickListener implements View.OnClickListener {
    public final ZalmeRexViewHolder holder;

    public UploaderShowClickListener(ZalmeRexViewHolder zalmeRexViewHolder) {
        this.holder = zalmeRexViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ZalmeRexViewHolder zalmeRexViewHolder = this.holder;
        ActionRouter2.doAction(zalmeRexViewHolder.gridPresenter.mService, zalmeRexViewHolder.itemValue.uploader.action);
    }
}
