/*
 * Loads the background image of a ScreenShotRecBgView from its file, then on the view's thread
 * applies it and fetches optional watermark data. Decoding happens in run, on whatever thread
 * executes it. The result is posted to the view, which applies the background and then asks the
 * player event bus for a watermark bitmap. Only if a bitmap arrives does it request the top and
 * right margins.
 */
package player.screenshot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.screenshot2.view.ScreenShotRecBgView;

public class WatermarkLoadTask implements Runnable {
    public final ScreenShotRecBgView view;
    public final PlayerContext playerContext;

    public WatermarkLoadTask(ScreenShotRecBgView view, PlayerContext playerContext) {
        this.view = view;
        this.playerContext = playerContext;
    }

    @Override
    public void run() {
        String path = this.view.bgFilePath;
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        // A null decode, from a missing or unreadable file, leaves the view unchanged and skips
        // the watermark requests as well.
        if (bitmap != null) {
            this.view.post(new java.lang.Runnable() {
                @Override
                public void run() {
                    ScreenShotRecBgView.applyBgBitmap(view, bitmap);
                    Bitmap watermark = null;
                    if (view.showWatermark) {
                        // Each event-bus request follows the same pattern: only a response code of
                        // 200 is used, any exception is logged, and the event is released in
                        // finally whether the request succeeded or not.
                        Event event = new Event("kubus://watermark/request/water_mark_bitmap");
                        try {
                            Response response = playerContext.getEventBus().request(event);
                            if (response.code == 200) {
                                watermark = (Bitmap) response.body;
                            }
                        } catch (Exception e) {
                            Log.e("ScreenShotRecBgView", "exception message : ", e);
                        } finally {
                            playerContext.getEventBus().release(event);
                        }
                    }

                    // When there is no watermark, because showWatermark is false, the code was not
                    // 200 or the request failed, watermarkBitmap and both margins stay as they
                    // were.
                    if (watermark != null) {
                        view.watermarkBitmap = watermark;

                        int margin = 0;
                        Event marginTopEvent = new Event("kubus://watermark/request/water_mark_margin_top");
                        try {
                            Response response = playerContext.getEventBus().request(marginTopEvent);
                            if (response.code == 200) {
                                // A null body fails on unboxing; the exception is caught and the
                                // margin stays 0.
                                margin = (Integer) response.body;
                            }
                        } catch (Exception e) {
                            Log.e("ScreenShotRecBgView", "exception message : " + e.getMessage());
                        } finally {
                            playerContext.getEventBus().release(marginTopEvent);
                        }
                        view.watermarkMarginTop = margin;

                        // Resetting to 0 keeps a failed right-margin request from reusing the top
                        // value: top 12 with a failed right request gives 12 and 0.
                        margin = 0;
                        Event marginRightEvent = new Event("kubus://watermark/request/water_mark_margin_right");
                        try {
                            Response response = playerContext.getEventBus().request(marginRightEvent);
                            if (response.code == 200) {
                                margin = (Integer) response.body;
                            }
                        } catch (Exception e) {
                            Log.e("ScreenShotRecBgView", "exception message : " + e.getMessage());
                        } finally {
                            playerContext.getEventBus().release(marginRightEvent);
                        }
                        view.watermarkMarginRight = margin;
                    }
                }
            });
        }
    }

}
