/*
 * Builds the sign-in block of the user info card: it inflates its layout, then drives a sign
 * button, a flipping hint text, an award image switcher, a progress bar, a fireworks Lottie view
 * and a gradient-tinted bean description. A presenter calls the setters in sequence, and each
 * setter returns this so calls can be chained. The endAction and action callbacks let the caller
 * start its next step only when an animation has finished. The progressAnimator and pendingAction
 * fields hold in-flight work and are reset to null once that work completes. Click tracking is
 * keyed on MODULE_NAME; the constructor registers it and setSignClick toggles it.
 */
package com.youku.vip.ui.component.userinfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.animation.interpolator.BezierInterpolator;
import app.core.arch.item.ComponentItem;
import app.core.resource.utils.ThemeManager2;
import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;
import vip.http.executor.SchedulerHolder;
import app.vip.center.ImageLoader;
import app.vip.userinfo.UserInfoImageFactory;
import app.vip.userinfo.UserInfoPresenterHost;
import app.vip.userinfo.UserInfoSignWidthTask;
import app.vip.userinfo.UserInfoTextFactory;
import app.media.util.FileHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.android.ykgodviewtracker.constants.ModuleConfig;
import com.youku.resource.widget.YKTextView;
import com.youku.vip.view.RadiusFrameLayout;
import com.youku.vip.view.dialog.CardCommonDialog;

import java.util.HashMap;

public class UserInfoSubSign extends RadiusFrameLayout implements UserInfoPresenterHost {

    /**
     * Key for the tracker config. The constructor registers it and setSignClick looks it up, so
     * both must use the same value.
     */
    private static final String MODULE_NAME = "vip_sign";
    private static final String FONT_FILE_NAME = "flipper2017.ttf";
    /**
     * Lottie asset names; playFireworks picks one of them from its vip flag.
     */
    private static final String FIREWORKS_VIP_ANIMATION_FILENAME = "fireworks_vip.json";
    private static final String FIREWORKS_NO_VIP_ANIMATION_FILENAME = "fireworks_no_vip.json";

    public TUrlImageView signButton;
    public TextView signNoText;
    public View signNoView;
    public View hintRoot;
    public UserInfoTextSwitcher hintSwitcher;
    public UserInfoImageSwitcher awardSwitcher;
    public ProgressBar progressBar;
    public LottieAnimationView awardAnimation;
    public ImageView infoIcon;
    public Typeface typeface;
    /**
     * Built lazily on the first applyProgressStyle call, then reused for every later call.
     */
    public LayerDrawable progressDrawable;

    public YKTextView beanDescription;
    public LinearLayout beanDescriptionLayout;

    public UserInfoContract$Presenter<UserInfoContract$Model, ComponentItem> presenter;
    public UserInfoContract$View view;
    public CardCommonDialog dialog;
    public Runnable pendingRunnable;
    /**
     * Non-null only while a progress animation is running; the end listener clears it.
     */
    public ValueAnimator progressAnimator;
    /**
     * Duration of the most recent animated progress run, as computed by getDuration.
     */
    public int progressDuration;
    /**
     * Holds the delayed award callback between posting and running; the callback resets it to null
     * after it runs.
     */
    public Runnable pendingAction;

    public UserInfoSubSign(Context context) {
        this(context, null);
    }

    public UserInfoSubSign(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoSubSign(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.vip_component_userinfo_sign, this, true);

        if (this.typeface == null) {
            this.typeface = Typeface.createFromAsset(getResources().getAssets(), FONT_FILE_NAME);
        }

        this.signButton = (TUrlImageView) findViewById(R.id.user_info_sign_button);
        this.signNoText = (TextView) findViewById(R.id.user_info_sign_no_text);
        this.signNoView = findViewById(R.id.user_info_sigin_no);
        this.hintRoot = findViewById(R.id.user_info_sign_hint_root);
        this.hintSwitcher = (UserInfoTextSwitcher) findViewById(R.id.user_info_sign_hint);
        this.awardSwitcher = (UserInfoImageSwitcher) findViewById(R.id.user_info_sign_award);
        this.progressBar = (ProgressBar) findViewById(R.id.user_info_sign_progress);
        this.awardAnimation = (LottieAnimationView) findViewById(R.id.user_info_sign_award_animation);
        this.infoIcon = (ImageView) findViewById(R.id.user_info_info);

        this.beanDescription = (YKTextView) findViewById(R.id.vip_u_bean_description);
        this.beanDescriptionLayout = (LinearLayout) findViewById(R.id.vip_u_bean_description_layout);

        // The factory is kept on the switcher's field and also installed, so the switcher builds
        // its children before any text or drawable is set on them.
        this.awardSwitcher.setFactory(this.awardSwitcher.viewFactory = new UserInfoImageFactory(this.awardSwitcher));
        this.hintSwitcher.setFactory(this.hintSwitcher.factory = new UserInfoTextFactory(this.hintSwitcher));

        // 设置自定义字体
        this.signNoText.setTypeface(this.typeface);

        // Click and exposure tracking are both on, with no delay, and the config is handed to the
        // tracker under MODULE_NAME.
        ModuleConfig.Builder builder = new ModuleConfig.Builder();
        builder.clickEnable = true;
        builder.exposureEnable = true;
        builder.needDelay = false;
        YKTrackerManager.a_2.a.j(MODULE_NAME, builder.build());
    }

