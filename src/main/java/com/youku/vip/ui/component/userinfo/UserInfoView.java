/*
 * Renders the user-identity card of a VIP center component: avatar, title, subtitle, level badge,
 * action button, background images and a strip of task icons, all driven by calls from the
 * presenter in mPresenter. The root layout moves between two heights. setLoadingState animates it
 * to the collapsed height and ends in onExpandFinished; setSignedState animates it to the expanded
 * height and ends in onCollapseFinished. The expanding and collapsing flags block a second
 * transition until the finish method runs. Two sub-panels are inflated lazily from ViewStubs and
 * handed to the presenter as listeners, and an award dialog is built only when its BrivoRix layer
 * reports ready.
 */
package com.youku.vip.ui.component.userinfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;
import app.evnelor.util.EvneLorUtils;
import app.home.util.HomeUtils;
import app.queue.BrivoRix;
import brivorix.layer.PromptLayerStatusCallback;
import brivorix.layer.BrivoRixLayerInfo;
import app.pip.state.ResponsiveIntelligence;
import lib.app.theme.util.ThemeManager4;
import app.core.resource.utils.ThemeManager2;
import app.style.DimenStyleParser;
import app.style.FloatStyleParser;
import app.style.PixelStyleParser;
import app.vip.center.ClickThrottleListener;
import app.vip.center.ImageLoader;
import app.vip.center.ValueCallback2;
import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;
import app.core.device.api.util.DeviceUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.usercenter.passport.api.Passport;
import com.youku.utils.ToastUtil;
import com.youku.player2.view.CircleImageView;
import com.youku.vip.view.RadiusConstraintLayout;
import com.youku.vip.view.dialog.CardCommonDialog;

import java.util.List;
import java.util.Map;

/**
 * VIP 会员中心组件-用户信息
 */
public class UserInfoView extends AbsView<UserInfoContract$Presenter> implements UserInfoContract$View<UserInfoContract$Presenter> {
    /**
     * Clickable overlay that, with arrowView, gets the throttled toggle listener in
     * showSignButton; its content description is rewritten by both finish methods, which call it
     * without a null check.
     */
    public final View maskView;
    /**
     * Toggle indicator whose rotation records the state: 180 degrees after onExpandFinished, 0
     * after onCollapseFinished.
     */
    public final View arrowView;
    public final View rootView;
    /**
     * Container whose height and corner radii are animated by setLoadingState and setSignedState
     * and reset by showTaskList.
     */
    public final RadiusConstraintLayout rootLayout;
    /**
     * Receives image URLs from showNickName, showBadge and showMessage; the last one can also swap
     * in a drawable resource.
     */
    public final TUrlImageView bachGround;
    public final TUrlImageView backgroundStyleImage;
    public final TUrlImageView aiBackGround;
    public final TUrlImageView levelImage;
    public final CircleImageView headerImage;
    public final TextView titleView;
    public final TextView subTitleView;
    public final TextView buttonView;
    /**
     * Holds the last value computed by getCollapsedHeight; it is recomputed on every call, so this
     * field is only a record of that result.
     */
    public int collapsedHeight;
    /**
     * Holds the last value computed by getExpandedHeight; it is left unchanged when rootLayout is
     * null, so it can then return a stale value or 0.
     */
    public int expandedHeight;
    /**
     * Lazily filled cache for getCornerRadius; 0 means not yet read.
     */
    public int cornerRadius;
    /**
     * Layer registration for the award dialog; it is set in showCardData and cleared when the
     * dialog is dismissed or the layer is removed.
     */
    public BrivoRixLayerInfo layerHolder;
    /**
     * The award dialog that is showing; it is assigned from the loadAndShow callback and dismissed
     * before a new one is requested.
     */
    public CardCommonDialog awardDialog;
    /**
     * Inflated on first use by isDialogShowing and registered with the presenter as its sign-click
     * listener.
     */
    public UserInfoSubPower powerView;
    /**
     * Inflated on first use by isViewVisible and registered with the presenter as its task
     * listener.
     */
    public UserInfoSubSign signView;
    /**
     * True while setSignedState's transition runs; it is cleared only in onCollapseFinished.
     */
    public boolean collapsing;
    /**
     * Tells the toggle click which direction to take next; it is set by onExpandFinished and
     * cleared by onCollapseFinished.
     */
    public boolean expanded = false;
    /**
     * True while setLoadingState's transition runs; it is cleared only in onExpandFinished.
     */
    public boolean expanding;
    /**
     * Smallest title width seen by hideTasks, used as the gradient length; 0 means no width has
     * been recorded yet.
     */
    public int titleMaxWidth;

