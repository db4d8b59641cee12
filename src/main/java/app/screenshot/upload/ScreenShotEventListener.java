/*
 * Receives screenshot callbacks from the player and drives the plugin's cut view from them. A
 * preview change carries an underscore-separated list of frame indexes. Each index whose PNG
 * exists next to the cut task's base path is fed into the view's background, frame strip and
 * preview, and one-shot timing reports are sent. Preview end fills the strip's free slots from the
 * pending paths, while the finished, progress and error callbacks update record status, buttons
 * and reports and then release or exit the cut session. The preview, finished and progress
 * callbacks return early while plugin.cutView is null.
 */
package app.screenshot.upload;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.base.util.Logger;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.ScreenStateHelper;
import app.player.model.PlayerState;
import app.player.proxy.ScreenShotListener;
import app.screenshot.anim.ViewAnimHelper;
import app.screenshot.upload.view.GifPlayClickListener;
import player.screenshot.ScreenShotVideoAndGifView;
import player.screenshot.WatermarkLoadTask;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.task.TaskExecutor;
import app.track.PageTracker;
import app.ui.ToastHelper;

import com.hihonor.youku.video.R;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.screenshot2.view.CutRectView;
import com.youku.player2.plugin.screenshot2.view.PreviewView;
import com.youku.player2.plugin.screenshot2.view.ScreenShotRecBgView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ScreenShotEventListener implements ScreenShotListener {
    public final ScreenShotOptPlugin plugin;

    public ScreenShotEventListener(ScreenShotOptPlugin screenshotoptplugin)
    {
        super();
        plugin = screenshotoptplugin;
    }

    /**
     * obj must be a String such as "3_4_5"; any other type fails the cast with a
     * ClassCastException. Both a cut view and a cut task are needed, because frame files are named
     * from cutTask.path.
     */
    public void onPreviewChange(Object obj)
    {
        ScreenShotVideoAndGifView view = plugin.cutView;
        if(view != null && plugin.cutTask != null && obj != null)
        {
            // Incremented once per callback, even when the string is empty or no file exists, so a
            // callback listing several frames still counts as one.
            plugin.shotCount++;
            String basePath = plugin.cutTask.path;
            String frames = (String) obj;
            if(!TextUtils.isEmpty(frames))
            {
                String[] indexes = frames.split("_");
                if(indexes != null && indexes.length > 0)
                {
                    view.previewStarted = true;
                    for(String item : indexes)
                    {
                        // Utils.parseInt gets -1 as its fallback, and only indexes above zero are
                        // looked up. For example, "2_0_5" with base path /c/a checks /c/a-2.png
                        // and /c/a-5.png.
                        int index = Utils.parseInt(item, -1);
                        if(index > 0)
                        {
                            File file = new File(basePath + "-" + index + ".png");
                            if(file.exists())
                            {
                                // The first existing frame becomes the background once per view;
                                // after bgFilePath is set, later frames skip this block. Watermark
                                // visibility is decided here, and the watermark image is loaded on
                                // an IO task.
                                if(view.bgFilePath == null)
                                {
                                    String bgPath = view.bgFilePath = file.getAbsolutePath();
                                    view.recBgView.setBgFilePath(bgPath);
                                    ScreenShotRecBgView bgView = view.recBgView;
                                    boolean showWatermark;
                                    // Any exception while reading the play config or player state,
                                    // including a null anywhere in the chain, hides the watermark.
                                    try
                                    {
                                        if(view.playerContext.getPlayer().getPlayConfig().watermarkEnabled)
                                        {
                                            PlayerContext context = view.playerContext;
                                            // read for PlayerHelper's class initialization
                                            String tag = PlayerHelper.TAG;
                                            PlayerState state = ScreenStateHelper.getPlayerState(context);
                                            // The watermark shows only when the config enables it,
                                            // the state neither blocks nor disables it, and the
                                            // mode type is not 2.
                                            if(!state.blocksWatermark() && !state.watermarkDisabled && state.mode.type != 2)
                                                showWatermark = true;
                                            else
                                                showWatermark = false;
                                        } else
                                        {
                                            showWatermark = false;
                                        }
                                    }
                                    catch(Exception e)
                                    {
                                        showWatermark = false;
                                    }
                                    bgView.setShowWatermark(showWatermark);
                                    ScreenShotRecBgView watermarkView = view.recBgView;
                                    PlayerContext context = view.playerContext;
                                    TaskExecutor.execute(new WatermarkLoadTask(watermarkView, context), TaskType.IO);
                                }
                                CutRectView rectView = view.cutRectView;
                                String absolutePath = file.getAbsolutePath();
                                // pendingPaths is kept here as a window of maxFrames entries: when
                                // it is full, the oldest path is dropped before the new one is
                                // added. For example, with maxFrames 3 and [a,b,c], frame d gives
                                // [b,c,d].
                                if(rectView.pendingPaths.size() < rectView.maxFrames)
                                {
                                    rectView.pendingPaths.add(absolutePath);
                                } else
                                {
                                    rectView.pendingPaths.remove(0);
                                    rectView.pendingPaths.add(absolutePath);
                                }
                                // Frames fill the strip left to right only until maxFrames slots
                                // are used, and slot n starts at n * frameWidth. For example, the
                                // third drawn frame with frameWidth 80 goes at x 160. Later frames
                                // stay only in pendingPaths.
                                int drawn = rectView.drawnCount;
                                if(drawn < rectView.maxFrames)
                                {
                                    rectView.drawFrame(absolutePath, drawn * rectView.frameWidth);
                                    rectView.drawnCount++;
                                }
                                // Saved frames are drawn again at their own offsets after every
                                // new frame, but only when some exist and both the draw target and
                                // the canvas are set.
                                if(rectView.savedFrames.size() > 0 && rectView.drawTarget != null && rectView.drawCanvas != null)
                                {
                                    for(CutRectView.FrameItem frame : rectView.savedFrames)
                                        rectView.drawFrame(frame.path, frame.offset);
                                }
                                PreviewView previewView = view.previewView;
                                String previewPath = file.getAbsolutePath();
                                // The preview receives every existing frame, keyed by its index,
                                // whether or not the strip still had a free slot.
                                previewView.frameIndexes.add(Integer.valueOf(index));
                                previewView.framePaths.put(index, previewPath);
                            }
                        }
                    }
                }
            }
            // The first-frame report fires on the first preview change after hdSupported is set
            // and sends the time since lastShotTime. It then clears the flag and both timestamps,
            // so it stays silent until hdSupported is set again.
            if(ScreenshotHelper.hdSupported)
            {
                ScreenshotHelper.shotDurationMs = System.currentTimeMillis();
                HashMap<String, String> hashmap = new HashMap<>();
                if(plugin.player != null && plugin.player.getVideoInfo() != null)
                    hashmap.put("vid", plugin.player.getVideoInfo().getVid());
                hashmap.put("definition", plugin.definitionLevel + "");
                hashmap.put("resolution", plugin.videoWidth + "x" + plugin.videoHeight);
                hashmap.put("first_frame_load_time", ((ScreenshotHelper.hdSupported) ? ScreenshotHelper.shotDurationMs - ScreenshotHelper.lastShotTime : 0L) + "");
                hashmap.put("device_score", Utils.getDeviceScore() + "");
                // device_type is "0" for a score under 90 and "1" otherwise; for example, 85 gives
                // "0" and 90 gives "1".
                hashmap.put("device_type", Utils.getDeviceScore() < 90 ? "0" : "1");
                ServiceFacade.utCustomEvent("ScreenShotOptPlugin", 19999, "video_snapshot", null, null, hashmap);
                ScreenshotHelper.hdSupported = false;
                ScreenshotHelper.lastShotTime = 0L;
                ScreenshotHelper.shotDurationMs = 0L;
            }
            // The finish report fires when the callback count equals maxFrameCount while
            // pendingFlag is set, and sends the current time minus frameTime. Because the test is
            // an equality, a count that passes maxFrameCount while the flag is off never triggers
            // it later.
            if(plugin.shotCount == plugin.maxFrameCount && ScreenshotHelper.pendingFlag)
            {
                ScreenshotHelper.startOffset = System.currentTimeMillis();
                HashMap<String, String> finishMap = new HashMap<>();
                if(plugin.player != null && plugin.player.getVideoInfo() != null)
                    finishMap.put("vid", plugin.player.getVideoInfo().getVid());
                finishMap.put("definition", plugin.definitionLevel + "");
                finishMap.put("resolution", plugin.videoWidth + "x" + plugin.videoHeight);
                finishMap.put("all_frame_load_time", ((ScreenshotHelper.pendingFlag) ? ScreenshotHelper.startOffset - ScreenshotHelper.frameTime : 0L) + "");
                finishMap.put("device_score", Utils.getDeviceScore() + "");
                finishMap.put("device_type", Utils.getDeviceScore() < 90 ? "0" : "1");
                ServiceFacade.utCustomEvent("ScreenShotOptPlugin", 19999, "video_snapshot_finish", null, null, finishMap);
                ScreenshotHelper.pendingFlag = false;
                ScreenshotHelper.frameTime = 0L;
                ScreenshotHelper.startOffset = 0L;
            }
        }
    }

    /**
     * Fills the strip's slots from drawnCount up to maxFrames with the newest pending paths, taken
     * from the end of the list. For example, with slots 2 and 3 free and pending [a,b,c], c goes
     * to slot 2 and b to slot 3. drawnCount is not advanced here. If pendingPaths runs out first,
     * the method returns without redrawing saved frames.
     */
    public void onPreviewEnd()
    {
        ScreenShotVideoAndGifView view = plugin.cutView;
        if(view != null && plugin.cutTask != null)
        {
            CutRectView rectView = view.cutRectView;
            int i = rectView.drawnCount;
            int maxFrames = rectView.maxFrames;
            for(; i < maxFrames; i++)
            {
                if(rectView.pendingPaths.size() == 0)
                    return;
                ArrayList<String> paths = rectView.pendingPaths;
                rectView.drawFrame(paths.remove(paths.size() - 1), i * rectView.frameWidth);
            }
            // Older paths that found no free slot are discarded.
            rectView.pendingPaths.clear();
            if(rectView.savedFrames.size() > 0 && rectView.drawTarget != null && rectView.drawCanvas != null)
            {
                for(CutRectView.FrameItem frame : rectView.savedFrames)
                    rectView.drawFrame(frame.path, frame.offset);
            }
        }
    }

    /**
     * Error code 102 is ignored entirely. Any other code shows a toast even with no cut view. With
     * a cut view, it reports a failed cut, reports a "0" shot result when video is selected, and
     * then exits cut mode.
     */
    public void onScreenShotError(int i)
    {
        if(i == 102)
            return;
        ToastHelper.showToast(plugin.mContext, "\u622a\u53d6\u8fc7\u7a0b\u9047\u5230\u4e86\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        if(plugin.cutView == null)
            return;
        ScreenShotOptPlugin.reportCutResult(plugin, false);
        if(plugin.cutView.isVideoSelected())
            ScreenshotHelper.reportShotResult(plugin.getVideoId(), plugin.getShowId(), "0");
        plugin.exitCutMode();
    }

    /**
     * Reports success first when video is selected; the rest runs only if the share panel is not
     * hidden. In that case the view switches to its finished state: recordTask is cleared,
     * recordFinished is set, the progress bar is filled and hidden, and for recordType 2 a GIF
     * play button is shown. The share task release, success report, cover extraction and page
     * tracking follow.
     */
    public void onScreenShotFinished()
    {
        ScreenShotVideoAndGifView view = plugin.cutView;
        if(view == null)
            return;
        if(view.isVideoSelected())
        {
            ScreenshotHelper.reportShotResult(plugin.getVideoId(), plugin.getShowId(), "1");
            String s = plugin.getVideoId();
            String s1 = plugin.getShowId();
            HashMap<String, String> hashmap = new HashMap<>();
            // Null ids are sent as empty strings in the tracking map, while reportShotResult above
            // receives them unchanged.
            if(s == null)
                s = "";
            hashmap.put("vid", s);
            if(s1 == null) s1 = "";
            hashmap.put("showid", s1);
            hashmap.put("result", "1");
            PlayerUtHelper.trackEventWithSpm(2201, "fullplayer_shotresult", "", "", hashmap, "fullplayer.shotresult");
        }
        if(view.isSharePanelHidden())
            return;
        view.recordTask = null;
        view.recordFinished = true;
        view.statusText.setText(view.isVideoType() ? R.string.plugin_ss_rec_video_finish_text : R.string.plugin_ss_rec_gif_finish_text);
        view.progressBar.setProgress(100);
        view.progressBar.setVisibility(View.GONE);
        if(view.recordType == 2)
        {
            // An existing play button is only made visible and animated. Otherwise a new one is
            // created only if the player state is null or allows GIF preview and the view can play
            // GIFs.
            ImageView playButton = view.gifPlayButton;
            if(playButton != null)
            {
                playButton.setVisibility(View.VISIBLE);
                ViewAnimHelper.showAnim(view.gifPlayButton, null);
            } else
            {
                PlayerContext context = view.playerContext;
                // read for PlayerHelper's class initialization
                String tag = PlayerHelper.TAG;
                PlayerState state = ScreenStateHelper.getPlayerState(context);
                if((state == null || state.allowsGifPreview()) && view.canPlayGif())
                {
                    ImageView button = new ImageView(view.playerContext.getContext());
                    // -2 is WRAP_CONTENT for both width and height.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                    params.gravity = 21;
                    button.setImageResource(R.drawable.screenshot_share_view_play_gif);
                    button.setOnClickListener(new GifPlayClickListener(view));
                    view.gifPlayButton = button;
                    view.contentLayout.addView(button, params);
                    ViewAnimHelper.showAnim(view.gifPlayButton, null);
                }
            }
        }
        plugin.releaseShareTask();
        ScreenShotOptPlugin.reportCutResult(plugin, true);
        // VideoCoverTask reads plugin.cutTask.path on the IO thread, so cutTask needs to be
        // non-null when that task runs.
        TaskExecutor.execute(new VideoCoverTask(plugin), TaskType.IO);
        PageTracker.getInstance().track("page_playpage#page_playpage_fullplayer_shotsharereturn#2201", null);
    }

    /**
     * The progress value i goes to the progress bar and to the status text as a percentage; debug
     * builds also log it under two tags.
     */
    public void onScreenShotProgress(int i)
    {
        boolean debug = Logger.DEBUG;
        if(debug)
        {
            Logger.logErrorWithTag("ScreenShotOptPlugin", "onScreenShotProgress progress = " + i);
        }
        ScreenShotVideoAndGifView view = plugin.cutView;
        if(view == null)
            return;
        if(debug)
        {
            Logger.logErrorWithTag("ScreenShotVideoAndGIFVIew", "progressRec progress = " + i);
        }
        view.progressBar.setProgress(i);
        if(view.isVideoType())
            view.statusText.setText("\u89c6\u9891\u751f\u6210\u4e2d" + i + "%");
        else
            view.statusText.setText("GIF\u751f\u6210\u4e2d" + i + "%");
        // cacheTime is set to the current time only while cacheTime minus fileSizeLimit is zero or
        // less. For example, with both at 0 the first call sets it, and later calls leave it alone
        // as long as fileSizeLimit stays below it.
        if(ScreenshotHelper.cacheTime - ScreenshotHelper.fileSizeLimit <= 0L)
            ScreenshotHelper.cacheTime = System.currentTimeMillis();
    }

    /**
     * Stores the reported encoder mode on the plugin as given, with no cut view check.
     */
    public void onScreenShotVideoEncoderMode(int i)
    {
        plugin.encoderMode = i;
    }
}
