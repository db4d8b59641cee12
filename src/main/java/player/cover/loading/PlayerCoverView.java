/*
 * Lazily inflated cover shown over the player while content loads. The first show or
 * refreshWwanVisibility inflates the layout, and onInflate then wires the cover images, loading
 * spinner, speed text and play button. show picks the small or full-screen layout from the
 * presenter, and the layout methods record the mode in loadingManager for exposure tracking. A
 * presenter must be set before show or a click, because both dereference it.
 */
package player.cover.loading;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import app.log3.Logger2;

import app.LogTags;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.plugin.config.PluginConfig;

import app.log4.ViewUtils;
import app.plugin3.BaseLazyView;
import player.loading.LoadingStopTask;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.foldscreen.FoldScreenHelper;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayerbase.view.BackView;
import com.youku.player.ui.widget.Loading;
import com.youku.player2.layer.RoundCornerFrameLayout;

import app.layer.ViewProvider;

public class PlayerCoverView extends BaseLazyView implements BaseView<BasePresenter>, View.OnClickListener {

    public RoundCornerFrameLayout playerLayout;
    public TUrlImageView coverImage;
    public TUrlImageView smallCoverImage;
    public View loadingContainer;
    public Loading loading;
    public TextView speedView;
    public ViewStub subStub;
    public View playerCoverContainer;
    public View playButton;
    public ViewStub backViewStub;
    public BackView backView;
    public CoverPresenter presenter;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public Handler handler;
    /**
     * Cleared by RequestLoadingTask when it runs.
     */
    public Runnable loadingTask;

    /**
     * One manager per view, shared with the listeners and the request task.
     */
    public LoadingDataManager loadingManager = new LoadingDataManager();

