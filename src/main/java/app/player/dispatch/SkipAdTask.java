package app.player.dispatch;

import app.common.helpers.MiscUtils;

public class SkipAdTask implements Runnable {
    public final PlayerService service;
    public final int count;
    public final boolean flag;

    public SkipAdTask(PlayerService service, int count, boolean flag) {
        this.service = service;
        this.count = count;
        this.flag = flag;
    }

    @Override
    public void run() {
        service.logMessage(MiscUtils.newBuilder("跳过前贴广告 count=").append(count).toString());
        service.player.skipPreAd(count, flag);
    }

}