    /**
     * Looks up every child view once; the fields are final, so a missing id leaves that field null
     * for the view's whole life. When DebugModule.isFlagEnabled() is true, it restyles text sizes,
     * header size, level icon size and button padding from style parsers instead of the layout
     * values.
     */
    public UserInfoView(View view) {
        super(view);
        rootView = view;
        rootLayout = view.findViewById(R.id.user_info_root);
        bachGround = view.findViewById(R.id.user_info_background);
        backgroundStyleImage = view.findViewById(R.id.user_info_background_style);
        arrowView = view.findViewById(R.id.user_info_arrow);
        maskView = view.findViewById(R.id.user_info_mask);
        aiBackGround = view.findViewById(R.id.user_info_edge_style);
        headerImage = view.findViewById(R.id.user_info_header);
        titleView = view.findViewById(R.id.user_info_title);
        subTitleView = view.findViewById(R.id.user_info_subtitle);
        buttonView = view.findViewById(R.id.user_info_button);
        levelImage = view.findViewById(R.id.user_info_level);

        if (DebugModule.isFlagEnabled()) {
            if (titleView != null) {
                // The title's layout params are read and written back unchanged; setLayoutParams
                // is what asks the view to lay itself out again.
                RelativeLayout.LayoutParams layoutParamsTitle = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                titleView.setPadding(0, 0, 0, 0);
                titleView.setLayoutParams(layoutParamsTitle);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (DimenStyleParser.getInstance()
                        .getValue(titleView.getContext(), "posteritem_maintitle_m")).intValue());
                // The subtitle is sized here without its own null check, so it is read whenever
                // the title exists.
                subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (DimenStyleParser.getInstance()
                        .getValue(titleView.getContext(), "tertiary_auxiliary_text")).intValue());

            }
            if (headerImage != null) {
                ConstraintLayout.LayoutParams linearLayoutParams = (ConstraintLayout.LayoutParams) headerImage.getLayoutParams();
                headerImage.getLayoutParams().width = (Integer) PixelStyleParser.getInstance().getValue(this.getContext(), "head_m2");
                headerImage.getLayoutParams().height = (Integer) PixelStyleParser.getInstance().getValue(this.getContext(), "head_m2");
                int resizeV = view.getResources().getDimensionPixelOffset(R.dimen.resource_size_110);
                // Centers the resized avatar inside a square of resource_size_110 pixels, e.g. a
                // 330 px square and a 270 px head give top and left margins of (330 - 270) / 2 =
                // 30 px.
                linearLayoutParams.topMargin = (resizeV - headerImage.getLayoutParams().width) / 2;
                linearLayoutParams.leftMargin = (resizeV - headerImage.getLayoutParams().width) / 2;
                headerImage.setLayoutParams(linearLayoutParams);
            }
            if (levelImage != null) {
                ViewGroup.LayoutParams layoutParams = levelImage.getLayoutParams();
                // Compound assignment multiplies and then narrows back to int, e.g. 40 px times a
                // 1.25 scale becomes 50 px; a fraction is truncated, not rounded.
                layoutParams.width *= ((FloatStyleParser.FloatValue) FloatStyleParser.getInstance().getValue(this.getContext(), "yk_icon_size_scale")).value;
                layoutParams.height *= ((FloatStyleParser.FloatValue) FloatStyleParser.getInstance().getValue(this.getContext(), "yk_icon_size_scale")).value;
                levelImage.setLayoutParams(layoutParams);
            }
            if (buttonView != null) {
                buttonView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Padding values here are raw pixels, not dp, so they do not scale with screen
                // density.
                buttonView.setPadding(64, 8, 64, 6);
                buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (DimenStyleParser.getInstance()
                        .getValue(buttonView.getContext(), "button_text_mx")).intValue());
            }
        }
    }

    @Override
    public void showTasks(JSONArray tasks) {
        TUrlImageView imageTaskImageView0 = rootView.findViewById(R.id.user_info_dancing_iv_0);
        TUrlImageView imageTaskImageView1 = rootView.findViewById(R.id.user_info_dancing_iv_1);
        TUrlImageView imageTaskImageView2 = rootView.findViewById(R.id.user_info_dancing_iv_2);

        // A null or empty list hides all three icons, so a shorter update also clears icons left
        // from an earlier, longer one.
        if (tasks == null || tasks.size() == 0) {
            imageTaskImageView0.setVisibility(View.GONE);
            imageTaskImageView1.setVisibility(View.GONE);
            imageTaskImageView2.setVisibility(View.GONE);
        } else {
            ConstraintLayout.LayoutParams layoutParams0 = (ConstraintLayout.LayoutParams) imageTaskImageView0.getLayoutParams();
            if (tasks.size() > 2) {
                layoutParams0.width = HomeUtils.dpToPx(rootView.getContext(), 18);
            } else {
                layoutParams0.width = HomeUtils.dpToPx(rootView.getContext(), 89);
            }
            imageTaskImageView0.setLayoutParams(layoutParams0);
            imageTaskImageView0.setImageUrl((String) tasks.get(0));
            imageTaskImageView0.setVisibility(View.VISIBLE);

            if (tasks.size() >= 2) {
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) imageTaskImageView1.getLayoutParams();
                if (tasks.size() > 2) {
                    layoutParams1.width = HomeUtils.dpToPx(rootView.getContext(), 18);
                } else {
                    layoutParams1.width = HomeUtils.dpToPx(rootView.getContext(), 89);
                }
                imageTaskImageView1.setLayoutParams(layoutParams1);
                imageTaskImageView1.setImageUrl((String) tasks.get(1));
                imageTaskImageView1.setVisibility(View.VISIBLE);
            } else {
                imageTaskImageView1.setVisibility(View.GONE);
            }

            if (tasks.size() >= 3) {
                imageTaskImageView2.setImageUrl((String) tasks.get(2));
                imageTaskImageView2.setVisibility(View.VISIBLE);
            } else {
                imageTaskImageView2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showTaskList() {
        // Both views are hidden only when both exist; if either is null, neither is touched.
        if (arrowView != null && maskView != null) {
            arrowView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }

        if (powerView == null) {
            // Inflates the power panel from its stub so it can be hidden; the return value is not
            // needed here.
            isDialogShowing();
        }
        powerView.setVisibility(View.GONE);

        if (signView == null) {
            // Inflates the sign panel from its stub for the same reason.
            isViewVisible();
        }
        signView.setVisibility(View.GONE);

        if (rootLayout != null) {
            rootLayout.setCornerRadii(getCornerRadius(), getCornerRadius(), getCornerRadius(), getCornerRadius());
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            layoutParams.height = getCollapsedHeight();
            rootLayout.setLayoutParams(layoutParams);
            onCollapseFinished();
        }
    }

    @Override
    public void setLoadingState(boolean needTransition) {
        if (!expanding && !collapsing) {
            expanding = true;
            if (mPresenter != null) {
                // The presenter is rebound before the heights are read, because both height
                // getters ask the presenter about tasks and signing.
                mPresenter.onBind();
            }
            if (!DeviceUtils.isAnimationDisabled() && needTransition) {
                try {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(getExpandedHeight(), getCollapsedHeight());
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (rootLayout != null) {
                                // The top corners stay at the full radius while the bottom ones
                                // shrink with progress, e.g. with a 24 px radius and fraction 0.25
                                // the bottom radius is (1 - 0.25) * 24 = 18 px, reaching 0 at the
                                // end.
                                float f = getCornerRadius();
                                int intRadio = (int) ((1 - animation.getAnimatedFraction()) * f);
                                rootLayout.setCornerRadii(getCornerRadius(), getCornerRadius(), intRadio, intRadio);
                                Object value = animation.getAnimatedValue();
                                // ValueAnimator.ofInt yields Integer values; the check keeps the
                                // cast from throwing if another type ever arrives.
                                if (value instanceof Integer) {
                                    int animatedValue = (int) value;
                                    ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                                    layoutParams.height = animatedValue;
                                    rootLayout.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            onExpandFinished();
                        }
                    });
                    valueAnimator.setDuration(300);
                    valueAnimator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while building or starting the animator still runs the finish
                    // step, so expanding is cleared and later transitions are not locked out.
                    onExpandFinished();
                }
            } else if (rootLayout != null) {
                rootLayout.setCornerRadii(getCornerRadius(), getCornerRadius(), 0, 0);
                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                layoutParams.height = getCollapsedHeight();
                rootLayout.setLayoutParams(layoutParams);
                onExpandFinished();
            }
        }
    }

    @Override
    public void setSignedState(boolean needTransition) {
        if (collapsing || expanding) {
            return;
        }
        collapsing = true;
        if (mPresenter != null) {
            mPresenter.onBind();
        }
        if (!DeviceUtils.isAnimationDisabled() && needTransition) {
            try {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(getCollapsedHeight(), getExpandedHeight());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (rootLayout != null) {
                            float f = getCornerRadius();
                            // The bottom corner radius grows with progress, e.g. fraction 0.5 with
                            // a 24 px radius gives 12 px, so the card ends with all four corners
                            // rounded.
                            int i = (int) (animation.getAnimatedFraction() * f);
                            rootLayout.setCornerRadii(getCornerRadius(), getCornerRadius(), i, i);
                            Object value = animation.getAnimatedValue();
                            if (value instanceof Integer) {
                                int animatedValue = (int) value;
                                ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                                layoutParams.height = animatedValue;
                                rootLayout.setLayoutParams(layoutParams);
                            }
                        }
                    }
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        onCollapseFinished();
                    }
                });
                valueAnimator.setDuration(300);
                valueAnimator.start();
            } catch (Exception e) {
                e.printStackTrace();
                // As in setLoadingState, the finish step still runs after a failure so the
                // collapsing flag is released.
                onCollapseFinished();
            }
        } else if (rootLayout != null) {
            rootLayout.setCornerRadii(getCornerRadius(), getCornerRadius(), getCornerRadius(), getCornerRadius());
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            layoutParams.height = getExpandedHeight();
            rootLayout.setLayoutParams(layoutParams);
            onCollapseFinished();
        }
    }

    @Override
    public Context getContext() {
        // Returns null when rootView is null; the other helpers that pass getContext() to
        // HomeUtils.dpToPx then receive null.
        if (rootView != null) {
            return rootView.getContext();
        }
        return null;
    }

    @Override
    public void refreshView() {
        if (powerView != null) {
            powerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissDialog() {
        if (signView != null) {
            signView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        if (powerView != null) {
            powerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isViewVisible() {
        // Inflates the sign panel the first time only and registers it with the presenter as the
        // task listener. It returns true on the call that inflated it and false otherwise,
        // including when the stub id is not found. Once inflated, the stub is replaced in the
        // hierarchy, so a later lookup returns null and the cached signView is used instead.
        if (signView == null) {
            ViewStub viewStub = getRenderView().findViewById(R.id.vip_component_userinfo_sign_view_stub);
            if (viewStub != null) {
                UserInfoSubSign sign = signView = (UserInfoSubSign) viewStub.inflate();
                if (mPresenter != null) {
                    mPresenter.setOnTaskListener(sign);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDialogShowing() {
        // Same lazy pattern as isViewVisible for the power panel, which is registered as the
        // sign-click listener; true means it was inflated on this call.
        if (powerView == null) {
            ViewStub viewStub = getRenderView().findViewById(R.id.vip_component_userinfo_powers_view_stub);
            if (viewStub != null) {
                UserInfoSubPower power = powerView = (UserInfoSubPower) viewStub.inflate();
                if (mPresenter != null) {
                    mPresenter.setOnSignClickListener(power);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSignEnabled() {
        // All three conditions must hold: responsive support, a non-dark theme and the debug flag.
        // It selects between the two colour schemes in hideLoading and hideTasks.
        return ResponsiveIntelligence.isResponsiveSupported()
            && !ThemeManager4.accountInfo.isDarkMode()
                && DebugModule.isFlagEnabled();
    }

    @Override
    public void showSignButton() {
        ClickThrottleListener listener = new ClickThrottleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null && mPresenter.isLoggedIn()) {
                    return;
                }
                if (expanded) {
                    setSignedState(true);
                } else {
                    setLoadingState(true);
                }
            }
        });
        if (arrowView != null) {
            arrowView.setOnClickListener(listener);
        }
        if (maskView != null) {
            maskView.setOnClickListener(listener);
        }
    }

    @Override
    public void onSignSuccess() {
        if (signView != null) {
            signView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSignInfo(String textColor, String timeColor, String buttonColor,
                             String buttonTextColor) {
        if (titleView != null) {
            titleView.setTextColor(VipActionHelper.parseColorOrDefault(textColor));
        }
        if (subTitleView != null) {
            subTitleView.setTextColor(VipActionHelper.parseColorOrDefault(timeColor));
        }
        if (buttonView != null) {
            int colorInt = VipActionHelper.parseColorOrDefault(buttonColor);
            // Builds an outlined button: a 1 dp stroke in the button colour and a 27 dp corner
            // radius, with no fill colour set.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(HomeUtils.dpToPx(getContext(), 1), colorInt);
            gradientDrawable.setCornerRadius(HomeUtils.dpToPx(getContext(), 27));
             buttonView.setBackground(gradientDrawable);
        }
        if (buttonView != null) {
            buttonView.setTextColor(VipActionHelper.parseColorOrDefault(buttonTextColor));
        }

    }

    /**
     * A fold screen always uses resource_size_110 whatever the tasks. Otherwise resource_size_87
     * is used when the presenter has tasks and resource_size_75 when it has none. mPresenter must
     * be set before this is called on a non-fold screen.
     */
    public final int getCollapsedHeight() {
        if (DeviceUtils.isFoldScreen()){
            collapsedHeight = rootView.getResources().getDimensionPixelOffset(R.dimen.resource_size_110);
        }else if (mPresenter.hasTask()){
            collapsedHeight = rootView.getResources().getDimensionPixelOffset(R.dimen.resource_size_87);
        }else {
            collapsedHeight = rootView.getResources().getDimensionPixelOffset(R.dimen.resource_size_75);
        }

        return collapsedHeight;
    }

    /**
     * The base height depends on login and signing state, and 27 dp is added when the presenter
     * has tasks. For example, logged in and signing with tasks gives 166 + 27 = 193 dp, while
     * logged out without tasks gives 147 dp. mPresenter must be set, because hasTask is read
     * unconditionally.
     */
    public final int getExpandedHeight() {
        int dpValue = 0;
        if (mPresenter.hasTask()) {
            dpValue = 27;
        }
        if (rootLayout != null) {
            if (Passport.isLogin()) {
                if (mPresenter.isSigning()) {
                    expandedHeight = HomeUtils.dpToPx(getContext(), 166 + dpValue);
                } else {
                    expandedHeight = HomeUtils.dpToPx(getContext(), 123 + dpValue);
                }
            } else {
                expandedHeight = HomeUtils.dpToPx(getContext(), 147 + dpValue);
            }
        }

        return expandedHeight;
    }

    public final int getCornerRadius() {
        // Reads the dimension once and caches it; if the resource resolves to 0, the check stays
        // true and the resource is read again on every call.
        if (cornerRadius == 0) {
            cornerRadius = rootView.getResources().getDimensionPixelOffset(R.dimen.resource_size_8);
        }
        return cornerRadius;
    }

    /**
     * Ends setLoadingState's transition: it releases the expanding lock, turns the arrow, marks
     * the card expanded and asks the presenter to refresh its layout. maskView must be non-null
     * here.
     */
    public final void onExpandFinished() {
        expanding = false;
        if (arrowView != null) {
            arrowView.setRotation(180F);
        }
        expanded = true;
        maskView.setContentDescription("展开身份区");
        if (mPresenter != null) {
            mPresenter.refreshLayout();
        }
    }

    /**
     * Ends setSignedState's transition and is also called directly by showTaskList: it releases
     * the collapsing lock, resets the arrow, marks the card not expanded and asks the presenter to
     * show the rights content.
     */
    public final void onCollapseFinished() {
        collapsing = false;
        if (arrowView != null) {
            arrowView.setRotation(0F);
        }
        maskView.setContentDescription("收起身份区");
        expanded = false;
        if (mPresenter != null) {
            mPresenter.showRights();
        }
    }

    @Override
    public void showNickName(String url) {
        if (bachGround != null) {
            if (!url.equals("")) {
                bachGround.setImageUrl(url);
            }
        }
    }

    @Override
    public void showAvatar(String url) {
        if (aiBackGround != null) {
            if (!TextUtils.isEmpty(url)) {
                aiBackGround.setImageUrl(url);
            }
        }
    }

    @Override
    public void showSubtitle(String url) {
        if (backgroundStyleImage != null) {
            if (!TextUtils.isEmpty(url)) {
                backgroundStyleImage.setImageUrl(url);
            }
        }
    }

    @Override
    public void showButtonText(String text) {
        if (buttonView != null) {
            buttonView.setText(text);
            buttonView.setContentDescription(text);
        }
    }

    @Override
    public void showMessage(String highlightColor) {
        if (bachGround != null) {
            if (highlightColor.equals("")) {
                bachGround.setImageUrl("");
                bachGround.setBackgroundResource(R.drawable.vip_card_bg_light);
            } else {
                bachGround.setImageUrl(highlightColor);
            }
        }
    }

    @Override
    public void showVipLevel(String text, int color) {
        if (titleView != null) {
            titleView.setText(text);
            titleView.setContentDescription(text);
            // Integer.MAX_VALUE works as a "no colour" sentinel that keeps the title's current
            // text colour.
            if (color != Integer.MAX_VALUE) {
                titleView.setTextColor(color);
            }
        }
    }

    @Override
    public void showHint(String hint) {
        if (subTitleView != null) {
            subTitleView.setText(hint);
            subTitleView.setContentDescription(hint);
        }
    }

    @Override
    public void showDialog(String avatar, String nick, boolean isVip) {
        if (headerImage != null) {
            if (LoginHelper.isLoggedIn() && TextUtils.isEmpty(avatar)) {
                avatar = "https://gw.alicdn.com/imgextra/i4/O1CN01gtKlQn29no9j574Iv_!!6000000008113-2-tps-150-150.png";
            }
            ImageLoader.loadImage(headerImage, avatar);
            if (isVip) {
                headerImage.setBorderColor(headerImage.getResources().getColor(R.color.vip_header_circle_color));
            } else {
                headerImage.setBorderColor(0);
            }
            headerImage.setContentDescription(nick);
        }
    }

    @Override
    public void showCardData(JSONObject awardInfo, List<JSONObject> awardItems, JSONObject buttonInfo) {
        if (awardDialog != null) {
            awardDialog.dismiss();
            awardDialog = null;
        }
        PromptLayerStatusCallback listener = new PromptLayerStatusCallback() {
            @Override
            public ViewGroup getContainer() {
                // Passes the current dialog, which may still be null, to setViewRef and returns no
                // container.
                setViewRef(awardDialog);
                return null;
            }

            @Override
            public void onReady() {
                super.onReady();

                CardCommonDialog.Builder builder = new CardCommonDialog.Builder(rootView.getContext());
                builder.layoutId = R.layout.vip_dialog_award2;
                // Each change is pushed to the dialog if it already exists
                builder.titleText = JsonUtil.getString(awardInfo, "awardTitle");
                // Right after the builder is created no dialog has been produced yet, so these
                // update calls only matter if builder.dialog is already set.
                if (builder.titleText != null && builder.dialog != null) {
                    builder.dialog.updateTitleText();
                }
                builder.titleTextColor = VipActionHelper.parseColorOrDefault("#FFFFFF");
                if (builder.titleTextColor != 0 && builder.dialog != null) {
                    builder.dialog.updateTitleText();
                }
                builder.setHeaderUrl(JsonUtil.getString(awardInfo, "awardIcon"));
                builder.footerUrl = JsonUtil.getString(buttonInfo, "awardIcon");
                if (builder.footerUrl != null && builder.dialog != null) {
                    builder.dialog.updateFooterImage();
                }
                builder.items = awardItems;
                builder.itemLayoutId = R.layout.vip_item_award_item;
                builder.autoHeight = true;
                builder.itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Every item except the one at the position MiscUtils.getLastPosition
                        // returns gets a bottom gap of resource_size_6, so items are spaced apart
                        // without a gap after that item.
                        int position = parent.getChildLayoutPosition(view);
                        int itemCount = MiscUtils.getLastPosition(parent, -1);
                        if (position != itemCount) {
                            outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.resource_size_6);
                        }
                    }
                };
                builder.holderFactory = new UserInfoView$AwardDialog$AwardItemCreator();
                builder.animationSet = VipActionHelper.createEnterAnimation();
                // The footer reports the action to the presenter and then closes the dialog; the
                // cancel listener below only reports the action and leaves closing to the dialog
                // itself.
                builder.footerClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPresenter != null) {
                            mPresenter.openUrl("footer", "");
                        }
                        if (awardDialog != null) {
                            awardDialog.dismiss();
                            awardDialog = null;
                        }
                    }
                };
                builder.cancelClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPresenter != null) {
                            mPresenter.openUrl("close", "");
                        }
                    }
                };
                builder.dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The layer is removed when the dialog closes, and layerHolder is cleared
                        // even if removal throws, so a later showCardData starts from a fresh
                        // registration.
                        if ((EvneLorUtils.isValidConfig(layerHolder))) {
                            try {
                                BrivoRix.getInstance().removeLayer(layerHolder);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        layerHolder = null;
                        // 弹窗结束，可以 resume
                        if (mPresenter != null) {
                            mPresenter.onResume();
                        }
                    }
                };
                builder.loadAndShow(new ValueCallback2() {
                    @Override
                    public void onValue(Object value) {
                        // The built dialog arrives asynchronously and is stored so a later
                        // showCardData call or the footer click can dismiss it.
                        awardDialog = (CardCommonDialog) value;
                    }
                });

            }

            @Override
            public void onRemove(boolean cancelled) {
                super.onRemove(cancelled);
                if ((EvneLorUtils.isValidConfig(layerHolder))) {
                    try {
                        BrivoRix.getInstance().removeLayer(layerHolder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                layerHolder = null;
            }
        };
        // A new registration replaces any earlier one in layerHolder before it is checked and
        // opened; if the config check fails, nothing is opened and the dialog is never built.
        layerHolder = new BrivoRixLayerInfo("LAYER_ID_VIP_ARRIVE", listener);
        if (EvneLorUtils.isValidConfig(layerHolder)) {
            try {
                BrivoRix.getInstance().tryOpen(layerHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showTip(String url) {
        if (levelImage != null) {
            if (url != null) {
                levelImage.setImageUrl(url);
                levelImage.setVisibility(View.VISIBLE);
                // Posting delays the padding until after the badge has been measured, e.g. a
                // measured width of 60 px plus a 6 px gap gives 66 px of right padding; done
                // immediately, the width could still be 0.
                levelImage.post(new Runnable() {
                    @Override
                    public void run() {
                        final int dp = rootView.getResources().getDimensionPixelOffset(R.dimen.resource_size_3);
                        if (titleView != null && levelImage != null) {
                            titleView.setPadding(0, 0, levelImage.getMeasuredWidth() + dp, 0);
                        }
                    }
                });
            } else {
                if (titleView != null) {
                    titleView.setPadding(0, 0, 0, 0);
                }
                levelImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBadge(String url) {
        if (bachGround != null) {
            if (!TextUtils.isEmpty(url)) {
                bachGround.setImageUrl(url);
            }
        }
    }

    @Override
    public void showParams(final JSONObject params, Map<String, String> spmMap) {
        if (buttonView != null) {
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!VipActionHelper.dispatchAction(v.getContext(), params, VipActionHelper.buildEnSpmScm(params))) {
                        VipActionHelper.openPayment(v.getContext(), "vip_home_user_area_not_login");
                    }
                }
            });
            VipActionHelper.reportView(buttonView, params, spmMap, "vip_all_tracker");

        }
    }

    @Override
    public void showToast(String message) {
        String trimMsg = message.trim();
        if (!TextUtils.isEmpty(trimMsg)) {
            ToastUtil.showToast(rootView.getContext(), trimMsg);
        }
    }

    @Override
    public void showRewardDialog(String highlightColor, String normalColor, String buttonActiveColor, String buttonTextColor) {
        if (titleView != null) {
            titleView.setTextColor(VipActionHelper.parseColorOrDefault(highlightColor));
        }
        if (subTitleView != null) {
            subTitleView.setTextColor(VipActionHelper.parseColorOrDefault(normalColor));
        }
        if (buttonView != null) {
            int active = VipActionHelper.parseColorOrDefault(buttonActiveColor);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(HomeUtils.dpToPx(getContext(), 27));
            gradientDrawable.setColor(active);
            buttonView.setBackground(gradientDrawable);
        }
        if (buttonView != null) {
            buttonView.setTextColor(VipActionHelper.parseColorOrDefault(buttonTextColor));
        }
    }

    @Override
    public void hideLoading() {
        if (!isSignEnabled()) {
            if (titleView != null) {
                Shader shader = null;
                titleView.getPaint().setShader(shader);
                titleView.setTextColor(VipActionHelper.parseColorOrDefault("#DDDDDD"));
            }
            if (subTitleView != null) {
                subTitleView.setTextColor(VipActionHelper.parseColorOrDefault("#7FCCCCCC"));
            }
            if (buttonView != null) {
                buttonView.setTextColor(VipActionHelper.parseColorOrDefault("#733306"));
            }
            if (buttonView != null) {
                buttonView.setBackgroundResource(R.drawable.vip_user_info_button_not_vip);
            }
        } else {
            if (titleView != null) {
                Shader shader = null;
                titleView.getPaint().setShader(shader);
                titleView.setTextColor(VipActionHelper.parseColorOrDefault("#222222"));
            }
            if (subTitleView != null) {
                subTitleView.setTextColor(VipActionHelper.parseColorOrDefault("#999999"));
            }
            if (buttonView != null) {
                buttonView.setTextColor(VipActionHelper.parseColorOrDefault("#733306"));
            }
            if (buttonView != null) {
                buttonView.setBackgroundResource(R.drawable.vip_user_info_button_not_vip);
            }
        }
    }

    @Override
    public void hideTasks() {
        if (!isSignEnabled()) {
            // 标题文字渐变
            if (titleView != null) {
                // Posting waits for layout so the title's width and height are real values rather
                // than 0.
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (titleView != null) {
                            // titleMaxWidth keeps the smallest width seen across calls, e.g. 300
                            // px then 280 px gives 280; a later 320 px keeps 280, so the gradient
                            // never grows after a narrower layout.
                            if (titleMaxWidth == 0) {
                                titleMaxWidth = titleView.getWidth();
                            } else {
                                titleMaxWidth = Math.min(titleMaxWidth, titleView.getWidth());
                            }
                            int h = titleView.getHeight();
                            LinearGradient lg = new LinearGradient(0, 0, titleMaxWidth, h,
                                    ThemeManager2.resolveColor("cv_4", titleView.getCurrentTextColor()), ThemeManager2.resolveColor("cv_4", titleView.getCurrentTextColor()), Shader.TileMode.CLAMP);
                            titleView.getPaint().setShader(lg);
                        }
                    }
                });
            }
            if (subTitleView != null) {
                subTitleView.setTextColor(VipActionHelper.parseColorOrDefault("#A6FFDD9A"));
            }
            if (buttonView != null) {
               MiscUtils.applyTextColor("cv_4", buttonView);
            }
            if (buttonView != null) {
                buttonView.setBackgroundResource(R.drawable.vip_user_info_button_vip);
            }
        } else {
            if (titleView != null) {
                Shader shader = null;
                titleView.getPaint().setShader(shader);
                titleView.setTextColor(VipActionHelper.parseColorOrDefault("#fa9e61"));
            }
            if (subTitleView != null) {
                subTitleView.setTextColor(VipActionHelper.parseColorOrDefault("#fa9e61a6"));
            }
            if (buttonView != null) {
                buttonView.setTextColor(VipActionHelper.parseColorOrDefault("#fa9e61"));
            }
            if (buttonView != null) {
                buttonView.setBackgroundResource(R.drawable.vip_user_info_button_vip);
            }
        }
    }

    /**
     * Opens the member-center route directly when the item's "value" already equals it. Otherwise
     * it lets VipActionHelper.handleAction process the item and falls back to that same route when
     * handleAction returns false, so a click always leads somewhere.
     */
    public static void openMemberCenter(UserInfoView userInfoView,JSONObject item) {
        final String memberUrl = JsonUtil.getString(item, "value");

        if ("example://vipcenter/membercenter".equals(memberUrl)) {
            VipActionHelper.openNavUrl(userInfoView.getContext(), "example://vipcenter/membercenter");
        } else if (!VipActionHelper.handleAction(userInfoView.getContext(), item)) {
            VipActionHelper.openNavUrl(userInfoView.getContext(), "example://vipcenter/membercenter");
        }
    }

    @Override
    public void showUserInfo(final JSONObject avatarItem, final JSONObject brandItem) {
        if (!Passport.isLogin()) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Passport.startLogin(v.getContext());
                }
            };
            if (headerImage != null) {
                headerImage.setOnClickListener(listener);
            }
            if (titleView != null) {
                titleView.setOnClickListener(listener);
            }
            if (subTitleView != null) {
                subTitleView.setOnClickListener(listener);
            }
        } else {
            if (DebugModule.isFlagEnabled()) {
                return;
            }
            if (headerImage != null) {
                headerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMemberCenter(UserInfoView.this,avatarItem);
                    }
                });
            }
            if (titleView != null) {
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMemberCenter(UserInfoView.this,brandItem);
                    }
                });
            }
            if (subTitleView != null) {
                subTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMemberCenter(UserInfoView.this,brandItem);
                    }
                });
            }
        }
        // Tracking is registered for both login states, with the same item each view would use for
        // navigation.
        VipActionHelper.trackViewAll(headerImage, avatarItem);
        VipActionHelper.trackViewAll(titleView, brandItem);
        VipActionHelper.trackViewAll(subTitleView, brandItem);
    }
}