    public PlayerCoverView(Context context, ViewProvider<ViewGroup> provider, String id, ViewPlaceholder viewPlaceholder, PluginConfig config) {
        super(context, provider, id, R.layout.player_plugin_small_player_cover_viewstub, viewPlaceholder, config);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onInflate(View inflated) {
        // A clickable root consumes touches so they do not reach views underneath the cover.
        inflated.setClickable(true);
        inflated.setBackgroundColor(0xff0a1623);
        playerLayout = (RoundCornerFrameLayout) inflated.findViewById(R.id.player_cover_ly);
        TUrlImageView bgProgressImage = (TUrlImageView) inflated.findViewById(R.id.loading_container_view_bg);
        String progressUrl = "https://img.example/imgextra/i4/O1CN01Rmgc2L1gVNIo6J4lV_!!6000000004147-2-tps-2001-1125.png";
        bgProgressImage.setImageUrl(progressUrl);
        coverImage = (TUrlImageView) inflated.findViewById(R.id.loading_cover_img);
        View subImg = inflated.findViewById(R.id.loading_cover_sub_img);
        // Hides the secondary image under the same logo-hidden setting that makes
        // setPlaceholderImage clear the logo.
        if(LoginHelper.isLogoHidden() && null != subImg){
            subImg.setVisibility(View.GONE);
        }
        loadingContainer = inflated.findViewById(R.id.loading_container_view);
        loading = (Loading) inflated.findViewById(R.id.loading_view);
        speedView = (TextView) inflated.findViewById(R.id.speed_view);
        backViewStub = (ViewStub) inflated.findViewById(R.id.back_view_stub);
        subStub = (ViewStub) inflated.findViewById(R.id.player_cover_sub_stub);
        // The stub is set to null after inflating because a ViewStub can only be inflated once. A
        // second inflate would throw.
        if (null != subStub) {
            try{
                subStub.inflate();
                // The stub's content replaces the stub inside the layout, so it is looked up from
                // the root view.
                playerCoverContainer = getInflatedView().findViewById(R.id.player_cover_container);
                smallCoverImage = (TUrlImageView) getInflatedView().findViewById(R.id.small_player_cover_img);
                subStub = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        playButton = inflated.findViewById(R.id.small_player_cover_play_btn);
        // The play button is optional in the layout, so clicks are wired only when it exists.
        if(null != playButton){
            playButton.setOnClickListener(this);
        }
        ViewUtils.initLoadingView(loading);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must implement CoverPresenter; any other BasePresenter throws
        // ClassCastException here.
        this.presenter = (CoverPresenter) presenter;
    }

    @Override
    public void show() {
        // Inflate first so the layout fields are set before the layout methods use them.
        if(!isInflated){
            inflate();
        }
        super.show();
        AdapterForTLog.logd("PlayerCoverView", "Player Cover Plugin show");
        if(presenter.isSmallScreen()){
            setSmallScreenLayout();
        }else{
            setFullScreenLayout();
            if(DeviceUtils.isFoldScreenDevice()){
                adjustFoldScreenHeight(ModeManager.isFoldScreenOnHoveredMode(presenter.getPlayerContext()));
            }
        }
    }

    public void adjustFoldScreenHeight(boolean isFoldScreenInHoverState) {
        // Runs only with margin params and a known positive fold-zone height. In the hovered state
        // the height becomes the fold zone's height, otherwise MATCH_PARENT, and the top margin is
        // reset to 0 in both cases.
        if (playerLayout != null && playerLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                && FoldScreenHelper.getDeviceInfo() != null && FoldScreenHelper.getDeviceInfo().foldZoneHeight > 0) {
            playerLayout.getLayoutParams().height = isFoldScreenInHoverState ? FoldScreenHelper.getDeviceInfo().foldZoneHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            ((ViewGroup.MarginLayoutParams) playerLayout.getLayoutParams()).topMargin = 0;
        }
    }

    public void setCornerRadius(int radius) {
        if (playerLayout != null) {
            playerLayout.setBornerRadius(radius);
        }
    }

    public void setFullScreenLayout() {
        AdapterForTLog.logd("PlayerCoverView", "[setFull]Player Cover Plugin");
        // The mode is stored before the isShow check, so tracking follows the mode even while the
        // cover is hidden.
        loadingManager.fullScreen = true;
        if(null != presenter && ModeManager.isInMultiScreenMode(presenter.getPlayerContext())){
            setCornerRadius(10);
        }
        if(!isShow()){
            return;
        }
        // The back view is inflated on the first full-screen layout while shown. Its click
        // forwards to the presenter, and the stub is dropped so it is not inflated twice.
        if(null != backViewStub){
            try{
                backViewStub.inflate();
                backView = (BackView) getInflatedView().findViewById(R.id.play_back);
                // Hidden while set up, then made visible at the end of this method once
                // enterFullScreen has run.
                backView.setVisibility(View.GONE);
                backView.setOnBackClickListener(new BackView.OnBackClickListener() {
                    @Override
                    public void onClick() {
                        presenter.onBackClick();
                    }
                });
                backViewStub = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(null != backView){
            backView.enterFullScreen();
        }
        if(null != loadingContainer){
            // Enlarges the loading area by 1.5x in full screen; setSmallScreenLayout restores 1x.
            loadingContainer.setScaleX(1.5f);
            loadingContainer.setScaleY(1.5f);
        }
        setVisibility(backView, View.VISIBLE);
    }

    public void setSmallScreenLayout() {
        AdapterForTLog.logd("PlayerCoverView", "[setSmall]Player Cover Plugin");
        loadingManager.fullScreen = false;
        if(!isShow()){
            return;
        }
        if(isShow()){
            if(null != backView){
                backView.exitFullScreen();
                setVisibility(backView, View.GONE);
            }
        }
        if(null != loadingContainer){
            loadingContainer.setScaleX(1f);
            loadingContainer.setScaleY(1f);
        }
    }

    public void refreshWwanVisibility() {
        if(!isInflated){
            inflate();
        }
        // The "wwan_ui_switch" setting defaults to "1". Values "2" or "3" hide the cover, and any
        // other value shows it.
        if("2".equals(OrangeConfigImpl.a.a("youku_player_wwan", "wwan_ui_switch", "1"))
                || "3".equals(OrangeConfigImpl.a.a("youku_player_wwan", "wwan_ui_switch", "1"))){
            this.hide();
        }else {
            this.show();
        }
    }


    @Override
    public void onClick(View v) {
        // The presenter sees prepare, pause, start and ready in that order, with the cover hidden
        // before playback starts.
        int id = v.getId();
        if (id == R.id.small_player_cover_play_btn) {
            presenter.prepareToPlay();
            presenter.pausePlay();
            this.hide();
            presenter.startPlay();
            presenter.onPlayReady();
        }
    }

    @Override
    public void hide() {

        AdapterForTLog.logd("PlayerCoverView", "Player Cover Plugin hide");
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(LogTags.COVER_LOADING, "hide cover ");
        }
        // Before inflation there are no views, so nothing is done.
        if (isInflated) {
            if (null != speedView) {
                speedView.setVisibility(View.GONE);
            }
            if (null != loading) {
                // The stop runs later through the loading view's own handler rather than inline.
                loading.handler.post(new LoadingStopTask(loading));
            }
            if(null != loadingContainer){
                loadingContainer.setVisibility(View.GONE);
            }
            if(mInflatedView.getVisibility() != View.GONE){
                mInflatedView.setVisibility(View.GONE);
            }
        }
    }
}
