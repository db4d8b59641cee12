/*
 * Drives a reservation card on the detail page. bindData copies the title, image, subtitles and
 * reservation state from the model into the view and applies the theme, and a click on the button
 * asks the reservation service to add or cancel. A confirmed result changes a locally held people
 * count by one, or, when the user was not logged in at click time, sends a single component
 * re-request and shows the count from its response. Theme-dependent parts are redrawn on player
 * UI-mode events, and exposure and click tracking go through the UT helpers. The presenter
 * registers on the player event bus in init and unregisters when the activity is destroyed.
 */
package com.youku.detail.reserve.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.arch.RequestBuilder;
import cms.callback.ResponseListener;
import app.core.arch.item.ComponentItem;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import app.log3.DisplayUtil;
import detail.util.DowngradePresetLoader;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.detail.activity.ActivityData2;
import app.detail.select.RoundRectDrawable;
import detail.common.util.DetailViewUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.player.helpers.PlayerUtHelper;
import base.app.reserve.ui.FontSizeSpan;
import base.app.reserve.ui.SubTitleLayoutListener;
import base.app.reserve.ui.data.ReserveData;
import app.core.service.lookup.TLogReporter;
import app.core.theme.manager.ThemeManager3;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.io.IResponse;
import com.youku.arch.view.IService;
import com.youku.detail.reserve.ReserveSubTitleSwitchTextView;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.card.DetailBaseAbsPresenter;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;
import com.youku.newdetail.pageservice.property.DetailPageContextService;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.reservation.ReservationService;
import com.youku.oneplayer.PlayerContext;
import com.youku.usercenter.passport.api.Passport;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReservePresenter extends DetailBaseAbsPresenter<ReserveContract.Model, ReserveContract.View, ComponentItem> implements ReserveContract.Presenter<ReserveContract.Model, ComponentItem>, View.OnClickListener,ReserveSubTitleSwitchTextView.OnBillTitleClickListener {
    /**
     * Hex colours for the default background given to the rounded shadow drawable, chosen by the
     * current theme.
     */
    private static final String BLACK_THEME = "#1affffff";
    private static final String WHITE_THEME = "#eaeaea";
    public final String RESERVE_TAG = "ReservePresenter";
    private EventBus mEventBus;
    private boolean mIsReservation;
    private ReserveData.ReservationBean mReservationBean;
    private ComponentItem item;
    private boolean isLogin;
    /**
     * People count shown on the button. It is reloaded from the model on bind, then changed by one
     * on each confirmed add or cancel, or replaced by a refreshed server value.
     */
    private long mReservationPeopleNum;
    private Activity mActivity;
    /**
     * Whether the count part of the button text is shown. It is decided only when bound data is
     * applied (count greater than zero), so later local changes keep the current choice.
     */
    private boolean isShowReservePeopleNum;
    private ReservationService.ReservationResultListener mOnReservationResultListener;
    /**
     * One-shot flags so the subtitle and button exposures are reported at most once per presenter,
     * even when bindData or the theme updates run again.
     */
    private boolean isReportBillTitle;
    private boolean isReportReserveBtn;

    /**
     * Number of refresh requests sent. refreshData() returns early once this is above zero, so at
     * most one re-request goes out per presenter.
     */
    private int mRefreshCount;

    public ReservePresenter(String key, String type, View view, IService service, String config) {
        super(key, type, view, service, config);
    }

    public ReservePresenter(ReserveContract.Model model, ReserveContract.View view, IService service, String config) {
        super(model, view, service, config);
    }

    @Override
    public void init(ComponentItem iItem) {
        super.init(iItem);
        item = iItem;
        // The activity is kept for the reservation calls, which use it both to look up the service
        // and as the context of the call.
        mActivity = item.getPageContext().getActivity();
        PlayerContext playerContext = TLogReporter.getPlayerHolder(mActivity).getPlayerContext();
        if (playerContext != null && playerContext.getEventBus() != null) {
            mEventBus = playerContext.getEventBus();
        }
        // The isRegistered check avoids a second registration when init runs again on the same
        // bus. onActivityDestroy does the matching unregister.
        if (mEventBus != null && !mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    @Override
    public boolean isDataChanged() {
        return mModel.isDataChanged();
    }

    private void log(String message) {
        if (DebugConfig.isDebug()) {
            Log.e(RESERVE_TAG, message);
        }
    }

    @Override
    public void bindData(ComponentItem iItem) {
        // Error components keep whatever the view already shows.
        if (DetailUtil.isErrorComponent(iItem)) {
            return;
        }
        updateContentUI();
        updateImgUI();
        updateTitleUI();
        updateSubtitleUI();
        // Reservation state must be read before updateReserveBtnUI, which uses mIsReservation and
        // mReservationBean to pick the label, the colours and the people count.
        updateReservationState();
        // Passing true makes the button reload the people count and the show-count decision from
        // the freshly bound model.
        updateReserveBtnUI(true);
        updateShadowBgUI();
        mView.getContainerView().setOnClickListener(this);
        // The whole card is exposure-tracked for clicks unless its action type is "NON".
        if (mModel.getActionBean() != null && !"NON".equals(mModel.getActionBean().getType())) {
            DetailViewUtils.trackExposeReport(mView.getContainerView(), mModel.getActionBean().getReport(), "only_click_tracker");
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the reserve button and the card container. The button is
        // checked first, so its clicks never start the card action.
        if (v == mView.getReserveBtn()) {
            onClickReserve();
            return;
        }
        if (v == mView.getContainerView()) {
            // The card action goes to the page service's doAction with this item, a forced big
            // refresh and the container scope.
            Map<String, Object> params = new HashMap<>(5);
            MiscUtils.putActionParams(item, params, "action_level",
                    "action_view", v);
            params.put("action_item", item);
            params.put("action_force_big_refresh", true);
            params.put("targetScope", "container");
            mService.invokeService("doAction", params);
        }
    }

    private void onClickReserve() {
        // Without a reservation bean there is no show or item id to send, so the click is ignored.
        if (mReservationBean == null) {
            return;
        }
        // Login state is captured at click time. The result callback uses it to choose between a
        // local count change and a server refresh.
        isLogin = Passport.isLogin();
        log("onClickReserve mIsReservation = " + mIsReservation);
        // Created once and reused for every later click, so the callback always reads the current
        // fields rather than values from the click that created it.
        if (mOnReservationResultListener == null) {
            mOnReservationResultListener = new ReservationService.ReservationResultListener() {
                @Override
                public void onReservationResult(boolean success, boolean confirmed, boolean isAdd, String errorMsg) {
                    log("onReservationResult [mIsReservation = " + mIsReservation + "] [isAdd = " + isAdd + "]");
                    // A failed or unconfirmed result leaves both state and UI unchanged.
                    if (!success || !confirmed) {
                        log("onReservationResult 预约失败 errorMsg = " + errorMsg);
                        return;
                    }
                    mIsReservation = isAdd;
                    // Not logged in at click time: the count comes from a re-request instead of a
                    // local change, and the button is not redrawn from here.
                    if (!isLogin) {
                        refreshData();
                    } else {
                        item.getPageContext().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mView.getReserveBtn() == null) {
                                    return;
                                }
                                // Example: a count of 120 and a confirmed add gives 121, and a
                                // confirmed cancel from 121 gives 120. Passing false keeps the
                                // show-count decision from the last bind.
                                if (mIsReservation) {
                                    mReservationPeopleNum++;
                                } else {
                                    mReservationPeopleNum--;
                                }
                                updateReserveBtnUI(false);
                            }
                        });
                    }
                }
            };
        }
        String spm = null;
        if (mModel.getActionBean() != null && mModel.getActionBean().getReport() != null) {
            spm = mModel.getActionBean().getReport().getSPMABCD();
        }
        // The current state decides the operation: a reserved card cancels, otherwise it adds. The
        // click key is chosen by that state and by the cross-show flag.
        if (mIsReservation) {
            TLogReporter.getReservationService(mActivity).reservationCancel(mActivity, mReservationBean.showId,
                    mReservationBean.itemId, spm, mOnReservationResultListener);
            trackReserve(true, mModel.isCrossShowReserve() ? "2_clreserve" : "1_clreserve");
        } else {
            TLogReporter.getReservationService(mActivity).reservationAdd(mActivity, mReservationBean.showId,
                    mReservationBean.itemId, null, spm, mOnReservationResultListener);
            trackReserve(true, mModel.isCrossShowReserve() ? "2_reserve" : "1_reserve");
        }
    }

    private void updateContentUI() {
        ViewGroup layout = mView.getContentView();
        Drawable drawable = layout.getBackground();
        // Only a GradientDrawable background is recoloured for the theme. Any other drawable is
        // left as it is.
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            if (ThemeManager3.instance.isDarkTheme()) {
                gradientDrawable.setColor(Color.parseColor("#25252b"));
            } else {
                gradientDrawable.setColor(Color.parseColor("#ffffff"));
            }
            layout.setBackground(gradientDrawable);
        }
        if (layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) layout.getLayoutParams());
            // Side margins are 36 dp on tablets and 15 dp on other devices.
            if (DeviceUtils.isTablet()) {
                layoutParams.leftMargin = DetailUtil.dpToPxDefault(36);
                layoutParams.rightMargin = DetailUtil.dpToPxDefault(36);
            } else {
                layoutParams.leftMargin = DetailUtil.dpToPxDefault(15);
                layoutParams.rightMargin = DetailUtil.dpToPxDefault(15);
            }
        }
    }

    private void updateImgUI() {
        TUrlImageView imageView = mView.getImgView();
        // An empty image URL hides the image view instead of loading anything.
        if (!TextUtils.isEmpty(mModel.getImgUrl())) {
            imageView.setImageUrl(mModel.getImgUrl());
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void updateTitleUI() {
        TextView titleView = mView.getTitleView();
        String title = mModel.getTitle();
        titleView.setText(title);
        log("标题文案 = " + title);
        if (ThemeManager3.instance.isDarkTheme()) {
            titleView.setTextColor(Color.parseColor("#eaeaea"));
        } else {
            titleView.setTextColor(Color.parseColor("#222222"));
        }
    }

    /**
     * 更新副标题UI
     */
    private void updateSubtitleUI() {
        ReserveSubTitleSwitchTextView subTitleSwitchTextView = mView.getSubTitleView();
        subTitleSwitchTextView.setCrossShowReserve(mModel.isCrossShowReserve());
        subTitleSwitchTextView.setActivityData(getIActivityData());
        List<ReserveData.SubtitleBean> data = mModel.getSubtitles();
        subTitleSwitchTextView.setData(data);
        subTitleSwitchTextView.setOnBillTitleClickListener(this);
        if (data != null) {
            log("副标题文案 = " + data.toString());
        }

        subTitleSwitchTextView.getViewTreeObserver().addOnGlobalLayoutListener(new SubTitleLayoutListener(subTitleSwitchTextView));
        // Only the first subtitle's action is exposure-reported, and only once per presenter.
        if (data != null && !data.isEmpty() && data.get(0) != null && !isReportBillTitle) {
            trackBill(false, data.get(0).actionBean);
            isReportBillTitle = true;
        }
    }

    private void updateReservationState() {
        mReservationBean = mModel.getReservationBean();
        // A missing bean keeps the previous mIsReservation and leaves mReservationBean null, which
        // makes later button clicks return early.
        if (mReservationBean == null) {
            return;
        }
        mIsReservation = mReservationBean.isReserved;
    }

    private ActivityData2 getIActivityData() {
        try {
            // Any failure while looking up the page context service is swallowed, and the subtitle
            // view then gets null activity data.
            DetailPageContextService detailPageContextService = DetailIntentParser.getDetailPageContextService(mData.getPageContext().getActivity());
            if (detailPageContextService != null) {
                return detailPageContextService.getActivityData();
            }
        } catch (Exception e) {
        }
        return null;
    }

    private void updateReserveBtnUI(boolean isReserveData) {
        TextView reserveBtn = mView.getReserveBtn();
        // The background and text colours follow mIsReservation, so they switch together with the
        // label.
        updateReserveBtnBg();

        String btnText;
        if (mIsReservation) {
            btnText = "已预约";
        } else {
            btnText = "预约";
        }
        // With isReserveData false, the count and the show-count flag keep their current values,
        // so local changes and refreshed values survive.
        if (isReserveData && mReservationBean != null) {
            mReservationPeopleNum = mReservationBean.peopleNum;
            log("下发 预约人数 = " + mReservationPeopleNum);
            isShowReservePeopleNum = mReservationPeopleNum > 0;
        }

        SpannableString showText;
        // The text becomes "<count> | <label>". The 9 dp size spans cover index 0 up to the bar,
        // which is the number plus the space before it. The colour span covers only the bar
        // character.
        if (isShowReservePeopleNum) {
            // A count that has dropped to zero or below gives an empty number part here.
            String strPeopleNum = intChange2Str(mReservationPeopleNum);
            btnText = MiscUtils.concatStrings(strPeopleNum, " | ", btnText);
            log("预约人数 = " + mReservationPeopleNum + " 转化为以万为单位 strPeopleNum = " + strPeopleNum);
            showText = new SpannableString(btnText);
            int size = DetailUtil.dpToPxDefault(9);
            showText.setSpan(new AbsoluteSizeSpan(size), 0, btnText.indexOf("|"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            showText.setSpan(new FontSizeSpan(size), 0, btnText.indexOf("|"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            String color;
            if (mIsReservation) {
                color = ThemeManager3.instance.isDarkTheme() ? "#1fffffff" : "#0D000000";
            } else {
                color = "#80ffffff";
            }
            showText.setSpan(new ForegroundColorSpan(Color.parseColor(color)), btnText.indexOf("|"), btnText.indexOf("|") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            showText = new SpannableString(btnText);
        }
        reserveBtn.setText(showText);
        reserveBtn.setOnClickListener(this);
        String reportKey;
        if (mIsReservation) {
            reportKey = mModel.isCrossShowReserve() ? "2_clreserve" : "1_clreserve";
        } else {
            reportKey = mModel.isCrossShowReserve() ? "2_reserve" : "1_reserve";
        }
        // The button exposure is sent once, with the key for the state shown at that first update.
        if (!isReportReserveBtn) {
            trackReserve(false, reportKey);
            isReportReserveBtn = true;
        }
    }

    private void updateReserveBtnBg() {
        TextView reserveBtn = mView.getReserveBtn();
        Resources res = reserveBtn.getResources();
        if (res == null) {
            return;
        }
        Drawable reserveBtnBgDrawable = reserveBtn.getBackground();
        if (reserveBtnBgDrawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) reserveBtnBgDrawable;
            int color;
            // When reserved, the background is co_2 in the dark theme and cg_6 in the light theme;
            // otherwise it is cr_5. The text is cg_3 when reserved and cw_1 otherwise.
            if (mIsReservation) {
                if (ThemeManager3.instance.isDarkTheme()) {
                    color = R.color.co_2;
                } else {
                    color = R.color.cg_6;
                }
            } else {
                color = R.color.cr_5;
            }
            gradientDrawable.setColor(res.getColor(color));
            reserveBtn.setBackground(gradientDrawable);
        }
        reserveBtn.setTextColor(res.getColor(mIsReservation ? R.color.cg_3 : R.color.cw_1));
    }

    private void updateShadowBgUI() {
        // In the dark theme the shadow view is hidden and nothing else is set up.
        if (ThemeManager3.instance.isDarkTheme()) {
            mView.getShadowBgView().setVisibility(View.GONE);
        } else {
            mView.getShadowBgView().setVisibility(View.VISIBLE);
            Context context = mView.getShadowBgView().getContext();
            if (context == null) {
                return;
            }

            if (mView.getShadowBgView().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) mView.getShadowBgView().getLayoutParams());
                // Shadow margins are 30 dp on tablets and 9 dp on other devices, 6 dp less per
                // side than the content card's 36 and 15.
                if (DeviceUtils.isTablet()) {
                    layoutParams.leftMargin = DetailUtil.dpToPxDefault(30);
                    layoutParams.rightMargin = DetailUtil.dpToPxDefault(30);
                } else {
                    layoutParams.leftMargin = DetailUtil.dpToPxDefault(9);
                    layoutParams.rightMargin = DetailUtil.dpToPxDefault(9);
                }
            }

            int bgColor = DetailViewUtils.getElevatedPrimaryColor();
            int strokeColor = DetailViewUtils.getHideableSeparatorColor();
            // The shadow sits 0 dp across and 2 dp down with a 6 dp blur radius. The corner radius
            // comes from the secondary medium dimension.
            int shadow_x = DisplayUtil.dipToPx(context, 0);
            int shadow_y = DisplayUtil.dipToPx(context, 2);
            int shadow_radius = DisplayUtil.dipToPx(context, 6);
            int defBg = Color.parseColor(ThemeManager3.instance.isDarkTheme() ? BLACK_THEME : WHITE_THEME);

            RoundRectDrawable.setRoundRect(mView.getShadowBgView(), bgColor, strokeColor,
                    context.getResources().getDimensionPixelOffset(R.dimen.radius_secondary_medium),
                    defBg, shadow_radius, shadow_x, shadow_y);

        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityDestroy(Event event) {
        // Removing all pending callbacks and messages from the subtitle's switch handler stops its
        // scheduled switching once the activity is gone. Nulling the field drops the reference.
        if (mView.getSubTitleView() != null) {
            ReserveSubTitleSwitchTextView subTitleView = mView.getSubTitleView();
            Handler switchHandler = subTitleView.mSwitchHandler;
            if (switchHandler != null) {
                switchHandler.removeCallbacksAndMessages(null);
            }
            subTitleView.mSwitchHandler = null;
        }
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    /**
     * A UI-mode change redraws only the theme- and layout-dependent parts. Passing false keeps the
     * current count and whether it is shown.
     */
    @Subscribe(eventType = "kubus://player/notification/on_ui_mode_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onUIModeChanged(Event event) {
        log("onUIModeChanged");
        updateContentUI();
        updateTitleUI();
        updateReserveBtnUI(false);
        updateShadowBgUI();
    }

    /**
     * Formats the people count. Zero or less gives an empty string, and counts under 10000 go to
     * formatWithUnit with the single-person unit. Larger counts are divided by 10000 and rounded
     * half up to one decimal, with the ten-thousand unit.
     */
    private String intChange2Str(long num) {
        final String unit = "人";
        String result = "";
        if (num <= 0) {
            return result;
        }
        if (num < 10000) {
            result = MiscUtils.formatWithUnit(num, unit);
        } else {
            // Example: 12345 becomes 1.2345 and rounds to 1.2, so "1.2" goes to
            // formatDoubleWithUnit. 20000 becomes 2.0, whose string ends in "0", so only the "2"
            // before the dot is appended. 105000 gives 10.5.
            double value = new BigDecimal(num / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (String.valueOf(value).endsWith("0")) {
                String[] valueStrs = String.valueOf(value).split("\\.");
                result = MiscUtils.appendWithUnit(new StringBuilder(), valueStrs[0], "万人");
            } else {
                result = MiscUtils.formatDoubleWithUnit(value, "万人");
            }
        }
        return result;
    }

    private boolean refreshData(String videoId) {
        // Page params come from the page bundle, and the video id is written into them before the
        // component request is built.
        DetailPageParams params = (DetailPageParams) item.getPageContext().getBundle().get("pageParams");
        if (params == null) {
            log("[params == null] = true");
            return false;
        }
        // The count rises before sending, so a pending or failed request still blocks every later
        // refreshData() call.
        mRefreshCount++;
        params.videoId = videoId;
        DetailPageDataRequestBuilder requestBuilder = MiscUtils.createRequestBuilder(params, true);
        Map<String, Object> extras = new HashMap<>(2);
        // The extras carry the model's session as refreshSession and the scene "component" into
        // the built request.
        extras.put("refreshSession", mModel.getSession());
        extras.put("scene", "component");
        innerRequest(requestBuilder, extras);
        // This path also returns false. The only caller ignores the result.
        return false;
    }

    public void refreshData() {
        // At most one refresh per presenter. Later not-logged-in results only update the
        // reservation flag.
        if (mRefreshCount > 0) {
            return;
        }
        if (item == null || item.getPageContext() == null || item.getPageContext().getBundle() == null) {
            log("[item == null || item.getPageContext() == null || item.getPageContext().getBundle() == null] = true");
            return;
        }
        // Without a video id no request is made.
        String videoId = MiscUtils.getStringParam(item, "videoId");
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        refreshData(videoId);
    }

    private void innerRequest(final RequestBuilder builder, final Map<String, Object> extras) {
        // When the async switch is on, the request is submitted as an immediate CPU task on the
        // detail executor. Otherwise it runs on the calling thread.
        if (((DetailFeatureSwitches) null).isAsyncRequestEnabled()) {
            DetailTaskExecutor.submitTask("center_plugin_refresh", TaskType.CPU, Priority.IMMEDIATE, new Runnable() {
                @Override
                public void run() {
                    syncRequest(builder, extras);
                }
            });
        } else {
            syncRequest(builder, extras);
        }
    }

    private void syncRequest(final RequestBuilder builder, Map<String, Object> extras) {
        DetailViewUtils.logMessage("center plugin sync request");
        DowngradePresetLoader.requestWithPresetFallback(builder.build(extras), new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                try {
                    // Null business data ends the handling silently. Any failure below, such as a
                    // missing "nodes" array or reservation bean, is caught and printed.
                    JSONObject jsonObject = DetailUtil.parseBusinessData(response.getRawData());
                    if (jsonObject == null) {
                        return;
                    }
                    // Only the first node's data is read and parsed into a fresh ReserveData, and
                    // only its people count is used.
                    JSONObject data = jsonObject.getJSONArray("nodes").getJSONObject(0).getJSONObject("data");
                    ReserveData reserveData = new ReserveData();
                    reserveData.parserAttr(data);
                    // The count is written on the thread that delivers the response. The button is
                    // then redrawn on the UI thread with false, so the show-count decision stays.
                    mReservationPeopleNum = reserveData.reservationBean.peopleNum;
                    item.getPageContext().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing is redrawn when the view has no reserve button.
                            if (mView.getReserveBtn() == null) {
                                return;
                            }
                            updateReserveBtnUI(false);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBillTitleClick(ActionBean billTitleAction) {
        trackBill(true, billTitleAction);
    }

    /**
     * Reports a subtitle action. A click goes to utControlClick on the current page with the
     * report's arg1, and an exposure goes to trackShowContentParams keyed by the full SPM. Without
     * a report nothing is sent.
     */
    public void trackBill(boolean isClick, ActionBean actionBean) {
        if (actionBean != null && actionBean.getReport() != null) {
            String spmBC = actionBean.getReport().getSPMABCD();
            Map<String, String> utArgs = new HashMap<>(3);
            utArgs.put("track_info", actionBean.getReport().getTrackInfoStr());
            utArgs.put("utparam", actionBean.getReport().getUtParam());
            utArgs.put("scm", actionBean.getReport().getSCMABCD());
            utArgs.put("spm", spmBC);

            if (isClick) {
                ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), actionBean.getReport().getArg1(), utArgs);
            } else {
                PlayerUtHelper.trackShowContentParams(spmBC, actionBean.getReport().getArg1(), utArgs, null, null);
            }
        }
    }

    public void trackReserve(boolean isClick, String key) {
        // The SPM is built as spmAB.spmC.key; for example AB "a.b", C "c" and key "1_reserve" give
        // "a.b.c.1_reserve". Without an action report the SPM is empty and the arguments are null,
        // but the event is still sent.
        StringBuilder spmBuilder = new StringBuilder();
        Map<String, String> utArgs = null;
        if (mModel.getActionBean() != null && mModel.getActionBean().getReport() != null) {
            spmBuilder.append(mModel.getActionBean().getReport().getSpmAB());
            spmBuilder.append(".");
            spmBuilder.append(mModel.getActionBean().getReport().getSpmC());
            spmBuilder.append(".");
            spmBuilder.append(key);
            utArgs = new HashMap<>(3);
            utArgs.put("track_info", mModel.getActionBean().getReport().getTrackInfoStr());
            utArgs.put("utparam", mModel.getActionBean().getReport().getUtParam());
            utArgs.put("spm", spmBuilder.toString());
        }
        if (isClick) {
            ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), spmBuilder.toString(), utArgs);
        } else {
            PlayerUtHelper.trackShowContentParams(spmBuilder.toString(), "reserve", utArgs, null, null);
        }
    }
}
