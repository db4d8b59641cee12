/*
 * Renders one live item inside a ConstraintLayout root. The constructor finds the child views,
 * rounds the root's corners and sends clicks to the presenter's doAction. setGradientColors builds
 * the selected background. onSelectChanged applies that background and stores the playback
 * listener before asking the presenter to play, and on deselection it stops playback and restores
 * the default background. setSceneInfo and setLiveState load Lottie animations from URLs, and
 * setSceneInfo moves itemBg's top anchor through a ConstraintSet cloned from the root. Playback
 * starts and stops through the shared LivePlayManager, keyed by this view's toString.
 */
package com.alibaba.vase.v2.petals.livelunboitem.view;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.LottieListener;
import appbundle.env.ApmUtils;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import vase.live.player.PlaybackEventListener;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import live.v0.config.ChannelConfig;
import app.main.live.room.widget.adapter.log.ChannelLog;
import app.core.debug.api.config.DebugConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.vase.v2.petals.livelunboitem.contract.LiveLunboItemContract$Presenter;
import com.alibaba.vase.v2.petals.livelunboitem.contract.LiveLunboItemContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import java.io.Serializable;
import java.util.Map;

/**
 * @description 组件渲染 view
 */
public class LiveLunboItemView<P extends LiveLunboItemContract$Presenter> extends AbsView<P> implements LiveLunboItemContract$View<P> {
    /**
     * Pixel radius used both to round the root view and for the gradient's bottom corners.
     */
    public final int cornerRadius;
    /**
     * Set on selection from the select params and handed to LivePlayManager in startPlay; it is
     * null until a selection supplies one.
     */
    public PlaybackEventListener listener;
    /**
     * Rebuilt by each setGradientColors call; it is null until then.
     */
    public GradientDrawable backgroundDrawable;
    /**
     * Passed to LivePlayManager.doPlay as the player's host container.
     */
    public FrameLayout playerContainer;

    public final TUrlImageView topImage;
    public final YKImageView liveImage;
    public final LottieAnimationView sceneIcon;
    public final YKTextView sceneTitle;
    public final YKTextView titleView;
    public final YKCircleImageView uploaderIcon;
    public final YKTextView uploaderName;
    public final LottieAnimationView lottieView;
    public final View sceneLayout;
    public final View itemBg;

    /**
     * Copy of the root's constraints that setSceneInfo edits to move itemBg's top anchor and then
     * writes back to the root.
     */
    public final ConstraintSet constraintSet;

