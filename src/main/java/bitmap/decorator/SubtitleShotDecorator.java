/*
 * Overlays the current subtitle image, fetched from the player through an event-bus request, onto
 * the source bitmap in place. When there is no source, the subtitle image itself is returned,
 * which can be null.
 */
package bitmap.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.PlayerContext;

import app.danmaku.log.DanmakuLog;

public class SubtitleShotDecorator extends BaseBitmapDecorator {

    public static final boolean DEBUG5 = DanmakuLog.DEBUG;

    public final PlayerContext playerContext;

    public SubtitleShotDecorator(PlayerContext playerContext) {
        if (DEBUG5) {
            String msg = "PlayerSubtitleDecorator() - playerContext:" + playerContext;
        }
        this.playerContext = playerContext;
    }

    @Override
    public Bitmap doProcess(Bitmap src) {
        if (DEBUG5) {
            String msg = "doProcess() - src:" + src;
        }
        Bitmap subtitleScreenShotBitmap = null;

        Event event = new Event("kubus://player/notification/get_subtitle_shot");
        try {
            // The request returns its response directly; only code 200 counts, with the body taken
            // as a Bitmap, and any exception leaves no subtitle.
            Response response = playerContext.getEventBus().request(event);
            if (response.code == 200) {
                subtitleScreenShotBitmap = (Bitmap) response.body;
            }
        } catch (Exception e) {
            DanmakuLog.log("SubtitleDecorator", "getSubtitleScreenShot() - caught exception:" + e);
            e.printStackTrace();
        } finally {
            // The event is released in every case, success or failure.
            playerContext.getEventBus().release(event);
        }

        if (src == null) {
            return subtitleScreenShotBitmap;
        }
        if (subtitleScreenShotBitmap != null) {
            // Reuses an inner canvas when present; otherwise the source must be mutable for a new
            // Canvas.
            if (canvas == null) {
                canvas = new Canvas(src);
            }
            canvas.drawBitmap(subtitleScreenShotBitmap, 0, 0, null);
            canvas.save();
            canvas.restore();
        }
        return src;
    }
}
