/*
 * Runnable that shows the tip view and, only for quality type 2, fills and reveals its guide
 * panel. The VIP flag and url are copied onto the view first, because the view's info button
 * handler reads them later to pick the matching click track. The guide image and the button image
 * come from remote config, with built-in fallbacks. The view's visible flag, set through
 * setInfoButtonVisible, decides whether the info button is shown and its exposure event reported
 * through the view's plugin.
 */
package app.player.hdr;

import android.view.View;

import com.youku.arch.beast.apas.remote.ApasServiceManager;

import app.player.util3.PlayerUtils;

/**
 * 显示hdr引导界面
 *
 */
public class HdrShowTask implements Runnable {

    public final HdrTipView host;
    public final int qualityType;
    public final Boolean isVip;
    public final String url;

    public HdrShowTask(HdrTipView host, int qualityType, Boolean isVip, String url) {
        this.host = host;
        this.qualityType = qualityType;
        this.isVip = isVip;
        this.url = url;
    }

    @Override
    public void run() {
        host.show();
        // Any other quality type only shows the view and leaves the guide panel as it was.
        if(qualityType == 2) {
            host.isVip = isVip;
            host.url = url;
            host.introView.setVisibility(View.VISIBLE);
            String imageUrl = ApasServiceManager.getInstance().getConfig("player_definiton_introduction",
                    "hdr_guide_img_url","https://images.example/imgextra/i4/O1CN01ugAADH1Y3Q4vJqXQI_!!6000000003003-0-tps-2001-1125.jpg");
            PlayerUtils.loadImageUrl(host.imageView, imageUrl);

            if(host.visible){
                host.infoButton.setVisibility(View.VISIBLE);
                // isVip is a Boolean and is unboxed here, so it must not be null on this path.
                if(isVip){
                    String btnUrlVip = ApasServiceManager.getInstance().getConfig("player_definiton_introduction",
                            "hdr_vip_button_img_url", "https://images.example/imgextra/i3/O1CN01MWVDJ21vtqZwaQ7hO_!!6000000006231-2-tps-618-108.png");

                    PlayerUtils.loadImageUrl(host.infoButton, btnUrlVip);

                    host.host.reportStatEvent("fullplayer.hdr_1080_explain_switch", "ShowContent","");
                }
                else{
                    String btnUrlNonVip = ApasServiceManager.getInstance().getConfig("player_definiton_introduction",
                            "hdr_non_vip_button_img_url", "https://images.example/imgextra/i3/O1CN01C4iOuE23vEhuhSAEC_!!6000000007317-2-tps-618-108.png");

                    PlayerUtils.loadImageUrl(host.infoButton, btnUrlNonVip);

                    // Only the non-VIP exposure carries the url as its extra value; the VIP
                    // exposure sends an empty string.
                    host.host.reportStatEvent("fullplayer.hdr_1080_explain_switch_nonvip", "ShowContent",url);
                }
            }
            else{
                host.infoButton.setVisibility(View.GONE);
            }
        }

    }
}
