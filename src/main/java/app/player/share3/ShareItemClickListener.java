/*
 * Sends a tapped platform in the horizontal panel's grid to the presenter's shareToPlatform with
 * panel type 1; plain item clicks are ignored.
 */
package app.player.share3;

import android.view.View;

import app.player.share.FuncGridAdapter;

import com.youku.share.sdk.shareinterface.ShareInfo;

public class ShareItemClickListener implements FuncGridAdapter.ItemClickListener{
    private final SharePanel panel;

    public ShareItemClickListener(SharePanel panel){
        this.panel = panel;
    }

    @Override
    public void onShareClick(View v, ShareInfo.SHARE_OPENPLATFORM_ID id) {
        // Type 1 selects the "fullplayer.sharetype_" click spm and also allows the extra
        // album-save click tracking.
        panel.presenter.shareToPlatform(id, 1);
    }

    @Override
    public void onItemClick(View v, int position) {

    }
}
