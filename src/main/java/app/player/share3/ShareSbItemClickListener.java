/*
 * Sends a tapped platform in the vertical panel's grid to shareToPlatform with panel type 2; plain
 * item clicks do nothing.
 */
package app.player.share3;

import android.view.View;

import app.player.share.FuncGridAdapter;

import com.youku.share.sdk.shareinterface.ShareInfo;

public class ShareSbItemClickListener implements FuncGridAdapter.ItemClickListener{
    private final VerticalSharePanel host;

    public ShareSbItemClickListener(VerticalSharePanel host){
        this.host = host;
    }

    @Override
    public void onShareClick(View v, ShareInfo.SHARE_OPENPLATFORM_ID id) {
        // Type 2 tracks the "sb_sharetype_" spm and never triggers the album-save click tracking.
        host.presenter.shareToPlatform(id, 2);
    }

    @Override
    public void onItemClick(View v, int position) {

    }
}
