/*
 * Binds one live-guide row in a list: an avatar with optional background, verify badge and living
 * animation, a title and subtitle, an optional right title image, and a right button whose look
 * and text follow the item's numeric state. bindData fills the views, chooses the click handling
 * and sends exposure reports. For an item whose action URI the live provider reports as a
 * live-room jump, it also asks that provider to preload play info. Row and button clicks fall
 * through to the parent onClick, which dispatches the ActionBean stored in the view tag, except
 * the button of a "video" item in reserve state, which adds a reservation and subscription
 * instead. ButtonHandler can later restyle the button through updateButtonState.
 */
package com.youku.newdetail.centerplugin.liveguide;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import lib.app.data.model.live.LiveGuideItemData;
import detail.util.DetailUtil;
import lib.app.detail.plugin.liveguide.ReserveListener;
import lib.app.detail.plugin.liveguide.SubscribeBindListener;
import lib.app.detail.plugin.liveguide.SubscribeStatusListener;
import lib.app.detail.plugin.liveguide.action.BindContext;
import detail.common.util.DetailViewUtils;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.live.LiveRoomService;
import lib.app.middleware.provider.login.LoginHelper;
import app.player.helpers.PlayerUtHelper;
import app.core.service.lookup.TLogReporter;
import app.core.stats.StatsReporter;
import app.common.helpers.MiscUtils;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import util.reflect.ServiceLoader2;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.youku.detail.dto.live.LiveGuideItemValue;
import com.youku.newdetail.ui.view.ExTUrlImageView;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.HashMap;

public class LiveGuideBtnHolder extends LiveGuideHolder {

    public View avatarHolderView;
    public FrameLayout avatarBgLayout;
    public ExTUrlImageView avatarBgView;
    public ExTUrlImageView avatarView;
    public ExTUrlImageView rightTitleView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView rightButton;
    public View avatarCoverView;
    public LottieAnimationView livingAnimationView;
    public ExTUrlImageView verifyIconView;
    /**
     * Last bound item; updateButtonState reads its stateTexts, and bindData assigns it before its
     * null checks, even when it then returns early.
     */
    public LiveGuideItemData liveGuideItemData;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the holder.
     */
    public ButtonHandler handler;

    public static final int STATE_NONE = 0;
    /**
     * State codes compared with LiveGuideItemData.state; besides these, updateButtonState styles 4
     * like the look state and 5 like the live state.
     */
    public int reserveState = 1;
    public int lookState = 2;
    public int liveState = 3;

    /**
     * Looks up all child views and routes both row and button clicks to this holder's onClick.
     */
    public LiveGuideBtnHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        avatarBgView = itemView.findViewById(R.id.iv_avatar_bg);
        avatarBgLayout = itemView.findViewById(R.id.layout_avatar_bg);
        rightTitleView = itemView.findViewById(R.id.v_right_title);
        titleView = itemView.findViewById(R.id.title_id);
        avatarCoverView = itemView.findViewById(R.id.iv_avatar_cover);
        subTitleView = itemView.findViewById(R.id.sub_title_id);
        rightButton = itemView.findViewById(R.id.tv_right_btn);
        livingAnimationView = itemView.findViewById(R.id.la_avatar_living);
        verifyIconView = itemView.findViewById(R.id.iv_verify_icon);
        avatarHolderView = itemView.findViewById(R.id.fl_avatar_holder);

        handler = new ButtonHandler();

