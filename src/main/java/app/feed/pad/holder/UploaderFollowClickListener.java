/*
 * Routes a ZalmeRexViewHolder card's click to the uploader action of holder.itemValue, read at
 * click time, through gridPresenter's service. A null value along that path throws.
 */
package app.feed.pad.holder;

import android.view.View;

import app.action.ActionRouter2;

public class UploaderFollowClickListener implements View.OnClickListener {
    public final ZalmeRexViewHolder holder;

    public UploaderFollowClickListener(ZalmeRexViewHolder zalmeRexViewHolder) {
        this.holder = zalmeRexViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ZalmeRexViewHolder zalmeRexViewHolder = this.holder;
        ActionRouter2.doAction(zalmeRexViewHolder.gridPresenter.mService, zalmeRexViewHolder.itemValue.uploader.action);
    }
}
