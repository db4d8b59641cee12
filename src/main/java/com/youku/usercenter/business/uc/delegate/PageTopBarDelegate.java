/*
 * Builds and runs the top bar of a user-centre page. When the host fragment's view is created, it
 * inflates the bar layout, finds the avatar, nickname, message, scan, setting, TV and second-floor
 * views, sizes them from the status-bar height and adds the bar to the fragment's content view.
 * setDelegatedContainer must run first: it stores the fragment and registers this object on the
 * page event bus, and the @Subscribe methods then recolour, relabel, show or hide views as
 * account, skin, theme, background, icon and mode events arrive. Scrolling the list fades the
 * header background and nickname, and all bar clicks go through one debounced onClick. The destroy
 * event undoes the bus, broadcast and VIP-listener registrations made at creation.
 */
package com.youku.usercenter.business.uc.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.DimenUtils;
import app.style.PixelStyleParser;
import activity.stack.BottomNavManager;
import app.im.message.RedPointManager;
import app.log3.Logger2;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import app.home.util.HomeUtils;
import app.home.util.RouterUtil;
import app.vip.power.UserActionListener;
import app.animation.interpolator.SymmetricBezierInterpolator;
import app.common.helpers.MiscUtils;
import app.core.usercenter.ui.common.HeaderBgEvent;
import common.app.user.ui.widget.BitmapCallback;
import app.core.usercenter.ui.common.UcThemeHelper;
import app.core.usercenter.ui.common.action.EntranceActionHandler;
import app.core.usercenter.ui.common.header.bg.BlurProcessor;
import common.app.user.ui.widget.media.loader.ImageLoader;
import app.core.usercenter.ui.common.topbar.ElderPopPostRunnable;
import app.core.usercenter.ui.common.topbar.BackClickListener;
import app.core.usercenter.ui.common.topbar.ImSdkCallback;
import app.core.usercenter.ui.common.topbar.BlurTarget;
import app.core.ucenter.track.ExposureReporter;
import app.core.context.holder.AppContextHolder;
import core.app.usercenter.base.nav.MessageCenterParams;
import app.core.immersive.ActivityStateChecker;
import app.core.ui.StatusBarUtil;
import app.core.middleware.service.feature.FeatureSwitch;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.core.util.common.JsonHelper;
import app.core.theme.manager.ThemeManager4;
import app.core.device.api.util.DeviceUtils;
import app.api.ApiLogger;
import app.tlog.TLogLogger;
import app.tv.biz.ui.app.kutou.KuTouDeviceManager;
import multiscreen.init.MultiscreenEntry;
import planet.comment.StarChatUtils;
import passport.util.PassportHelper;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.homebottomnav.entity.ConfigBean;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.user.YKNFTAvatarView;
import com.youku.usercenter.business.uc.UCNewFragment;
import com.youku.usercenter.business.uc.UCenterSecondStageRefreshHeader;
import com.youku.usercenter.business.uc.view.ModeSwitchActionSheet;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;
import com.youku.vip.info.VipUserService;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import com.yunos.tvhelper.ui.trunk.devpicker.view.CastIconTextView;
import com.yunos.tvhelper.ui.trunk.activities.DaldalioActivity;
import com.youku.node.delegate.SecondStageDelegate;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心顶部栏
 */
public class PageTopBarDelegate implements IDelegate, View.OnClickListener {//顶bar实现的接口
    /**
     * Log tag shared by the bottom-nav check and the TV-button logging.
     */
    private static final String TAG = "[UC][Bar]";

    public View msgPopView;
    public TextView nickNameView;//昵称
    public TextView badgeNumTips;//徽章提示文案
    public View redPointTips;
    public View headerBg;//背景view
    public View headerBackBg;
    public TUrlImageView userPic;

    public View userPicGroup;
    public YKNFTAvatarView nftAvatar;
    public View userPicStroke;

    public TextView modeSwitchText;
    public YKIconFontTextView messageBtn;
    public View messageContainer;
    public YKIconFontTextView scanBtn;
    public View elderPop;
    public View elderPopClose;
    public YKIconFontTextView twoLevelBtn;
    public FrameLayout twoLevelLayout;
    public View twoLevelRope;
    public View modeSwitchContainer;
    public CastIconTextView kuTouBtn;//tv按钮

    public YKIconFontTextView settingBtn;//设置按钮
    public TUrlImageView userPendant;//头像挂件

    /**
     * Set in onPageCreate. It is also the scroll distance over which the header fades fully in,
     * the root height, and the avatar group's downward offset.
     */
    public int headerHeight;//header高度：状态栏高度 + resource_size_40
    public Map<String, String> extraParams = new HashMap<>();
    /**
     * One sheet instance is reused for the whole page: onModelChange refills its title and items,
     * and onClick shows it.
     */
    public ModeSwitchActionSheet modeSwitchSheet = new ModeSwitchActionSheet();

    public UCNewFragment fragment;
    /**
     * Elapsed-realtime stamp of the last click that passed the debounce; onClick drops clicks that
     * arrive less than 500 ms after it.
     */
    public long lastClickTime;
    /**
     * True between the fragment pause and resume events. While it is set, onClick will not show
     * the mode sheet.
     */
    public boolean paused;
    /**
     * Static, so every instance shares it. It stays null until hasMessageTab sees a non-empty tab
     * config list, and after that it is fixed for the life of the process.
     */
    public static Boolean cachedMessageTab;

    /**
     * Set by onTopBarBgChanged together with headerBgTag and blurRadius. refreshHeader reads all
     * three to reload and blur the background.
     */
    public String headerBgUrl;
    public String headerBgTag;
    public int blurRadius;

