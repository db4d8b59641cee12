/*
 * Sends the platform id of the bound share channel to the adapter's PlatformListener when the row
 * is clicked.
 */
package app.share.dialog;

import android.view.View;

import app.share.model.SharePlatformItem;

public class ShareChannelClickListener implements View.OnClickListener {

    public final ShareChannelListAdapter adapter;
    public final SharePlatformItem data;

    public ShareChannelClickListener(ShareChannelListAdapter adapter, SharePlatformItem data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Read at click time; with no listener the click is ignored.
        PlatformListener listener = adapter.listener;
        if (listener != null) {
            listener.onPlatformSelected(data.platformId);
        }
    }
}
