/*
 * Presents a scheduled-video card. It fills the view from the model: cover, title, subtitle, date
 * text, reservation state and icon size. It also serves as the autoplay configuration, which the
 * player reaches through the render view's play_config tag. init binds the view, fills playParams,
 * binds exposure trackers and registers on the page event bus. onClick sends taps to navigation,
 * mute toggling, reserve or unreserve, and sharing. onMessage reacts to player events: play start
 * fades the cover out, stop-and-release restores it at once, and voice and position events keep
 * the mute glyph and progress bar in step through the shared muted flag.
 */
package com.alibaba.vase.v2.petals.schedulevideo.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.core.device.api.util.DeviceUtils;
import app.feed.util2.FeedUtils;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.core.arch.item.ComponentItem;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.net.util.NetworkUtils;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.context.ContextProvider;
import app.platform.service.api.ui.ToastUtil2;
import ad.weex.share.sdk.dialog.ShareDialog;
import ad.weex.share.sdk.action.ShareClickGuard;
import ad.weex.share.sdk.action.ShareListener;
import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import ad.weex.service.share.check.ToastHelper;
import app.base.service.api.item.reserve.AdStatsReporter;
import core.app.vase.common.widget.reserve.callback.UnreserveCallback;
import core.app.vase.common.widget.reserve.callback.ReserveCallback;

import com.alibaba.vase.v2.petals.schedulevideo.model.ScheduleVideoModel;
import com.alibaba.vase.v2.petals.schedulevideo.view.ScheduleVideoView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.HashMap;
import java.util.Map;

public class ScheduleVideoPresenter extends AbsPresenter<ScheduleVideoModel, ScheduleVideoView, ComponentItem> implements View.OnAttachStateChangeListener, View.OnClickListener, PlayConfig {
    /**
     * Filled in init and returned as this same instance by getPlayParams, so keys written on a
     * later init overwrite earlier values in place.
     */
    public HashMap<String, Object> playParams = new HashMap<>();
    /**
     * Created lazily on the first animated call and then reused, so its value range, duration and
     * end visibility stay fixed by the coverIn of that first call; later calls restart that same
     * animation.
     */
    public ValueAnimator alphaAnimator;
    public Context context;
    /**
     * Starts muted; mute-icon clicks flip it and voice-status events overwrite it, and it picks
     * both the icon glyph and the tracker name.
     */
    public boolean muted = true;

    public ScheduleVideoPresenter(String renderViewClz, String renderViewId, View renderView, IService service, String pageName) {
        super(renderViewClz, renderViewId, renderView, service, pageName);
        context = renderView.getContext();
        // Only registers the attach listener; both callbacks below are empty.
        mView.getRenderView().addOnAttachStateChangeListener(this);
    }