        // What these clicks dispatch is decided by the tags bindData sets on the row and the
        // button.
        itemView.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // On large screens the avatar holder and living animation get their left margin, and the
        // button its right margin, from DetailUtil.getMarginLeft.
        if (DeviceUtils.isLargeScreen()) {
            if (avatarHolderView != null && avatarHolderView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) avatarHolderView.getLayoutParams()).leftMargin = DetailUtil.getMarginLeft(avatarHolderView.getContext());
            }
            if (rightButton != null && rightButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) rightButton.getLayoutParams()).rightMargin = DetailUtil.getMarginLeft(rightButton.getContext());
            }
            if (livingAnimationView != null && livingAnimationView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) livingAnimationView.getLayoutParams()).leftMargin = DetailUtil.getMarginLeft(livingAnimationView.getContext());
            }
        }
    }

    /**
     * Stops without touching any view if the item, the bind context or its host is null, so a
     * recycled holder keeps showing the previous item's content in that case.
     */
    @Override
    public void bindData(LiveGuideItemValue liveGuideItemValue, BindContext bindContext) {
        final LiveGuideItemData itemData = liveGuideItemValue.getLiveGuideItemData();
        liveGuideItemData = itemData;
        if (null == itemData || null == bindContext || bindContext.getHost() == null) {
            return;
        }
        // The row dispatches the item action and the button its own buttonAction through
        // LiveGuideHolder.onClick, which casts the tag to ActionBean.
        itemView.setTag(itemData.getAction());
        rightButton.setTag(itemData.buttonAction);

        String avatarBgUrl = itemData.avatarBgUrl;
        // INVISIBLE keeps the layout's space, unlike the GONE used for the right title image
        // below.
        if (TextUtils.isEmpty(avatarBgUrl)) {
            avatarBgLayout.setVisibility(View.INVISIBLE);
        } else {
            avatarBgLayout.setVisibility(View.VISIBLE);
            avatarBgView.setImageUrl(avatarBgUrl);
        }

        String userUrl = itemData.avatarUrl;
        // The avatar is always requested, cropped to a circle, even when avatarUrl is empty.
        avatarView.setImageUrl(userUrl, new PhenixOptions().bitmapProcessors(new CropCircleBitmapProcessor()));

        String verifyIconUrl = itemData.verifyIconUrl;
        if (TextUtils.isEmpty(verifyIconUrl)) {
            verifyIconView.setVisibility(View.INVISIBLE);
        } else {
            verifyIconView.setVisibility(View.VISIBLE);
            verifyIconView.setImageUrl(verifyIconUrl);
        }

        String rightTitleUrl = itemData.rightTitleUrl;
        if (!TextUtils.isEmpty(rightTitleUrl)) {
            rightTitleView.setImageUrl(rightTitleUrl);
            rightTitleView.setVisibility(View.VISIBLE);
        } else {
            rightTitleView.setVisibility(View.GONE);
        }

        // displayType 1 shows the cover and plays the living animation; 0 and 2 hide both and
        // pause it; any other value hides and pauses them directly.
        final int displayType = itemData.displayType;
        if (1 == displayType) {
            setLivingAnimation(true);
        } else if (0 == displayType) {
            setLivingAnimation(false);
        } else if (2 == displayType) {
            setLivingAnimation(false);
        } else {
            livingAnimationView.setVisibility(View.GONE);
            livingAnimationView.pauseAnimation();
            avatarCoverView.setVisibility(View.GONE);
        }

        titleView.setText(itemData.getTitle());
        DetailViewUtils.setTextStyleByToken(titleView, "bkTitleColor", titleView.getContext().getResources().getColor(R.color.cw_1));
        subTitleView.setText(itemData.subTitle);
        DetailViewUtils.setTextStyleByToken(subTitleView, "bkSubTitleColor", titleView.getContext().getResources().getColor(R.color.immersive_subtitle_color));

        // This text is replaced at once: updateButtonState sets the label from stateTexts, or to
        // an empty string when no entry matches.
        rightButton.setText(itemData.buttonText);
        int state = itemData.state;
        updateButtonState(state);
        // Reset on every bind, so a recycled holder drops any reserve listener installed for an
        // earlier item.
        rightButton.setOnClickListener(this);
        // Only a "video" item in reserve state gets this dedicated listener, which replaces the
        // default listener set just above.
        if (!TextUtils.isEmpty(itemData.type) && "video".equals(itemData.type) && reserveState == state) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemData) {
                        // State is read again at click time; if it is no longer the reserve state,
                        // the click goes to the normal tag-based dispatch in the else branch.
                        if (itemData.state == reserveState) {
                            // 进行预约, 提醒
                            String showId = itemData.showId;
                            String roomId = itemData.roomId;
                            String playerUtParams = itemData.bizParam;
                            String bizParam2 = itemData.bizParam2;
                            // The view context must be an Activity because of the cast; the call
                            // gets the show and room ids, a fixed page name, both biz params and a
                            // ReserveListener bound to this holder.
                            TLogReporter.getReservationService((Activity) itemView.getContext()).reservationAdd4Promotion(rightButton.getContext(),
                                    showId, roomId, "all.playpage", false, playerUtParams, bizParam2,
                                    new ReserveListener(LiveGuideBtnHolder.this));

                            // 订阅
                            if (!itemData.subscribed && !TextUtils.isEmpty(itemData.subscribeId)) {
                                // Subscription runs only for an unsubscribed item with a subscribe
                                // id: a subscribe source is bound to the button, aimed at that id,
                                // and then its status is changed.
                                View buttonView = rightButton;
                                String subscribeId = itemData.subscribeId;
                                Object subscribeSource;
                                if (buttonView == null) {
                                    subscribeSource = null;
                                } else {
                                    subscribeSource = TLogReporter.getSubscribeService((Activity) buttonView.getContext())
                                            .bindSubscribeSource(buttonView.getContext(), buttonView, new SubscribeBindListener(LiveGuideBtnHolder.this));
                                    TLogReporter.getSubscribeService((Activity) buttonView.getContext())
                                            .setSubscribeTargetInfo(subscribeSource, subscribeId, -1, false, false, false, null);
                                }
                                // 订阅变更
                                Context context = rightButton.getContext();
                                String changeSubscribeId = itemData.subscribeId;
                                if (context != null && subscribeSource != null && !TextUtils.isEmpty(changeSubscribeId)) {
                                    TLogReporter.getSubscribeService((Activity) context).changeSubscribeStatus(subscribeSource, new SubscribeStatusListener());
                                }
                            }

                            // ut统计
                            ActionBean clickAction = itemData.buttonAction;
                            String clickRoomId = MiscUtils.appendString(new StringBuilder(), itemData.roomId, "");
                            String clickScreenId = "" + itemData.screenId;
                            HashMap<String, String> clickArgs = new HashMap<>();
                            String clickPageName = PlayerUtHelper.getPageName();
                            String clickSpmAB;
                            String clickSpmC = "";
                            // Without a report on the button action, both spm parts fall back to
                            // empty strings.
                            if (clickAction != null && clickAction.getReport() != null) {
                                clickSpmAB = clickAction.getReport().getSpmAB();
                                clickSpmC = clickAction.getReport().getSpmC();
                            } else {
                                clickSpmAB = "";
                            }
                            String clickArg1 = MiscUtils.concat(clickSpmC, "_live_button_reserve");
                            clickArgs.put("spm", MiscUtils.concatAll(clickSpmAB, ".", clickSpmC, ".live_button_reserve"));
                            clickArgs.put("screenid", clickScreenId);
                            clickArgs.put("roomid", clickRoomId);
                            // The click report uses the same spm and argument keys as the exposure
                            // event sent at the end of bindData.
                            StatsReporter.reportClick(clickPageName, clickArg1, clickArgs);
                        } else {
                            // Falls back to the parent's tag-based dispatch of buttonAction.
                            LiveGuideBtnHolder.this.onClick(rightButton);
                        }
                    }
                }
            });
        }

        // Row exposure is tracked whenever the item has an action; the button's exposure below is
        // tracked only outside the reserve state.
        ActionBean action = itemData.getAction();
        if (action != null) {
            DetailViewUtils.trackExposeReport(itemView, action.getReport(), "all_tracker");
        }

        ActionBean buttonAction = itemData.buttonAction;
        if (buttonAction != null && itemData.state != reserveState) {
            DetailViewUtils.trackExposeReport(rightButton, buttonAction.getReport(), "all_tracker");
        }

        // Preloading runs only when the row action has a non-empty value, the live provider judges
        // that URI a live-room jump, and the PHONE_DETAIL_LIVE scene is not on its prefetch
        // blacklist.
        if (itemData.getAction() != null) {
            String uri = itemData.getAction().getValue();
            if (!TextUtils.isEmpty(uri)) {
                boolean jumpToLiveRoom;
                try {
                    // The provider is created lazily through ServiceLoader2 and cached in the
                    // static LoginHelper.liveProvider; each of the three calls repeats this check
                    // so any one of them can create it.
                    if (LoginHelper.liveProvider == null) {
                        LoginHelper.liveProvider = (LiveRoomService) ServiceLoader2.forClassName("com.youku.middlewareservice_impl.provider.live.LiveProviderImpl")
                                .newInstance().instance;
                    }
                    jumpToLiveRoom = LoginHelper.liveProvider.isJumpToLiveRoom(uri);
                } catch (Throwable e) {
                    MiscUtils.logThrowable(e,
                            MiscUtils.builderOf("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.live.LiveProviderImpl  Throwable: "),
                            "OneService");
                    jumpToLiveRoom = false;
                }
                if (jumpToLiveRoom) {
                    boolean inBlackList = false;
                    try {
                        if (LoginHelper.liveProvider == null) {
                            LoginHelper.liveProvider = (LiveRoomService) ServiceLoader2.forClassName("com.youku.middlewareservice_impl.provider.live.LiveProviderImpl")
                                    .newInstance().instance;
                        }
                        inBlackList = LoginHelper.liveProvider.isInLivePrefetchBlackList("PHONE_DETAIL_LIVE");
                    } catch (Throwable e) {
                        MiscUtils.logThrowable(e,
                                MiscUtils.builderOf("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.live.LiveProviderImpl  Throwable: "),
                                "OneService");
                    }
                    if (!inBlackList) {
                        try {
                            if (LoginHelper.liveProvider == null) {
                                LoginHelper.liveProvider = (LiveRoomService) ServiceLoader2.forClassName("com.youku.middlewareservice_impl.provider.live.LiveProviderImpl")
                                        .newInstance().instance;
                            }
                            LoginHelper.liveProvider.preloadLivePlayInfo(uri, "youku_android_client", "PHONE_DETAIL_LIVE");
                        } catch (Throwable e) {
                            // A preload failure is only logged and does not affect the rest of the
                            // bind.
                            MiscUtils.logThrowable(e,
                                    MiscUtils.builderOf("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.live.LiveProviderImpl  Throwable: "),
                                    "OneService");
                        }
                    }
                }
            }
        }

        // 尝试上报一次展示
        String roomId = MiscUtils.appendString(new StringBuilder(), itemData.roomId, "");
        // Event 2201 is sent on every bind that passes the null checks, whatever the state, with
        // spm parts from the button action or empty strings.
        String screenId = MiscUtils.appendNumber(new StringBuilder(), itemData.screenId, "");
        HashMap<String, String> args = new HashMap<>();
        String pageName = PlayerUtHelper.getPageName();
        String spmAB;
        String spmC = "";
        if (buttonAction != null && buttonAction.getReport() != null) {
            spmAB = buttonAction.getReport().getSpmAB();
            spmC = buttonAction.getReport().getSpmC();
        } else {
            spmAB = "";
        }
        String arg1 = MiscUtils.concat(spmC, "_live_button_reserve");
        args.put("spm", MiscUtils.concatAll(spmAB, ".", spmC, ".live_button_reserve"));
        args.put("screenid", screenId);
        args.put("roomid", roomId);
        StatsReporter.reportCustomEvent(pageName, 2201, arg1, "", "", args);
    }

    // 刷新btn状态
    public final void updateButtonState(int state) {
        // Styles by state: 1 gets the order look, 3 and 5 the brand look, 2 and 4 the disabled
        // look, and any other value leaves the current styling; the comparisons use the current
        // values of the mutable state fields.
        if (reserveState == state) {
            DetailViewUtils.setBorderBackground(rightButton, "bkOrderButtonTextColor", R.drawable.live_enter_btn_bg_cykn, true);
            DetailViewUtils.setTextStyleByToken(rightButton, "bkOrderButtonTextColor", rightButton.getContext().getResources().getColor(R.color.cb_2));

        } else if (5 == state || liveState == state) {
            DetailViewUtils.setBorderBackground(rightButton, "bkLookButtonTextColor", R.drawable.live_enter_btn_bg_brand, true);
            DetailViewUtils.setTextStyleByToken(rightButton, "bkLookButtonTextColor", rightButton.getContext().getResources().getColor(R.color.ykn_brand_info));
        } else if (lookState == state
                || 4 == state) {
            DetailViewUtils.setBorderBackground(rightButton, "bkLookButtonTextColor", R.drawable.live_enter_btn_bg_disable, true);
            DetailViewUtils.setTextStyleByToken(rightButton, "bkLookButtonTextColor", rightButton.getContext().getResources().getColor(R.color.ykn_figure_info));
        }

        // 获取到需要的文案
        if (rightButton != null && liveGuideItemData != null) {
            // Takes the first stateTexts entry whose state matches; for example entries {1:"A",
            // 3:"B"} give "B" for state 3 and an empty label for state 2.
            String s = "";
            if (liveGuideItemData.stateTexts != null && liveGuideItemData.stateTexts.size() != 0) {
                for (LiveGuideItemData.StateText stateText : liveGuideItemData.stateTexts) {
                    if (stateText.state == state) {
                        s = stateText.text;
                        break;
                    }
                }
            }
            rightButton.setText(s);
        }
    }

    /**
     * Handles only message code 100, which switches the button to lookState styling and text;
     * other codes pass straight to the default handling.
     */
    public class ButtonHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                updateButtonState(lookState);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Shows the cover and living animation together and starts playback, or hides both and pauses
     * it.
     */
    public final void setLivingAnimation(boolean isLiving) {
        if (isLiving) {
            avatarCoverView.setVisibility(View.VISIBLE);
            livingAnimationView.setVisibility(View.VISIBLE);
            livingAnimationView.playAnimation();
        } else {
            avatarCoverView.setVisibility(View.GONE);
            livingAnimationView.setVisibility(View.GONE);
            livingAnimationView.pauseAnimation();
        }
    }
}
