/*
 * Runs a looping carousel of live and video items: it plays the current page, auto-advances after
 * an interval chosen by the item's live state, and may show a follow-guide overlay with a
 * countdown before moving on. All timing goes through one main-thread Handler with four message
 * codes: 10 stops playback, 11 starts it, 12 advances the page or shows the guide, and 13 ticks
 * the countdown. init reads the intervals from component data, centres the pager, builds the dots
 * and installs an attach listener that turns on auto-play. The page-change listener reschedules
 * message 12 when a scroll settles. Fragment notifications stop playback or tear down the handler
 * and adapter.
 */
package com.youku.sport.components.sportlunbo.livelunbo.presenter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.common.helpers.MiscUtils;
import app.core.arch.log.VasePoDebug;
import app.core.arch.item.ComponentItem;
import app.core.monitor.track.util.VasePoTrackUtil;
import app.core.mtop.MtopProvider;
import app.core.service.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.core.report.CommonParams;
import app.sport.lunbo.adapter.LunboAdapterBase;
import app.sport.lunbo.adapter.LunboGalleryAdapter;
import app.core.sport.components.lunbo.live.callback.FollowRequestCallback;
import app.core.sport.components.lunbo.live.config.MuteConfig;
import app.core.sport.components.lunbo.live.helper.LunboAttachListener;
import app.core.sport.components.lunbo.live.helper.LunboHelper;
import app.core.sport.components.lunbo.live.listener.AdapterListener;
import app.core.sport.components.lunbo.live.listener.AdapterProvider;
import app.action.ActionRouter2;

