/*
 * Contract that the share panels call back into, for hiding, exposure reporting, platform listing
 * and sharing; SharePlugin implements it.
 */
package app.player.share3;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.share.sdk.shareinterface.ShareInfo;

import app.player.func.FuncItem;

import java.util.List;

public interface SharePresenter extends BasePresenter {
    void onHide();

    void reportExposure();

    void reportPanelShow();

    PlayerContext getPlayerContext();

    /**
     * panelType is 1 from the horizontal panel's item listener and 2 from the vertical one.
     */
    void shareToPlatform(ShareInfo.SHARE_OPENPLATFORM_ID shareItem, int panelType);

    List<FuncItem> getShareItems();
}
