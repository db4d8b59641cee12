/*
 * Either opens the VIP payment page for the current video and then runs the presenter's auto-pay
 * task 5 seconds later, or runs that task at once. The show id and the player's video id are read
 * through the supplied holder.
 */
package app.smallvideo.adcard;

import android.content.Context;

import com.taobao.android.nav.Nav;

import app.shortvideo.util.ShortVideoUtils;
import app.core.context.holder.AppContextHolder;

public class VipPayTask implements Runnable {
    public final PlayerContextHolder holder;
    public final boolean isVipPay;

    public VipPayTask(PlayerContextHolder holder, boolean isVipPay) {
        this.holder = holder;
        this.isVipPay = isVipPay;
    }

    @Override
    public void run() {
        if (isVipPay) {
            this.holder.presenter.setSvAutoPay(1);
            // 跳转会员支付页
            Context context = AppContextHolder.getContext();
            Nav nav = new Nav(context);
            String showId = this.holder.presenter.showId;
            // The player's vid goes through parseBase64Id and String.valueOf, and the result is
            // inserted twice into the page address next to the show id.
            String vid = String.valueOf(ShortVideoUtils.parseBase64Id(this.holder.playerContext.getPlayer().getVideoInfo().getVid()));
            nav.k("exampleapp://vipcenter.example/vip_pay?en_sid=" + showId + "&en_vid=" + vid
                    + "&&&h5params=%7B%22pageKey%22:%22COINSTANDARDRRENDER_VOD%22,%22biz%22:%22default%22,%22subBiz%22:%22default%22,%22scenario%22:%22coinVod%22,%22products%22:%5B%7B%22videoId%22:"
                    + vid
                    + "%7D%5D%7D&extendParams=%7B%22payType%22:%22autoPay%22%7D&envs=pre&&sceneType=simpleScreenChain");
            // The auto-pay task runs 5000 ms after navigation, on the presenter's handler.
            this.holder.presenter.getHandler().postDelayed(this.holder.presenter.showAutoPayTask, 5000L);
        } else {
            this.holder.presenter.showAutoPayTask.run();
        }
    }
}
