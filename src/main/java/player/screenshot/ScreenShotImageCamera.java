/*
 * Shows a floating preview dialog after a player screenshot and finishes the session once the
 * dialog is done. The constructor inflates and wires the dialog and registers a callback for the
 * shot's path, frame and overlay. That callback composes the frame with the watermark, overlay and
 * subtitle image, shows it full size and hands a copy to a gallery-save task. Control then runs on
 * the main-thread handler: setImageRunnable sizes the dialog image, ScaleSaveTask shrinks and
 * saves the thumbnail, and playAnimationRunnable zooms the preview into the dialog. onAnimationEnd
 * schedules hideDialog and finish after five seconds, unless a click ends the dialog first; the
 * state field follows these steps as 0 to 4.
 */
package player.screenshot;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.media.util.FileHelper;
import app.log3.DimenUtils;
import app.log3.Logger2;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import game.adapter.GameLog;
import app.video.editor.bundle.EditorBundleBuilder;
import app.log4.ViewUtils;
import app.player2.Player;
import app.core.player.data.VideoUrlInfo;
import app.player.util3.PlayerUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.screenshot.upload.ScreenShotOptPlugin;
import app.player.core.plugin.overlay.AdHost;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.util3.PlayerPreferences;
import app.player.util5.PlayerTaskHelper;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.dynamicfeature.AppBundleHelper;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.screenshot2.bean.ScreenShotActivityConfig;
import com.youku.player2.plugin.screenshot2.view.ScreenShotFrameLayout;
import com.youku.playerservice.data.SdkVideoInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Present an image dialog when screen-shot occurred capture video frame to an
 * image and show this cut in the dialog.
 * There is an edit button presented on this dialog to let user edit the cut.
 * This dialog will be disappeared automatically after an timeout period not
 * triggered by user's actions.
 *
 */
public class ScreenShotImageCamera implements View.OnClickListener {
    /**
     * Scales the composed shot down to the dialog image size on a background thread and saves it
     * to IMAGE_PATH. It must run after setImageRunnable has set dialogWidth and dialogHeight,
     * because doInBackground divides by them. The bitmap that comes back is only logged; the
     * dialog image is loaded from the saved file.
     */
    public class ScaleSaveTask extends AsyncTask {

        public ScaleSaveTask(){
        }

        //在doInBackground前调用
        public void onPreExecute() {
            // Runs on the UI thread before the background work. It pads the video view around the
            // dialog only when the player and its video info exist and the player is neither
            // screen-locked nor in the isDordeNiaMode mode.
            final boolean isSmallScreen = !ModeManager.isFullScreen(playerContext);
            if (playerContext != null && playerContext.getPlayer() != null
                    && (playerContext.getPlayer().getVideoInfo() != null)
                    && !ModeManager.isLockScreen(playerContext)
                    && !PlayerHelper.isDordeNiaMode(playerContext)) {
                int w = 0;
                int h = 0;
                try {
                    // A null response or a missing key throws here, and the catch below leaves w
                    // and h at 0.
                    Map videoSize = (Map) PlayerUtils2.requestPlayEvent(playerContext, new Event("kubus://player/request/request/request_video_size"));
                    w = (Integer) videoSize.get("width");
                    h = (Integer) videoSize.get("height");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A zero from the size request keeps the videoWidth and videoHeight fields at
                // their previous values instead of passing zeros to the padding calculation.
                if (w != 0 && h != 0) {
                    videoWidth = w;
                    videoHeight = h;
                }
                PlayerUtils.adjustVideoPadding((ViewGroup) dialogParent,
                        playerContext.getVideoView(),
                        playerContext.getActivity(),
                        isSmallScreen,
                        videoWidth,
                        videoHeight);
            }
        }

        /**
         * 后台运行缩放操作
         */
        public Object doInBackground(Object[] bitmaps) {
            Bitmap[] objects = (Bitmap[]) bitmaps;
            if (GameLog.enabled) {
                MiscUtils.logWithString(MiscUtils.startLog("doInBackground() - bitmaps:"), Arrays.toString(objects), "ScreenShotImageCamera");
            }
            // Only the first array element is used; setImageRunnable always passes a one-element
            // array holding shotBitmap.
            Bitmap bitmap = objects[0];
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            float sw, sh;
            float scale;
            sw = dialogWidth;
            sh = dialogHeight;
            // Fits the image inside the dialog box with one uniform scale: if the image is
            // relatively wider than the box, width limits; otherwise height does. Example: a
            // 1920x1080 shot in a 300x168 box gives 1.778 against 1.786, so height limits and
            // scale is 168/1080, about 0.156.
            if ((float) w / h >= sw / sh) { // 当前图的宽高比较大，但是显示框的宽度原比较小
                scale = sw / (float) w;
            } else {
                scale = sh / (float) h;
            }

            if (GameLog.enabled) {
                GameLog.trace("ScreenShotImageCamera", "doInBackground() - scale:" + scale);
            }

            Matrix matrix = MiscUtils.createScaleMatrix(scale, scale);
            // On OutOfMemoryError neither scaling nor saving happens and the unscaled bitmap is
            // returned; the dialog then loads whatever file already sits at IMAGE_PATH.
            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                saveBitmap(ScreenShotImageCamera.this, bitmap, IMAGE_PATH);
            } catch (OutOfMemoryError e) {
            }
            return bitmap;
        }

        public void onPostExecute(Object bitmaps) {
            Bitmap bitmap = (Bitmap) bitmaps;
            if (GameLog.enabled) {
                GameLog.trace("ScreenShotImageCamera", "onPostExecute() - bitmap:" + bitmap);
            }
            // The dialog image is loaded from the saved file through a file URL, not from the
            // bitmap in memory. The options set in the constructor skip the image cache, so the
            // fixed path is read again on each shot.
            dialogImage.setImageUrl(FileHelper.toFileUrl(IMAGE_PATH));

            // retryCount is shared with setImageRunnable, so it is reset here to give the
            // animation its own 20 tries.
            retryCount = 0;
            handler.postDelayed(playAnimationRunnable, 20);
        }
    }