    /**
     * The root view must be a ConstraintLayout, or the clone cast below throws ClassCastException.
     */
    public LiveLunboItemView(View view) {
        super(view);
        playerContainer = view.findViewById(R.id.liveplayer_container);

        topImage = view.findViewById(R.id.live_ltop_img);
        liveImage = view.findViewById(R.id.live_img);
        sceneIcon = view.findViewById(R.id.live_scene_icon);
        sceneTitle = view.findViewById(R.id.live_scene_title);
        titleView = view.findViewById(R.id.live_title);
        uploaderIcon = view.findViewById(R.id.live_uploader_icon);
        uploaderName = view.findViewById(R.id.live_uploader_name);
        lottieView = view.findViewById(R.id.live_lottie_view);
        itemBg = view.findViewById(R.id.live_item_bg);
        sceneLayout = view.findViewById(R.id.live_scene_layout);

        cornerRadius = DimenUtils.getDimenPixels(view.getContext(), R.dimen.resource_size_7);
        ViewUtils.applyCornerRadius(view, cornerRadius);

        // mPresenter is read at click time, so a presenter must be bound before the first click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doAction();
            }
        });

        constraintSet = new ConstraintSet();
        // Cloned once; each applyTo in setSceneInfo writes this snapshot, together with the anchor
        // edit, back to the root.
        constraintSet.clone((ConstraintLayout) view);

    }

    @Override
    public void showTopMark(Mark mark) {
        // With no mark or mark data, nothing loads and the earlier image stays.
        if(mark!=null && mark.data!=null){
            ImageLoader.load(topImage, mark.data.img, false);
        }
    }

    @Override
    public void onSelectChanged(Map<String, Object> params) {

        if(params!=null && params.containsKey("select")){

            // Both Boolean and String values work, because only a case-insensitive "true" string
            // is parsed as selected.
            boolean select = Boolean.parseBoolean(String.valueOf(params.get("select")));
            if(select){
                // This uses the gradient from setGradientColors; if that never ran, the background
                // is set to null.
                itemBg.setBackground(backgroundDrawable);
                // Stored before play so that startPlay can pass it on. A missing entry stores
                // null, and a value of another type throws ClassCastException.
                listener = (PlaybackEventListener) params.get("listener");
                mPresenter.play();
            } else {
                if (DebugConfig.isDebugEnabled()) {
                    ChannelLog.log("LiveLunboItemView", "alex stop: 非选中");
                }
                mPresenter.stop();
                itemBg.setBackgroundResource(R.drawable.live_lunbo_item_default_bg);
            }
        }
    }

    @Override
    public void setGradientColors(Map<String, Serializable> extend) {
        // 0 is transparent and is also ColorParser's default here. With only fgStartColor given,
        // the gradient runs from that colour to transparent at the middle and bottom stops.
        int fgStartColor = 0;
        int fgMiddleColor = 0;
        int fgEndColor = 0;
        if(extend!=null){
            if(extend.containsKey("fgStartColor")){
                fgStartColor = ColorParser.parseColor(String.valueOf(extend.get("fgStartColor")), 0);
            }
            if(extend.containsKey("fgMiddleColor")){
                fgMiddleColor = ColorParser.parseColor(String.valueOf(extend.get("fgMiddleColor")), 0 );
            }
            if(extend.containsKey("fgEndColor")){
                fgEndColor = ColorParser.parseColor(String.valueOf(extend.get("fgEndColor")), 0);
            }
        }
        backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{fgStartColor, fgMiddleColor, fgEndColor});
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the bottom two corners are rounded.
        backgroundDrawable.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
    }

    @Override
    public void setImageUrl(String url) {

        ImageLoader.load(liveImage, url, false);
    }

    @Override
    public void setUploader(UploaderDTO uploader) {
        // A null uploader leaves the previous icon and name unchanged.
        if(uploader!=null) {
            ImageLoader.load(uploaderIcon, uploader.icon, false);
            uploaderName.setText(uploader.name);
        }
    }

    @Override
    public void hideImage() {
        if(liveImage!=null) {
            liveImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setSceneInfo(SceneInfoDTO sceneInfo, Map<String, Serializable> extend) {
        // When scene info is present, extend is used without a null check, so callers must supply
        // a map.
        if(sceneInfo!=null){
            // Without a liveState key nothing changes, not even the constraints.
            if(extend.containsKey("liveState")){
                String webPUrl = null;
                String stateBgColor = String.valueOf(extend.get("liveState"));
                // Only "0" and "1" choose a badge background and animation URL; any other value
                // falls through to the no-scene branch below.
                if(stateBgColor.equals("0")){
                    sceneIcon.setBackgroundResource(R.drawable.live_lunbo_scene_bule_bg);
                    webPUrl = "https://files.cdn.example/tpsservice/8ec250fa8349af484a803902caf31253.zip";
                } else if (stateBgColor.equals("1")){
                    sceneIcon.setBackgroundResource(R.drawable.live_lunbo_scene_red_bg);
                    webPUrl = "https://files.cdn.example/tpsservice/d32faa78264b12792655ba7ef47235d3.zip";
                }
                if(!TextUtils.isEmpty(webPUrl)) {
                    try {
                        DebugModule.showView(sceneLayout);
                        sceneTitle.setText(sceneInfo.text);
                        // Anchors itemBg's top to live_space, while the no-scene branches anchor
                        // it to live_space_no_scene.
                        constraintSet.connect(R.id.live_item_bg, ConstraintSet.TOP, R.id.live_space, ConstraintSet.TOP);
                        // The title is hidden when the scene text is empty, but the scene layout
                        // itself stays shown.
                        sceneTitle.setVisibility(TextUtils.isEmpty(sceneInfo.text) ? View.GONE : View.VISIBLE);

                        // The load is asynchronous: on success sceneIcon plays the composition,
                        // and failures leave the icon as it is.
                        LottieTask<LottieComposition> lottieTask = LottieCompositionFactory.fromUrl(getRenderView().getContext(), webPUrl);
                        lottieTask.addFailureListener(new LottieListener() {
                            @Override
                            public void onResult(Object result) {
                                Throwable error = (Throwable) result;

                            }
                        });
                        lottieTask.addListener(new LottieListener() {
                            @Override
                            public void onResult(Object result) {
                                LottieComposition composition = (LottieComposition) result;

                                sceneIcon.setComposition(composition);
                                sceneIcon.playAnimation();
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    constraintSet.connect(R.id.live_item_bg, ConstraintSet.TOP, R.id.live_space_no_scene, ConstraintSet.TOP);
                    sceneLayout.setVisibility(View.INVISIBLE);
                }
                // Applied after either branch, so the chosen anchor takes effect on the root.
                constraintSet.applyTo((ConstraintLayout)getRenderView());

            }
        } else {
            // Without scene info, this applies the same no-scene anchor and hidden layout as the
            // branch above.
            constraintSet.connect(R.id.live_item_bg, ConstraintSet.TOP, R.id.live_space_no_scene, ConstraintSet.TOP);
            constraintSet.applyTo((ConstraintLayout)getRenderView());
            sceneLayout.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void setLiveState(int state) {
        String url = null;
        // Only states 1 and 2 have an animation; any other state, including the model's -1
        // fallback, hides lottieView.
        switch (state){
            case 1:
                url = "https://files.cdn.example/tpsservice/4bc347becc69dfc8627b7004d314abe8.zip";
                break;
            case 2:
                url = "https://files.cdn.example/tpsservice/4d36c16cec62ccc9431d0a8a045dd40a.zip";
                break;
        }
        // Low-end devices hide the animation even when a URL exists.
        if(!TextUtils.isEmpty(url) && !ApmUtils.isLowEndDevice()) {
            try {
                DebugModule.showView(lottieView);
                LottieTask<LottieComposition> lottieTask = LottieCompositionFactory.fromUrl(getRenderView().getContext(), url);
                lottieTask.addFailureListener(new LottieListener() {
                    @Override
                    public void onResult(Object result) {
                        Throwable error = (Throwable) result;

                    }
                });
                lottieTask.addListener(new LottieListener() {
                    @Override
                    public void onResult(Object result) {
                        LottieComposition composition = (LottieComposition) result;
                        lottieView.setComposition(composition);
                        lottieView.playAnimation();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            DebugModule.hideView(lottieView);
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void stop() {
        // Without a bound presenter, item and page context, nothing happens: the cover is not
        // restored and the player is not stopped.
        if(mPresenter==null || mPresenter.getData()==null || mPresenter.getData().getPageContext()==null) return;

        if(liveImage!=null) {
            liveImage.setVisibility(View.VISIBLE);
        }
        // The key must match the one startPlay uses, which is this view's toString.
        LivePlayManager.getInstance().stopPlay(this.toString());
    }

    @Override
    public void startPlay(Map<String, Object> extra, ReportExtend reportExtend) {

        // extra must be non-null. A missing liveId stays empty and aborts below, while a missing
        // playInfo is passed on as an empty string.
        String liveId = "";
        if (extra.containsKey("liveId")) {
            liveId = String.valueOf(extra.get("liveId"));
        }
        String playInfo = "";
        if (extra.containsKey("playInfo")) {
            playInfo = String.valueOf(extra.get("playInfo"));
        }

        // A blank liveId means there is nothing to play.
        if(TextUtils.isEmpty(liveId)) return;
        if(mPresenter==null || mPresenter.getData()==null || mPresenter.getData().getPageContext()==null) return;

        // The same shared manager instance is used by stop.
        LivePlayManager manager = LivePlayManager.getInstance();
        // the player only starts while live playback is switched on
        if (ChannelConfig.isCmsLunboLivePlaySupported()) {
            manager.doPlay(this.toString(), playerContainer, playInfo, liveId, reportExtend, 0, listener);
        }
    }
}
