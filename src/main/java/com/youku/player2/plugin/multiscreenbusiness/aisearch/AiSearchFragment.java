/*
 * Runs a same-picture search page. initView reads the tab model and request bean from the
 * arguments, wires the status, re-search and wallpaper views, builds the result list, creates two
 * timers and starts a screenshot at once. startScreenshot reports the start, lazily builds one
 * AiSearchShotHelper bound to playerContext and screenshotListener, downsizes the video frame and
 * posts a ScreenShotTask on an IO thread. Failures come back through screenshotListener, which
 * clears isScreenshotting, shows error 3 and reports the end. The re-search button calls
 * startScreenshot again unless a shot is still in progress, and it turns off the opening status
 * animation.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.util.PlayerHelper;
import app.multiscreen.business.Stopwatch;
import app.aisearch.result.ResultScrollListener;
import app.aisearch.result.ShowEmptyTask;
import app.aisearch.result.ShowErrorTask;
import app.aisearch.result.ScreenShotTask;
import app.aisearch.result.AiSearchShotHelper;
import multiscreen.exp.ui.MultiScreenTabAdapter;
import app.aisearch.result.AiSearchAdapter;
import app.aisearch.result.MaterialResult;
import multiscreen.halfview.HalfViewController;
import multiscreen.exp.data.MultiScreenExpDataManager;
import app.screenshot.upload.Utils;
import app.log3.Logger2;
import app.player.helpers.PlayerUtHelper;
import app.player.util5.PlayerTaskHelper;
import app.player.detail.utils.DetailPlayerUtils;
import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.detail.WallPaperDetailView;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.MultiScreenExpRequestBean;
import com.youku.player2.plugin.multiscreenbusiness.exp.fragment.MultiScreenBaseFragment;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 相同画面列表页 状态视图：
 * 1、截图 & loading
 * 2、无结果/截图错误...
 * 3、列表
 */

public class AiSearchFragment extends MultiScreenBaseFragment implements View.OnClickListener, MultiScreenTabAdapter.TabModelReceiver {

    public static final int defaultCode = 0;
    /**
     * Passed to the adapter as its presenter in initView, so it must be set before the view is
     * built for the adapter to receive it.
     */
    public HalfViewController dataSource;
    /**
     * Captured by the shot helper when the helper is first created, so later changes do not reach
     * the helper. Also used to post the reload event.
     */
    public PlayerContext playerContext;
    public MultiScreenExpRequestBean requestParams;
    public MultiScreenExpTabModel tabModel;

    public MaterialResult resultModel;
    public RecyclerView recyclerView;
    public ImageView listTopShadow;

    public LottieAnimationView researchButtonLottie;
    public View researchButtonRoot;

    public AiSearchStatusView statusView;
    public WallPaperDetailView wallpaperDetailView;
    public FrameLayout wallpaperHalfDetail;

    public AiSearchAdapter adapter;
    /**
     * Created on the first screenshot and reused afterwards.
     */
    public AiSearchShotHelper screenshotHelper;
    // animationPending: 截图开始时是否需要展示状态动画，点击重新搜索后不再展示
    public boolean isScreenshotting,
	animationPending;
    /**
     * Its timestamps feed the screenshot start and end tracking events; searchTimer is stopped and
     * read in reportSearchReturn.
     */
    public Stopwatch screenshotTimer;
    public Stopwatch searchTimer;

    @Override
    public int getLayoutResId() {

        return R.layout.fragment_multi_screen_ai_search;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Both arguments are optional. Without them tabModel and requestParams stay null, and
            // tracking events carry no common parameters.
            tabModel = (MultiScreenExpTabModel) args.getSerializable("intent_key_tab_model");
            requestParams = (MultiScreenExpRequestBean) args.getSerializable("intent.key.request.params");
        }
        listTopShadow = (ImageView) findViewById(R.id.view_list_top_shadow);
        statusView = (AiSearchStatusView) findViewById(R.id.view_status_ai_search);

        researchButtonLottie = (LottieAnimationView) findViewById(R.id.ai_research_button_lottie);
        researchButtonLottie.setOnClickListener(this);

        researchButtonRoot = findViewById(R.id.ai_research_button_lottie_root);
        researchButtonRoot.setOnClickListener(this);

