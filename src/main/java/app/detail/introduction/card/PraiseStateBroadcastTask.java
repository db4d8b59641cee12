/*
 * Runs on the UI thread after a praise result or an animation end. It makes the praise icon
 * visible again if the icon exists, then sends a fixed praise-state action as a local broadcast
 * through the activity's LocalBroadcastManager, for receivers in the same process.
 */
package app.detail.introduction.card;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;

public class PraiseStateBroadcastTask implements Runnable {
    public final PraiseClickListener.PraisePopupHolder holder;

    public PraiseStateBroadcastTask(PraiseClickListener.PraisePopupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.clickListener.host.praiseIcon != null) {
            holder.clickListener.host.praiseIcon.setVisibility(View.VISIBLE);
        }
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(holder.clickListener.host.activityData.getActivity());
        MiscUtils.sendLocalBroadcast("com.youku.action.UPDATE_PRAISE_STATE", mLocalBroadcastManager);
    }
}
