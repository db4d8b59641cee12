/*
 * Renders one carousel card: cover image, top-left mark, title, interaction icon, a live-state
 * badge with a Lottie animation, and a background taken from the cover's palette and cached per
 * URL. On folds and pads with adaptation enabled, the constructor switches to a 16:6 ratio with
 * scaled heights. Selection messages reach setTrackParams, which applies the cached background,
 * stores the playback listener and calls presenter.play. That call returns here through
 * trackAction or reportExposure, which start playback in playerContainer through LivePlayManager
 * under this view's toString() key. stop shows the cover again and stops playback under the same
 * key, while resetView hides the cover when the video starts.
 */
package com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.view;

import android.app.UiModeManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.palette.graphics.Palette;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageSuccessEvent;
import image.loader.event.ImageFailEvent;
import app.log3.ViewUtils;
import vase.live.player.PlaybackEventListener;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.pip.state.ResponsiveIntelligence;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import live.v0.config.ChannelConfig;
import app.main.live.room.widget.adapter.log.ChannelLog;
import app.core.debug.api.config.DebugConfig;
import app.vase.lunbo.drawable.CornerBackgroundUpdater;
import app.lib.stats.ad.internal.helper.AdStatsReporter;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$Presenter;
import com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import java.io.Serializable;
import java.util.Map;

public class LiveLunboW16H9ItemView<P extends LiveLunboW16H9ItemContract$Presenter> extends AbsView<P> implements LiveLunboW16H9ItemContract$View<P> {

    public FrameLayout playerContainer;
    /**
     * Comes from the selection map in setTrackParams; it is null until the first selection and is
     * passed to every play call.
     */
    public PlaybackEventListener listener;
    public final TUrlImageView topImage;
    public YKImageView liveImage;

    public final View sceneLayout;
    public LottieAnimationView sceneIcon;
    public YKTextView sceneTitle;
    public YKTextView title;
    public LottieAnimationView lottieView;
    public View backgroundView;
    /**
     * Radius from resource_size_7, replaced by radius_angle in the wide fold/pad layout.
     */
    public int cornerRadius;
    /**
     * URL last passed to setStatusText; setTrackParams uses it as the key into drawableCache.
     */
    public String imageUrl;
    /**
     * Palette-derived backgrounds keyed by cover URL, read on image success and on selection;
     * destroy empties it but keeps the map.
     */
    public ArrayMap<String, Drawable> drawableCache;
    public ConstraintSet constraintSet;

    /**
     * Read once in the constructor. In night mode, every background this view sets is a dark
     * gradient instead of the palette colour.
     */
    public boolean nightMode;
    public View topBgView;