        researchButtonLottie.setAnimationFromUrl("https://assets.example/plato/file/json/ai_search_again_icon.json", "ai_search_again");
        wallpaperHalfDetail = (FrameLayout) findViewById(R.id.wallpager_half_detail);
        wallpaperHalfDetail.setOnClickListener(this);
        adapter = new AiSearchAdapter();
        // Copies the current references, so dataSource must already be set at this point.
        adapter.presenter = dataSource;
        adapter.fragment = this;

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_ai_search);

        ViewGroup.MarginLayoutParams layoutParams =  (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        Resources resources = recyclerView.getResources();
        // In fold hovered mode the list uses the hovered offsets instead of the tab-height top
        // margin. The params object is changed in place before the list is laid out.
        if (MultiScreenExpDataManager.isFoldScreenHovered()) {
            layoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.ms_fold_hovered_top_size);
            layoutParams.rightMargin = resources.getDimensionPixelOffset(R.dimen.ms_fold_hovered_right_size);
        } else {
            layoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.multi_screen_tab_height);
            layoutParams.rightMargin = resources.getDimensionPixelOffset(R.dimen.dim_9);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ResultScrollListener(this));
        // True only for the first automatic shot; a re-search click clears it so ShowEmptyTask is
        // not posted again.
        animationPending = true;
        screenshotTimer = new Stopwatch(false);
        searchTimer = new Stopwatch(false);
        // Starts the first shot right away, so the timers and adapter above must already be set
        // up.
        startScreenshot();

    }

    /**
     * Hides the half-screen wallpaper detail and restores the list to full opacity; a null
     * container skips both steps.
     */
    public void hideWallpaperDetail(){
        if (wallpaperHalfDetail != null ) {
            wallpaperHalfDetail.setVisibility(View.GONE);
            recyclerView.setAlpha(1);
        }
    }

    /**
     * Returns before setting isScreenshotting when screenshots are unsupported, showing error 1.
     * If the helper context is null or the video size is 0, no task starts and the shot goes
     * through onShotFailed.
     */
    public final void startScreenshot() {

        // Error code 1 is shown on unsupported devices. It is posted to the status view so it runs
        // on the UI thread after the current work.
        if(!DeviceUtils.isSupported()){
            if (statusView != null) {
                statusView.post(new ShowErrorTask(this, 1));
            }
            return;
        }

        PlayerHelper.reportSameScreenImageSearch("开始截图");
        screenshotTimer.start();

        //  上报 开始截图
        HashMap<String, String> trackData = new HashMap<>(4);
        fillCommonParams(trackData);

        trackData.put("startTime", String.valueOf(screenshotTimer.startTime));
        PlayerUtHelper.trackEvent(19999,
                "tongping_search_screenshot_start", null, null, trackData);

        // Built only once, so the listener and playerContext given here stay for the helper's
        // lifetime.
        if (screenshotHelper == null) {
            screenshotHelper = new AiSearchShotHelper(playerContext, screenshotListener);
        }
        // Set before any task is posted, so a re-search click during the shot is ignored in
        // onClick.
        isScreenshotting = true;

        if (animationPending && statusView != null) {
            statusView.post(new ShowEmptyTask(this));
        }

        AiSearchShotHelper shotHelper = screenshotHelper;
        // Reads the helper's public fields directly: context, player, listener and videoInfo.
        Context helperContext = shotHelper.context;
        if (helperContext != null) {
            AssetManager assets = helperContext.getResources().getAssets();
            File dir = new File(helperContext.getFilesDir().getAbsolutePath() + "/appdata/AppAiSearch/");
            // Fails only when the directory is absent and cannot be created; an existing directory
            // is reused.
            if (!dir.exists() && !dir.mkdirs()) {
                Logger2.logVerbose("AiSearchShotHelper",
                        MiscUtils.appendAndBuild(MiscUtils.newBuilder("创建目录"), dir, "失败"));
                shotHelper.listener.onShotFailed();
            } else {
                // The same file path is used for every shot.
                String shotPath = dir.getAbsolutePath() + "/App-image-screen-shot.png";
                shotHelper.videoInfo = shotHelper.player.getVideoInfo();
                int videoWidth = shotHelper.player.getVideoWidth();
                int videoHeight = shotHelper.player.getVideoHeight();
                if (videoWidth != 0 && videoHeight != 0) {
                    // 画面像素数达到 1280x720 时按比例缩小
                    float scale = 1.0F;
                    // Example: a 1920x1080 frame has 2073600 pixels, so with 1280x720 limits
                    // max(1.5, 1.5) = 1.5 and the shot is 1280x720. A portrait 1080x1920 frame
                    // swaps the limits and gives 720x1280. Below the threshold the scale stays 1.
                    if (videoWidth * videoHeight >= 921600) {
                        int maxWidth = 1280;
                        int maxHeight = 720;
                        if (videoWidth < videoHeight) {
                            maxHeight = 1280;
                            maxWidth = 720;
                        }
                        float max = Math.max(videoWidth * 1.0F / maxWidth, videoHeight * 1.0F / maxHeight);
                        // A ratio of 1 or less keeps the scale at 1, so frames are only ever
                        // shrunk, never enlarged.
                        if (!(max <= 1.0F)) {
                            scale = max;
                        }
                    }
                    int shotWidth = (int) (videoWidth / scale);
                    int shotHeight = (int) (videoHeight / scale);
                    // 宽高调整为偶数
                    int evenWidth = Utils.isOddPositive(shotWidth) ? shotWidth - 1 : shotWidth;
                    int evenHeight = Utils.isOddPositive(shotHeight) ? shotHeight - 1 : shotHeight;
                    PlayerTaskHelper.postTask(new ScreenShotTask(shotHelper, assets, shotPath, evenWidth, evenHeight), TaskType.IO);
                } else {
                    shotHelper.listener.onShotFailed();
                }
            }
        } else {
            shotHelper.listener.onShotFailed();
        }
    }

    /**
     * Adds the show, video, entry type and business type values from requestParams; without
     * requestParams the map is left unchanged.
     */
    public final void fillCommonParams(HashMap<String, String> map) {

        if (requestParams == null) {
            return;
        }

        map.put("showid", requestParams.getShowId());

        map.put("vid", requestParams.getVideoId());

        map.put("enterType", requestParams.getEnterType());

        map.put("businessType", requestParams.getBusinessType());

    }

    /**
     * Stops screenshotTimer, then sends the result and timing; the onShotFailed path passes false.
     */
    public final void reportScreenshotEnd(boolean result) {
        screenshotTimer.stop();

        // 上报 结束截图
        HashMap<String, String> trackData = new HashMap<>(4);
        fillCommonParams(trackData);
        trackData.put("shotResult", String.valueOf(result));

        trackData.put("startTime", String.valueOf(screenshotTimer.startTime));
        trackData.put("endTime", String.valueOf(screenshotTimer.endTime));
        trackData.put("costTime", String.valueOf(screenshotTimer.getElapsed()));
        PlayerUtHelper.trackEvent(19999,
                "tongping_search_screenshot_end", null, null, trackData);

    }

    /**
     * Static, but works on the given fragment's state. It stops searchTimer and labels the result
     * "null" for an empty list, "multiple" when hasMore is true, and "single" otherwise.
     */
    public static void reportSearchReturn(AiSearchFragment aiSearchFragment, List dataList, boolean hasMore) {
        aiSearchFragment.searchTimer.stop();

        String returnType;
        if (DetailPlayerUtils.isCollectionEmpty(dataList)) {
            returnType = "null";
        } else if (hasMore) {
            returnType = "multiple";
        } else {
            returnType = "single";
        }

        // 上报 结束请求
        HashMap<String, String> trackData = new HashMap<>(5);
        aiSearchFragment.fillCommonParams(trackData);

        trackData.put("returnType", returnType);

        trackData.put("startTime", String.valueOf(aiSearchFragment.searchTimer.startTime));
        trackData.put("endTime", String.valueOf(aiSearchFragment.searchTimer.endTime));
        trackData.put("costTime", String.valueOf(aiSearchFragment.searchTimer.getElapsed()));
        PlayerUtHelper.trackEvent(19999,
                "tongping_search_return", null, null, trackData);

    }

    /**
     * Created during field initialization, before initView, so it already exists when
     * startScreenshot hands it to the helper.
     */
    public final AiSearchShotHelper.ShotResultListener screenshotListener = new ScreenshotResultCallback();

    /** Hears the shot helper for this fragment (host). */
    public class ScreenshotResultCallback implements AiSearchShotHelper.ShotResultListener {
        public final AiSearchFragment host = AiSearchFragment.this;

        /**
         * Clears the in-progress flag first so the re-search button works again. It then shows
         * error code 3 through the status view and records a failed shot.
         */
        @Override
        public void onShotFailed() {
            AiSearchFragment.this.isScreenshotting = false;
            PlayerHelper.reportSameScreenImageSearch("截图上传失败");
            if (AiSearchFragment.this.statusView != null) {
                AiSearchFragment.this.statusView.post(new ShowErrorTask(AiSearchFragment.this, 3));
            }
            AiSearchFragment.this.reportScreenshotEnd(false);
        }
    }

    /**
     * A click puts the spm inside the map and sends a control click; otherwise the spm is passed
     * separately as an exposure.
     */
    public final void reportSearchAgain(boolean isClick) {
        HashMap<String, String> trackData = new HashMap<>(4);
        fillCommonParams(trackData);

        String arg1 = "tongping_searchagain";
        String spm = PlayerUtHelper.buildSpm("fullplayer.tongping_searchagain");
        if (isClick) {
            trackData.put("spm", spm);
            ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), arg1, trackData);
        } else {
            PlayerUtHelper.trackShowContentParams(spm, arg1, trackData, null, null);

        }
    }

    @Override
    public void acceptTabModel(MultiScreenExpTabModel tabModel) {
        if (tabModel == null) {
            return;
        }
        PlayerHelper.reportSameScreenImageSearch("切集，触发的更新，tabModel：" + tabModel);
        this.tabModel = tabModel;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Tapping the wallpaper detail area closes it.
        if (id == R.id.wallpager_half_detail) {
            hideWallpaperDetail();
        } else if (id == R.id.ai_research_button_lottie || id == R.id.ai_research_button_lottie_root) {

            // Ignored while a shot is in progress, so overlapping screenshots are never started.
            if (isScreenshotting) {
                return;
            }
            // Cleared before startScreenshot so the re-search skips the empty status animation and
            // relies on the load notification posted below.
            animationPending = false;
            researchButtonLottie.playAnimation();
            reportSearchAgain(true);

            // Guarded because playerContext or its event bus may be null.
            if (playerContext != null && playerContext.getEventBus() != null) {
                MiscUtils.postEvent("kubus://multiscreen/notification/notify_show_ai_search_load", playerContext.getEventBus());
            }

            startScreenshot();

        }
    }
}