    /**
     * Passed as the second argument to LoginHelper.getString and putString under "rope_lottie_id",
     * where the daily rope count is stored.
     */
    public String ropeLottieKey = "rope_lottie_key";
    /**
     * Number of rope animations shown today, read back from storage and raised when each rope
     * animation ends.
     */
    public int ropeCount = 0;

    /**
     * Last alpha given to the two header backgrounds. Because it starts at 0, a first call of
     * setHeaderAlpha(0) changes nothing.
     */
    public float headerOffset = 0.0F;

    //设置头部背景透明度
    public final void setHeaderAlpha(float alpha) {
        // The check is against the cached value, not the view's alpha, so both background views
        // are touched only when the value really changes.
        if (headerOffset != alpha) {
            headerOffset = alpha;
            headerBg.setAlpha(alpha);
            headerBackBg.setAlpha(alpha);
        }
    }

    //设置昵称的透明度
    public final void setBarAlpha(float alpha) {
        // Returning early when the alpha is unchanged avoids a redundant view update on every
        // scroll frame.
        if (nickNameView.getAlpha() == alpha) {
            return;
        }
        nickNameView.setAlpha(alpha);
    }

    //头bar滑动监听
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Any exception here, such as a ClassCastException when the layout manager is not a
            // LinearLayoutManager, is printed and this frame's fade is skipped.
            try {
                float alpha = getAlphaTopVisibility(recyclerView);

                if (dy > 0 || (dy < 0 && recyclerView.canScrollVertically(-1))) {
                    //列表向下滚动，列表向上移动
                    setHeaderAlpha(alpha);
                } else {
                    setHeaderAlpha(alpha);
                }
                // The nickname fades with the same value as the header background, so both reach
                // full opacity at the same scroll point.
                setBarAlpha(alpha);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    private float getAlphaTopVisibility(RecyclerView recyclerView) {
        // The cast assumes the page list uses a LinearLayoutManager; any other layout manager
        // throws here, and the scroll listener catches it.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 获取可视的第一个view
        int topPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View topView = linearLayoutManager.findViewByPosition(topPosition);
        // With headerHeight 100 px and the first item's top at -30 px, alpha is 0.3; at -150 px it
        // is 1.5, clamped to 1. When the first item is off screen, or the list is empty (position
        // NO_POSITION), the result is 1.
        if (topPosition == 0) {
            float alpha = (float) Math.abs(topView.getTop()) / headerHeight;
            return alpha > 1 ? 1 : alpha;
        }
        return 1;
    }

    //底部导航是否包含消息tab，结果缓存；最终总是返回false
    public static boolean hasMessageTab() {
        // The bottom-nav config is scanned only while nothing is cached, so later calls skip the
        // loop.
        if (cachedMessageTab == null ) {
            HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
            List<ConfigBean> configs = bottomNav == null ? null : bottomNav.tabConfigs;
            // An empty or missing config list returns without caching, so the next call scans
            // again, for example once the bottom nav has loaded.
            if (configs == null || configs.size() == 0) {
                Logger2.logErrorWithTag(TAG, "msgInBottomBar: no beans " + configs );
                return false;
            }

            for (int i = 0; i < configs.size(); i++) {
                ConfigBean bean = configs.get(i);
                if (bean == null) continue;
                // The tab type must equal "MESSAGE" exactly, case included; null entries are
                // skipped.
                if("MESSAGE".equals(bean.type)) {
                    cachedMessageTab = Boolean.TRUE;
                    break;
                }
            }

            // A list with no message tab caches FALSE, so it is not scanned again.
            if (cachedMessageTab == null ) {
                cachedMessageTab = Boolean.FALSE;
            }

            Logger2.logErrorWithTag(TAG, "msgInBottomBar: " + cachedMessageTab);
        }

        // Callers in this class ignore the result, so for them the call only fills the cache and
        // writes the log.
        cachedMessageTab.booleanValue();
        return false;
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_view_created")
    public void onPageCreate(Event event) {
        // The layout is inflated with no parent, so it has no layout params yet; the next lines
        // set MATCH_PARENT by WRAP_CONTENT before it is added.
        View barStub = LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.uc_arch_fragment_top_layout, null);
        int height = this.fragment.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_63);//头高度

        barStub.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup container = this.fragment.getContentView();

        View root = barStub.findViewById(R.id.root);

        int margin = fragment.getResources().getDimensionPixelOffset((R.dimen.resource_size_40));
        int statusBarHeight = StatusBarUtil.getStatusBarHeight();
        // For example, a 72 px status bar plus a 120 px resource_size_40 gives headerHeight 192
        // px.
        headerHeight = statusBarHeight + margin;//头高度

        //1 用户头像
        userPicGroup = barStub.findViewById(R.id.ucenter_user_pic_group);
        // A style value becomes the avatar group's left margin. It is applied only when the layout
        // params are MarginLayoutParams; otherwise the layout's own margin stays.
        int left = PixelStyleParser.getInstance().getStyleValue(fragment.getContext(), "youku_margin_left");
        ViewGroup.LayoutParams userGroupLayoutParams = userPicGroup.getLayoutParams();
        if(null != userGroupLayoutParams && userGroupLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) userGroupLayoutParams).leftMargin = left;
            userPicGroup.setLayoutParams(userGroupLayoutParams);
        }

        // Moves the avatar group down by the header height so it sits below the status bar and the
        // bar row.
        userPicGroup.setTranslationY(headerHeight);//y轴偏移

        //头像
        userPic = userPicGroup.findViewById(R.id.ucenter_user_pic);
        //头像挂件
        userPendant = userPicGroup.findViewById(R.id.ucenter_user_pendant);
        //NFT头像
        nftAvatar = userPicGroup.findViewById(R.id.ucenter_user_nft_avatar);
        userPicStroke = userPicGroup.findViewById(R.id.ucenter_user_pic_stroke);

        //下拉动画，平移 y
        ObjectAnimator.ofFloat(userPicGroup, "translationY", headerHeight, headerHeight - DimenUtils.dpToPx(barStub.getContext(), 41.0F));
        //弹起动画
        ObjectAnimator.ofFloat(userPicGroup, "translationY", headerHeight - DimenUtils.dpToPx(barStub.getContext(), 41.0F), headerHeight);

        //2 用户昵称
        nickNameView = barStub.findViewById(R.id.ucenter_user_nick);

        //3 中间消息条
        msgPopView = barStub.findViewById(R.id.user_header_msg_pop);
        TextView msgPopTxt = barStub.findViewById(R.id.uc_msg_pop_txt);
        headerBg = barStub.findViewById(R.id.user_header_bg);
        headerBackBg = barStub.findViewById(R.id.user_header_back_bg);
        badgeNumTips = barStub.findViewById(R.id.ucenter_message_badgenumm_tips);
        redPointTips = barStub.findViewById(R.id.ucenter_message_redpoint_tips);
        modeSwitchContainer = barStub.findViewById(R.id.user_model_change_container);
        modeSwitchContainer.setAccessibilityTraversalBefore(R.id.user_header_message_root);
        modeSwitchContainer.setAccessibilityTraversalAfter(R.id.user_header_message_root);
        YKIconFontTextView modeSwitchIconText = barStub.findViewById(R.id.user_model_change_img);
        modeSwitchText = barStub.findViewById(R.id.user_model_change_text);
        StarChatUtils.setRoleDescription(modeSwitchText, "按钮");

        //4 右上角消息图标
        messageBtn = barStub.findViewById(R.id.user_header_message);
        messageContainer = barStub.findViewById(R.id.user_header_message_root);
        messageContainer.setAccessibilityTraversalBefore(R.id.user_header_saosao);
        messageContainer.setAccessibilityTraversalAfter(R.id.user_header_saosao);

        //5 右上角扫码图标
        scanBtn = barStub.findViewById(R.id.user_header_saosao);
        StarChatUtils.setRoleDescription(scanBtn, "按钮");
        scanBtn.setAccessibilityTraversalBefore(R.id.ucenter_user_pic);
        scanBtn.setAccessibilityTraversalAfter(R.id.ucenter_user_pic);

        //6 右上角设置图标
        settingBtn = barStub.findViewById(R.id.user_header_setting);
        StarChatUtils.setRoleDescription(settingBtn, "按钮");
        settingBtn.setAccessibilityTraversalBefore(R.id.user_header_setting);
        settingBtn.setAccessibilityTraversalAfter(R.id.user_header_setting);

        //7
        elderPop = barStub.findViewById(R.id.user_header_elder_pop);
        elderPopClose = barStub.findViewById(R.id.uc_elder_pop_close);
        // ElderPopPostRunnable runs from the view's message queue, after this method returns and
        // the view has been attached.
        elderPopClose.post(new ElderPopPostRunnable(this));


        //8 header顶部图标
        twoLevelBtn = barStub.findViewById(R.id.user_header_two_level);
        StarChatUtils.setRoleDescription(twoLevelBtn, "按钮");
        twoLevelLayout = barStub.findViewById(R.id.user_header_two_level_layout);
        twoLevelRope = barStub.findViewById(R.id.user_header_two_level_rope);
        // The second-floor layout is resource_size_38 plus the status-bar height tall.
        // showTwoLevelRope computes the same height, so its slide-in starts from a matching size.
        int twoLevelButtonHeight = fragment.getResources().getDimensionPixelOffset((R.dimen.resource_size_38));
        twoLevelButtonHeight += StatusBarUtil.getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) twoLevelLayout.getLayoutParams();
        layoutParams.height = twoLevelButtonHeight;
        twoLevelLayout.setLayoutParams(layoutParams);

        //9 tv按钮
        kuTouBtn = barStub.findViewById(R.id.user_header_kutou_tv);
        StarChatUtils.setRoleDescription(kuTouBtn, "按钮");
        kuTouBtn.setAccessibilityTraversalBefore(R.id.user_header_message);
        kuTouBtn.setAccessibilityTraversalAfter(R.id.user_header_message);
        // Picks the right margin of the second-floor layout: 130 dp when the TV button is enabled,
        // 90 dp when it is not. hideDebugViews, called later in this method, hides the TV button
        // and clears its listener either way, but the margin chosen here remains.
        boolean enableKuTou = AppOCfg_multiscreen.enableKuTou();
        TLog.logi(TAG, "enableKutou:" + enableKuTou);
        if (enableKuTou) {
            kuTouBtn.setVisibility(View.VISIBLE);
            layoutParams.rightMargin = ViewUtils.dpToPx(fragment.getContext(), 130.0F);
        } else {
            kuTouBtn.setVisibility(View.GONE);
            layoutParams.rightMargin = ViewUtils.dpToPx(fragment.getContext(), 90.0F);
        }
        // The params object was already set once above; setting it again applies the right margin
        // chosen just now.
        twoLevelLayout.setLayoutParams(layoutParams);

        DimenUtils.getDimensionPixelSize(modeSwitchContainer.getContext(), R.dimen.size_1_dot_5);

        // The bar root is exactly headerHeight tall, matching the distance the scroll fade uses.
        ViewGroup.LayoutParams layoutParams2 = root.getLayoutParams();
        layoutParams2.height = headerHeight;
        root.setLayoutParams(layoutParams2);

        // Every listener is attached before hideDebugViews, which then removes listeners from
        // hidden buttons. Reversing the order would give the hidden buttons their clicks back.
        modeSwitchContainer.setOnClickListener(this);
        messageContainer.setOnClickListener(this);
        scanBtn.setOnClickListener(this);
        kuTouBtn.setOnClickListener(this);
        elderPopClose.setOnClickListener(this);
        twoLevelBtn.setOnClickListener(this);
        userPicGroup.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        hideDebugViews();

        // Only fold-screen devices show the back view and wire its click.
        if(DeviceUtils.isFoldScreen()) {
            View backView = barStub.findViewById(R.id.user_back);
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new BackClickListener(this));
        }

        // The bar is added only after all views are found. refreshHeader below returns early if
        // its views are still null, so it has to run after the lookups.
        container.addView(barStub);//添加到内容容器

        refreshHeader();

        // From here on, list scrolling drives setHeaderAlpha and setBarAlpha.
        this.fragment.getRecyclerView().addOnScrollListener(scrollListener);//注册列表滚动监听
        FragmentActivity activity = this.fragment.getActivity();
        // Badge updates arrive as a local broadcast; onPageDestroy unregisters this receiver from
        // the same activity's LocalBroadcastManager.
        IntentFilter intentFilter = MiscUtils.newIntentFilter("com.youku.personalcenter.badge");
        LocalBroadcastManager.getInstance(activity).registerReceiver(badgeReceiver, intentFilter);

        //注册vip账号监听
        int state = VipUserService.initTrigger;
        // Registered here and unregistered in onPageDestroy, so an account action reaches
        // userActionListener only while the page exists.
        VipUserService.InstanceHolder.instance.registerUserActionListener(userActionListener);

        com.scwang.smartrefresh.layout.api.RefreshHeader refreshHeader = fragment.getRefreshLayout().getRefreshHeader();
        // The offset listener is attached only when the refresh header is the second-stage type;
        // it uses only the interface's default methods.
        if (refreshHeader != null && refreshHeader instanceof UCenterSecondStageRefreshHeader) {
            UCenterSecondStageRefreshHeader header = (UCenterSecondStageRefreshHeader) refreshHeader;
            header.setOnOffsetListener(new UCenterSecondStageRefreshHeader.OffsetListener() {});
        }
    }

    /**
     * Intents that arrive after the fragment has lost its activity are ignored. The action name is
     * compared without regard to case.
     */
    public BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && fragment != null && fragment.getActivity() != null) {
                if ("com.youku.personalcenter.badge".equalsIgnoreCase(intent.getAction())) {
                    loadImBadge(0);
                }
            }
        }
    };

    @Subscribe(eventType = "kubus://acount/changed")
    public void onAccountChanged(Event event) {
        refreshHeader();
        updateNickName();
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_api_response", threadMode = ThreadMode.MAIN)
    public void onApiResponse(Event event) {
        loadImBadge(0);
    }

    @Subscribe(eventType = "kubus://page/scrolltop", threadMode = ThreadMode.MAIN)
    public void onPageScrollTop(Event event) {
        // Scrolling to the top clears both fades at once instead of waiting for scroll callbacks.
        setBarAlpha(0.0F);
        setHeaderAlpha(0.0F);
    }

    @Subscribe(eventType = "kubus://new_version_data/changed", threadMode = ThreadMode.MAIN)
    public void onNewVersionDataChanged(Event event) {
        refreshHeader();
    }

    @Subscribe(eventType = "kubus://skin/changed")
    public void onSkinChanged(Event event) {
        refreshHeader();
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume")
    public void onPageResumed(Event event) {
        String message = "onPageResumed() called with: event = [" + event + "]";

        // Clearing the flag lets onClick show the mode sheet again.
        paused = false;

        updateNickName();
        loadImBadge(0);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_pause")
    public void onPagePause(Event event) {
        String message = "onPagePause() called with: event = [" + event + "]";

        paused = true;
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void onPageDestroy(Event event) {
        // Unregisters from the same page event bus that setDelegatedContainer registered on, so no
        // events reach this object after destroy.
        this.fragment.getPageContext().getEventBus().unregister(this);

        LocalBroadcastManager.getInstance(fragment.getActivity()).unregisterReceiver(badgeReceiver);

        //移除vip账号监听
        int state = VipUserService.initTrigger;
        // Ends the VIP listening that onPageCreate started.
        VipUserService.InstanceHolder.instance.unregisterUserActionListener(userActionListener);
    }

    @Subscribe(eventType = "update")
    public void onPageDataUpdated(Event event) {
        loadImBadge(0);
    }


    @Subscribe(eventType = "kubus://header_bg/changed")
    public void onTopBarBgChanged(Event event) {
        HeaderBgEvent data = (HeaderBgEvent) event.data;
        if (null == data) {
            return;
        }
        WeakReference<Bitmap> bitmapRef = data.bitmapRef;
        // The bitmap is held weakly. If it has already been collected, the whole event is ignored
        // and the stored url, tag and radius are left unchanged.
        if (bitmapRef == null || bitmapRef.get() == null) {
            return;
        }
        // These are stored before the headerBg check, so refreshHeader can reload the background
        // later even when the bar views do not exist yet.
        headerBgUrl = data.url;
        headerBgTag = data.tag;
        blurRadius = data.blurRadius;
        Bitmap bitmap = data.bitmapRef.get();
        if (headerBg == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // forceShow applies the bitmap on its own. Without it, the background must be enabled and
        // the device must be neither a tablet nor in lite mode.
        if (data.forceShow || !LoginHelper.isHeaderBackgroundDisabled() && !DeviceUtils.isTablet() && !LoginHelper.isLiteMode()) {
            headerBg.setBackground(new BitmapDrawable(bitmap));
        }
        // The back background is shown even when the bitmap was not applied above.
        headerBackBg.setVisibility(View.VISIBLE);
    }

    @Subscribe(eventType = "ON_SET_ICON", threadMode = ThreadMode.MAIN)
    public void onSetIcon(Event event) {
        try {
            // Expects a HashMap with "login" and "icon" keys. String.valueOf makes both a Boolean
            // true and the string "true" count as logged in.
            if (event != null && event.data != null && event.data instanceof HashMap) {
                HashMap hashMap = (HashMap) event.data;
                if ("true".equals(String.valueOf(hashMap.get("login")))) {
                    // When logged in, "icon" must be a JSONObject; any other type throws a
                    // ClassCastException, which the Throwable catch swallows.
                    updateAvatar((JSONObject) hashMap.get("icon"));
                } else {//非登录情况
                    // When logged out, "icon" is an image URL string. The pendant and NFT views
                    // are hidden so only the plain avatar shows.
                    String iconUrl = (String) hashMap.get("icon");

                    DebugModule.showView(userPicStroke);//画小圆圈
                    userPic.setImageUrl(iconUrl);//设置头像
                    userPendant.setVisibility(View.GONE);//隐藏头像挂件
                    nftAvatar.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void updateAvatar(JSONObject iconInfo) {
        if (null == iconInfo) return;

        // The key path is spelled exactly as the server data uses it. Any NFT info wins over the
        // plain avatar URL.
        JSONObject nftInfo = JsonHelper.getJSONObject(iconInfo, "model.nftAcatarInfo");
        if (nftInfo != null) {
            DebugModule.hideView(userPicStroke);//隐藏小圆圈
            DebugModule.showView(nftAvatar);//显示nftAvatar
            String nftDynamicAvatar = JsonHelper.getString(nftInfo, "nftDynamicAvatar");//头像gif, webp
            String nftDynamicAvatarBackgroundColor = JsonHelper.getString(nftInfo, "nftDynamicAvatarBackgroundColor");
            nftAvatar.bindAvatar(nftDynamicAvatar, null, ColorParser.parse(nftDynamicAvatarBackgroundColor), 1);
        } else {
            DebugModule.hideView(nftAvatar);//隐藏nftAvatar
            // Without NFT info, the plain avatar comes from model.avatarUrl and the outline circle
            // is drawn around it.
            String avatarUrl = JsonHelper.getString(iconInfo, "model.avatarUrl");

            DebugModule.showView(userPicStroke);//画小圆圈
            userPic.setImageUrl(avatarUrl);//设置头像
        }
    }

    /**
     * Requests the badge at most once per delegate instance. After a call that does not throw,
     * every later trigger (resume, API response, data update, broadcast) returns at the flag
     * check. The type value is passed through unchanged.
     */
    public final void loadImBadge(int type) {
        hasMessageTab();
        if (!FeatureSwitch.isEnabled("ImSDK")) {
            return;
        }

        // 只请求一次角标
        if (imBadgeRequested == 0) {
            // The flag is set before the call so a nested trigger cannot send a second request. It
            // is reset when the call throws, so the next trigger tries again.
            imBadgeRequested = 1;
            try {
                RedPointManager.checkBadge(fragment.getActivity(), type, imListener);
            } catch (Throwable e) {
                imBadgeRequested = 0;
            }
        }
    }

    /**
     * Created once in setDelegatedContainer, and only if the ImSDK feature was on at that moment.
     */
    public RedPointManager.CheckResultCallback imListener = null;
    /**
     * 0 means no badge request has been made yet; 1 means one has been sent.
     */
    public int imBadgeRequested = 0;

    // 昵称按宽度截断：中文计2，其他计1，超过16追加省略号
    public final void updateNickName() {
        UserInfo userInfo = Passport.getUserInfo();
        String nickName = null != userInfo ? userInfo.mNickName : null;
        // A blank nickname skips truncation and is set on the view as it is, null included.
        if (!HomeUtils.isBlankString(nickName)) {
            StringBuilder result = new StringBuilder();
            String newName = "";
            if (TextUtils.isEmpty(nickName)) {
                newName = "";
            } else {
                int maxLength = 16;
                int length = 0;
                for (int i = 0; i < nickName.length(); i++) {
                    // Each UTF-16 unit is measured on its own, so each half of a surrogate pair
                    // counts as 1.
                    String sub = nickName.substring(i, i + 1);
                    // Only characters in the CJK range U+4E00–U+9FA5 count as 2; Chinese
                    // punctuation and full-width letters count as 1.
                    if (MiscUtils.matches("^[\u4e00-\u9fa5]+$", sub)) {
                        length += 2;
                    } else {
                        length += 1;
                    }
                    if (length <= maxLength) {
                        result.append(sub);
                    }
                }
                if (length > maxLength) {
                    result.append("...");
                }
                newName = result.toString();
            }
            nickName = newName;
        }

        Passport.isLogin();
        nickNameView.setText(nickName);
    }

    public final void refreshHeader() {
        try {
            // Returns quietly when an event arrives before onPageCreate has found the bar views.
            if (scanBtn == null || messageBtn == null || kuTouBtn == null || nickNameView == null
                || twoLevelBtn == null) {
                return;
            }
            // -1 stands for "no theme colour", which makes updateTextColors use the default
            // colour.
            int textColor = -1;
            Context fragctx = this.fragment.getContext();
            if(DebugConfig.useDefaultIconColor()) {
                int colorRes = R.color.ykn_primary_info;
                // Falls back to the application context when the fragment is detached, so a
                // default colour can still be resolved.
                Context hostctx = fragctx != null ? fragctx : AppContextHolder.instance.context;
                if (hostctx != null) {
                    textColor = hostctx.getResources().getColor(colorRes);
                }
            } else {
                UcThemeHelper ucThemeHelper = UcThemeHelper.INSTANCE;
                if(ucThemeHelper.isCustomColorActive()) {
                    textColor = -1;
                    try {
                        String color = ucThemeHelper.themeConfig.foregroundColor;
                        if (!HomeUtils.isBlankString(color)) {
                            // A missing '#' is added, so "FF3300" parses as "#FF3300". A blank or
                            // unparseable value leaves textColor at -1, the default colour.
                            if (!color.startsWith("#")) {
                                color = "#" + color;
                            }
                            // The colour is parsed inside its own try, so a bad value leaves
                            // textColor at -1 and refreshHeader goes on.
                            textColor = Color.parseColor(color);//在此转换颜色
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // The theme colour is used only when it was resolved and the theme is enabled;
            // otherwise the primary-info colour applies.
            updateTextColors(textColor, this.fragment.getContext().getResources().getColor(R.color.ykn_primary_info));

            //状态栏
            updateStatusBarStyle();

            // 埋点
            reportExposure();

            hasMessageTab();
            // This can make the message entry visible even with ImSDK off; hideDebugViews at the
            // end hides it again, so that call must stay last.
            messageContainer.setVisibility(View.VISIBLE);

            GenericFragment gf;
            // The background is reloaded only when the list has no view holder for adapter
            // position 0, i.e. the first item is not laid out.
            if ((gf = this.fragment) != null && gf.getRecyclerView() != null &&  this.fragment.getRecyclerView().findViewHolderForAdapterPosition(0) == null) {
                ImageLoader.instance.load(this.fragment.getContext(), headerBgUrl, headerBgTag, new BitmapCallback() {
                    @Override
                    public void onResult(boolean isStub, Object res) {
                        Bitmap bitmap = (Bitmap) res;
                        // Blurs only a live bitmap with a positive radius on phone or pad layouts.
                        // The blurred result goes to BlurTarget, which keeps a reference back to
                        // this delegate.
                        if (bitmap != null && ! bitmap.isRecycled() && blurRadius > 0 && (DebugConfig.isPhoneLayout() || DebugConfig.isPadLayout())) {
                            BlurTarget target = new BlurTarget(PageTopBarDelegate.this);
                            new BlurProcessor(bitmap, target, blurRadius).start();
                        }
                    }
                });
            }

            hideDebugViews();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the scan and message entries when their feature switches are off. The TV button is
     * hidden in every case, and hidden buttons also lose their click listeners.
     */
    public final void hideDebugViews() {
        //扫码
        if (!FeatureSwitch.isEnabled("SCAN")) {
            DebugModule.hideView(scanBtn);
            scanBtn.setOnClickListener(null);
        }

        //IM入口
        if (!FeatureSwitch.isEnabled("ImSDK")) {
            DebugModule.hideView(messageContainer);
            DebugModule.hideView(messageBtn);
            messageContainer.setOnClickListener(null);
        }

        //隐藏kuTouBtn
        DebugModule.hideView(kuTouBtn);
        kuTouBtn.setOnClickListener(null);
    }

    public final void reportExposure() {
        // Each call pairs one bar view with its tracking code and name; the five calls cover the
        // message, scan, second-floor, TV and setting buttons.
        ExposureReporter.report(messageContainer,
                "a2h09.8166731/c.messagecenter.1", "messagecenter");
        ExposureReporter.report(scanBtn,
                "a2h09.8166731/c.scan.1", "scan");
        ExposureReporter.report(twoLevelBtn,
                "a2h09.8166731/c.timebtn.1", "timebtn");
        ExposureReporter.report(kuTouBtn,
                "a2h09.8166731/c.tvbtn.1", "tvbtn");
        ExposureReporter.report(settingBtn,
                "a2h09.8166731/c.rysetting.1", "rysetting");
    }

    /**
     * With a theme on, an empty style leaves the status bar unchanged, "white" turns the light
     * status bar off, and any other value turns it on. Without a theme, the light status bar is on
     * except in dark mode.
     */
    public final void updateStatusBarStyle() {

        UcThemeHelper ucThemeHelper = UcThemeHelper.INSTANCE;
        if(ucThemeHelper.isThemeEnabled()){
            String statusBarStyle = ucThemeHelper.themeConfig.statusBarStyle;
            if(TextUtils.isEmpty(statusBarStyle)) {
            } else if (TextUtils.equals("white", statusBarStyle)) {
                ActivityStateChecker.setLightStatusBar(fragment.getActivity(), false);
            } else {
                ActivityStateChecker.setLightStatusBar(fragment.getActivity(), true);
            }
        } else {
            boolean darkMode = ThemeManager4.INSTANCE.isDarkMode();
            ActivityStateChecker.setLightStatusBar(fragment.getActivity(), !darkMode);
        }
    }

    /**
     * Both branches colour the same six views, so a refresh always replaces whatever colour they
     * had before.
     */
    public final void updateTextColors(int topBarTextColor, int defaultColor) {
        if (topBarTextColor != -1 && UcThemeHelper.INSTANCE.isThemeEnabled()) {
            scanBtn.setTextColor(topBarTextColor);
            messageBtn.setTextColor(topBarTextColor);
            kuTouBtn.setTextColor(topBarTextColor);
            nickNameView.setTextColor(topBarTextColor);
            twoLevelBtn.setTextColor(topBarTextColor);
            settingBtn.setTextColor(topBarTextColor);
        } else {
            scanBtn.setTextColor(defaultColor);
            kuTouBtn.setTextColor(defaultColor);
            nickNameView.setTextColor(defaultColor);
            messageBtn.setTextColor(defaultColor);
            twoLevelBtn.setTextColor(defaultColor);
            settingBtn.setTextColor(defaultColor);
        }
    }


    @Subscribe(eventType = "kubus://model/changed", threadMode = ThreadMode.MAIN)
    public void onModelChange(Event event) {
        String message = "onModelChange() called with: event = [" + event + "]";
        // Model events that arrive before onPageCreate are dropped, and they are not replayed
        // later.
        if (modeSwitchContainer == null) {
            return;
        }

        if (event.data == null) {
            modeSwitchContainer.setVisibility(View.GONE);
            return;
        }

        // A JSONObject is expected; with no data, or empty data, the switch entry is hidden and
        // nothing else changes.
        JSONObject data = (JSONObject) event.data;
        if (data.isEmpty()) {
            modeSwitchContainer.setVisibility(View.GONE);
            return;
        }

        // The entrance label is replaced only by a non-empty title, so an empty one keeps the
        // previous text.
        String entranceTitleStr = JsonHelper.getStringOrEmpty(data, "data.entranceTitle.text");
        if (!entranceTitleStr.isEmpty()) {
            modeSwitchText.setText(entranceTitleStr);
        }
        String modeTitle = JsonHelper.getStringOrEmpty(data, "data.title");
        // The entry stays hidden unless the "nodes" array below has at least one item.
        modeSwitchContainer.setVisibility(View.GONE);//先隐藏这个按钮

        JSONArray modeArray = JsonHelper.getJSONArray(data, "nodes");
        ModeSwitchActionSheet sheet = modeSwitchSheet;
        if (modeArray.size() != 0) {
            modeSwitchContainer.setVisibility(View.VISIBLE);
            sheet.title = modeTitle;//设置弹窗标题
            // Items are replaced, not appended, so repeated events do not pile up duplicate
            // options.
            sheet.items.clear();
            for (int i = 0; i < modeArray.size(); i++) {
                sheet.items.add(modeArray.getJSONObject(i));
            }
            // 弹窗已显示时重建选项
            if (sheet.isAdded()) {
                sheet.itemContainer.removeAllViews();
                for (int i = 0; i < sheet.items.size(); i++) {
                    if (sheet.items.get(i) != null) {
                        sheet.addItemView(sheet.items.get(i));
                    }
                }
            }
        }

        // The action is bound even when the entry ended up hidden, so it is ready once the entry
        // shows again.
        EntranceActionHandler.bindAction(modeSwitchContainer, JsonHelper.getJSONObject(data, "data.entranceTitle.action"));
    }

    @Override
    public void setDelegatedContainer(Object container) {
        // Must be called before any page event: it casts the container to UCNewFragment, and every
        // handler reads this field.
        this.fragment = (UCNewFragment) container;
        this.fragment.getPageContext().getEventBus().register(this);
        // The badge callback is created once, and only if ImSDK is enabled here; otherwise
        // loadImBadge never gets past its feature check.
        if(FeatureSwitch.isEnabled("ImSDK") && imListener == null) {
            imListener = new ImSdkCallback(this);
        }
    }

    @Override
    public void onClick(View v) {
        // For example, clicks at 1000 ms, 1300 ms and 1600 ms: the second is dropped (300 ms gap)
        // and the third runs (600 ms after the first).
        if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
            return;
        }
        // The stamp is taken before the visibility check, so a click on an invisible fragment
        // still starts a new 500 ms window.
        lastClickTime = SystemClock.elapsedRealtime();

        if (this.fragment == null || !this.fragment.isVisible()) {
            return;
        }
        Context context = this.fragment.getContext();
        if (v.equals(modeSwitchContainer)) {
            try {
                if (this.fragment != null
                    && this.fragment.getActivity() != null
                    && !this.fragment.getActivity().isFinishing()
                    && !paused) {
                    //保险处理
                    if (modeSwitchSheet.isAdded()) {
                        // An added sheet is dismissed first, because showing a dialog fragment
                        // that is already added throws.
                        modeSwitchSheet.dismissAllowingStateLoss();
                    }
                    modeSwitchSheet.show(this.fragment.getFragmentManager(), "modeSwitchActionSheet");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.equals(messageContainer)) {
            // Message-center navigation goes through the router with login required.
            MessageCenterParams params = new MessageCenterParams();
            params.url = "youku://messageCenter";
            params.needLogin = true;
            RouterUtil.navigate(v.getContext(), params);

        } else if (v.equals(scanBtn)) {
            MiscUtils.openUrl(context, "youku://scanning/openScanning");

        } else if (v.equals(elderPopClose)) {
            // The elder pop is animated out only while it is visible, so repeated taps do not
            // replay the animation.
            if(elderPop.getVisibility() == View.VISIBLE) {
                PassportHelper.playSlideFadeAnimation(elderPop, 250L);
            }
        } else if (v.equals(twoLevelBtn)) {
            ((UCenterSecondStageRefreshHeader)this.fragment.getRefreshLayout().getRefreshHeader()).openSecondStage();
        } else if (v.equals(kuTouBtn)) {
            TLog.logi(TAG, "mKuTouTvBtn click");
            KuTouDeviceManager dl = KuTouDeviceManager.getInstance();
            Context act = this.fragment.getActivity();
            // Starts the multiscreen module if needed and then checks again. If it is still not
            // initialized after start, the click does nothing more.
            if (!MultiscreenEntry.initialized) {
                MultiscreenEntry.start(act);
            }

            if (MultiscreenEntry.initialized) {
                ((TLogLogger) SupportApiBu.api().getLogger()).logInfo("KuTouManager", "openKutou");
                act.startActivity(new Intent(act, DaldalioActivity.class));
                ApiLogger logger = SupportApiBu.api().getLogger();
                String logMsg = "openKutouOpenDlg, mSelectKuTouDev:" + dl.curDev;
                ((TLogLogger) logger).logInfo("KuTouManager", logMsg);
            }
        } else if (v.equals(userPicGroup)) {//头像
            // A logged-in user opens personal info; anyone else is sent to login.
            if (Passport.isLogin()) {
                //已登录跳转到个人主页
                PassportHelper.openPersonalInfo(userPicGroup.getContext());
            } else {
                //未登录跳转登录
                PassportHelper.openLogin(userPicGroup.getContext());
            }
        } else if (v.equals(settingBtn)) {
            MiscUtils.openUrl(context, "youku://usercenter/openSetting");
        }
    }
    @Subscribe(eventType = "kubus://second_floor/guide/hide", threadMode = ThreadMode.MAIN)
    public void showAnimator(Event event) {
        // The guide-hide event also runs the rope logic, so the button is settled into place
        // whether the guide shows or hides.
        showTwoLevelRope(event);
    }

    public void showTwoLevelRope(Event event) {
        //显示 二楼绳子，每天最多展示 dragLimit 次
        try {
            // When the second floor is hidden, both the button and the rope are hidden and no
            // count is read or written.
            if (LoginHelper.isSecondFloorHidden()) {
                FrameLayout twoLevelButton = twoLevelLayout;
                View twoLevelRope1 = twoLevelRope;
                DebugModule.hideView(twoLevelButton);
                DebugModule.hideView(twoLevelRope1);
            } else {
                // Without a usable dragLimit, the rope shows at most once a day. A non-numeric
                // dragLimit throws here, and the empty catch below then leaves the views as they
                // are.
                int count = 1;
                if (event.data != null && event.data instanceof SecondStageDelegate.Stage &&
                    !TextUtils.isEmpty(((SecondStageDelegate.Stage)event.data).dragLimit)) {
                    count = Integer.valueOf(((SecondStageDelegate.Stage)event.data).dragLimit);
                }

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                String today = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                // The stored value is today's yyyyMMdd string, an underscore and the count. A
                // value from an earlier day never blocks the rope. For today with dragLimit 3, a
                // stored count of 3 hides it.
                String lottieId = LoginHelper.getString("rope_lottie_id", ropeLottieKey, "");
                boolean bShow = true;
                if (!TextUtils.isEmpty(lottieId)) {
                    String[] strings = lottieId.split("_");
                    if (today.equals(strings[0])) {
                        ropeCount = Integer.valueOf(strings[1]);
                        if (ropeCount >= count) {
                            bShow = false;
                        }
                    }
                }
                if (bShow) {//二楼绳子飞出的动画
                    int margin = fragment.getResources().getDimensionPixelOffset((R.dimen.resource_size_38));
                    int statusBarHeight = StatusBarUtil.getStatusBarHeight();
                    margin += statusBarHeight;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) twoLevelLayout.getLayoutParams();
                    twoLevelLayout.getLayoutParams().height = margin;
                    // Height and negative top margin equal, so the layout starts fully above its
                    // place. The animator then slides topMargin from -margin to 0 over 700 ms.
                    layoutParams.topMargin = -margin;
                    twoLevelLayout.setLayoutParams(layoutParams);
                    FrameLayout twoLevelButton = twoLevelLayout;
                    View twoLevelRope1 = twoLevelRope;
                    DebugModule.showView(twoLevelButton);
                    DebugModule.showView(twoLevelRope1);
                    SymmetricBezierInterpolator interpolator = new SymmetricBezierInterpolator();
                    interpolator.tension = 1.1f;
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(-margin, 0.0F);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float v = (Float) animation.getAnimatedValue();
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) twoLevelLayout.getLayoutParams();
                            layoutParams.topMargin = (int)v;
                            twoLevelLayout.setLayoutParams(layoutParams);
                        }
                    });
                    //计数
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The count is raised and saved only when the slide ends, together
                            // with today's date, so a slide that never ends is not counted.
                            ropeCount ++;
                            LoginHelper.putString("rope_lottie_id", ropeLottieKey, today+"_"+ ropeCount);
                            // Once the slide ends the rope goes away and the button stays in
                            // place.
                            DebugModule.hideView(twoLevelRope);
                        }
                    });

                    valueAnimator.setDuration(700L);
                    valueAnimator.setInterpolator(interpolator);
                    valueAnimator.start();

                } else {
                    // With today's limit reached, the button is placed at its final position at
                    // once and the rope stays hidden.
                    int margin = fragment.getResources().getDimensionPixelOffset((R.dimen.resource_size_38));
                    int statusBarHeight = StatusBarUtil.getStatusBarHeight();
                    margin += statusBarHeight;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) twoLevelLayout.getLayoutParams();
                    layoutParams.height = margin;
                    layoutParams.topMargin = 0;
                    twoLevelLayout.setLayoutParams(layoutParams);

                    FrameLayout twoLevelButton = twoLevelLayout;
                    View twoLevelRope1 = twoLevelRope;
                    DebugModule.showView(twoLevelButton);
                    DebugModule.hideView(twoLevelRope1);
                }
            }

        } catch (Throwable t) {
        }
    }

    //隐藏二楼入口
    @Subscribe(eventType = "kubus://second_floor/hide", threadMode = ThreadMode.MAIN)
    public void hideTip(Event event) {
        try {
            // Hides only the second-floor layout; the rope child goes with it because it sits
            // inside the layout.
            DebugModule.hideView(twoLevelLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(eventType = "kubus://second_floor/guide/show", threadMode = ThreadMode.MAIN)
    public void showTip(Event event) {
        showTwoLevelRope(event);
    }


    /**
     * Registered in onPageCreate. A VIP onDestroy is handled as an account change, refreshing the
     * header and nickname, while onRefresh does nothing.
     */
    public UserActionListener userActionListener = new UserActionListener() {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onDestroy() {
            onAccountChanged(null);
        }
    };
}
