/*
 * Grabs one frame from the player into fileName at the given size, works out the playback
 * position, then either uploads the file or waits for the player's callback. The position comes
 * from the player. When the video has points, it is replaced by an ad-free position requested over
 * the event bus. With helper.state 1, the result arrives through ScreenShotCallback, guarded by a
 * 3 s timeout on the main handler. Otherwise the return code decides between upload and failure.
 */
package app.aisearch.result;

import android.content.res.AssetManager;

import ad.cache.FileDeleter;
import app.log3.Logger2;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils3;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.player.goplay.Point;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;

import java.util.ArrayList;

public class ScreenShotTask implements Runnable {
    public final AiSearchShotHelper helper;
    public final AssetManager assets;
    public final String fileName;
    public final int width;
    public final int height;

    public ScreenShotTask(AiSearchShotHelper helper, AssetManager assets, String fileName, int width, int height) {
        this.helper = helper;
        this.assets = assets;
        this.fileName = fileName;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        int ret = helper.player.screenShotOneFrame(assets, fileName,
            width, height, 0, null, 0, 0, 0, 0);

        // 优先用内核的
        if (helper.player != null) {
            helper.position = helper.player.getCurrentPosition();
        } else if (PlayerUtils3.getOpVideoInfo(helper.playerContext) != null) {
            // 内核播放器为空的情况下才需要
            helper.position = 0;
        }

        int position = helper.position;
        // The ad-free adjustment runs only when the player info has at least one point. The
        // response is used only when its code is 200 and its body is an Integer; otherwise the raw
        // position stays.
        if (PlayerUtils2.getPlayerInfo(helper.playerContext) != null) {
            ArrayList<Point> points = PlayerUtils2.getPlayerInfo(helper.playerContext).getPoints();
            if (points != null && points.size() > 0) {
                Event event = new Event("kubus://player/request/get_real_position_without_ad");
                event.data = position;
                Response response = helper.playerContext.getEventBus().request(event);
                if (response.code == 200 && response.body instanceof Integer) {
                    position = (Integer) response.body;
                }
            }
        }
        // Stored back so the upload listener logs and sends the adjusted position.
        helper.position = position;

        if (helper.state == 1) {
            // pendingFile is set before the listener is registered, so ScreenShotCallback finds
            // the file name when the shot finishes.
            helper.pendingFile = fileName;
            helper.waiting = true;
            helper.player.setScreenShotListener(new ScreenShotCallback(helper));
            // 3s后还没收到异步任务结束的回调则认为已错误
            helper.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (helper.waiting) {
                        helper.waiting = false;
                        // 异步截图仍未出现回调，默认为失败
                        Logger2.logVerbose("AiSearchShotHelper", "异步截图3s后失败");
                        // On timeout, the local file is deleted before failure is reported.
                        FileDeleter.deleteFile(fileName);
                        helper.listener.onShotFailed();
                    }
                }
            }, 3000);
        } else {
            // 0是正常返回
            if (ret == 0) {
                AiSearchShotHelper.uploadShot(helper, fileName);
            } else {
                helper.listener.onShotFailed();
            }

            Logger2.logVerbose("AiSearchShotHelper", ret == 0 ? "截图成功" :
                "截图失败，fileName：" + fileName);
        }
    }
}
