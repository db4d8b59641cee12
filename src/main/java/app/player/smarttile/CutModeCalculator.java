/*
 * Turns a cut mode, a video aspect ratio and the parent size into a layout size and a render mode
 * for the video view. applyCutMode first fits or crops the size to the ratio. It then reaches the
 * owning SmartTileController through the callback to apply the layout, post the new surface size
 * on the event bus, and set the player's render cut mode and offsets.
 */
package app.player.smarttile;

import app.core.debug.DebugFlags;
import app.common.helpers.MiscUtils;
import app.LogTags;
import app.core.media.log.MediaLog;
import app.fold.util.DisplayUtils;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;

public class CutModeCalculator {
    public int rotation;
    /**
     * Must be a SmartTileController.CutModeCallbackImpl, because applyCutMode casts it to reach
     * the controller.
     */
    public CutModeCallback callback;

    public CutModeCalculator(CutModeCallback cutModeCallback) {
        this.callback = cutModeCallback;
    }

    public void applyCutMode(int cutMode, float videoRatio, int width, int height, boolean cached) {
        float offsetY = 0.0f;
        int renderMode = 2;
        // For rotation 1 or 2 the ratio is inverted, so a 16:9 video (1.78) is treated as 0.5625.
        if (videoRatio != 0.0f) {
            int currentRotation = this.rotation;
            if (currentRotation == 1 || currentRotation == 2) {
                videoRatio = 1.0f / videoRatio;
            }
        }
        float viewWidth = width;
        float viewHeight = height;
        float viewRatio = viewWidth / viewHeight;
        // deformation is positive when the video is wider than the view: a 1.78 video in a
        // 1000x1000 view gives 1.78/1 - 1 = 0.78.
        float deformation = videoRatio / viewRatio - 1.0f;
        int fitMode;
        if (cutMode == 0) {
            // Mode 0 fits the video inside the view unless the media is cached or the ratio is 0.
            // For example, with 1000x1000 and a ratio of 1.78 the wider video keeps its width, and
            // height becomes round(1000/1.78) = 562.
            if (!cached && videoRatio != 0.0f) {
                if (deformation > 0.0f) {
                    height = Math.round(viewWidth / videoRatio);
                } else {
                    width = Math.round(viewHeight * videoRatio);
                }
            }
            // Odd dimensions are rounded down to even, so 563 becomes 562.
            if (width % 2 == 1) {
                width--;
            }
            if (height % 2 == 1) {
                height--;
            }
            fitMode = 0;
        } else if (cutMode != 6 && cutMode != 7) {
            // All other modes except 6 and 7 keep the view size and only record whether the video
            // is wider (fitMode 1) or not (fitMode 2), for the render choice below.
            if (deformation > 0.0f) {
                fitMode = 1;
            } else {
                fitMode = 2;
            }
        } else {
            // Modes 6 and 7 use the inverted ratio. For a 1.78 video in 1000x2000: the ratio
            // becomes 0.5625, viewRatio is 0.5 and deformation is 0.125. So mode 6 sets height to
            // round(1000/0.5625) = 1778, width becomes round(1778/0.5625) = 3161, and then 3160
            // once made even.
            if (videoRatio != 0.0f) {
                videoRatio = 1.0f / videoRatio;
                deformation = videoRatio / viewRatio - 1.0f;
                if (deformation > 0.0f && cutMode == 6) {
                    height = Math.round(viewWidth / videoRatio);
                }
                width = Math.round(height / videoRatio);
            }
            if (width % 2 == 1) {
                width--;
            }
            height = height % 2 == 1 ? height - 1 : height;
            fitMode = 0;
        }
        MediaLog.log(LogTags.TAG, "mViewCutMode \uff1a" + cutMode + " / viewAspectRatio: " + viewRatio + " / targetAspectRatio: " + videoRatio + " / aspectDeformation: " + deformation);
        SmartTileController smartTileController = ((SmartTileController.CutModeCallbackImpl) this.callback).owner;
        // In mode 5, with a video narrower than 1.5 on a screen of at least 16:9, the width is
        // stretched to height times 1.7777778, so a height of 1080 gives 1920.
        if (smartTileController.cutMode == 5 && smartTileController.aspectRatio < 1.5 && smartTileController.screenRatio >= 1.7777778f) {
            width = (int) (height * 1.7777778f);
        }
        SmartTileController.applyLayout(smartTileController, width, height, 0.0f, 0.0f);
        Event event = new Event("kubus://player/notification/request/on_surface_view_size_change");
        HashMap<String, Object> map = new HashMap<>();
        MiscUtils.putTwoInts(height, map, "height", width, "width");
        int mode = smartTileController.cutMode;
        // In modes 6 and 7 the reported width is the screen width, not the layout width.
        if (mode == 6 || mode == 7) {
            map.put("width", DisplayUtils.getScreenWidth(smartTileController.videoView.getContext()));
        }
        event.data = map;
        smartTileController.playerContext.getEventBus().post(event);
        int currentMode = smartTileController.cutMode;
        float offsetX = 0.5f;
        // The render choice reads the controller's cutMode, not the cutMode argument, so a forced
        // mode 6 call still picks its render mode from the controller's setting. Modes 0 and 1,
        // and mode 4 with fitMode 0, give render 0 at (0,0). Mode 2, and mode 4 with fitMode 2,
        // give render 1 at (0,0.5). Mode 3, and mode 4 with fitMode 1, keep render 2 at (0.5,0).
        // Mode 5 gives render 6 at (0,0), and any other mode gives render 0 at (0,0).
        if (currentMode != 0 && currentMode != 1 && (currentMode != 4 || fitMode != 0)) {
            if (currentMode == 2 || currentMode == 4 && fitMode == 2) {
                renderMode = 1;
                offsetX = 0.0f;
                offsetY = 0.5f;
            } else if (currentMode != 3 && (currentMode != 4 || fitMode != 1)) {
                if (currentMode == 5) {
                    offsetX = 0.0f;
                    renderMode = 6;
                } else {
                    renderMode = 0;
                    offsetX = 0.0f;
                }
            }
        } else {
            renderMode = 0;
            offsetX = 0.0f;
        }
        PlayerContext playerContext = smartTileController.playerContext;
        if (playerContext != null && playerContext.getPlayer() != null) {
            boolean debug = DebugFlags.DEBUG;
            PlayVideoInfo info = smartTileController.playerContext.getPlayer().getCurrentVideoInfo();
            if (info != null) {
                // useSmartTile is 1 only for render mode 6.
                String useSmartTile = renderMode == 6 ? "1" : "0";
                info.extraParams.put("useSmartTile", useSmartTile);
            }
            smartTileController.playerContext.getPlayer().setVideoRendCutMode(renderMode, offsetX, offsetY);
        }
    }

    public interface CutModeCallback {
    }
}
