/*
 * Presents the user-info card of a membership page. init copies model values into the view.
 * showRights either rebuilds the sign-in widget for a logged-in user or fills the power list for a
 * logged-out one, and loadData submits a sign-in query and animates the result on the widget. The
 * widget arrives through setOnTaskListener and the power list through setOnSignClickListener; both
 * fields stay null until those setters run, and the widget is always cast to UserInfoSubSign, so
 * the host passed in must be one. The refreshing flag is set and cleared by two subscribed refresh
 * events and blocks the award popup in onMessage.
 */
package com.youku.vip.ui.component.userinfo;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.core.context.holder.AppContextHolder;
import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.media.util.FileHelper;
import app.core.arch.item.ComponentItem;
import app.core.base.common.env.DebugConfig;
import app.core.util.common.JsonHelper;
import app.pip.state.ResponsiveIntelligence;
import vip.action.VipActionHelper;
import vip.http.api.Resource;
import app.main.vip.common.bus.BundleCarrier;
import vip.http.executor.SchedulerHolder;
import vip.http.executor.TaskScheduler;
import app.login.storage.prefs.local.ConfigManager2;
import app.core.vip.util.json.JsonUtil;
import lib.core.vip.base.report.ReportHelper;
import c.q0.x6.dialog.DialogRepository;
import app.vip.userinfo.UserInfoCallbackTask;
import app.vip.userinfo.UserInfoCheckTask;
import app.vip.userinfo.UserInfoImageLoadTask;
import app.vip.userinfo.UserInfoLoadingTask;
import app.vip.userinfo.UserInfoPowersView;
import app.vip.userinfo.UserInfoPresenterHost;
import app.vip.userinfo.UserInfoRefreshTask;
import app.vip.userinfo.UserInfoSignClickListener;
import app.platform.vip.ui.widget.dialog.award.helper.AwardHelper;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.vip.info.VipUserService;
import com.youku.vip.lib.http.Status;
import com.youku.uikit.arch.BasePresenter;

import java.util.List;
import java.util.Map;