import com.alibaba.fastjson.JSONArray;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.sport.components.sportlunbo.livelunbo.contract.ViewPagerLiveGalleryContract$View;
import com.youku.sport.components.sportlunbo.livelunbo.holder.ViewPagerLiveBaseViewHolder;
import com.youku.sport.components.sportlunbo.livelunbo.model.FollowInfo;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class ViewPagerSyvaNorPresenter extends ViewPagerSyvaNorBasePresenter implements AdapterProvider {
    /**
     * Static, so it is shared by every instance; it is loaded from resources the first time init
     * or initDots finds it null.
     */
    public static Drawable dotSelectedDrawable;
    public LunboGalleryAdapter adapter;
    /**
     * Adapter position of the last selected page, not the real item index; init treats 0 as a
     * first entry and centres the pager.
     */
    public int currentPosition;
    /**
     * 轮播小圆点容器
     */
    public ViewGroup dotContainer;
    /**
     * Real item index of the highlighted dot, computed by updateDots through
     * adapter.getRealPosition and re-applied by initDots.
     */
    public int dotIndex = 0;

    /**
     * 是否是当前Fragment
     */
    public boolean isVisibleToUser = false;
    /**
     * 为true时才展示关注引导
     */
    public boolean pageVisible;

    /**
     * Makes sure auto-play starts only once per attach: set on the first attach while the page is
     * active and cleared on detach.
     */
    public boolean attached;
    private View.OnAttachStateChangeListener attachStateListener;
    /**
     * Holds weak references to this presenter, its view and its context, and is handed to the
     * LunboAttachListener registered in the constructor.
     */
    public LunboHelper helper;

    /**
     * Delays in seconds, multiplied by 1000 in scheduleAutoScroll; liveScrollInterval is used for
     * live items (state 1), videoScrollInterval for replays (state 2) and scrollInterval for
     * everything else.
     */
    public int liveScrollInterval;
    public int videoScrollInterval;
    public int scrollInterval;
    /**
     * True when the component's isPlayFor4G is 1; it is copied to adapter.autoPlay and lets the
     * follow guide appear when the device is not on Wi-Fi.
     */
    public boolean playFor4G;
    public boolean voiceOpen;

    /**
     * Seconds shown in the follow-guide overlay; reset to 3 each time the guide appears and
     * lowered by message 13, never below 0.
     */
    public int countdown = 3;// 默认倒计时3秒

    /**
     * Last auto-scroll delay in milliseconds, overwritten on every call to scheduleAutoScroll.
     */
    public int delayMillis = 3000;

    /**
     * Posts to the main looper, so every message runs on the UI thread; destroyView sets this
     * field to null and it is never recreated, which is why callers check it for null.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (DebugConfig.isDebug()) {
                VasePoDebug.console("ViewPagerSyvaNorPresenter", "mHandler.what = " + msg.what);
            }
            LunboGalleryAdapter localAdapter;
            BasicItemValue itemValue;

            FollowInfo followInfo = null;
            switch (msg.what) {
                // The pager's current index can differ from the index into items, so the holder is
                // looked up by key in holderMap.
                case 11:
                    // 播放当前轮播项
                    if (ViewPagerSyvaNorPresenter.this.adapter != null && ViewPagerSyvaNorPresenter.this.isPageActive()) {
                        LunboGalleryAdapter playAdapter = ViewPagerSyvaNorPresenter.this.adapter;
                        // 首次进入时取第一张的holder
                        if (playAdapter.currentIndex == 0 && playAdapter.currentHolder == null) {
                            CopyOnWriteArrayList<ComponentItem> items = playAdapter.dataList;
                            if (items != null && items.size() > 0) {
                                String key = playAdapter.getItemKey(0, DebugModule.getBasicItemValue(playAdapter.items.get(0)));
                                playAdapter.currentHolder = playAdapter.holderMap.get(key);
                            }
                        }
                        // The bounds check stops a real position past the end of items from
                        // throwing; if no holder matches the key, nothing plays.
                        if (playAdapter.currentHolder == null) {
                            int realPosition = playAdapter.getRealPosition(playAdapter.currentIndex);
                            if (realPosition < playAdapter.items.size()) {
                                BasicItemValue value = DebugModule.getBasicItemValue(playAdapter.items.get(realPosition));
                                String key = playAdapter.getItemKey(playAdapter.currentIndex, value);
                                playAdapter.currentHolder = playAdapter.holderMap.get(key);
                            }
                        }
                        ViewPagerLiveBaseViewHolder holder = playAdapter.currentHolder;
                        if (holder != null) {
                            holder.startPlay(playAdapter.autoPlay);
                        }
                    }
                    break;
                case 10:
                    // 停止当前播放
                    if (ViewPagerSyvaNorPresenter.this.adapter != null) {
                        ViewPagerSyvaNorPresenter.this.adapter.stopCurrentPlay();
                    }
                    break;
                // msg.obj is the liveState boxed by scheduleAutoScroll. The guide is considered
                // only when the network allows playback (playFor4G or Wi-Fi), the state is 1 or 2,
                // an adapter exists and pageVisible is true; otherwise control falls through to
                // the advance below.
                case 12:
                    // 1.为直播2.为视频状态下出现倒计时浮层，显示跳转下一张轮播的倒计时
                    Object extractObj = msg.obj;

                    if ((ViewPagerSyvaNorPresenter.this.playFor4G || CommonParams.isWifi(mContext)) &&
                            (extractObj != null) &&
                            (extractObj instanceof Integer) &&
                            ((Integer) extractObj == 1 || (Integer) extractObj == 2)) {

                        if (adapter != null && pageVisible) {
                            int currentPos = ViewPagerSyvaNorPresenter.this.mView.getViewPager().getCurrentItem();
                            try {
                                localAdapter = ViewPagerSyvaNorPresenter.this.adapter;
                                itemValue = localAdapter.getItemData(currentPos);
                                if (itemValue != null) {
                                    Map<String, Serializable> extra = itemValue.extraExtend;
                                    if (extra != null) {
                                        Serializable object = extra.get("follow_info");
                                        if (object != null && object instanceof FollowInfo) {
                                            followInfo = (FollowInfo) object;
                                            // String.valueOf of a missing key gives the text
                                            // "null", hence that check; "1" turns the guide on and
                                            // any other number turns it off, while non-numeric
                                            // text throws and is caught below.
                                            String isShowFollow = String.valueOf(itemValue.extraExtend.get("isShowFollow"));
                                            if (!TextUtils.isEmpty(isShowFollow) && !TextUtils.equals("null", isShowFollow)) {
                                                if (Integer.parseInt(isShowFollow) == 1) {
                                                    followInfo.isShowFollowGuide = true;
                                                } else {
                                                    followInfo.isShowFollowGuide = false;
                                                }
                                            }

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                if (DebugConfig.isDebug()) {
                                    VasePoDebug.error("HomePage.ViewPagerLiveGalleryAdapter", e.toString());
                                }
                                // Any failure while reading the item drops the guide, so the
                                // carousel just advances.
                                followInfo = null;
                            }

                            // The overlay appears only for a creator the user does not already
                            // follow.
                            if (followInfo != null && followInfo.isShowFollowGuide && !followInfo.isFollow) {
                                // 点击事件中使用的闭包变量
                                final FollowInfo followInfoClosure = followInfo;

                                // 显示倒计时显示
                                ViewPagerSyvaNorPresenter.this.countdown = 3;
                                if (ViewPagerSyvaNorPresenter.this.handler != null) {
                                    ViewPagerSyvaNorPresenter.this.handler.sendEmptyMessageDelayed(13, 0);
                                }
                                if (ViewPagerSyvaNorPresenter.this.adapter != null) {
                                    // Playback is stopped while the overlay covers the item.
                                    ViewPagerSyvaNorPresenter.this.adapter.stopCurrentPlay();
                                }
                                ViewPagerSyvaNorPresenter.this.mView.getFollowGuideView().setVisibility(View.VISIBLE);// 显示倒计时浮层
                                // 上报关注引导曝光
                                final HashMap<String, String> params = new HashMap<>(1);
                                params.put("spmD", "centerFollowBT");
                                ViewPagerSyvaNorPresenter.this.reportFollowState(followInfoClosure.isFollow, params);

                                if (!TextUtils.isEmpty(followInfoClosure.name) && !TextUtils.equals("null", followInfoClosure.name)) {
                                    ViewPagerSyvaNorPresenter.this.mView.getFollowNameView().setText(followInfoClosure.name);
                                }

                                // More than four digits are shown in units of ten thousand with
                                // one truncated decimal; for example "123456" has length 6, giving
                                // "12" + "." + "3" + "万", so the view reads "12.3万粉丝", while
                                // "9999" stays "9999粉丝". The digits themselves are not validated.
                                String fansCountstr = followInfoClosure.fansCount;
                                if (!TextUtils.isEmpty(fansCountstr) && !TextUtils.equals("null", followInfoClosure.fansCount)) {
                                    int le = fansCountstr.length();
                                    if (le > 4) {
                                        StringBuilder fansCount = new StringBuilder();
                                        fansCount.append(fansCountstr.substring(0, le - 4));
                                        fansCount.append(".");
                                        fansCountstr = fansCount.append(fansCountstr.substring(le - 4, le - 3)).append("万").toString();
                                    }
                                    ViewPagerSyvaNorPresenter.this.mView.getFansCountView().setText(fansCountstr + "粉丝");
                                }

                                final YKTextView followTextView = ViewPagerSyvaNorPresenter.this.mView.getFollowButton();
                                final YKCircleImageView followAvater = ViewPagerSyvaNorPresenter.this.mView.getFollowAvatarView();

                                // The guide only appears when isFollow is false, so the button
                                // always starts in its unfollowed style.
                                updateFollowButton(ViewPagerSyvaNorPresenter.this, false, followTextView);
                                followAvater.setImageUrl(followInfoClosure.url);

                                final FollowInfo realFollowInfo = followInfoClosure;
                                // The listeners are replaced each time the guide appears, so a tap
                                // acts on the FollowInfo of the item currently showing.
                                followTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ViewPagerSyvaNorPresenter.this.onFollowClick(realFollowInfo, followTextView, params);
                                    }
                                });
                                // 点击头像跳转个人空间页
                                followAvater.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ViewPagerSyvaNorPresenter.this.jump2Action(realFollowInfo.userHomeUrl);
                                    }
                                });
                                // This re-post carries no obj, so when it runs the instanceof
                                // check fails and the carousel advances; the overlay therefore
                                // stays for 3 seconds.
                                ViewPagerSyvaNorPresenter.this.handler.sendEmptyMessageDelayed(12, 3000L);
                                // Leaves the switch without advancing, so the page stays while the
                                // guide is shown.
                                break;// 显示成功跳出swtich
                            }
                        }
                    }
                    // 2.不为直播2.为视频状态下或自动播放关闭，跳转下一张轮播
                    ViewPagerSyvaNorPresenter.this.hideCountdown();
                    ViewPagerSyvaNorPresenter.this.mView.getViewPager().setCurrentItem(
                            (ViewPagerSyvaNorPresenter.this.mView.getViewPager().getCurrentItem() < (ViewPagerSyvaNorPresenter.this.adapter
                                    .getCount() - 1)) ?
                                    (ViewPagerSyvaNorPresenter.this.mView.getViewPager().getCurrentItem() + 1) : 0, true);
                    break;
                case 13:
                    // The number is shown before it is lowered; at 0 it stays at 0 and keeps
                    // re-posting every second until hideCountdown removes message 13.
                    ViewPagerSyvaNorPresenter.this.mView.getCountdownView().setText(ViewPagerSyvaNorPresenter.this.countdown + "秒后将跳转到下一张");
                    // 更新倒计时 让mHandler 在1秒后发送更新倒计时消息 延迟处理
                    ViewPagerSyvaNorPresenter.this.countdown = (ViewPagerSyvaNorPresenter.this.countdown > 0) ?
                            (ViewPagerSyvaNorPresenter.this.countdown - 1) : ViewPagerSyvaNorPresenter.this.countdown;
                    if (ViewPagerSyvaNorPresenter.this.handler != null) {
                        ViewPagerSyvaNorPresenter.this.handler.sendEmptyMessageDelayed(13, 1000L);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registers two listeners, one that tracks attach state through the helper and one that reacts
     * to page changes; init adds a second attach listener of its own.
     */
    public ViewPagerSyvaNorPresenter(String homePageId, String cardId, View renderView, IService pageService, String itemKey) {
        super(homePageId, cardId, renderView, pageService, itemKey);
        dotContainer = renderView.findViewById(R.id.home_card_one_item_switch);

        helper = new LunboHelper();
        helper.presenterRef = new WeakReference<>(this);
        helper.viewRef = new WeakReference<>(mView);
        helper.contextRef = new WeakReference<>(mContext);
        WeakReference<ViewPagerLiveGalleryContract$View> viewRef = helper.viewRef;
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().getRenderView().addOnAttachStateChangeListener(new LunboAttachListener(helper));// 监听view的状态
        }

        // 翻页时更新小圆点并调度自动滚动
        mView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page events that arrive before getAdapter has created the adapter, or after
                // teardown has cleared it, are ignored.
                if (adapter == null) {
                    return;
                }
                // Leaving a page cancels any follow overlay and countdown before the dots and
                // current index move.
                hideCountdown();
                updateDots(position);
                currentPosition = position;// 记录当前的position
                adapter.currentIndex = currentPosition;
                adapter.firstShow = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A settled scroll on an active page schedules the next advance; dragging,
                // settling or an inactive page cancels a pending message 12, so a manual swipe is
                // not cut short.
                if (state == ViewPager.SCROLL_STATE_IDLE && isPageActive()) {
                    scheduleAutoScroll();
                    hideCountdown();
                } else {
                    if (handler != null) {
                        handler.removeMessages(12);
                    }
                }
            }
        });
    }

    /**
     * Creates the adapter lazily, only once, and attaches the shared adapterListener to it.
     */
    @Override
    public LunboAdapterBase getAdapter() {
        if (adapter == null) {
            adapter = new LunboGalleryAdapter(mContext, this);
            adapter.listener = adapterListener;
        }
        return adapter;
    }

    public AdapterListener adapterListener = new ViewPagerSyvaNorPresenter$GalleryListenerImpl(this);

    /**
     * Synchronized so concurrent toggles do not interleave; all work is done in switchAutoPlay.
     */
    public synchronized void setAutoPlay(final boolean autoPlay) {
        switchAutoPlay(autoPlay);

    }

    /**
     * Removing any pending 10 and 11 first means only the latest request runs. Turning on clears
     * pageVisible, hides the countdown, posts an immediate play and schedules an advance. Turning
     * off posts an immediate stop but leaves any pending message 12 in place.
     */
    public void switchAutoPlay(boolean autoPlay) {
        if (handler == null) {
            return;
        }
        if (autoPlay) {
            this.pageVisible = false;
            hideCountdown();
            handler.removeMessages(11);
            handler.removeMessages(10);
            handler.sendEmptyMessage(11);

            scheduleAutoScroll();//进入时自动跳转
        } else {
            handler.removeMessages(11);
            handler.removeMessages(10);
            handler.sendEmptyMessage(10);
        }
    }


    // 根据关注状态更新按钮样式
    public static void updateFollowButton(ViewPagerSyvaNorPresenter presenter, boolean followed, YKTextView followtextView) {
        if (followed) {
            followtextView.setText("已关注");
            followtextView.setTextColor(presenter.mContext.getResources().getColor(R.color.ykn_tertiary_info));
            followtextView.setBackground(presenter.mContext.getResources().getDrawable(R.drawable.sport_lunbo_followed_shape));
        } else {
            followtextView.setText("关注");
            followtextView.setTextColor(presenter.mContext.getResources().getColor(R.color.cd_1));
            followtextView.setBackground(presenter.mContext.getResources().getDrawable(R.drawable.sport_lunbo_unfollowed_shape));
        }
    }

    /**
     * First reports the click, tagged with the current follow state. Then, if the user is logged
     * in and the id is not empty, it sends an Mtop POST whose json_param is a one-element array
     * holding id, followType and operationType, with 2 to unfollow and 1 to follow.
     * FollowRequestCallback receives the info and the button so it can act on the result. A
     * logged-out user is sent to login instead; an empty id sends nothing.
     */
    public void onFollowClick(final FollowInfo realFollowInfo, final YKTextView followTextView, final HashMap<String, String> params) {
        boolean followed = realFollowInfo.isFollow;
        // 点击"关注"
        int currentPos = mView.getViewPager().getCurrentItem();
        BasicItemValue itemValue = null;
        // A missing adapter or item is swallowed here, and the click report is skipped.
        try {
            itemValue = adapter.getItemData(currentPos);
        } catch (Exception e) {
        }
        Action action = itemValue != null ? itemValue.action : null;
        if (action != null) {
            ReportExtend report = action.report;
            if (report != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("isfollowed", followed ? "1" : "0");
                if (params != null) {
                    // Sets both arg1 and spmD to the same spmD value.
                    report.arg1 = report.spmD = params.get("spmD");
                }
                CommonParams.reportClick(report, map);
            }
        }

        // 关注 取消关注成功后更新关注信息
        Map<String, String> paramsData = new HashMap<String, String>(1);

        if (LoginHelper.isLogin()) {

            if (!TextUtils.isEmpty(realFollowInfo.id)) {

                JSONArray jsonArray = new JSONArray();
                Map<String, Object> followInfoJSON = new HashMap<String, Object>(3);
                followInfoJSON.put("id", realFollowInfo.id);
                followInfoJSON.put("followType", "FOLLOW_ACCOUNT");

                if (realFollowInfo.isFollow) {
                    followInfoJSON.put("operationType", "2");           // 2为取消关注
                } else {
                    followInfoJSON.put("operationType", "1");           // 1为增加关注
                }
                jsonArray.add(followInfoJSON);
                paramsData.put("json_param", jsonArray.toString());

                MtopRequest request = new MtopRequest();
                request.setApiName("mtop.youku.sports.show.follow.follow.cancel");
                request.setVersion("1.0");
                request.setNeedEcode(true);
                // ReflectUtil turns the single-entry map into the request's data string.
                request.setData(ReflectUtil.convertMapToDataStr(paramsData));

                MtopProvider.getMtop().build(request, DebugConfig.getTtid())
                        .b(new FollowRequestCallback(this, realFollowInfo, followTextView))
                        .reqMethod(MethodEnum.POST)
                        .e();
            }
        } else {

            LoginHelper.goLogin(mContext);
        }
    }

    /*
    点击头像跳转个人空间页
     */
    private void jump2Action(String url) {

        Action action = new Action();
        action.type = "JUMP_TO_NATIVE";
        action.value = url;

        ActionRouter2.route(mService, action);
    }

    /**
     * Sends an exposure report only while the page is active. Failures while fetching the current
     * item (null adapter or item) are swallowed, leaving action null and skipping the report.
     * params must not be null.
     */
    public void reportFollowState(final boolean followed, final HashMap<String, String> params) {

        if (!isPageActive()) {
            return;
        }

        int currentPos = mView.getViewPager().getCurrentItem();
        BasicItemValue itemValue;
        Action action = null;
        ReportExtend report = null;
        try {
            itemValue = adapter.getItemData(currentPos);
            action = itemValue.action;
        } catch (Exception e) {
        }

        if (action != null) {
            report = action.report;
            if (report != null) {
                final HashMap<String, String> map = new HashMap<String, String>();
                map.put("isfollowed", followed ? "1" : "0");

                report.spmD = params.get("spmD");
                CommonParams.reportExposure(report, map);
            }
        }
    }

    /**
     * Stops the countdown ticks and hides the overlay; a pending message 12 is left alone.
     */
    public final void hideCountdown() {
        if (handler != null) {
            handler.removeMessages(13);
        }
        mView.getFollowGuideView().setVisibility(View.GONE);
    }

    /**
     * Picks the delay from the current item's liveState: 1 uses liveScrollInterval, 2 uses
     * videoScrollInterval, anything else uses scrollInterval. For example, state 1 with an
     * interval of 10 gives 10000 ms. Any pending message 12 is replaced by one carrying liveState
     * as an Integer obj, which case 12 uses to decide on the follow guide.
     */
    public final void scheduleAutoScroll() {
        if (adapter == null) {
            return;
        }
        int liveState = 0;
        int currentPos = mView.getViewPager().getCurrentItem();
        try {
            BasicItemValue itemValue = adapter.getItemData(currentPos);
            if (itemValue != null) {
                Map<String, Serializable> extra = itemValue.extraExtend;
                if (extra != null) {
                    // A missing key becomes the text "null" and is skipped; a value that cannot be
                    // parsed throws and falls back to state 0.
                    String value = String.valueOf(extra.get("liveState"));
                    if (!TextUtils.isEmpty(value) && !TextUtils.equals("null", value)) {
                        liveState = Integer.parseInt(value);
                    }
                }
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                VasePoDebug.error("HomePage.ViewPagerLiveGalleryAdapter", e.toString());
            }
            liveState = 0;
        }
        if (DebugConfig.isDebug()) {
            VasePoDebug.error("ViewPagerSyvaNorPresenter", "直播状态mLiveState = " + liveState);
        }
        if (liveState == 1) {//直播状态
            delayMillis = liveScrollInterval * 1000;
        } else if (liveState == 2) {//回放状态
            delayMillis = videoScrollInterval * 1000;
        } else {
            delayMillis = scrollInterval * 1000;
        }
        if (handler != null) {
            handler.removeMessages(12);
            Message msg = Message.obtain();
            msg.obj = liveState;
            msg.what = 12;
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * Makes the dot count equal adapter.getRealCount(). For example, with 2 existing dots and 5
     * items, 3 dots are added; with 6 dots and 4 items, the last two are removed. Any error is
     * caught and printed.
     */
    public void initDots(Drawable indicatorDrawable) {
        try {
            int realCoun = adapter.getRealCount();
            if (dotSelectedDrawable == null) {
                dotSelectedDrawable = mContext.getResources().getDrawable(R.drawable.sport_lunbo_dot_select);
            }
            if (mContext != null) {
                TUrlImageView dot = null;
                if (dotContainer.getChildCount() < realCoun) {
                    if (dotContainer.getChildCount() > 0) {
                        realCoun = realCoun - dotContainer.getChildCount();
                    }
                    for (int i = 0; i < realCoun; i++) {
                        dot = new TUrlImageView(mContext);
                        dot.setScaleType(ImageView.ScaleType.FIT_XY);
                        dot.setImageResource(R.drawable.sport_lunbo_dot_normal);
                        dotContainer.addView(dot);
                    }
                } else {
                    int count = dotContainer.getChildCount();
                    for (int i = count; i > realCoun; i--) {
                        dotContainer.removeViewAt(i - 1);
                    }
                }
                // Re-applies the highlight, since dots may have been added or removed.
                updateDots(dotIndex);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the adapter position to a real index and highlights only that dot; every child of
     * dotContainer is cast to TUrlImageView.
     */
    public final void updateDots(int pos) {
        final int count = dotContainer.getChildCount();
        dotIndex = adapter.getRealPosition(pos);
        if (count > 0) {
            TUrlImageView iv = null;
            for (int i = 0; i < count; i++) {
                iv = (TUrlImageView) dotContainer.getChildAt(i);
                if (iv != null) {
                    if (i == dotIndex) {
                        iv.setImageDrawable(dotSelectedDrawable);
                    } else {
                        iv.setImageResource(R.drawable.sport_lunbo_dot_normal);
                    }
                }
            }
        }
    }


    /**
     * Returns false unless the item, its page context, its fragment and the fragment's ready state
     * are all present; only then does it ask whether the fragment is visible.
     */
    public boolean isPageActive() {
        if (mData == null
                || mData.getPageContext() == null
                || mData.getPageContext().getFragment() == null
                || !MiscUtils.isFragmentReady(mData)) {

            return false;
        }

        return MiscUtils.isFragmentVisible(mData);
    }

    /**
     * Clears all four message codes and drops the handler; from then on null-checked handler calls
     * do nothing, so this instance no longer auto-plays or auto-scrolls.
     */
    public void destroyView() {
        if (DebugConfig.isDebug()) {
            VasePoDebug.console("ViewPagerSyvaNorPresenter", this + "-->destroyView");
        }
        if (handler != null) {
            handler.removeMessages(12);
            handler.removeMessages(11);
            handler.removeMessages(10);
            handler.removeMessages(13);
            handler = null;
        }
    }

    /**
     * 展现
     */
    @Override
    public void init(ComponentItem componentItem) {
        // The isRegistered check prevents double registration when init runs more than once.
        mData = componentItem;
        if (mData != null && mData.getPageContext() != null && mData.getPageContext().getEventBus() != null) {
            if (!mData.getPageContext().getEventBus().isRegistered(this)) {
                mData.getPageContext().getEventBus().register(this);
            }
        }
        try {
            // The values arrive as strings; if any of the five fails to parse, the catch resets
            // all of them to 10, 10, 3, false and false.
            liveScrollInterval = Integer.valueOf(componentItem.getComponent().getProperty().getData().getString("liveScrollInterval"));
            scrollInterval = Integer.valueOf(componentItem.getComponent().getProperty().getData().getString("scrollInterval"));
            videoScrollInterval = Integer.valueOf(componentItem.getComponent().getProperty().getData().getString("videoScrollInterval"));
            int playFor4GValue = Integer.valueOf(componentItem.getComponent().getProperty().getData().getString("isPlayFor4G"));
            int voiceOpenValue = Integer.valueOf(componentItem.getComponent().getProperty().getData().getString("isOpenVoice"));
            playFor4G = playFor4GValue == 1;
            voiceOpen = voiceOpenValue == 1;
            MuteConfig.muted = !voiceOpen;
        } catch (Exception e) {
            liveScrollInterval = 10;
            videoScrollInterval = 10;
            scrollInterval = 3;
            playFor4G = false;
            voiceOpen = false;
        }

        // The block below uses adapter without a null check; any exception there is logged and
        // reported as error 1006 instead of propagating.
        super.init(componentItem);

        try {
            // Dots are hidden when there is at most one real item.
            DebugModule.setViewVisibility(adapter.getRealCount() <= 1 ? View.GONE : View.VISIBLE, dotContainer);

            adapter.autoPlay = playFor4G;

            adapter.stateListener = new ViewPagerSyvaNorPresenter$StateListenerImpl(this);

            // A position of 0 is treated as a first entry: the pager starts at the middle, rounded
            // down to a multiple of the real count. For example, getCount() 1000 and 3 real items
            // give 500 - 500 % 3 = 498.
            int position = currentPosition;

            // 1.首次进入 显示中间
            if (position == 0) {
                int acount = adapter.getCount();
                if (acount == 1) {
                    position = 0;
                } else {
                    position = acount / 2;
                    if (adapter.getRealCount() != 0) {
                        position = position - (position % adapter.getRealCount());
                    }
                }
            }

            updateDots(position);// 更新小圆点

            mView.getViewPager().setCurrentItem(position);

            if (dotSelectedDrawable == null) {
                dotSelectedDrawable = mContext.getResources().getDrawable(R.drawable.sport_lunbo_dot_select);
            }
            // initDots runs after updateDots because the container may not yet hold the right
            // number of dots; it corrects the count and highlights again.
            initDots(null);

        } catch (Exception e) {
            VasePoDebug.log("GALLERY_CREATE_SUCCESS: " + e.toString());

            String eventCode = "1006";
            String errorMsg = "errorMsg = " + e.toString();
            VasePoTrackUtil.commitError("sports-component-banner", eventCode, errorMsg);
        }

        // Moves the pager back to currentPosition if it ended up elsewhere, for example when the
        // block above threw before moving it.
        if (mView.getViewPager() != null && currentPosition != mView.getViewPager().getCurrentItem()) {
            mView.getViewPager().setCurrentItem(currentPosition);
        }


        // Removing the listener from an earlier init keeps repeated init calls from stacking
        // attach listeners.
        if (attachStateListener != null) {
            mView.getRenderView().removeOnAttachStateChangeListener(attachStateListener);
        }
        attachStateListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Auto-play starts only on the first attach while the page is active; a later
                // attach before a detach does nothing.
                if (isPageActive() && !attached) {
                    attached = true;

                    setAutoPlay(true);
                    if (DebugConfig.isDebug()) {
                        VasePoDebug.console("live-vase", "onOwnMessage = onViewAttachedToWindow AND VISIBLE TO USER");
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                attached = false;
                if (DebugConfig.isDebug()) {
                    VasePoDebug.console("live-vase", "onOwnMessage = onViewDetachedFromWindow");
                }
            }
        };
        mView.getRenderView().addOnAttachStateChangeListener(attachStateListener);
    }


    /**
     * Runs on the main thread. It stops all timers, destroys the current holder's player, drops
     * the adapter and unregisters from the event bus; errors such as a null mData are caught.
     */
    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        try {
            destroyView();
            if (adapter != null) {
                ViewPagerLiveBaseViewHolder viewPagerLiveBaseViewHolder = adapter.currentHolder;
                if (viewPagerLiveBaseViewHolder != null) {
                    viewPagerLiveBaseViewHolder.destroyPlayer();
                    adapter.presenter = null;
                }
                adapter = null;
            }
            mData.getPageContext().getEventBus().unregister(this);
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onMessage(String s, Map map) {

        if ( DebugConfig.isDebug() ) {
            VasePoDebug.console("live-vase" , "onMessage = " + s);
        }
        switch ( s ) {

            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if ( map != null && map.containsKey("isVisibleToUser") ) {
                    // The value is unboxed, so it must be a non-null Boolean or the cast throws.
                    isVisibleToUser = (boolean)map.get("isVisibleToUser");
                    if ( DebugConfig.isDebug() ) {
                        VasePoDebug.console("live-vase" ,"onOwnMessage  isVisibleToUser  = " + isVisibleToUser);
                    }
                    setAutoPlay(isVisibleToUser);
                }
                break;
            case "kubus://fragment/notification/on_fragment_stop":
                setAutoPlay(false);
                break;
            case "kubus://fragment/notification/on_fragment_destroy_view":
                destroyView();
                if ( adapter != null ) {
                    ViewPagerLiveBaseViewHolder viewPagerLiveBaseViewHolder = adapter.currentHolder;
                    if ( viewPagerLiveBaseViewHolder != null ) {
                        viewPagerLiveBaseViewHolder.destroyPlayer();
                        adapter.presenter = null;
                    }
                    adapter = null;
                }
                break;
            case "kubus://fragment/notification/on_fragment_destroy":
                if ( adapter != null ) {
                    adapter.stopCurrentPlay();
                }
                break;
            default:
                break;

        }
        super.onMessage(s , map);
        return false;
    }


}
