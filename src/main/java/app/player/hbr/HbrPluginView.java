/*
 * Plays a frame-rate switch animation and shows an introduction panel with a 60/120 fps selector
 * as a player layer. onInflate binds the animation views and loads three Lottie animations from
 * URLs. When the changing animation ends or repeats while isIntroductionPending is set, it hands
 * off to showLogoChangedAnimation, which opens a circular hole in a mask. showIntroduction
 * inflates the panel's stub, wires its click listeners and picks image URLs from remote item
 * config or the config service. It then sizes the panel through updateLayout, loads the images and
 * reports a guide event. hide cancels every running animation and clears both loaded images.
 */
package app.player.hbr;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.layer.ViewProvider;
import app.common.helpers.MiscUtils;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import app.animation.interpolator.BezierInterpolator;
import app.log3.Logger2;
import app.video.player.base.config.remote.RemoteItemConfigStore;
import app.video.player.base.layer.impl.BaseListLayer;
import app.video.player.base.view.OverlayPlugin;
import app.player.util3.PlayerUtils;
import app.core.base.common.env.DebugConfig;
import app.core.display.util.CornerUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.arch.beast.apas.remote.ApasServiceManager;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.widget.CenterHoleFrameLayout;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class HbrPluginView extends BaseListLayer {
    /**
     * Holds the switch animation; show makes it visible, while showIntroduction and hide set it to
     * GONE.
     */
    public FrameLayout animLayout;
    public LottieAnimationView logoChangingLottie;
    public LottieAnimationView changingLottie;
    public LottieAnimationView logoChangedLottie;
    public FrameLayout alphaMask;

    /**
     * Guide image of the introduction panel; updateLayout sizes it and hide clears its bitmap.
     */
    public ImageView computedImage;

    /**
     * Root view inflated from the introduction stub; stays null until showIntroduction first runs.
     */
    public View hbrInfoView;
    public View bottomBg;
    public LinearLayout checkGroup;
    public LinearLayout container60;
    public LinearLayout container120;
    public RadioButton radio60;
    public RadioButton radio120;
    public TextView hbrText;
    public TextView tv60;
    public TextView tv120;
    public ImageView enbleBtn;
    public ImageView hbrCloseInfo;

    /**
     * When true, the changing animation hands off to showLogoChangedAnimation at its next end or
     * repeat.
     */
    public boolean isIntroductionPending = false;
    /**
     * Set only when the changing animation ends, not when it repeats.
     */
    public boolean changingAnimDone = false;
    /**
     * These three flags pick the button image and tracking event, in the order limit time, this
     * flag, movie, then the default.
     */
    public boolean isZalvaVo = true;
    public boolean isLimitTime = false;
    public boolean isMovie = false;
    /**
     * Rate last read from the plugin; 60 selects the 60 option and any other value selects 120.
     */
    public int currentFps;
    public CenterHoleFrameLayout centerHoleMask;
    /**
     * Kept so that hide can cancel the hole animation started by showLogoChangedAnimation.
     */
    public AlphaAnimation animation;
    /**
     * Passed on only in the tracking events for the movie and default button cases.
     */
    public String spm;

    public HbrPluginView(PlayerContext context,
                         ViewProvider viewProvider,
                         String tag,
                         int priority,
                         ViewPlaceholder placeholder) {
        super(context, viewProvider, tag, priority, placeholder, null);
    }

    /** The view runs its animations and introduction itself, without a controller. */
    @Override
    public OverlayPlugin createController() {
        return null;
    }

    /**
     * The caller's flags are stored before any lookup, because the URL and tracking choices
     * further down read the fields.
     */
    public void showIntroduction(boolean isVip, boolean limitTime, boolean isMovie, String spm) {
        // Calls the base show directly, so the overriding show does not make animLayout visible
        // here.
        super.show();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("HBRPluginView", "[handleShowHBRIntroduction]");
        }
        isZalvaVo = isVip;
        isLimitTime = limitTime;
        this.isMovie = isMovie;
        this.spm = spm;
        if (!isInflated) {
            inflate();
        }

        // ViewStub.inflate replaces the stub in the hierarchy, so this lookup is null on later
        // calls and the fields from the first call are reused.
        ViewStub stub = (ViewStub) getInflatedView().findViewById(R.id.hbr_introduction_view);
        String btnUrl = null;
        if (stub != null) {
            final View inflatedView = stub.inflate();
            hbrInfoView = inflatedView;
            computedImage = (ImageView) inflatedView.findViewById(R.id.hbr_instruction_image);
            hbrCloseInfo = (ImageView) inflatedView.findViewById(R.id.hbr_info_close);
            HbrPlugin hbrPlugin = null;
            if (basePlugin instanceof HbrPlugin) {
                hbrPlugin = (HbrPlugin) basePlugin;
            }
            bottomBg = inflatedView.findViewById(R.id.hbr_bottom_bg);
            checkGroup = (LinearLayout) inflatedView.findViewById(R.id.hbr_check_group);
            container120 = (LinearLayout) inflatedView.findViewById(R.id.container_120hbr);
            container60 = (LinearLayout) inflatedView.findViewById(R.id.container_60hbr);
            tv60 = (TextView) checkGroup.findViewById(R.id.tv_60hbr);
            tv120 = (TextView) checkGroup.findViewById(R.id.tv_120hbr);
            radio60 = (RadioButton) checkGroup.findViewById(R.id.btn_60hbr);
            radio120 = (RadioButton) checkGroup.findViewById(R.id.btn_120hbr);
            // One listener instance serves all six option views, the radios, their labels and
            // their containers.
            HbrOptionClickListener clickListener = new HbrOptionClickListener(this, hbrPlugin);
            if (radio60 != null) {
                radio60.setOnClickListener(clickListener);
                radio120.setOnClickListener(clickListener);
                tv60.setOnClickListener(clickListener);
                tv120.setOnClickListener(clickListener);
                container60.setOnClickListener(clickListener);
                container120.setOnClickListener(clickListener);
            }

            ImageView info = (ImageView) inflatedView.findViewById(R.id.hbr_info_btn);
            enbleBtn = info;
            info.setOnClickListener(new HbrEnableClickListener(this, hbrPlugin));
            hbrCloseInfo.setOnClickListener(new HbrCloseClickListener(this));
        }

        // Runs on every call, not only on first inflation, so that the sizes follow the current
        // container and the selector state.
        updateLayout();
        HbrPlugin hbrPlugin = null;
        if (basePlugin instanceof HbrPlugin) {
            hbrPlugin = (HbrPlugin) basePlugin;
        }

        // Selector state is only set when HBR is enabled and the plugin has multiple bitrates, the
        // same condition updateLayout uses to show the selector.
        if (hbrPlugin != null && hbrPlugin.isHbrEnabled() && hbrPlugin.multiBitrate) {
            currentFps = hbrPlugin.getCurrentFps();
            if (currentFps == 60) {
                radio60.setChecked(true);
                radio120.setChecked(false);
                tv60.setTextColor(getContext().getResources().getColor(R.color.cv_4));
                tv120.setTextColor(getContext().getResources().getColor(R.color.cw_1));
            } else {
                radio120.setChecked(true);
                radio60.setChecked(false);
                tv120.setTextColor(getContext().getResources().getColor(R.color.cv_4));
                tv60.setTextColor(getContext().getResources().getColor(R.color.cw_1));
            }
        }

        // Keeps the switch animation out of sight while the introduction panel is visible.
        animLayout.setVisibility(View.GONE);
        if (hbrInfoView != null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("HBRPluginView", "[handleShowHBRIntroduction] show mHBRInfoView");
            }
            hbrInfoView.setVisibility(View.VISIBLE);
            if (basePlugin != null) {
                MiscUtils.postEvent("kubus://screen/notification/orientation_disable", basePlugin.getPlayerContext().getEventBus());
            }

            String url;
            // With the selector present, texts and images come from remote item "64" in group "1".
            // Otherwise they come from the config service with built-in defaults.
            if (basePlugin instanceof HbrPlugin && ((HbrPlugin) basePlugin).isHbrEnabled() && ((HbrPlugin) basePlugin).multiBitrate) {
                url = null;
                try {
                    // Remote item config, group "1", item "64"
                    Map<String, JSONObject> items;
                    // "1" is not empty, so the group branch runs. A missing group is created as an
                    // empty map, and the get below then throws and is caught.
                    if (TextUtils.isEmpty("1")) {
                        items = RemoteItemConfigStore.defaultItems;
                    } else {
                        items = RemoteItemConfigStore.itemsByGroup.get("1");
                        if (items == null) {
                            items = new ConcurrentHashMap<>();
                            RemoteItemConfigStore.itemsByGroup.put("1", items);
                        }
                    }
                    // Any missing key throws a JSONException. The catch leaves url and btnUrl with
                    // whatever was set before the failure, possibly null.
                    JSONObject data = items.get("64").getJSONObject("data");
                    JSONObject item = data.getJSONObject("radio");
                    String frame60 = item.getString("frame60");
                    String frame120 = item.getString("frame120");
                    tv60.setText(frame60);
                    tv120.setText(frame120);
                    url = data.getString("img");
                    // Button priority: limited-time offer first, then the flag in isZalvaVo, then
                    // movie, then the buy option.
                    if (isLimitTime) {
                        btnUrl = data.getString("onSaleImg");
                    } else {
                        if (isZalvaVo) {
                            btnUrl = data.getString("opoenImg");
                        } else {
                            if (isMovie) {
                                btnUrl = data.getString("movieMemberImg");
                            } else {
                                btnUrl = data.getString("buyVipImg");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                url = ApasServiceManager.getInstance().getConfig("player_definiton_introduction",
                                                                 "hbr_guide_img_url",
                                                                 "https://img.example/hbr/guide.png");

                // Same priority as the remote branch, but every lookup has a default URL, so
                // btnUrl is never left unset here.
                if (isLimitTime) {
                    btnUrl = ApasServiceManager.getInstance().getConfig("player_definiton_introduction",
                                                                        "hbr_limit_time_free_button_img_url",
                                                                        "https://img.example/hbr/limit_time_free_button.png");
                } else {
                    if (isZalvaVo) {
                        btnUrl = ApasServiceManager.getInstance().getConfig("player_definiton_introduction",
                                                                            "hbr_vip_button_img_url",
                                                                            "https://img.example/hbr/vip_button.png");
                    } else {
                        if (isMovie) {
                            btnUrl = ApasServiceManager.getInstance().getConfig("player_definiton_introduction",
                                                                                "hbr_film_pass_button_img_url",
                                                                                "https://img.example/hbr/film_pass_button.png");
                        } else {
                            btnUrl = ApasServiceManager.getInstance().getConfig("player_definiton_introduction",
                                                                                "hbr_non_vip_button_img_url",
                                                                                "https://img.example/hbr/non_vip_button.png");
                        }
                    }
                }
            }

            int width = basePlugin.getPlayerContext().getPlayerContainerView().getWidth();
            int height = basePlugin.getPlayerContext().getPlayerContainerView().getHeight();
            // Decode bounds for the guide image. For a 2000x1000 container: width 1800, height
            // (int)(1000*0.85)=850, then 850*0.9=765.
            int screenWidth = (int) (width * 0.9);
            int screenHeight = (int) ((int) (height * 0.85) * 0.9);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The loader is bound to the current app context rather than this view's context.
            imageLoader.with(DebugConfig.getCurrentContext());
            ImageRequest request = imageLoader.load(url);
            request.limitSize(computedImage, screenWidth, screenHeight);
            request.into(computedImage);

            PlayerUtils.loadImageUrl(enbleBtn, btnUrl);


            // Both rates are passed to setFpsActive with false before the guide exposure is
            // reported.
            if (basePlugin instanceof HbrPlugin) {
                ((HbrPlugin) basePlugin).setFpsActive(false, 60);
                ((HbrPlugin) basePlugin).setFpsActive(false, 120);

                ((HbrPlugin) basePlugin).trackGuideEvent("fullplayer.zhenxiang_explain", "zhenxiang_explain", "");
                // Button exposure is reported only when a button URL exists. The event name
                // follows the same priority as the image choice.
                if (!TextUtils.isEmpty(btnUrl)) {
                    if (isLimitTime) {
                        ((HbrPlugin) basePlugin).trackGuideEvent("fullplayer.zhenxiang_explain_switch_xianmian", "ShowContent", "");
                    } else {
                        if (isZalvaVo) {
                            ((HbrPlugin) basePlugin).trackGuideEvent("fullplayer.zhenxiang_explain_switch", "ShowContent", "");
                        } else {
                            if (isMovie) {
                                ((HbrPlugin) basePlugin).trackGuideEvent("fullplayer.zhenxiang_explain_switch_nondyt", "ShowContent", spm);
                            } else {
                                ((HbrPlugin) basePlugin).trackGuideEvent("fullplayer.zhenxiang_explain_switch_nonvip", "ShowContent", spm);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes the guide image and the enable button for the current mode and shows the selector
     * parts only in multi-bitrate HBR. It is safe to call before the stub is inflated, since each
     * view is null-checked.
     */
    public void updateLayout() {
        HbrPlugin hbrPlugin = null;
        if (basePlugin instanceof HbrPlugin) {
            hbrPlugin = (HbrPlugin) basePlugin;
        }

        boolean isShowControl = hbrPlugin != null && hbrPlugin.isHbrEnabled() && hbrPlugin.multiBitrate;
        try {
            if (computedImage != null && basePlugin != null) {
                if (basePlugin.getPlayerContext() != null && basePlugin.getPlayerContext().getPlayerContainerView() != null) {
                    double height =
                        basePlugin.getPlayerContext().getPlayerContainerView().getHeight() * 0.85;
                    ViewGroup.LayoutParams params = computedImage.getLayoutParams();
                    // -1 is MATCH_PARENT. With the selector shown the image takes 85% of the
                    // container height, so the bottom strip has room.
                    params.width = -1;
                    params.height = isShowControl ? (int) height : -1;

                    boolean isScreenFolded =
                        hbrPlugin != null && ModeManager.isFoldScreenOnHoveredMode(hbrPlugin.getPlayerContext());
                    // In folded hover mode the height drops to 65% of that 85%. For a 1000px
                    // container, 850*0.65 gives 552.
                    if (isScreenFolded) {
                        params.height = (int) (height * 0.65F);
                    }

                    // The button sits higher in folded hover mode, 100dp above the bottom instead
                    // of 24dp.
                    if (enbleBtn != null && enbleBtn.getLayoutParams() instanceof
                                                                     ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) enbleBtn.getLayoutParams()).bottomMargin =
                            isScreenFolded ? CornerUtils.dp2px(100.0F) : CornerUtils.dp2px(24.0F);
                    }

                    computedImage.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bottomBg != null) {
            bottomBg.setVisibility(isShowControl ? View.VISIBLE : View.GONE);
        }

        if (checkGroup != null) {
            checkGroup.setVisibility(isShowControl ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (animLayout != null) {
            animLayout.setVisibility(View.GONE);
        }

        if (changingLottie != null) {
            changingLottie.cancelAnimation();
        }

        if (logoChangingLottie != null) {
            logoChangingLottie.cancelAnimation();
        }

        if (logoChangedLottie != null) {
            logoChangedLottie.cancelAnimation();
        }

        if (centerHoleMask != null) {
            centerHoleMask.clearAnimation();
        }
        if (animation != null) {
            animation.cancel();
        }
        if (hbrInfoView != null) {
            hbrInfoView.setVisibility(View.GONE);
        }
        // Clearing the images drops the loaded bitmaps; the next showIntroduction reloads them.
        PlayerUtils.clearImage(computedImage);
        PlayerUtils.clearImage(enbleBtn);
    }

    @Override
    public void onInflate(View view) {
        if (view != null) {
            animLayout = (FrameLayout) view.findViewById(R.id.anim_layout);
            centerHoleMask = (CenterHoleFrameLayout) view.findViewById(R.id.center_hole_mask);
            alphaMask = (FrameLayout) view.findViewById(R.id.alpha_mask);
            changingLottie = (LottieAnimationView) view.findViewById(R.id.hbr_changing_lottie);
            logoChangingLottie = (LottieAnimationView) view.findViewById(R.id.hbr_logo_changing_lottie);
            logoChangedLottie = (LottieAnimationView) view.findViewById(R.id.hbr_logo_changed_lottie);
            hbrText = (TextView) view.findViewById(R.id.hbr_text);

            // A failure while loading or wiring the animations is caught, so inflation still
            // completes with the views bound.
            try {
                loadChangingAnimations();
                logoChangedLottie.setAnimationFromUrl("https://files.example/hbr/logo_changed.zip",
                                                      "hbr_logo_changed_lottie");
                // Both listeners get this view so they can reach hbrText, alphaMask and the flags.
                logoChangedLottie.addAnimatorUpdateListener(new LogoAlphaListener(this));
                logoChangedLottie.addAnimatorListener(new LogoAnimatorListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        if (animLayout != null) {
            animLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the logo-changing and changing animations and sets up their hand-off to the
     * logo-changed stage.
     */
    private void loadChangingAnimations() {
        logoChangingLottie.setAnimationFromUrl("https://files.example/hbr/logo_changing.zip",
                                               "hbr_logo_changing_lottie");
        logoChangingLottie.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator's current value is used directly as the text alpha while the logo
                // changes.
                Float alpha = (Float) animation.getAnimatedValue();
                if (alpha != null) {
                    hbrText.setAlpha(alpha);
                }
            }
        });
        changingLottie.setAnimationFromUrl("https://files.example/hbr/changing.zip",
                                           "hbr_changing_lottie");
        changingLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                changingAnimDone = true;
                if (isIntroductionPending) {
                    if (changingLottie != null) {
                        // Cancelling first stops the changing animation from running under the
                        // logo-changed animation.
                        changingLottie.cancelAnimation();
                    }

                    showLogoChangedAnimation();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (isIntroductionPending) {
                    if (changingLottie != null) {
                        changingLottie.cancelAnimation();
                    }

                    showLogoChangedAnimation();
                }

            }
        });
    }

    /**
     * Switches to the final stage: shows the slogan, swaps the two changing animations for the
     * logo-changed one, dims with alphaMask and reveals through the center hole.
     */
    public void showLogoChangedAnimation() {
        hbrText.setAlpha(1.0f);
        if (hbrText != null) {
            hbrText.setText("感官全开，帧藏热爱");
        }

        changingLottie.setVisibility(View.GONE);
        logoChangingLottie.setVisibility(View.GONE);
        logoChangedLottie.setVisibility(View.VISIBLE);
        logoChangedLottie.playAnimation();
        if (alphaMask != null) {
            alphaMask.setVisibility(View.VISIBLE);
            alphaMask.setAlpha(0.3f);
        }

        if (centerHoleMask != null) {
            centerHoleMask.setVisibility(View.VISIBLE);
            // Fades the hole mask from 0.8 to 0 over one second. setFillAfter keeps it at 0 until
            // the end listener hides it.
            animation = new AlphaAnimation(0.8F, 0.0F);
            animation.setFillAfter(true);
            animation.setDuration(1000L);
            // Grows the transparent hole in the mask from its minimum size to half the larger side.
            animation.setInterpolator(new BezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F) {
                @Override
                public float getInterpolation(float interpolatedTime) {
                    // The path is rebuilt on every frame from the mask's current size, so the
                    // circle stays centred even if the view has been resized.
                    float transformTime = super.getInterpolation(interpolatedTime);
                    int width = centerHoleMask.getWidth();
                    int height = centerHoleMask.getHeight();
                    // For a 1080x1920 mask the circle is centred at (540, 960), with 960 as the
                    // larger-side radius.
                    float maxRadius = Math.max(width, height) / 2.0F;
                    float currentRadius =
                        MiscUtils.lerp(maxRadius, centerHoleMask.minCircleSize, transformTime,
                                       centerHoleMask.minCircleSize);
                    Path path = new Path();
                    path.addCircle((float) width / 2.0F, (float) height / 2.0F,
                                   currentRadius, android.graphics.Path.Direction.CW);
                    centerHoleMask.holeDrawable.path = path;
                    centerHoleMask.invalidate();
                    return transformTime;
                }
            });
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (centerHoleMask != null) {
                        centerHoleMask.setVisibility(View.GONE);
                        centerHoleMask.setAlpha(0.7F);
                    }

                    if (alphaMask != null) {
                        alphaMask.setAlpha(0.3F);
                        alphaMask.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            centerHoleMask.startAnimation(animation);
        }

    }
}
