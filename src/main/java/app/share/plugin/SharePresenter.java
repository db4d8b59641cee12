/*
 * Contract between the share panel view and its plugin: the view calls these to hide itself, list
 * platforms, share to one and report an exposure.
 */
package app.share.plugin;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.List;

import app.player.func.FuncItem;

public interface SharePresenter extends BasePresenter {


    PlayerContext getPlayerContext();
    void onHide();

    void shareToPlatform(ShareInfo.SHARE_OPENPLATFORM_ID platformId, int shareMode);
    List<FuncItem> getPlatformItems();

    void reportExposure();
}