    public LiveLunboW16H9ItemView(View view) {
        super(view);
        playerContainer = view.findViewById(R.id.liveplayer_container);
        topImage =  view.findViewById(R.id.live_ltop_img);
        liveImage = view.findViewById(R.id.live_img);
        sceneLayout = view.findViewById(R.id.live_scene_layout);
        sceneIcon =  view.findViewById(R.id.live_scene_icon);
        sceneTitle = view.findViewById(R.id.live_scene_title);
        title =  view.findViewById(R.id.live_title);
        lottieView = view.findViewById(R.id.live_lottie_view);
        backgroundView = view.findViewById(R.id.live_item_bg);
        cornerRadius = DimenUtils.getDimen(view.getContext(), R.dimen.resource_size_7);
        UiModeManager uiModeManager = (UiModeManager) view.getContext().getSystemService(Context.UI_MODE_SERVICE);
        nightMode = uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES;
        // Wide layout for folds and pads. coef is the screen width over 1024, so a 2048 px screen
        // gives coef 2 and heightC 180.
        if (ResponsiveIntelligence.isResponsiveSupported() && view.getContext() != null
                && ChannelConfig.isAdaptFoldAndPadEnabled() && DeviceUtils.isFoldOrPad(view.getContext())) {
            float coef = DisplayUtils.getScreenWidth(view.getContext()) / 1024f;
            final int heightC = (int) (90 * coef);

            // The dark top strip exists only in night mode and takes the same scaled height as the
            // background.
            if (nightMode) {
                topBgView = view.findViewById(R.id.live_item_top_bg);
                ConstraintLayout.LayoutParams topLp = (ConstraintLayout.LayoutParams)topBgView.getLayoutParams();
                topLp.height = heightC;
                topBgView.setLayoutParams(topLp);
                topBgView.setBackground(createGradient(true));
                topBgView.setVisibility(View.VISIBLE);
            }

            if (liveImage != null) {
                // The top corners are squared and clipping is turned off, so only the root's
                // rounding applies.
                liveImage.setRoundRightTopCornerRadius(0);
                liveImage.setRoundLeftTopCornerRadius(0);
                liveImage.seClipMethod(false);

                ConstraintLayout.LayoutParams imageLP = (ConstraintLayout.LayoutParams)liveImage.getLayoutParams();
                imageLP.dimensionRatio = "16:6";
                liveImage.setLayoutParams(imageLP);
            }

            if (backgroundView != null) {
                ConstraintLayout.LayoutParams backLP = (ConstraintLayout.LayoutParams) backgroundView.getLayoutParams();
                backLP.height = heightC;
                backgroundView.setLayoutParams(backLP);
            }

            if (playerContainer != null) {
                ConstraintLayout.LayoutParams playerContanerLP = (ConstraintLayout.LayoutParams) playerContainer.getLayoutParams();
                playerContanerLP.dimensionRatio = "16:6";
                playerContainer.setLayoutParams(playerContanerLP);
            }
            cornerRadius = DimenUtils.getDimen(view.getContext(), R.dimen.radius_angle);
        }
        // The root is always rounded; the player container is rounded only on large screens.
        ViewUtils.setRoundCorner(view, cornerRadius);
        if (DeviceUtils.isLargeScreen(view.getContext())) {
            ViewUtils.setRoundCorner(playerContainer, cornerRadius);
        }

        // Any tap on the card goes to presenter.doAction, which may prepare the one-channel player
        // before routing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.doAction();
            }
        });
        constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) view);
        drawableCache = new ArrayMap<>();
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        AdStatsReporter.setInteractIcon(lottieView, subtitle);
    }

    @Override
    public void setMark(Mark mark) {
        if (mark != null) {
            Mark.Data data = mark.data;
            if (data != null) {
                ImageLoader.loadImage(topImage, data.img, false);
            }
        }
    }

    @Override
    public void trackAction(Map<String, Object> extraExtend, String vid, ReportExtend report) {
        if (extraExtend == null) {
            return;
        }
        // A missing liveId becomes an empty string and is still passed on; only an empty vid stops
        // playback.
        String liveId = extraExtend.containsKey("liveId") ? String.valueOf(extraExtend.get("liveId")) : "";

        if (TextUtils.isEmpty(vid)) {
            return;
        }

        // Playback needs presenter data with a page context. The key is toString(), so stop can
        // end the same session.
        if (mPresenter != null && mPresenter.getData() != null && mPresenter.getData().getPageContext() != null) {
            LivePlayManager.getInstance().playByVid(toString(), playerContainer, liveId, vid, report, 2, listener);
        }
    }

    @Override
    public void setTrackParams(Map<String, Object> map) {
        if (map == null || !map.containsKey("select")) {
            return;
        }
        // The flag is parsed from text, so Boolean true and "true" in any case select the card;
        // anything else, including null, stops it.
        boolean isSelect = Boolean.parseBoolean(String.valueOf(map.get("select")));
        if (isSelect) {
            // The cached background is used only if an earlier palette pass stored one for the
            // current URL; in night mode the gradient replaces it.
            if (backgroundView != null && drawableCache != null && !TextUtils.isEmpty(imageUrl)) {
                Drawable drawable = drawableCache.get(imageUrl);
                if (drawable != null) {
                    if (nightMode) {
                        GradientDrawable topBg = createGradient(false);
                        drawable = topBg;
                    }
                    backgroundView.setBackground(drawable);
                }
            }
            // The listener is stored before play so that trackAction or reportExposure pass it to
            // the manager.
            listener = (PlaybackEventListener)map.get("listener");
            mPresenter.play();
        } else {
            if (DebugConfig.isDebug()) {
                ChannelLog.log("LiveLunboW16H9ItemView", "stop: 非选中");
            }
            mPresenter.stop();
        }
    }

    @Override
    public void resetView() {
        if (liveImage != null) {
            liveImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setStatusText(final String url, final int position) {
        imageUrl = url;
        if (liveImage != null) {
            liveImage.succListener(new EventHandler() {
                @Override
                public boolean onHappen(Event2 event) {
                    ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
                    // Intermediate (progressive) results are ignored; only the final drawable
                    // leads to a background.
                    if (imageSuccessEvent.drawable != null && !imageSuccessEvent.intermediate) {
                        Bitmap bitmap = imageSuccessEvent.drawable.getBitmap();
                        if (backgroundView != null) {
                            if (drawableCache != null) {
                                Drawable drawable = drawableCache.get(url);
                                // On a cache hit the stored drawable, or the night gradient, is
                                // applied and the palette pass is skipped.
                                if (drawable != null) {
                                    if (nightMode) {
                                        GradientDrawable topBg = createGradient(false);
                                        drawable = topBg;
                                    }
                                    backgroundView.setBackground(drawable);
                                    return true;
                                }
                            } else {
                                // A null cache is recreated here so the palette result has
                                // somewhere to be kept.
                                drawableCache = new ArrayMap<>();
                            }
                            // The palette is built asynchronously and only from a live bitmap; a
                            // recycled one would fail to read.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                Palette.Builder paletteBuilder = new Palette.Builder(bitmap);
                                paletteBuilder.generate(new CornerBackgroundUpdater(LiveLunboW16H9ItemView.this, position, url));
                            }
                        }
                    }
                    return true;
                }
            }).failListener(new EventHandler() {
                @Override
                public boolean onHappen(Event2 event) {
                    ImageFailEvent imageFailEvent = (ImageFailEvent) event;
                    // On failure the cover shows the default background, and false is returned to
                    // the loader.
                    liveImage.setImageResource(R.drawable.live_lunbo_item_default_bg);
                    return false;
                }
            });
            ImageLoader.loadImage(liveImage, url,false);
        }
    }

    @Override
    public void bindSceneInfo(SceneInfoDTO sceneInfo, Map<String, Serializable> extraExtend) {
        if (sceneInfo != null) {
            String liveState = "";
            // extraExtend must be non-null here. Without a liveState key the method returns and
            // leaves sceneLayout as it was.
            if (extraExtend.containsKey("liveState")) {
                liveState = String.valueOf(extraExtend.get("liveState"));
            } else {
                return;
            }
            String url = null;
            // "0" shows the order badge and "1" the living badge; any other state leaves url null,
            // so the layout is hidden below.
            if (liveState.equals("0")) {
                sceneIcon.setBackgroundResource(R.drawable.bg_live_status_order);
                url = "https://files.cdn.example/tpsservice/8ec250fa8349af484a803902caf31253.zip";
            } else if (liveState.equals("1")) {
                sceneIcon.setBackgroundResource(R.drawable.bg_live_status_living);
                url = "https://files.cdn.example/tpsservice/d32faa78264b12792655ba7ef47235d3.zip";
            }
            if (!TextUtils.isEmpty(url)) {
                try {
                    DebugModule.showView(sceneLayout);
                    sceneTitle.setText(sceneInfo.text);
                    sceneTitle.setVisibility(!TextUtils.isEmpty(sceneInfo.text) ? View.VISIBLE : View.GONE);

                    // The animation is fetched by URL. On failure only the icon is hidden, while
                    // the title stays; on success the icon is shown and plays.
                    LottieTask<LottieComposition> task = LottieCompositionFactory.fromUrl(renderView.getContext(), url);
                    task.addFailureListener(new LottieListener<Throwable>() {
                        @Override
                        public void onResult(Throwable result) {
                            sceneIcon.setVisibility(View.GONE);
                        }
                    });

                    task.addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition result) {
                            sceneIcon.setVisibility(View.VISIBLE);
                            sceneIcon.setComposition(result);
                            sceneIcon.playAnimation();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sceneLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            sceneLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setExtraExtend(Map<String, Serializable> extraExtend) {

    }

    @Override
    public void reportExposure(Map<String, Object> extraExtend, ReportExtend report) {
        // extraExtend is read without a null check. A missing liveId returns early, but a missing
        // playInfo is passed on as an empty string.
        String liveId = extraExtend.containsKey("liveId") ?
                String.valueOf(extraExtend.get("liveId")) : "";
        String playInfo = extraExtend.containsKey("playInfo") ?
                String.valueOf(extraExtend.get("playInfo")) : "";
        if (TextUtils.isEmpty(liveId)) {
            return;
        }

        if (mPresenter != null && mPresenter.getData() != null && mPresenter.getData().getPageContext() != null) {
            LivePlayManager manager = LivePlayManager.getInstance();
            // Live playback starts only when the channel config supports CMS carousel live play.
            if (ChannelConfig.isCmsLunboLivePlaySupported()) {
                manager.doPlay(toString(), playerContainer, playInfo, liveId, report, 2, listener);
            }
        }
    }

    @Override
    public View getContentView() {
        // The cover image is the view that doAction hands to prepareItem.
        return this.liveImage;
    }

    @Override
    public void stop() {
        if (liveImage != null) {
            // Makes the cover visible again, undoing resetView.
            liveImage.setVisibility(View.VISIBLE);
        }
        LivePlayManager.getInstance().stopPlay(toString());
    }

    @Override
    public void destroy() {
        if (drawableCache != null) {
            drawableCache.clear();
        }
    }

    public GradientDrawable createGradient(boolean isTop) {
        // All three stops share one base colour and fade from opaque to transparent, with zero
        // corner radii. The top variant fades downward for the strip; the other fades upward and
        // is used as the night background.
        int startColor = Color.parseColor("#FF16161A");
        int midColor = Color.parseColor("#1416161A");
        int endColor = Color.parseColor("#0016161A");
        if (isTop) {
            GradientDrawable topBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, midColor, endColor});
            topBg.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
            return topBg;
        }
        GradientDrawable bottomBg = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{startColor, midColor, endColor});
        bottomBg.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
        return bottomBg;
    }

}