    /**
     * Shows the play icon when either the preview vid or the preview room id is non-empty, e.g. an
     * empty vid with room id "r1" still gives VISIBLE; only both empty gives GONE.
     */
    public final void refreshTipVisibility(){
        // vid和直播间id不同空才显示
        boolean isVisible = ( !TextUtils.isEmpty(PlayConfigHelper.getPreviewVidFromValue(mModel.itemValue2)))
               || ( !TextUtils.isEmpty(PlayConfigHelper.getPreviewRoomId(mModel.itemValue2)));
        if (isVisible) {
            mView.playIcon.setVisibility(View.VISIBLE);
        } else {
            mView.playIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    //PlayConfig
    @Override
    public boolean canPlay() {
        // Autoplay permission is decided entirely from the bound item data.
        return PlayConfigHelper.canAutoPlay(mData);
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return playParams;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        // Cast assumes the view's videoContainer is a ViewGroup; any other view type throws
        // ClassCastException.
        return (ViewGroup) mView.videoContainer;
    }

    @Override
    public boolean canSetVolume() {
        return true;
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);

        // The cover URL comes from itemValue2's preview; a null value or preview leaves cover
        // null, and image loading is then skipped.
        BasicItemValue previewValue = mModel.itemValue2;
        String cover = null;
        if (previewValue != null) {
            PreviewDTO preview = previewValue.preview;
            if (preview != null) {
                cover = preview.coverImg;
            }
        }
        if (!TextUtils.isEmpty(cover)) {
            ImageLoader.loadImage(mView.coverImage, cover, false);
        }
        refreshTipVisibility();
        mView.muteIcon.setOnClickListener(this);
        mView.getRenderView().setOnClickListener(this);
        // Shows the cover at once at full alpha, with no animation, so a fresh bind starts with
        // the cover visible.
        animateCover(true, false);

        mView.shareButton.setVisibility(View.GONE);
        //预约
        mView.reserveButton.setOnClickListener(this);
        mView.updateRelationButton(mModel.hasReserve(), mModel.isReserved(), mModel.getReserveNumberText(), mModel.getReserveIcon(), mModel.getReserveText());
        String desc = mModel.getDesc();
        // Fixed fallback text is shown when the model has no description.
        mView.dateView.setText(TextUtils.isEmpty(desc) ? "\u656c\u8bf7\u671f\u5f85" : desc);
        String title = mModel.getTitle();
        if (TextUtils.isEmpty(title)) {
            mView.titleView.setVisibility(View.GONE);
        } else {
            mView.titleView.setVisibility(View.VISIBLE);
            mView.titleView.setText(title);
        }
        String subtitle = mModel.getSubtitle();
        if (TextUtils.isEmpty(subtitle)) {
            mView.subtitleView.setVisibility(View.GONE);
        } else {
            mView.subtitleView.setVisibility(View.VISIBLE);
            mView.subtitleView.setText(subtitle);
        }
        BasicItemValue itemValue = mModel.itemValue;
        mView.setMoreDescText(itemValue != null ? itemValue.moreDesc : null);
        mView.setImageUrl(mModel.getImg());

        // Cast assumes the item image sits in a parent whose layout params are MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mView.itemImage.getLayoutParams();
        int iconWidth = DimenUtils.getDimen(R.dimen.resource_size_53);
        int iconHeight = DimenUtils.getDimen(R.dimen.resource_size_70);

        // Fold screens use a fixed 1.1 scale; other devices use the service's icon scale. Results
        // are truncated to int, e.g. a 100px base width with ratio 1.25 gives 125.
        if (DeviceUtils.isFoldScreen(mView.renderView.getContext())) {
            lp.width = (int) (iconWidth * 1.1f);
            lp.height = (int) (iconHeight * 1.1f);
        } else {
            float ratio = ServiceFacade.getIconScale();
            lp.width = (int) (iconWidth * ratio);
            lp.height = (int) (iconHeight * ratio);
        }

        mView.itemImage.setLayoutParams(lp);

        // This tag is how the player finds this presenter as its PlayConfig from the card's view.
        mView.getRenderView().setTag(R.id.play_config, this);
        // Rewritten on every init, so the map always refers to the current item and its derived
        // player type.
        playParams.put("iItem", mData);
        playParams.put("playerType", PlayConfigHelper.getPlayerType(mData));
        playParams.put("cutMode", "fitCenter");
        playParams.put("keepVolumeMode", "1");
        playParams.put("waterMark", 0);//视频水印不显示

        // Checked with isRegistered so repeated init calls do not register twice;
        // onFragmentDestroy undoes this registration.
        if (mData != null && mData.getPageContext() != null && mData.getPageContext().getEventBus() != null
                && !mData.getPageContext().getEventBus().isRegistered(this)) {
            mData.getPageContext().getEventBus().register(this);
        }
        //埋点
        Map<String,String> trackInfoMap = DebugModule.buildFeedParams(FeedUtils.getItemVid(mData),String.valueOf(mData.getType()));
        // Each tracker binding has its own try block, so one failure does not stop the rest; stack
        // traces are printed only in debug builds.
        try {
            if(mView.getRenderView()!=null&&mData!=null){
                AbsPresenter.bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParamsWith(mData,trackInfoMap),null);
            }
        }catch (Throwable e){
            if (DebugConfig.isDebug()){
                e.printStackTrace();
            }
        }
        try {
            if(mView.reserveButton!=null&&mData!=null){
                String variableName;
                // The exposure tracker name reflects the reserve state at bind time; onClick binds
                // the click tracker separately.
                if(mModel.isReserved()){
                    variableName="unreserve";
                }else{
                    variableName="reserve";
                }
                AbsPresenter.bindAutoTracker(mView.reserveButton, DebugModule.buildEntitySpmParams(mData,variableName,null,variableName),"only_exp_tracker");
            }
        }catch (Throwable e){
            if (DebugConfig.isDebug()){
                e.printStackTrace();
            }
        }
        try {
            if(mView.muteIcon!=null&&mData!=null){
                String voicePressed;
                // Mirrors the current muted flag, which is true on a fresh presenter.
                if(muted){
                    voicePressed="volumeoff";
                }else{
                    voicePressed="volumeon";
                }
                AbsPresenter.bindAutoTracker(mView.muteIcon, DebugModule.buildEntitySpmParams(mData,voicePressed,null,voicePressed),"only_exp_tracker");
            }
        }catch (Throwable e){
            if (DebugConfig.isDebug()){
                e.printStackTrace();
            }
        }
        try {
            if(mView.shareButton!=null&&mData!=null){
                String variableName="share";
                AbsPresenter.bindAutoTracker(mView.shareButton, DebugModule.buildEntitySpmParams(mData,variableName,null,variableName),"all_tracker");
            }
        }catch (Throwable e){
            if (DebugConfig.isDebug()){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the card itself, the video frame or the cover all run the model's action.
        if (v == mView.getRenderView() || v == mView.videoFrameLayout || v == mView.coverImage) {
            ActionRouter2.doAction(mService, mModel.getAction());
        } else if (v == mView.muteIcon) {
            if (mData != null && mData.getPageContext() != null && mData.getPageContext().getEventBus() != null) {
                // muted flips only when an event bus is reachable; the mute event carries this
                // presenter and "1" or "0" for the new state.
                muted = !muted;

                if (mData != null && mData.getPageContext() != null && mData.getPageContext().getEventBus() != null) {
                    Event event = new Event("kubus://playstate/mute");
                    HashMap<String,Object> data = new HashMap<String,Object>();
                    data.put("play_config",this);
                    data.put("mute",muted?"1":"0");
                    event.data = data;
                    DebugModule.sendEvent(mData, event);
                }
                // The glyph is chosen from the new muted value, the same pair used by voice-status
                // events.
                mView.muteIcon.setText(muted?"\ue672":"\ue68d");
            }
            try {
                if(mView.muteIcon!=null&&mData!=null){
                    String voicePressed;
                    if(muted){
                        voicePressed="volumeoff";
                    }else{
                        voicePressed="volumeon";
                    }
                    // Bound after the toggle, so the click tracker records the new state, e.g. a
                    // tap that mutes records "volumeoff".
                    AbsPresenter.bindAutoTracker(mView.muteIcon, DebugModule.buildEntitySpmParams(mData,voicePressed,null,voicePressed),"only_click_tracker");
                }
            }catch (Throwable e){
                if (DebugConfig.isDebug()){
                    e.printStackTrace();
                }
            }
        } else if (v == mView.reserveButton) {
            // Items that support reservation check the network first and stop with a toast when
            // offline; items that do not simply run the model action.
            if(mModel.hasReserve()){
                if(!NetworkUtils.isNetworkAvailable()){
                    ToastUtil2.showToast(R.string.tips_no_network);
                    return;
                }
                if(mModel.hasReserve()){
                    try {
                        if(mView.reserveButton!=null&&mData!=null){
                            String variableName;
                            if(mModel.isReserved()){
                                variableName="unreserve";
                            }else{
                                variableName="reserve";
                            }
                            AbsPresenter.bindAutoTracker(mView.reserveButton, DebugModule.buildEntitySpmParams(mData,variableName,null,variableName),"only_click_tracker");
                        }
                    }catch (Throwable e){
                        // Unlike the bindings in init, this prints the stack trace in every build.
                        e.printStackTrace();
                    }
                }
                // The state is read before the asynchronous request, so a reserved item gets a
                // cancel and any other item gets an add; both callbacks receive this presenter.
                boolean isReserved = mModel.isReserved();
                Context context = mView.getRenderView().getContext();
                // A wrapping ContextProvider is unwrapped to its real context; a null result ends
                // the click with no request.
                if(context instanceof ContextProvider){
                    context = ((ContextProvider) context).getRealContext();
                }
                if(context == null){
                    return;
                }
                if(isReserved){
                    AdStatsReporter.cancelReserve(context, mModel.itemValue, new UnreserveCallback(this));
                }else{
                    AdStatsReporter.addReserve(context, mModel.itemValue, new ReserveCallback(this));
                }
            }else{
                ActionRouter2.doAction(mService, mModel.getAction());
            }
        } else if(v == mView.shareButton){
            // Without share info nothing happens; otherwise a web-output share is built from the
            // model's title and link, plus the image only when it is non-empty.
            if(mModel.getShareInfo()==null){
                return;
            }
            ShareInfo shareInfo = new ShareInfo();
            ShareInfo.SHARE_SOURCE_ID shareSource = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_CHANNEL_FILM;
            ShareInfo.SHARE_CONTENT_OUTPUT_TYPE shareOutputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
            shareInfo.sourceId = shareSource;
            shareInfo.contentOutputType = shareOutputType;
            shareInfo.title = mModel.getShareInfo().shareTitle;
            shareInfo.url = mModel.getShareInfo().shareLink;
            if (!TextUtils.isEmpty(mModel.getShareInfo().img)) {
                shareInfo.imageUrl = mModel.getShareInfo().img;
            }

            // Cast assumes the button's context is an Activity.
            Activity activity = (Activity)v.getContext();
            if (ToastHelper.canShare(activity, shareInfo)) {
                // ignore share clicks within 1.5s of the previous one
                long now = System.currentTimeMillis();
                boolean tooFrequent = true;
                // lastClickTime is static, so the 1.5s window applies across every guarded share
                // click. With a last click at 1000, a click at 2000 is ignored and the time is
                // unchanged; a click at 2600 proceeds and stores 2600.
                if (now - ShareClickGuard.lastClickTime >= 1500L) {
                    ShareClickGuard.lastClickTime = now;
                    tooFrequent = false;
                }
                if (tooFrequent) {
                    return;
                }
                ShareDialog shareDialog = new ShareDialog(activity, shareInfo, (IShareCallback) null, (ShareListener) null);
                shareDialog.callback = null;
                shareDialog.show();
            }
        }
    }

    /**
     * Any running fade is cancelled first; without animation, visibility and alpha are set
     * directly to their final values.
     */
    public final void animateCover(boolean coverIn, boolean animate) {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        if (animate) {
            if (alphaAnimator == null) {
                // Fade-in runs alpha 0 to 1 over 200ms; fade-out runs 1 to 0 over 500ms.
                alphaAnimator = ValueAnimator.ofFloat(coverIn?0.0f:1.0f, coverIn?1.0f:0.0f);
                alphaAnimator.setDuration(coverIn?200:500);
                alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        mView.coverImage.setAlpha(value);
                    }
                });
                alphaAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Uses the coverIn captured when the animator was created, which becomes
                        // GONE after a fade-out.
                        mView.coverImage.setVisibility(coverIn?View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The cover is made visible at the start so the alpha change can be seen,
                        // even for a fade-out.
                        mView.coverImage.setVisibility(View.VISIBLE);
                    }
                });
            }
            alphaAnimator.start();
        } else {
            mView.coverImage.setVisibility(coverIn ? View.VISIBLE : View.GONE);
            mView.coverImage.setAlpha(coverIn?1.0f:0.0f);
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        // Unregistering here pairs with the guarded registration in init, so a destroyed fragment
        // stops delivering bus events to this presenter.
        if (mData.getPageContext() != null && mData.getPageContext().getEventBus() != null
                && mData.getPageContext().getEventBus().isRegistered(this)) {
            mData.getPageContext().getEventBus().unregister(this);
        }
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        // Playback started: the mute control and progress bar appear, the play icon hides, and the
        // cover fades out.
        if ("kubus://playstate/notify_play_start".equals(eventType)) {
            mView.muteIcon.setVisibility(View.VISIBLE);
            mView.playIcon.setVisibility(View.GONE);
            mView.progressBar.setVisibility(View.VISIBLE);
            mView.playIcon.setText("\ue6ba");
            animateCover(false, true);
        } else if ("kubus://playstate/notify_stop_and_release".equals(eventType)) {
            mView.muteIcon.setVisibility(View.GONE);
            mView.playIcon.setVisibility(View.VISIBLE);
            mView.progressBar.setVisibility(View.GONE);
            // After stop and release the glyph is reset, then refreshTipVisibility decides whether
            // the play icon stays visible from the preview ids, and the cover returns without
            // animation.
            mView.playIcon.setText("\ue6b9");
            refreshTipVisibility();

            animateCover(true, false);
        } else if ("kubus://playstate/notify_voice_status_changed".equals(eventType) && data != null && data.containsKey("kubus://playstate/notify_voice_status_changed")) {
            // A payload value of "0" maps to muted and any other value to unmuted; the glyph
            // update is posted to the render view and reads muted when it runs.
            boolean newMuted = "0".equals(data.get("kubus://playstate/notify_voice_status_changed"));
            if (muted != newMuted) {
                muted = newMuted;
                mView.getRenderView().post(new Runnable() {
                    @Override
                    public void run() {
                        mView.muteIcon.setText(muted?"\ue672":"\ue68d");
                    }
                });
            }
        } else if ("kubus://playstate/notify_current_position_change".equals(eventType) && data != null && data.containsKey("currentPos") && data.containsKey("duration")){
            // Casts assume both values are Integers. The bar shows only when 0 <= position <=
            // duration, e.g. 30 of 120 gives max 120 and progress 30, while a position of -1 hides
            // it.
            int currentPosition = (int)data.get("currentPos");
            int duration = (int)data.get("duration");
            if (currentPosition >= 0 && duration >= currentPosition) {
                mView.progressBar.setVisibility(View.VISIBLE);
                mView.progressBar.setMax(duration);
                mView.progressBar.setProgress(currentPosition);
            } else {
                mView.progressBar.setVisibility(View.GONE);
            }
        }
        // Every message, handled or not, is passed on to the base presenter, and its result is
        // returned.
        return super.onMessage(eventType, data);
    }
}