    /**
     * Interface for notifying about screen-shot actions happened in current dialog.
     *
     */
    public interface ShotListener {
    }

    /**
     * Once the dialog is attached and TalkBack is on, it posts a step that runs after attachment,
     * makes the view focusable and sends an accessibility announcement.
     */
    public static class ViewFocusListener implements View.OnAttachStateChangeListener {
        public void onViewAttachedToWindow(final View v) {
            if (v != null && app.core.device.api.util.DeviceUtils.isTalkbackEnabled()) {
                v.post(new Runnable() {
                    public void run() {
                        if (v != null) {
                            v.setFocusable(true);
                            v.announceForAccessibility("");
                        }
                    }
                });
            }
        }

        public void onViewDetachedFromWindow(View v) {
        }
    }

    /**
     * One fixed file holds the dialog thumbnail; each shot deletes and rewrites it.
     */
    public static final String IMAGE_PATH =
            ScreenShotOptPlugin.getScreenShotDir() + "Player-image-screen-shot-small.png";

    /**
     * These three emitters are resolved with the path and bitmap by submitSource and with a
     * "finish" marker by finish.
     */
    public AsyncTaskHelper.ImageEmitter pathSubject;
    public AsyncTaskHelper.ImageEmitter bitmapSubject;
    public AsyncTaskHelper.ImageEmitter cancelSubject;

    /**
     * Campaign settings chosen in the constructor, a per-video entry taking precedence over
     * "default"; null when configMap is empty or has no matching entry, and then the edit button
     * runs the built-in editor.
     */
    public ScreenShotActivityConfig.ScreenShotConfig config;

    public final Context context;
    public final PlayerContext playerContext;
    /**
     * Created on the main looper, so every runnable posted through it touches views on the UI
     * thread.
     */
    public final Handler handler;
    /**
     * Every use casts this to ScreenShotOptPlugin, so any other implementation would throw
     * ClassCastException when the dialog reports back.
     */
    public ShotListener listener;

    public View dialogView;
    public ScreenShotFrameLayout touchInterceptor;
    public View dialogParent;
    public View dialog;

    public TUrlImageView dialogImage;
    public ImageView previewImage;
    public View shareButton;

    public View editButton;
    /**
     * Set from the video's edit permission in the constructor; onAnimationEnd reads it through the
     * plugin's shotCamera to decide whether to log an edit-button exposure.
     */
    public boolean editVisible;

    public TextView playIndicator;

    public TextView playButton;

    /**
     * Pixel size of the dialog image, set by setImageRunnable and read by ScaleSaveTask for
     * scaling and by playAnimationRunnable as the zoom target.
     */
    public int dialogWidth;
    public int dialogHeight;
    /**
     * Video size in pixels used for padding; only onPreExecute updates these, and the
     * constructor's callback uses locals of the same name rather than these fields.
     */
    public int videoWidth;
    public int videoHeight;

    /**
     * The composed full-size shot, kept so setImageRunnable can pass it to ScaleSaveTask.
     */
    public Bitmap shotBitmap;

    public AnimatorSet scaleAnimator;
    public String imagePath;
    /**
     * Lifecycle code set through changeState: 1 preview shown, 2 zoom started, 3 dialog settled, 4
     * finished; 0 before any shot.
     */
    public int state;

    /**
     * Guards notifyShotListenerFinished so the plugin leaves screenshot mode only once per camera.
     */
    public boolean listenerNotified;

    /**
     * Retry counter shared by setImageRunnable and playAnimationRunnable, each allowing 20 retries
     * 20 ms apart before it gives up.
     */
    public int retryCount;
    /**
     * Frame size divided by the video view size, set when a frame is composed; used to scale the
     * composed image back to frame resolution before the gallery save.
     */
    public float widthRatio;
    public float heightRatio;
    public String videoId = null;
    public String videoSource = null;

