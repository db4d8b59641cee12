/*
 * Click listener for a left-bottom VIP tip raised by QualityTipPlugin. An item click on position 2
 * of a tip keyed "4" hides the tip, clears the plugin's vipTipHolder and sends a click track. A
 * close click does the same with its own click track. The item click also posts the open_hbr
 * notification unless the current stream type is 57.
 */
package app.player.tips2;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import player.tips.leftbottom.vip.LeftBottomVipTipsPresenter;

import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

public class VipTipsCallback implements LeftBottomInfoTipsView.OnTipsClickListener {

    public final QualityTipPlugin host;

    public final LeftBottomVipTipsPresenter presenter;

    public final String tipsKey;

    public VipTipsCallback(QualityTipPlugin host, LeftBottomVipTipsPresenter presenter, String tipsKey){
        this.host = host;
        this.presenter = presenter;
        this.tipsKey = tipsKey;
    }

    @Override
    public void onItemClick(int viewPosition){
        if (Logger2.DEBUG) {
            Logger2.logVerbose("ChangeQualityTipPlugin", "showVipLeftBottomTips onTipsChildClicked");
        }

        // Any other position, or any other tipsKey, only logs.
        if(viewPosition == 2)
        {
            if (Logger2.DEBUG) {
                Logger2.logVerbose("ChangeQualityTipPlugin", "右侧按钮点击");
            }

            // tipsKey must be non-null, since equals is called on it.
            if (tipsKey.equals("4")) {
                if (Logger2.DEBUG) {
                    Logger2.logVerbose("ChangeQualityTipPlugin", "tipsKey equals HBR_GUIDE");
                }
                presenter.hide();

                host.vipTipHolder = null;

                int type = host.getPlayerContext().getPlayer().getVideoInfo().currentStreamType;
                // When the stream type is already 57 the notification is skipped, but the tip is
                // still hidden and the click still tracked.
                if(type != 57){
                    MiscUtils.postEvent("kubus://player/notification/open_hbr", host.getPlayerContext().getEventBus());
                }

                QualityTipPlugin.trackTipClick(host, "fullplayer.vip_zrealtoast", "vip_zrealtoast");
            }
        }
    }

    @Override
    public void onCloseClick() {
        presenter.hide();
        host.vipTipHolder = null;

        QualityTipPlugin.trackTipClick(host, "fullplayer.vip_zrealtoast_close", "vip_zrealtoast_close");
    }
}