    @Override
    public void setPresenter(UserInfoContract$Presenter<UserInfoContract$Model, ComponentItem> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setView(UserInfoContract$View view) {
        this.view = view;
    }

    /**
     * 设置已签打点
     */
    private void setSignClick(JSONObject jsonObject) {
        // Reads the config the constructor registered. A null action turns click tracking off and
        // reports nothing; a non-null action turns it on and reports an exposure on the sign
        // button.
        ModuleConfig moduleConfig = YKTrackerManager.c_4.get(MODULE_NAME);
        if (jsonObject != null) {
            moduleConfig.clickEnable = true;
            VipActionHelper.reportView(signButton, jsonObject, new HashMap<String, String>(), MODULE_NAME);
        } else {
            moduleConfig.clickEnable = false;
        }
    }

    public UserInfoPresenterHost setSignImage(final String imageUrl) {
        // A null or empty URL falls back to the bundled button drawable, loaded through its
        // resource URL.
        if (!TextUtils.isEmpty(imageUrl)) {
            signButton.setImageUrl(imageUrl);
        } else {
            signButton.setImageUrl(FileHelper.toResourceUrl(R.drawable.vip_button_un));
        }

        signButton.setContentDescription("明日再来");
        return this;
    }


    public UserInfoPresenterHost applyProgressStyle() {
        // The two layers are tagged background and progress so they can be found by id. The second
        // layer wraps its drawable in ProgressLayerDrawable.
        if (progressDrawable == null) {
            Drawable[] layer = new Drawable[2];
            layer[0] = getResources().getDrawable(R.drawable.vip_card_progress_1);
            layer[1] = new common.app.vip.drawable.ProgressLayerDrawable(getResources().getDrawable(R.drawable.vip_card_progress_2), 3, 1);
            progressDrawable = new LayerDrawable(layer);
            progressDrawable.setId(0, R.id.background);
            progressDrawable.setId(1, R.id.progress);
        }
        progressBar.setProgressDrawable(progressDrawable);
        return this;
    }

    public UserInfoPresenterHost showAward(final String iconPath, final boolean animated, final Runnable action) {
        // Loading is asynchronous, so every step below runs in the callback, after this method has
        // already returned.
        ImageLoader.loadDrawable(iconPath, new ImageLoader.Callback() {
            @Override
            public void onLoaded(BitmapDrawable drawable) {
                // Without animation the drawable replaces the current image in place, and action
                // is never run on this path.
                if (!animated) {
                    awardSwitcher.setCurrentDrawable(drawable);
                } else {
                    awardSwitcher.setImageDrawable(drawable);
                    pendingAction = new Runnable() {
                        @Override
                        public void run() {
                            if (action != null) {
                                action.run();
                            }
                            pendingAction = null;
                        }
                    };
                    // The callback is delayed by the switcher's animation duration, so action
                    // fires after the image swap has played.
                    SchedulerHolder.getScheduler().postDelayed(pendingAction, awardSwitcher.getDuration());
                }
            }
        });

        return this;
    }


    public UserInfoPresenterHost showHint(String hintText, boolean animated, int duration) {
        // A duration of 0 is treated the same as not animated: the text is swapped in place with
        // no flip.
        if (animated && duration != 0) {
            hintSwitcher.setDuration(duration);
            hintSwitcher.setNextText(hintText);
        } else {
            hintSwitcher.setCurrentText(hintText);
        }
        // The width task is posted 300 ms later on the switcher's queue on both paths.
        hintSwitcher.postDelayed(new UserInfoSignWidthTask(this), 300);
        return this;
    }

    public UserInfoPresenterHost animateProgress(int toProgress, boolean animated, boolean pending, Runnable endAction) {
        if (animated) {
            try {
                int fromProgress = 0;

                // When pending is true the bar animates up from 0 instead of from its current
                // value.
                if (!pending) {
                    fromProgress = progressBar.getProgress();
                }

                progressAnimator = ValueAnimator.ofInt(fromProgress, toProgress);

                progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        // Primary and secondary progress are kept equal on every frame.
                        progressBar.setProgress(value);
                        progressBar.setSecondaryProgress(value);
                    }
                });

                progressAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // endAction runs when the animator ends, and progressAnimator is then
                        // cleared.
                        if (endAction != null) {
                            endAction.run();
                        }

                        progressAnimator = null;
                    }
                });

                int scale = 1;

                // Runs that start from a non-zero value get four times the time per unit. For
                // example, 200 to 500 gives 300/1000*990*4 = 1188 ms, which is capped to 990 ms.
                if (fromProgress != 0) {
                    scale = 4;
                }

                progressDuration = getDuration(fromProgress, toProgress, scale);
                progressAnimator.setInterpolator(new BezierInterpolator());
                progressAnimator.setDuration(progressDuration);
                progressAnimator.start();
            } catch (Exception e) {
                e.printStackTrace();
                // If setup fails, the bar jumps straight to the target and endAction still runs,
                // so the caller's chain of steps continues.
                progressBar.setProgress(toProgress);
                progressBar.setSecondaryProgress(toProgress);

                if (endAction != null) {
                    endAction.run();
                }
            }
        } else {
            progressBar.setProgress(toProgress);
            progressBar.setSecondaryProgress(toProgress);

            if (endAction != null) {
                endAction.run();
            }
        }
        return this;
    }

    public UserInfoPresenterHost bindSignAction(final JSONObject action) {
        // This replaces any listener set by bindAwardAction; whichever bind method was called last
        // decides what a click does.
        signButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.refreshUserInfo();
                }
            }
        });

        // Turns click tracking on or off depending on whether action is null.
        setSignClick(action);
        return this;
    }

    public UserInfoPresenterHost bindAwardAction(final JSONObject action) {
        signButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs only when the host view is set, because its context is needed,
                // and when the action has a non-empty "value".
                if (view != null && !TextUtils.isEmpty(JsonUtil.getString(action, "value"))) {
                    VipActionHelper.doActionJson(view.getContext(), action);
                }
            }
        });

        setSignClick(action);
        return this;
    }

    public UserInfoPresenterHost setBeanDescription(String description, final JSONObject beanDescriptionAction) {
        if (null != this.beanDescriptionLayout) {
            if (null != this.beanDescription) {
                beanDescription.setText(description);
                // Posting defers the work until after layout, so the width and height reflect the
                // new text.
                beanDescription.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != beanDescription) {
                            // Both branches end with the view's current measured width.
                            int descriptionWidth = beanDescription.getWidth();
                            if (0 == descriptionWidth) {
                                descriptionWidth = beanDescription.getWidth();
                            } else {
                                // 测量完更新
                                descriptionWidth = Math.min(descriptionWidth, beanDescription.getWidth());
                            }

                            int height = beanDescription.getHeight();
                            // The gradient runs from a fixed color to the theme color cv_4, spans
                            // the text's box, and is clamped beyond its ends.
                            LinearGradient mLinearGradient = new LinearGradient(0, 0, descriptionWidth, height, VipActionHelper.parseColorOrDefault("#B2B7DA"), ThemeManager2.getColor("cv_4").intValue(), Shader.TileMode.CLAMP);
                            beanDescription.getPaint().setShader(mLinearGradient);
                        }
                    }
                });

                beanDescriptionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs beanDescriptionAction only when its "value" is non-empty; the click
                        // uses the host view's context.
                        if (!TextUtils.isEmpty(JsonUtil.getString(beanDescriptionAction, "value"))) {
                            VipActionHelper.doActionJson(view.getContext(), beanDescriptionAction);
                        }
                    }
                });
                VipActionHelper.trackViewAll(beanDescriptionLayout, beanDescriptionAction);
            }
        }

        return this;
    }


    public UserInfoPresenterHost playFireworks(boolean vip, final Runnable action) {
        // When there is no Lottie view, nothing plays and action never runs.
        if (awardAnimation != null) {
            awardAnimation.setVisibility(View.VISIBLE);
            if (vip) {
                awardAnimation.setAnimation(FIREWORKS_VIP_ANIMATION_FILENAME);
            } else {
                awardAnimation.setAnimation(FIREWORKS_NO_VIP_ANIMATION_FILENAME);
            }

            awardAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (awardAnimation != null) {
                        // The listener removes itself, so repeated calls don't stack listeners and
                        // action fires once per play.
                        awardAnimation.removeAnimatorListener(this);
                        awardAnimation.setVisibility(View.GONE);
                    }

                    if (action != null) {
                        action.run();
                    }
                }
            });
            awardAnimation.playAnimation();
        }

        return this;
    }

    /**
     * 获取签到动画时长
     */
    private int getDuration(int progress, int tartget, int scale) {
        // Time grows linearly with the distance: 990 ms per 1000 units times scale, clamped to the
        // range 230 to 990 ms. For example, 0 to 500 with scale 1 gives 495 ms, and 0 to 100 gives
        // 99 ms, which is raised to 230 ms.
        float speed = 1000.0f;
        float gap = Math.abs(tartget - progress) * 1.0f;
        float time = gap / speed * 990 * scale;
        time = Math.max(230, time);
        return (int) Math.min(990, time);
    }
}