public class UserInfoPresenter 
    extends BasePresenter<UserInfoContract$Model, UserInfoContract$View, ComponentItem> 
    implements UserInfoContract$Presenter<UserInfoContract$Model, ComponentItem>{

    /**
     * Sign-in widget set by setOnTaskListener. The sign paths cast it to UserInfoSubSign and read
     * its switchers, animator and pending tasks directly.
     */
    public UserInfoPresenterHost presenterHost;
    /**
     * Power list set by setOnSignClickListener; only the logged-out branch of showRights fills it.
     */
    public UserInfoPowersView powersView;
    /**
     * True between the on_refresh and on_header_finish events. While it is set, onMessage skips
     * the award popup and isLoggedIn reports true.
     */
    public boolean refreshing;

    public UserInfoPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void onBind() {
    }

    @Override
    public void handleSignIn() {
        ComponentItem pageData = this.mData;
        // The day-changed event is posted only when the item, its page context and that context's
        // event bus all exist; otherwise the call does nothing.
        if (pageData == null || pageData.getPageContext() == null || this.mData.getPageContext().getEventBus() == null) {
            return;
        }
        Event event = new Event();
        event.type = "VIP_DAY_CHANGED";
        MiscUtils.postEvent(this.mData, event);
    }

    @Override
    public boolean hasTask() {
        JSONArray taskList = mModel.getTaskList();
        // A null or empty task array both count as no tasks.
        return (taskList == null || taskList.size() == 0) ? false : true;
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        // Two flags pick one of four branches. Highlight with first open shows the sign info, and
        // highlight without it shows the reward dialog. Without highlight, a first open hides the
        // tasks and a later open hides the loading view.
        if (mModel.isHighlight()) {
            if ((mModel.isFirstOpen())) {
                mView.showSignInfo(mModel.getStatusText(), mModel.getMobile(), mModel.getTipText(), mModel.getNickName());
            } else {
                mView.showRewardDialog(mModel.getTitleColor(), mModel.getName(), mModel.getVipLevelText(), mModel.getSubText());
            }
        } else {
            if ((mModel.isFirstOpen())) {
                mView.hideTasks();
            } else {
                mView.hideLoading();
            }
        }
        mView.showDialog(mModel.getBadgeText(), mModel.getHint(), mModel.isFirstOpen());
        mView.showVipLevel(mModel.getHint(), mModel.getVipLevel());
        mView.showHint(mModel.getUserAvatar());
        mView.showButtonText(mModel.getLink());
        mView.showTip(mModel.getActionText());
        mView.showUserInfo(mModel.getExtInfo(), mModel.getCardData());
        mView.showParams(mModel.getSettings(), mModel.getParams());
        mView.showSignButton();
        mView.showBadge(mModel.getUrl());
        mView.showSubtitle(mModel.getButtonText());
        mView.showAvatar(mModel.getUserDesc());
        mView.showTasks(mModel.getTaskList());
        // Only a disabled model that is already signed today takes the loading-state call; every
        // other combination clears the signed state.
        if (!mModel.isEnabled()) {
            if (!mModel.isSignedToday()) {
                mView.setSignedState(false);
            } else {
                mView.setLoadingState(false);
            }
        } else {
            mView.setSignedState(false);
        }
        // On responsive layouts the task list is skipped on fold screens. With the debug flag on,
        // the view's sign-enabled state picks the nickname or the message.
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            if (!DeviceUtils.isFoldScreen(DebugConfig.getAppContext())) {
                mView.showTaskList();
            }
            if (DebugModule.isFlagEnabled()) {
                if (mView.isSignEnabled()) {
                    mView.showNickName(mModel.getIconUrl());
                } else {
                    mView.showMessage(mModel.getCoverUrl());
                }
            }
        }
    }

    @Override
    public void showRights() {
        // A logged-in user gets the sign widget rebuilt and the dialog dismissed. A logged-out
        // user gets the sign-success view, the power list and the empty state.
        if (mModel.isLogin()) {
            mView.refreshView();
            // The widget is rebuilt only when the view is visible or the user is a VIP, and only
            // after setOnTaskListener has supplied a host.
            if (mView.isViewVisible() || mModel.isVipUser()) {
                if (presenterHost != null) {
                    // stop pending tasks and animations, then reset both switchers
                    UserInfoSubSign pendingSign = (UserInfoSubSign) presenterHost;
                    // Both pending tasks are cancelled first, so a task queued earlier, such as
                    // the one loadData schedules, cannot run after this reset.
                    SchedulerHolder.getInstance().cancel(pendingSign.pendingRunnable);
                    SchedulerHolder.getInstance().cancel(pendingSign.pendingAction);
                    ValueAnimator progressAnimator = pendingSign.progressAnimator;
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                        pendingSign.progressAnimator = null;
                    }
                    UserInfoImageSwitcher imageSwitcher = pendingSign.awardSwitcher;
                    if (imageSwitcher.getCurrentView() != null) {
                        imageSwitcher.getCurrentView().clearAnimation();
                    }
                    if (imageSwitcher.getNextView() != null) {
                        imageSwitcher.getNextView().clearAnimation();
                    }
                    // Removing the children and setting the saved factory again makes the switcher
                    // start over from freshly built views, so no old image or cleared animation
                    // carries over.
                    imageSwitcher.removeAllViews();
                    imageSwitcher.setFactory(imageSwitcher.viewFactory);
                    UserInfoTextSwitcher hintSwitcher = pendingSign.hintSwitcher;
                    if (hintSwitcher.getCurrentView() != null) {
                        hintSwitcher.getCurrentView().clearAnimation();
                    }
                    if (hintSwitcher.getNextView() != null) {
                        hintSwitcher.getNextView().clearAnimation();
                    }
                    hintSwitcher.removeAllViews();
                    hintSwitcher.setFactory(hintSwitcher.factory);

                    UserInfoPresenterHost userInfoPresenterHost = presenterHost;
                    String subtitle = mModel.getSubtitle();
                    JSONObject rightsInfo = mModel.getRightsInfo();
                    JSONObject giftInfo = mModel.getGiftInfo();
                    UserInfoSubSign userInfoSubSign = (UserInfoSubSign) userInfoPresenterHost;
                    // A null or empty subtitle hides the info icon. Otherwise the icon opens the
                    // subtitle together with the rights info, and the click is tracked with the
                    // gift info.
                    if (!TextUtils.isEmpty(subtitle)) {
                        userInfoSubSign.infoIcon.setVisibility(View.VISIBLE);
                        userInfoSubSign.infoIcon.setOnClickListener(new UserInfoSignClickListener(userInfoSubSign, subtitle, rightsInfo));
                        VipActionHelper.trackViewClick(userInfoSubSign.infoIcon, giftInfo);
                    } else {
                        userInfoSubSign.infoIcon.setVisibility(View.GONE);
                    }

                    UserInfoPresenterHost userInfoPresenterHost2 = presenterHost;
                    String expireTime = mModel.getExpireTime();
                    UserInfoSubSign userInfoSubSign2 = (UserInfoSubSign) userInfoPresenterHost2;
                    // The sign-number view and its text are toggled together; INVISIBLE rather
                    // than GONE keeps their space in the layout.
                    if (!TextUtils.isEmpty(expireTime)) {
                        userInfoSubSign2.signNoView.setVisibility(View.VISIBLE);
                        userInfoSubSign2.signNoText.setVisibility(View.VISIBLE);
                        userInfoSubSign2.signNoText.setText(expireTime);
                    } else {
                        userInfoSubSign2.signNoView.setVisibility(View.INVISIBLE);
                        userInfoSubSign2.signNoText.setVisibility(View.INVISIBLE);
                    }

                    if (presenterHost != null) {
                        // Signed today shows the award text (the sign text when expired, the
                        // description otherwise), the sign image and the award action. Not signed
                        // shows the description and the sign button with its sign action.
                        if ((mModel.isSignedToday())) {
                            if ((mModel.isExpired())) {
                                ((UserInfoSubSign) presenterHost).showAward(mModel.getSignText(), false, null);
                            } else {
                                ((UserInfoSubSign) presenterHost).showAward(mModel.getDescription(), false, null);
                            }
                            ((UserInfoSubSign) presenterHost).setSignImage(mModel.getDeepLink());
                            ((UserInfoSubSign) presenterHost).bindAwardAction(mModel.getVipInfo());
                            ((UserInfoSubSign) presenterHost).applyProgressStyle();
                            String label = mModel.getLabel();
                            mModel.getTimeText();
                            UserInfoSubSign userInfoSubSign3 = (UserInfoSubSign) presenterHost;
                            // Unlike loadData, which highlights the next hint and animates over
                            // the default duration, this path highlights the current hint and
                            // passes false with a zero duration.
                            userInfoSubSign3.hintSwitcher.setCurrentHintHighlight(true);
                            userInfoSubSign3.showHint(label, false, 0);
                            ((UserInfoSubSign) presenterHost).animateProgress(mModel.getPoints(), false, false, null);
                        } else {
                            ((UserInfoSubSign) presenterHost).showAward(mModel.getDescription(), false, null);
                            String sign = mModel.getSign();
                            UserInfoSubSign signImageHost = (UserInfoSubSign) presenterHost;
                            if (!TextUtils.isEmpty(sign)) {
                                // A URL containing .gif is loaded by a task posted to the button,
                                // so it runs on the button's message queue after the current work.
                                // Any other URL is set directly, and an empty sign falls back to
                                // the bundled clickable drawable.
                                if (sign.contains(".gif")) {
                                    signImageHost.signButton.post(new UserInfoImageLoadTask(signImageHost, sign));
                                } else {
                                    signImageHost.signButton.setImageUrl(sign);
                                }
                            } else {
                                signImageHost.signButton.setImageUrl(FileHelper.toResourceUrl(R.drawable.vip_button_clickable));
                            }
                            // Accessibility label for the sign button; the text means check in.
                            signImageHost.signButton.setContentDescription("打卡");
                            ((UserInfoSubSign) presenterHost).bindSignAction(mModel.getMoreInfo());
                            ((UserInfoSubSign) presenterHost).applyProgressStyle();
                            String jumpUrl = mModel.getJumpUrl();
                            mModel.getColor();
                            UserInfoSubSign userInfoSubSign4 = (UserInfoSubSign) presenterHost;
                            userInfoSubSign4.showHint(jumpUrl, false, userInfoSubSign4.hintSwitcher.getDefaultDuration());
                        }
                        ((UserInfoSubSign) presenterHost).setBeanDescription(mModel.getTag(), mModel.getUserInfo());
                    }
                }
            }
            // Dismissed whether or not the widget was rebuilt.
            mView.dismissDialog();
        } else {
            mView.onSignSuccess();
            // The power list is filled only when a dialog is showing or the user is a VIP, and
            // only once setOnSignClickListener has supplied the view.
            if ((mView.isDialogShowing() || mModel.isVipUser())
                && powersView != null) {
                List itemList = mModel.getItemList();
                powersView.setPowers(itemList);
            }
            mView.showEmpty();
        }
    }

    @Override
    public void loadData() {
        try {
            // A query is sent only when the user is not signed today. observeForever ties the
            // observer to no lifecycle, so it receives each value the query emits.
            if (!mModel.isSignedToday()) {
                DialogRepository.Holder.instance.query(mModel.getSignModel())
                    .observeForever(new Observer() {
                        @Override
                        public void onChanged(Object value) {
                            Resource resource = (Resource) value;
                            if (AppContextHolder.debug && resource != null) {
                                String logMessage = "onChanged() called with: resource = [" + resource + "]";
                            }
                            // Only a successful resource with data goes on. Any other resource,
                            // including null or one without data, reaches the busy-network toast
                            // below.
                            if (resource != null && resource.status == Status.SUCCESS
                                && resource.data != null) {
                                int i = JsonUtil.getInt((JSON) resource.data, "signState");
                                // Only signState 1 applies the response. Other values return
                                // without a toast, and so does a missing host.
                                if (i == 1) {
                                    // The response is stored in the model before any of the
                                    // getters below are read.
                                    mModel.setExtraData((JSONObject) resource.data);
                                    if (presenterHost != null) {
                                        UserInfoSubSign userInfoSubSign = (UserInfoSubSign) presenterHost;
                                        userInfoSubSign.bindAwardAction(mModel.getVipInfo());
                                        userInfoSubSign.setSignImage(mModel.getDeepLink());
                                        String label = mModel.getLabel();
                                        mModel.getTimeText();
                                        UserInfoCheckTask postAction = new UserInfoCheckTask(UserInfoPresenter.this);
                                        if (userInfoSubSign.hintSwitcher != null) {
                                            // The follow-up check waits for the hint swap, then
                                            // the progress animation, then a further 495. For
                                            // example, a 300 ms hint and 1000 ms of progress give
                                            // 1795 ms.
                                            int delayMs = userInfoSubSign.hintSwitcher.getDefaultDuration() + userInfoSubSign.progressDuration + 495;
                                            // Kept in pendingRunnable so that showRights can
                                            // cancel it if the widget is rebuilt before it runs.
                                            userInfoSubSign.pendingRunnable = new UserInfoCallbackTask(userInfoSubSign, postAction);
                                            SchedulerHolder.getInstance().schedule(userInfoSubSign.pendingRunnable, delayMs);
                                        }
                                        int defaultDuration = userInfoSubSign.hintSwitcher.getDefaultDuration();
                                        userInfoSubSign.hintSwitcher.setNextHintHighlight(true);
                                        userInfoSubSign.showHint(label, true, defaultDuration);
                                        userInfoSubSign.setBeanDescription(mModel.getTag(), mModel.getUserInfo());
                                        userInfoSubSign.animateProgress(mModel.getSignDays(), true, false,
                                            new UserInfoRefreshTask(UserInfoPresenter.this));
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            mView.showToast("网络繁忙，请稍后再试");
                        }
                    });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        boolean z = false;
        // Progress is animated again only for an unsigned model with a host. With auto-renew, the
        // model is refreshed and the animation runs with both flags set; otherwise it moves to the
        // points with both flags clear.
        if (presenterHost != null && mModel != null && !mModel.isSignedToday()) {
            if (mModel.isAutoRenew()) {
                mModel.refresh();
                ((UserInfoSubSign) presenterHost).animateProgress(mModel.getPoints(), true, true, null);
            } else {
                ((UserInfoSubSign) presenterHost).animateProgress(mModel.getPoints(), false, false, null);
            }
        }

        int serviceState = VipUserService.initTrigger;
        if (VipUserService.InstanceHolder.instance.isVip()) {
            // read whether the guide was shown, mark it shown, then invert: show it only the first time
            ConfigManager2 configManager = ConfigManager2.getInstance();
            SharedPreferences prefs = configManager.prefs;
            // Missing prefs leave z false. A VIP then still gets the flag written through the
            // manager, and the inverted value shows the guide once.
            if (prefs != null) {
                z = prefs.getBoolean("VIP_USER_INFO_GUIDE_LOTTIE", false);
                app.core.debug.api.config.DebugConfig.check();
            }
            if (!z) {
                configManager.putBoolean("VIP_USER_INFO_GUIDE_LOTTIE", true);
            }
            // Traced: on the first VIP visit, false becomes true and the guide shows; on later
            // visits the stored true becomes false.
            z ^= true;
        }

        // Non-VIP users never get the pop and their flag is left untouched, so the guide can still
        // show once they become VIP.
        if (z) {
            // Asks EvneLor, through the event bridge, for the introductory lottie pop with an
            // empty param.
            Bundle createBundle = MiscUtils.createBundle("event", "evnelor://introductorylottie", "param", "");
            BundleCarrier.Holder.instance.sendGlobal("com.alibaba.evnelor.EvneLor.action.POP", createBundle);
            if (AppContextHolder.debug) {
                String str = "sendGuidePopEvent() called:" + createBundle;
            }
        }
    }

    @Override
    public void refreshLayout() {
        // Both calls always run; the first-open flag only decides whether onSignSuccess comes
        // before or after refreshView.
        if ((mModel.isFirstOpen())) {
            mView.onSignSuccess();
            mView.refreshView();
        } else {
            mView.refreshView();
            mView.onSignSuccess();
        }
    }

    @Override
    public void openUrl(String key, String value) {
        if (mModel != null) {
            // The action JSON is looked up by key. For nonMemberDailyAward (in any letter case),
            // the caller's value is written into it first. The action then runs with the view's
            // context, and the action's report object is sent afterwards.
            JSONObject itemInfo = mModel.getItemInfo(key);

            if ("nonMemberDailyAward".equalsIgnoreCase(key)) {
                JsonUtil.putString(itemInfo, "value", value);
            }
            if (AppContextHolder.debug) {
                String logMessage = "doAward() called with: action = [" + itemInfo + "]";
            }

            VipActionHelper.doActionJson(mView.getContext(), itemInfo);
            ReportHelper.report(JsonUtil.getJsonObject(itemInfo, "report"));
        }
    }

    @Override
    public void setOnSignClickListener(UserInfoPowersView userInfoPowersView) {
        // The field is assigned even for null, which detaches the list; a non-null view also gets
        // this presenter as its back-reference.
        this.powersView = userInfoPowersView;
        if (userInfoPowersView != null) {
            userInfoPowersView.setPresenter(this);
        }
    }

    @Override
    public void setOnTaskListener(UserInfoPresenterHost userInfoPresenterHost) {
        // A non-null host gets this presenter and then the current view. A null host clears the
        // field, which turns off every widget path.
        this.presenterHost = userInfoPresenterHost;
        if (userInfoPresenterHost != null) {
            userInfoPresenterHost.setPresenter(this);
            this.presenterHost.setView(mView);
        }
    }

    @Override
    public boolean isLoggedIn() {
        return refreshing;
    }

    @Override
    public boolean isSigning() {
        // Signing is read from the tag: a null or empty tag means not signing.
        return !TextUtils.isEmpty(mModel.getTag());
    }

    @Override
    public boolean onMessage(String type, Map map) {
        ComponentItem pageData = this.mData;
        // Reacts only to the user-visible-hint notification, and only when isVisibleToUser is true
        // and no refresh is in progress. It then builds an award popup from the module's session
        // object and shows it if one is returned. The base result is returned in every case.
        if (pageData != null && pageData.getPageContext() != null 
                && "kubus://fragment/notification/on_fragment_user_visible_hint".equals(type)) {
            if (map.containsKey("isVisibleToUser") && ((Boolean) map.get("isVisibleToUser")) 
                    && !refreshing && this.mData != null && mModel != null) {
                // The cast is needed to reach moduleData, so the model must be a UserInfoModel.
                UserInfoModel userInfoModel = (UserInfoModel) mModel;
                JSONObject jsonObject = JsonHelper.getJsonObject(userInfoModel.moduleData, "session");
                IContext pageContext = this.mData.getPageContext();
                if (pageContext != null) {
                    AwardHelper create = AwardHelper.create(pageContext, jsonObject);
                    if (create != null) {
                        create.show();
                    }
                }
            }
        }
        return super.onMessage(type, map);
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_refresh")
    public void onRefresh(Event event) {
        // Cleared again by onRefreshFinish; a missed finish event keeps the award popup blocked.
        refreshing = true;
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_header_finish")
    public void onRefreshFinish(Event event) {
        refreshing = false;
    }

    // Ends a sign-in: the award and check tasks call this once the award is shown, so the page
    // reloads with the new sign state.
    public static void refreshView(UserInfoPresenter presenter) {
        presenter.handleSignIn();
    }

    // Runs the loading task on the shared scheduler after one second.
    public static void scheduleCheck(UserInfoPresenter presenter) {
        TaskScheduler scheduler = SchedulerHolder.getInstance();
        UserInfoLoadingTask loadingTask = new UserInfoLoadingTask(presenter);
        // The task goes to the holder's delegate, so without a delegate the loading task is
        // dropped.
        TaskScheduler delegate = ((SchedulerHolder) scheduler).delegate;
        if (delegate != null) {
            delegate.schedule(loadingTask, 1000L);
        }
    }
}