    public ScreenShotImageCamera(PlayerContext playerContext) {
        if (GameLog.enabled) {
            GameLog.trace("ScreenShotImageCamera", "ScreenShotImageCamera() - playerContext:" + playerContext);
        }
        this.playerContext = playerContext;
        this.playerContext.getEventBus();
        this.context = this.playerContext.getContext();
        handler = new Handler(Looper.getMainLooper());
        state = 0;

        AsyncTaskHelper
                .allOf(new AsyncTaskHelper[]{})
                .then((AsyncTaskHelper.ResultMapper) s -> {
                    if (GameLog.enabled) {
                        GameLog.trace("ScreenShotImageCamera", "onFullFilled() - s:" + s);
                    }
                    ImageResult[] values = (ImageResult[]) s.value;
                    String image = (String) values[0].value;
                    Bitmap b = (Bitmap) values[1].value;
                    Bitmap overlayBitmap = (Bitmap) values[2].value;

                    int videoWidth, videoHeight, topMargin, rightMargin;
                    topMargin = 0;
                    rightMargin = 0;

                    imagePath = image;
                    Event waterMarkBitMap = new Event("kubus://watermark/request/water_mark_bitmap");
                    Bitmap wmp = null;
                    try {
                        Response response = this.playerContext.getEventBus().request(waterMarkBitMap);
                        if (response.code == 200) {
                            wmp = (Bitmap) response.body;
                        }
                    } catch (Exception e) {
                        Log.e("ScreenShotImageCamera", "exception message : "+e.getMessage());
                    } finally {
                        this.playerContext.getEventBus().release(waterMarkBitMap);
                    }

                    Bitmap ssp; // ssp 字幕长图
                    Event subtitleShotEvent = new Event("kubus://player/notification/get_subtitle_shot");
                    try {
                        Response response = this.playerContext.getEventBus().request(subtitleShotEvent);
                        if (response.code == 200) {
                            ssp = (Bitmap) response.body;
                        } else {
                            ssp = null;
                        }
                    } catch (Exception e) {
                        GameLog.error("ScreenShotImageCamera", "getSubtitleShot() - caught exception:" + e);
                        ssp = null;
                    } finally {
                        this.playerContext.getEventBus().release(subtitleShotEvent);
                    }

                    // The frame is later stretched to the size of the video view as shown on
                    // screen, not to the video's own resolution.
                    Event videoViewWidthRequest = new Event("kubus://player/request/real_video_view_width");
                    try {
                        Response response = this.playerContext.getEventBus().request(videoViewWidthRequest);
                        if(response.code == 200){
                            videoWidth = (int) response.body;
                        }else {
                            videoWidth = 0;
                        }
                    } catch (Exception e) {
                        Log.e("ScreenShotImageCamera", "exception message : "+e.getMessage());
                        videoWidth = 0;
                    } finally {
                        this.playerContext.getEventBus().release(videoViewWidthRequest);
                    }

                    Event videoViewHeightRequest = new Event("kubus://player/request/real_video_view_height");
                    try {
                        Response response = this.playerContext.getEventBus().request(videoViewHeightRequest);
                        if(response.code == 200){
                            videoHeight = (int) response.body;
                        } else {
                            videoHeight = 0;
                        }
                    } catch (Exception e) {
                        Log.e("ScreenShotImageCamera", "exception message : "+e.getMessage());
                        videoHeight = 0;
                    } finally {
                        this.playerContext.getEventBus().release(videoViewHeightRequest);
                    }

                    Event topMarginRequest = new Event("kubus://watermark/request/water_mark_margin_top");
                    try {
                        Response response = this.playerContext.getEventBus().request(topMarginRequest);
                        if(response.code == 200){
                            topMargin = (int) response.body;
                        }
                    } catch (Exception e) {
                        Log.e("ScreenShotImageCamera", "exception message : "+e.getMessage());
                    } finally {
                        this.playerContext.getEventBus().release(topMarginRequest);
                    }

                    Event rightMarginRequest = new Event("kubus://watermark/request/water_mark_margin_right");
                    try {
                        Response response = this.playerContext.getEventBus().request(rightMarginRequest);
                        if(response.code == 200){
                            rightMargin = (int) response.body;
                        }
                    } catch (Exception e) {
                        Log.e("ScreenShotImageCamera", "exception message : "+e.getMessage());
                    } finally {
                        this.playerContext.getEventBus().release(rightMarginRequest);
                    }

                    // bitmap is the final image to show; it stays null when no frame arrived,
                    // which skips the display branch below.
                    Bitmap bitmap;
                    if (b == null) {
                        b = null;
                        bitmap = null;
                    } else {
                        //但是如果拿到了，就给这smart的家伙一个缩放
                        int destWidth = b.getWidth();
                        int destHeight = b.getHeight();

                        // The two axes are scaled independently, so the frame is stretched to
                        // exactly the view size, even if the aspect ratios differ. Example: a
                        // 1280x720 frame in a 2340x1080 view scales by about 1.83 and 1.5.
                        float mLocalScaleX = (float) videoWidth / destWidth;
                        float mLocalScaleY = (float) videoHeight / destHeight;

                        // Inverse of the scale above, kept for the gallery copy: 1280/2340 is
                        // about 0.547 and 720/1080 about 0.667, which later brings a 2340x1080
                        // composite back to 1280x720.
                        widthRatio = (float) destWidth / videoWidth;
                        heightRatio = (float) destHeight / videoHeight;

                        // When the frame already matches the view, no copy is made; if the scaled
                        // copy cannot be allocated, the unscaled frame is kept.
                        if (destWidth != videoWidth || destHeight != videoHeight) {
                            Matrix matrix = MiscUtils.createScaleMatrix(mLocalScaleX, mLocalScaleY);
                            try {
                                b = Bitmap.createBitmap(b, 0, 0, destWidth, destHeight, matrix, true);
                            } catch (OutOfMemoryError e) {
                                GameLog.error("ScreenShotImageCamera", "scaleBitmapToSurfaceView createBitmap OutOfMemory");
                            }
                        }
                        bitmap = null;
                    }

                    if (b == null) {
                        GameLog.trace("ScreenShotImageCamera", "surfaceView == NULL");
                    } else {
                        //拿到surfaceView的图
                        WindowManager wm = (WindowManager) (this.playerContext.getContext().getSystemService(Context.WINDOW_SERVICE));
                        DisplayMetrics dm = new DisplayMetrics();
                        // any failure while composing falls back to the plain shot
                        compose:
                        {
                            try {
                                // Display size picks the canvas size; without it the scaled frame
                                // is shown as is.
                                wm.getDefaultDisplay().getMetrics(dm);
                            } catch (NullPointerException cause) {
                                bitmap = b;
                                break compose;
                            }
                            int sw;
                            int sh;
                            sw = dm.widthPixels;
                            sh = dm.heightPixels;

                            // swap when the overlay is landscape while the display reports portrait
                            if (sw < sh)
                                if (overlayBitmap != null && overlayBitmap.getWidth() > 0 && overlayBitmap.getHeight() > 0) {
                                    if (overlayBitmap.getWidth() >= overlayBitmap.getHeight()) {
                                        int t;
                                        t = sw;
                                        sw = sh;
                                        sh = t;
                                    }
                                }

                            //水印图片的宽度
                            int aw = wmp == null ? 0 : wmp.getWidth();
                            //长图的宽和高
                            int bw = b.getWidth(), bh = b.getHeight();
                            Canvas c;
                            // If the frame covers the whole display, the canvas is the frame's
                            // size and the watermark is placed at the frame's top-right corner,
                            // offset by the requested margins.
                            if (sw <= b.getWidth() && sh <= b.getHeight()) {
                                GameLog.trace("ScreenShotImageCamera", "");
                                try {
                                    // On OutOfMemoryError the frame itself becomes the drawing
                                    // target and the overlays are drawn straight onto it; a
                                    // NullPointerException, or a canvas that cannot be made on
                                    // that bitmap, stops composing with the plain frame.
                                    bitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
                                } catch (OutOfMemoryError e) {
                                    GameLog.error("ScreenShotImageCamera", "");
                                    bitmap = b;
                                } catch (NullPointerException e) {
                                    bitmap = b;
                                    break compose;
                                }
                                try {
                                    c = new Canvas(bitmap);
                                    c.drawColor(Color.BLACK);
                                } catch (Exception e) {
                                    bitmap = b;
                                    break compose;
                                }

                                GameLog.trace("ScreenShotImageCamera", "");
                                c.drawBitmap(b, 0, 0, null);
                                GameLog.trace("ScreenShotImageCamera", "");
                                if (wmp != null)
                                    c.drawBitmap(wmp, bw - aw - rightMargin, topMargin, null);
                            } else {
                                // The frame is smaller than the display on some axis, so a
                                // display-sized ARGB_8888 canvas is painted black and the frame is
                                // centred inside it.
                                GameLog.trace("ScreenShotImageCamera", "画布没有充满屏幕");
                                try {
                                    bitmap = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
                                } catch (OutOfMemoryError e) {
                                    GameLog.error("ScreenShotImageCamera", "");
                                    bitmap = b;
                                } catch (NullPointerException e) {
                                    bitmap = b;
                                    break compose;
                                }

                                try {
                                    c = new Canvas(bitmap);
                                    c.drawColor(Color.BLACK);
                                } catch (Exception e) {
                                    bitmap = b;
                                    break compose;
                                }

                                int ll = 0, tt = 0;
                                GameLog.trace("ScreenShotImageCamera", "");
                                // Centring offsets, clamped at 0 on an axis where the frame is
                                // larger. Example: display 2340x1080 and frame 1920x1080 give ll =
                                // 210 and tt = 0.
                                ll = sw - bw;
                                ll = ll > 0 ? ll / 2 : 0;
                                tt = sh - bh;
                                tt = tt > 0 ? tt / 2 : 0;
                                c.drawBitmap(b, ll, tt, null);
                                GameLog.trace("ScreenShotImageCamera", "");
                                // Here the watermark is aligned to the display's top-right edge,
                                // not to the frame's.
                                if (wmp != null)
                                    c.drawBitmap(wmp, sw - aw - rightMargin, topMargin, null);
                            }

                            GameLog.trace("ScreenShotImageCamera", "");
                            // The overlay and then the subtitle image are drawn from the canvas
                            // origin on top of the frame and watermark, so the subtitle image is
                            // the topmost layer.
                            if (overlayBitmap != null) {
                                c.drawBitmap(overlayBitmap, 0, 0, null);
                            }

                            if (ssp != null) { // 绘制字幕
                                GameLog.trace("ScreenShotImageCamera", "");
                                c.drawBitmap(ssp, 0, 0, null);
                            }

                            c.save();
                            c.restore();
                        }
                    }

                    if (bitmap == null) {
                        GameLog.error("ScreenShotImageCamera", "bitmap is null");
                    } else {
                        // Shows the composite full size in previewImage; the zoom later shrinks
                        // this view into the dialog image.
                        shotBitmap = bitmap;
                        previewImage.setImageBitmap(bitmap);
                        previewImage.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();
                        if (null != layoutParams) {
                            if (layoutParams instanceof FrameLayout.LayoutParams) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                                // A composite narrower than the frame is aligned to the start
                                // edge; otherwise it is centred.
                                if (bitmap.getWidth() < b.getWidth()) {
                                    params.gravity = Gravity.START;
                                } else {
                                    params.gravity = Gravity.CENTER;
                                }
                            }
                        }
                        dialog.setVisibility(View.VISIBLE);
                        changeState(1);
                        retryCount = 0;
                        // The preview view has not been measured yet, so sizing waits for
                        // setImageRunnable, which retries until the view has a size; the shared
                        // retry counter is reset first.
                        handler.postDelayed(setImageRunnable, 20);

                        // Both ratios stay 0 until some frame has been composed; then the
                        // composite is scaled back toward the frame's resolution before saving. If
                        // that copy cannot be allocated, the display-sized composite is saved
                        // instead.
                        if (widthRatio != 0 && heightRatio != 0) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();

                            Matrix matrix = MiscUtils.createScaleMatrix(widthRatio, heightRatio);

                            try {
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            } catch (OutOfMemoryError e) {
                            }
                        }

                        // The path is copied before posting the task, so a later change to
                        // imagePath does not affect this save.
                        final String path = imagePath;
                        if (bitmap != null) {
                            //保存到相册
                            PlayerTaskHelper.postTask(new SaveToGalleryTask(this, bitmap, path), TaskType.IO);
                        }
                    }
                    return null;
                }, null
        ).catchError(value -> {
                    if (GameLog.enabled) {
                        GameLog.trace("ScreenShotImageCamera", "onRejected() - value:" + value);
                    }
                    notifyShotListenerFinished(this);
                    return null;
                }
        );

        // Inflated with no parent; the plugin that owns this camera has to attach dialogView
        // itself.
        dialogView = LayoutInflater.from(context).inflate(R.layout.screen_shot_preview_dialog_layout, null);
        dialogView.addOnAttachStateChangeListener(new ViewFocusListener());

        touchInterceptor = (ScreenShotFrameLayout) dialogView.findViewById(R.id.screen_shot_touch_interceptor);
        // Touches reaching the full-screen interceptor are passed to FrameLayoutTouchListener with
        // this camera.
        touchInterceptor.setTouchEventInterceptor(new FrameLayoutTouchListener(this));
        dialogParent = dialogView.findViewById(R.id.screen_shot_image_dialog_parent);
        dialog = dialogView.findViewById(R.id.screen_shot_image_dialog);
        dialogImage = (TUrlImageView) dialogView.findViewById(R.id.screen_shot_image_dialog_iv);
        // Rounded corners of 7 dp are applied to the dialog image; skipping the cache matters
        // because the image always loads from the same fixed path.
        PhenixOptions roundedTopCorners = new PhenixOptions()
                .skipCache(true)
                .bitmapProcessors(new RoundedCornersBitmapProcessor(DimenUtils.dpToPx(7), 0));
        dialogImage.setLormedorOptions(roundedTopCorners);

        shareButton = dialogView.findViewById(R.id.screen_shot_image_dialog_share_btn);
        shareButton.setOnClickListener(this);
        MultiScreenUtils.setAccessibilityLabel(shareButton, "");

        editButton = dialogView.findViewById(R.id.screen_shot_image_dialog_edit_btn);
        playButton = dialogView.findViewById(R.id.screen_shot_image_dialog_play_btn);
        // The edit button is labelled with the play button's text; this is redone below after a
        // config changes that text.
        MultiScreenUtils.setAccessibilityLabel(editButton, (String) playButton.getText());
        editButton.setOnClickListener(this);
        VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(playerContext);
        // The edit button is hidden only when URL info exists and forbids editing; with no URL
        // info it stays visible.
        if (videoUrlInfo != null && !videoUrlInfo.isEditAllowed()) {
            editButton.setVisibility(View.GONE);
            editVisible = false;
        } else {
            editButton.setVisibility(View.VISIBLE);
            editVisible = true;
        }

        playIndicator = (TextView) dialogView.findViewById(R.id.screen_shot_image_dialog_play_indicator);
        // The indicator is shown until the edit button has been clicked once, because onClick
        // stores this preference; a config below can override this visibility.
        boolean editClicked = PlayerPreferences.getBooleanWithDefault("screen_shot_image_edit_btn_clicked", false);
        if (editClicked) {
            playIndicator.setVisibility(View.GONE);
        } else {
            playIndicator.setVisibility(View.VISIBLE);
        }

        previewImage = dialogView.findViewById(R.id.screen_shot_preview_image);

        if (playButton != null && playIndicator != null) {

            // 获取videoId
            if (playerContext != null && playerContext.getPlayer() != null && playerContext.getPlayer().getVideoInfo() != null) {
                SdkVideoInfo info = playerContext.getPlayer().getVideoInfo();
                if (info != null) {
                    videoId = info.getVideoId();
                    videoSource = info.sourceType;
                }
            }

            // 获取当前要显示的配置
            ScreenShotActivityConfig.ScreenShotConfig defaultConfig = null;
            // The per-video entry is looked up only when a video id is known, and it replaces the
            // "default" entry only if present.
            if (!ScreenShotActivityConfig.configMap.isEmpty()) {
                defaultConfig = ScreenShotActivityConfig.configMap.get("default");
                if (!TextUtils.isEmpty(videoId)) {
                    ScreenShotActivityConfig.ScreenShotConfig videoConfig = ScreenShotActivityConfig.configMap.get(videoId);
                    if (videoConfig != null) {
                        defaultConfig = videoConfig;
                    }
                }
            }
            config = defaultConfig;

            if (config != null) {
                // 动态化配置
                // 1. 动态化按钮标题
                playButton.setText(config.playerActivityTitle);
                // 2. 更新 contentDesc
                MultiScreenUtils.setAccessibilityLabel(editButton, (String) playButton.getText());
                // 3. 动态化角标标题
                playIndicator.setText(config.playerActivityMark);
                // 4. 如果角标为空，则不显示角标
                int visibility = TextUtils.isEmpty(config.playerActivityMark) ? View.GONE : View.VISIBLE;
                playIndicator.setVisibility(visibility);

                if (playerContext != null) {
                    // The exposure event for the campaign entry is logged only when a config
                    // exists.
                    PlayerUtHelper.trackShowContentSpm(playerContext.getPlayer(), "fullplayer.ugc_activity");
                }
            }
        }
    }

    /**
     * Idempotent: the first call makes the plugin leave screenshot mode without restoring state
     * and marks the camera, and later calls only log. The flag is set even without a listener, so
     * a listener attached later is never told.
     */
    public static void notifyShotListenerFinished(ScreenShotImageCamera camera) {
        GameLog.trace("ScreenShotImageCamera", "notifyShotListenerFinished()");
        if (camera.listenerNotified) {
            GameLog.trace("ScreenShotImageCamera", "notifyShotListenerFinished() - notified, don't notify again");
        } else {
            if (null != camera.listener) {
                ScreenShotOptPlugin plugin = (ScreenShotOptPlugin) camera.listener;
                Logger2.debug("ScreenShotOptPlugin", "onFinished()");
                plugin.exitScreenShotMode(false);
                GameLog.trace("ScreenShotImageCamera", "notifyShotListenerFinished() - notified");
            }
            camera.listenerNotified = true;
        }
    }

    /**
     * Posts a top tip saying the shot was saved to the system gallery, with style 5 and the
     * highest priority so it can take the place of other tips. Nothing happens without a listener.
     */
    public static void notifyShotListenerScreenShotSaved(ScreenShotImageCamera camera) {
        GameLog.trace("ScreenShotImageCamera", "notifyShotListenerScreenShotSaved()");
        if (null != camera.listener) {
            ScreenShotOptPlugin plugin = (ScreenShotOptPlugin) camera.listener;
            AdHost tip = new AdHost();
            tip.tipId = "";
            tip.style = 5;
            tip.text = "已保存到系统相册";
            tip.priority = Integer.MAX_VALUE;
            Event event = new Event("kubus://player/request/request_toptip_show");
            event.data = MiscUtils.mapOf("object", tip);
            plugin.playerContext.getEventBus().post(event);
            GameLog.trace("ScreenShotImageCamera", "notifyShotListenerScreenShotSaved() - notified");
        }
    }

    /**
     * Hides the dialog view and restores the player controls as the plugin requires. On a timeout
     * while the plugin blocked control hiding, a sticky notification that controls are hidden is
     * posted; otherwise controls are restored only if not already showing. The block flag is
     * always cleared afterwards.
     */
    public static void hideDialog(ScreenShotImageCamera camera, boolean timeout) {
        if (GameLog.enabled) {
            MiscUtils.logWithBool("hideDialog() - timeout:", timeout, "ScreenShotImageCamera");
        }

        camera.dialog.setVisibility(View.GONE);
        if (GameLog.enabled) {
            MiscUtils.logWithBool("notifyShotListenerDialogDismissed() - timeout:", timeout, "ScreenShotImageCamera");
        }
        if (null != camera.listener) {
            ScreenShotOptPlugin plugin = (ScreenShotOptPlugin) camera.listener;
            if (Logger2.debugEnabled) {
                Logger2.debug("ScreenShotOptPlugin", MiscUtils.concatBoolean("onDialogDismissed() - timeout:", timeout));
            }
            if (plugin.controlHideBlocked && timeout) {
                Event event = new Event("kubus://player/notification/notify_control_show_change");
                event.data = Boolean.FALSE;
                plugin.playerContext.getEventBus().postSticky(event);
            } else if (!plugin.isControlShowing()) {
                plugin.restoreControl();
            }
            plugin.controlHideBlocked = false;
            GameLog.trace("ScreenShotImageCamera", "notifyShotListenerDialogDismissed() - notified");
        }
    }

    /**
     * Ends the session: state 4, all emitters resolved with "finish", every pending handler task
     * removed (including the five-second auto-hide and any retries), and any running zoom
     * cancelled.
     */
    public void finish() {
        GameLog.trace("ScreenShotImageCamera", "finish()");
        changeState(4);

        ImageResult result = ImageResult.of("finish");
        pathSubject.onSuccess(result);
        bitmapSubject.onSuccess(result);
        cancelSubject.onSuccess(result);

        handler.removeCallbacksAndMessages(null);

        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        // Posted after the removal above, so this notification survives; it runs 20 ms later on
        // the main thread.
        handler.postDelayed(new Runnable() {
            public void run() {
                notifyShotListenerFinished(ScreenShotImageCamera.this);
            }
        }, 20l);
    }

    /**
     * Zooms the full-size preview down onto the dialog image position, retrying every 20 ms while
     * positions or sizes are not valid yet.
     */
    public Runnable playAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(playAnimationRunnable);

            float dialogParentX = dialogParent.getX();
            // Dialog image's left edge in the coordinates of its parent views, assuming the
            // preview shares that coordinate space; startCropLeft is its distance from the
            // preview's left edge.
            float targetCropLeft = dialogParentX + dialog.getX() + dialogImage.getX();
            float startCropLeft = targetCropLeft - previewImage.getX();

            float dialogParentY = dialogParent.getY();
            float targetCropTop = dialogParentY + dialog.getY() + dialogImage.getY();
            float startCropTop = targetCropTop - previewImage.getY();

            int targetWidth = dialogWidth;
            int targetHeight = dialogHeight;
            int startWidth = previewImage.getWidth();
            int startHeight = previewImage.getHeight();

            // Equals startWidth * (startWidth - targetWidth), which is positive only when the
            // preview is wider than the target, so the check below requires a real shrink on both
            // axes.
            int startCropWidth = startWidth * startWidth - startWidth * targetWidth;
            int startCropHeight = startHeight * startHeight - startHeight * targetHeight;

            if (Float.isNaN(startCropLeft)
                    || Float.isNaN(startCropTop)
                    || !(targetWidth > 0)
                    || !(targetHeight > 0)
                    || !(startWidth > 0)
                    || !(startHeight > 0)
                    || !(startCropWidth > 0)
                    || !(startCropHeight > 0)) {
                // some data is wrong
                GameLog.trace("ScreenShotImageCamera", "playFullScreenToDialogIvAnimation() - same data invalid, reschedule");
                // After 20 failed tries, about 400 ms, the zoom is skipped and the dialog is
                // treated as settled.
                if (++retryCount <= 20) {
                    handler.postDelayed(playAnimationRunnable, 20);
                } else {
                    onAnimationEnd();
                }
            } else {
                // Reduces to startCropLeft * startWidth / (startWidth - targetWidth), the fixed
                // point that moves the preview's left edge onto the dialog image's left edge under
                // scale targetWidth/startWidth. Example: width 1000, target 250, offset 600 gives
                // pivot 800, and 800 * (1 - 0.25) = 600.
                float pivotX = startCropLeft * startWidth * targetWidth / startCropWidth + startCropLeft;
                float pivotY = startCropTop * startHeight * targetHeight / startCropHeight + startCropTop;
                if (GameLog.enabled) {
                    String message = "divLeft:" + startCropLeft + " divTop:" + startCropTop + " pivotX:" + pivotX + " pivotY:" + pivotY;
                    GameLog.trace("ScreenShotImageCamera", message);
                }

                if (Float.isNaN(pivotX) || Float.isNaN(pivotY)) {
                    GameLog.trace("ScreenShotImageCamera", "playFullScreenToDialogIvAnimation() - invalid pivot, reschedule");
                    if (++retryCount <= 20) {
                        handler.postDelayed(playAnimationRunnable, 20);
                    } else {
                        onAnimationEnd();
                    }
                } else {
                    previewImage.setPivotX(pivotX);
                    previewImage.setPivotY(pivotY);

                    // Scale factors that shrink the preview to the dialog image size, e.g.
                    // 250/1000 = 0.25; both axes animate together for 700 ms.
                    float xScale = (float) (1 * targetWidth) / (startWidth);
                    float yScale = (float) (1 * targetHeight) / (startHeight);
                    scaleAnimator = new AnimatorSet();
                    scaleAnimator.play(ObjectAnimator.ofFloat(previewImage, View.SCALE_X, 1f, xScale))
                            .with(ObjectAnimator.ofFloat(previewImage, View.SCALE_Y, 1f, yScale));

                    AnimatorSet set = scaleAnimator;
                    set.setDuration(700);
                    // The animator listener gets this camera so the zoom's end can be handled
                    // here.
                    set.addListener(new ImageCameraAnimatorListener(ScreenShotImageCamera.this));
                    set.start();

                    changeState(2);
                    GameLog.trace("ScreenShotImageCamera", "started animation");
                }
            }
        }
    };

    /**
     * Sizes the dialog image from the measured preview, then starts ScaleSaveTask; it must run
     * before playAnimationRunnable, which needs dialogWidth and dialogHeight.
     */
    public Runnable setImageRunnable = new Runnable() {
        @Override
        public void run() {
            Bitmap bitmap = shotBitmap;

            handler.removeCallbacks(setImageRunnable);

            int w = previewImage.getWidth();
            int h = previewImage.getHeight();
            if (w > 0 && h > 0) { // 当前尺寸有效
                retryCount = 0;
                Resources resources = context.getResources();
                dialogWidth = resources.getDimensionPixelOffset(R.dimen.screen_shot_image_preview_dialog_width);
                // Height keeps the preview's aspect ratio in integer pixels. Example: width 300
                // and a 1920x1080 preview give 300 * 1080 / 1920 = 168.
                dialogHeight = dialogWidth * h / w;
                ViewGroup.LayoutParams params = dialogImage.getLayoutParams();
                if (params != null) {
                    params.width = dialogWidth;
                    params.height = dialogHeight;
                    dialogImage.setLayoutParams(params);
                    GameLog.trace("ScreenShotImageCamera", "setDialogImage() - fix dialog image view height");
                } else {
                    // Without layout params the view is not resized, and the fixed dimension
                    // height is used as the target instead of the derived one.
                    dialogHeight = resources.getDimensionPixelOffset(R.dimen.screen_shot_image_preview_dialog_height);
                }
                if (GameLog.enabled) {
                    MiscUtils.logWithInt(MiscUtils.startLog("onPreExecute() - dialog image view size:").append(dialogWidth).append(""), dialogHeight, "ScreenShotImageCamera");
                }
                new ScaleSaveTask().execute(new Bitmap[]{bitmap}); //执行缩放操作
            } else {
                if (++retryCount <= 20) {
                    handler.postDelayed(setImageRunnable, 20);
                    MiscUtils.logWithInt(new StringBuilder().append("setDialogImage() - new preview image view size, retry count:"), retryCount, "ScreenShotImageCamera");
                } else {
                    // After 20 tries with no size, the shot is shown in the dialog image directly,
                    // with no scaling, saving or zoom.
                    dialogImage.setImageBitmap(bitmap);
                    onAnimationEnd();
                }
            }
        }
    };

    /**
     * Called when the zoom completes or is skipped. It hides the preview, resumes playback if the
     * player was playing before the shot and is now paused, and logs button exposures. It then
     * schedules the five-second auto-hide and finish, which finish or a share click can cancel.
     */
    public final void onAnimationEnd() {
        GameLog.trace("ScreenShotImageCamera", "onAnimationEnd()");
        previewImage.setVisibility(View.GONE);
        GameLog.trace("ScreenShotImageCamera", "notifyShotListenerDialogShowUp()");
        if (null != listener) {
            ScreenShotOptPlugin plugin = (ScreenShotOptPlugin) listener;
            Logger2.debug("ScreenShotOptPlugin", "onDialogShowUp()");
            if (plugin.wasPlaying) {
                Player player = plugin.player;
                if (player != null && !player.isPlaying()) {
                    plugin.player.start();
                }
            }
            // Cleared so a later resume does not restart playback on the basis of this shot.
            plugin.wasPlaying = false;
            ScreenShotImageCamera camera = plugin.shotCamera;
            if (camera != null) {
                if (camera.editVisible) {
                    PlayerUtHelper.trackShowContentSpmAlt("fullplayer.capture_edit", "capture_edit", plugin.getUtParams());
                }
                PlayerUtHelper.trackShowContentSpmAlt("fullplayer.capture_share", "capture_share", plugin.getUtParams());
            }
            GameLog.trace("ScreenShotImageCamera", "notifyShotListenerDialogShowUp() - notified");
        }
        changeState(3);
        handler.postDelayed(new Runnable() {
            public void run() {
                // 让此对话框显示5秒后结束
            	hideDialog(ScreenShotImageCamera.this, true);
                finish();
            }
        }, 5000l);
    }

    /**
     * Only records and logs the new code; no transition is validated, and no other behaviour
     * depends on it here.
     */
    public final void changeState(int targetState) {
        if (GameLog.enabled) {
            String message = MiscUtils.startLog("changeState() - current state:").append(state).append(" new state:").append(targetState).toString();
            GameLog.trace("ScreenShotImageCamera", message);
        }
        this.state = targetState;
    }

    /**
     * Submit path and image of shot to dialog for shot-done actions.
     *
     * @param path    Saved local filesystem path of the shot.
     * @param image   Shot bitmap itself.
     */
    public void submitSource(String path, Bitmap image) {
    	// The path is stored first, so the edit and share handlers have it even before the inputs
    	// callback stores it again.
    	imagePath = path;
        pathSubject.onSuccess(ImageResult.of(path));
        bitmapSubject.onSuccess(ImageResult.of(image));
    }

    public void onClick(View v) {
        if (GameLog.enabled) {
            GameLog.trace("ScreenShotImageCamera", "onClick() - v:" + v);
        }
        int id = v.getId();
        if (id == R.id.screen_shot_image_dialog_edit_btn) {
            // Remembered so the constructor hides the edit indicator for later shots.
            PlayerPreferences.putBoolean("screen_shot_image_edit_btn_clicked", Boolean.TRUE);
            if (config != null && playerContext != null) {
                //上报点击Spm事件
                PlayerUtHelper.trackVideoSpm(playerContext.getPlayer(),
                        "fullplayer.ugc_activity",
                        "fullplayer.ugc_activity");

                // A non-empty jump URL from the config replaces the built-in editor; the upload
                // bundle install is started when missing, and the page is opened without waiting
                // for it.
                String jumpUrl = config.getJumpUrl(videoSource, imagePath);
                if (!TextUtils.isEmpty(jumpUrl)) {
                    if (!AppBundleHelper.isRemoteBundleInstalled("UploadManagerAAR")) {
                        AppBundleHelper.startInstall("UploadManagerAAR", null);
                    }
                    MiscUtils.openUrl(context, jumpUrl);
                    return;
                }
            }

            // 如果跳转流程不可用，则跳转原来的编辑流程
            if (null != listener) {
                String path = imagePath;
                ScreenShotOptPlugin plugin = (ScreenShotOptPlugin) listener;
                if (Logger2.debugEnabled) {
                    Logger2.debug("ScreenShotOptPlugin", MiscUtils.concatString("onEditImage() - path:", path));
                }
                File file = new File(path);
                if (file.exists()) {
                    Player player = plugin.player;
                    if (player != null && player.getVideoInfo() != null) {
                        plugin.trackEvent("fullplayer.capture_edit", "capture_edit", "PlayerPage");
                        // Edited output goes to a new file named by the current time in
                        // milliseconds, so earlier edits are not overwritten.
                        String outputPath = ScreenShotOptPlugin.getScreenShotDir() + "" + System.currentTimeMillis() + ".png";
                        String sourceInfo = plugin.buildSourceInfo(plugin.player.getVideoInfo(), plugin.player.getVideoInfo().getShowId());
                        // Asks the player to change its resume-play behaviour to true before
                        // leaving for the editor.
                        Event event = new Event("kubus://player/request/request_player_resume_play_change");
                        event.data = MiscUtils.mapOf("value", Boolean.TRUE);
                        plugin.playerContext.getEventBus().post(event);
                        Activity activity = plugin.playerContext.getActivity();
                        Uri uri = Uri.fromFile(file);
                        Uri outputUri = Uri.fromFile(new File(outputPath));
                        String vid = plugin.player.getVideoInfo().getVideoId();
                        String showId = plugin.player.getVideoInfo().getShowId();
                        String title = plugin.player.getVideoInfo().getTitle();
                        try {
                            Bundle bundle = EditorBundleBuilder.buildBundle(uri, outputUri, vid, showId, null, title, sourceInfo, "PlayerPage", false);
                            bundle.putInt("imageType", 1);
                            bundle.putInt("requestKey", 321);
                            // Opens the image editor for result with request code 321, which is
                            // also stored in the bundle as requestKey; share uses 322.
                            Nav nav = new Nav(activity);
                            nav.l(bundle);
                            nav.b(321);
                            nav.k("youku://imageeditor_edit_image");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (id == R.id.screen_shot_image_dialog_share_btn) {
            if (null != listener) {
                String path = imagePath;
                ScreenShotOptPlugin plugin = (ScreenShotOptPlugin) listener;
                if (Logger2.debugEnabled) {
                    Logger2.debug("ScreenShotOptPlugin", MiscUtils.concatString("onShareImage() - path:", path));
                }
                File file = new File(path);
                if (file.exists()) {
                    Player player = plugin.player;
                    if (player != null && player.getVideoInfo() != null) {
                        plugin.trackEvent("fullplayer.capture_share", "capture_share", "PlayerPage");
                        String sourceInfo = plugin.buildSourceInfo(plugin.player.getVideoInfo(), plugin.player.getVideoInfo().getShowId());
                        Event event = new Event("kubus://player/request/request_player_resume_play_change");
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("value", Boolean.TRUE);
                        event.data = map;
                        plugin.playerContext.getEventBus().post(event);
                        Activity activity = plugin.playerContext.getActivity();
                        Uri uri = Uri.fromFile(file);
                        String vid = plugin.player.getVideoInfo().getVideoId();
                        String showId = plugin.player.getVideoInfo().getShowId();
                        String title = plugin.player.getVideoInfo().getTitle();
                        try {
                            // Sharing passes no output URI, since the image is only shared and not
                            // written back.
                            Bundle bundle = EditorBundleBuilder.buildBundle(uri, null, vid, showId, null, title, sourceInfo, "PlayerPage", false);
                            bundle.putInt("imageType", 1);
                            bundle.putInt("requestKey", 322);
                            Nav nav = new Nav(activity);
                            nav.l(bundle);
                            nav.b(322);
                            nav.k("youku://imageeditor_share_image");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Share ends the session at once whenever a listener exists, even if the file was
                // missing; edit leaves the dialog to its timeout.
                finish();
            }
        }
    }

    /**
     * Replaces any existing file and writes the bitmap as JPEG at quality 90. Every exception is
     * logged and swallowed, so callers cannot tell whether the write succeeded.
     */
    public static void saveBitmap(ScreenShotImageCamera camera, Bitmap bitmap, String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            String message = "saveBitmap() - caught exception:" + e;
            GameLog.error("ScreenShotImageCamera", message);
            e.printStackTrace();
        } catch (IOException e) {
            String message = "saveBitmap() - caught exception:" + e;
            GameLog.error("ScreenShotImageCamera", message);
            e.printStackTrace();
        } catch (Exception e) {
            MiscUtils.logException("saveBitmap() - caught exception:", e, "ScreenShotImageCamera");
        }
    }
}
