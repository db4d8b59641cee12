/*
 * Builds and manages the assist-setting side panel inside a lazily inflated player container.
 * show() clears the container and sizes and anchors the settingRoot panel for full-screen or large
 * local playback. It fills the header from the AssistSettingInfo cached for the presenter's player
 * source, then turns each cached node whose labtype passes its check into a FuncItem row. The same
 * container can also hold aiLabView, so hide() and hideAiLabView() detach only their own child and
 * hide the container only when hasOtherContent() finds nothing left. show() calls presenter
 * methods, so setPresenter() must run first.
 */
package app.player.assistsetting;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils3;
import app.log3.Logger2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.arch.po.moreplugin.AssistSettingInfo;
import com.youku.player2.plugin.assistsetting.videofilter.VideoFilterView;
import com.youku.player2.widget.FuncSwitchItemView;

import app.player.util3.PlayerUtils;
import app.room.service.ToastHelper;
import app.plugin3.BaseLazyView;
import app.player.func.FuncItem;
import app.player.weakcolor.ui.WeakColorPresenter;
import app.player.assist.setting.filter.VideoFilterManager;
import app.log4.ViewUtils;
import app.util3.PlayerPreferences;
import app.live.ui.ScreenUtils;
import func.config.tips.AssistSettingCache;
import app.core.device.api.util.DeviceUtils;
import app.plugin.config.PluginConfig;

import java.util.ArrayList;

public class AssistSettingView extends BaseLazyView implements BaseView<BasePresenter> {

    /**
     * Inflated once in onInflate and re-added on each full show; isShow() and
     * isSettingRootAttached() test whether its parent is mInflatedView.
     */
    public ViewGroup settingRoot;
    /**
     * Found in settingRoot during show(), which sets its width; the video filter row is given that
     * width as its parent width.
     */
    public ViewGroup functionHolder;
    /**
     * setPresenter casts to this type, so any other BasePresenter throws ClassCastException.
     */
    public AssistSettingPlugin presenter;

    /**
     * Row of type 1, built from a "ProtectEyes" node; it stays null until show() builds that row.
     */
    public FuncSwitchItemView talvaDexSwitch;
    /**
     * Row of type 6, built from a "TorsaRel" node; setFuncSwitchState drives it with switch key 3.
     */
    public FuncSwitchItemView torsaRelSwitch;//ai智算
    /**
     * Row of type 4, built from a "DistanceReminder" node; setFuncSwitchState drives it with
     * switch key 1.
     */
    public FuncSwitchItemView distanceSwitch;
    /**
     * Row of type 5, built from a "HighFrame" node; setFuncSwitchState drives it with switch key
     * 2.
     */
    public FuncSwitchItemView frameRateSwitch;
    /**
     * Emptied and refilled on every full show, so rows never pile up across shows.
     */
    public LinearLayout functionLayout;//远近景，护眼模式，ai智算开关
    public LinearLayout funcPageLayout;
    public TUrlImageView distanceImageView;
    public PlayerContext playerContext;
    /**
     * Cleared and refilled whenever the type 2 row is built, so it holds one TextView per
     * COLOR_NAMES entry, in index order.
     */
    public ArrayList<TextView> colorOptionViews = new ArrayList<>();
    public int selectedIndex = -1;

    /**
     * Inflated on the first show() and reused afterwards; it can sit in the container beside
     * settingRoot or on its own.
     */
    public ViewGroup aiLabView;
    public View eyeTipLayout;
    public View distanceLayout;

    /**
     * Everything except playerContext goes to BaseLazyView; playerContext is kept for the mode,
     * device and quality checks.
     */
    public AssistSettingView(Context context,
                             app.layer.ViewProvider<ViewGroup> viewProvider,
                             String tag, int viewStub,
                             ViewPlaceholder viewPlaceholder,
                             PlayerContext playerContext,
                             PluginConfig pluginConfig) {
        super(context, viewProvider, tag, viewStub, viewPlaceholder, pluginConfig);
        this.playerContext = playerContext;
    }

    @Override
    public boolean isShow() {
        // A container that holds only aiLabView reports false here even though the base view is
        // visible.
        return super.isShow() && isSettingRootAttached();
    }

    public void hideAiLabView() {
        // Removes aiLabView only when it is a direct child of the container, so a detached or
        // foreign parent is left alone.
        if (aiLabView != null && aiLabView.getParent() == mInflatedView) {
            removeFromParent(aiLabView);
        }
        if (!hasOtherContent()) {
            // Uses the base hide so the container goes away without this class's settingRoot
            // removal and slide-out.
            AssistSettingView.super.hide();
        }
    }

    public final boolean isSettingRootAttached() {
        return settingRoot != null && settingRoot.getParent() == mInflatedView;
    }

    public final boolean hasOtherContent() {
        // Not inflated yet means no content.
        if (mInflatedView == null) return false;
        ViewGroup rootView = (ViewGroup) mInflatedView;
        if (rootView.getChildCount() == 1) {
            View immersionFrameView = rootView.getChildAt(0);
            // Example: children {interceptor} gives false, {interceptor, aiLabView} gives true,
            // and no children gives false.
            if (immersionFrameView != null && "immersionTouchInterceptor".equals(immersionFrameView.getTag())) {
                return false;// 沉浸式播放状态触摸拦截view，不属于AssistSettingView的内容
            }
        }
        return rootView.getChildCount() >= 1;
    }

    @Override
    public void onInflate(View inflatedView) {
        ViewUtils.prepareView(inflatedView);
        // Inflated with a null parent, so the panel has no layout params and stays detached until
        // show() sets them and adds it.
        settingRoot = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.player2_assist_setting_view, null);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (AssistSettingPlugin) presenter;
    }

    @Override
    public void show() {
        // Read before super.show() so that the slide-in at the end runs only when the panel was
        // not already showing.
        boolean isShowing = isShow();
        super.show();
        // 已展示则不再重复创建Setting内容
        if (isSettingRootAttached()) {
            // Returning here keeps an attached panel from being rebuilt; it also avoids clearing
            // the container, which would drop aiLabView and the immersion interceptor view.
            return;
        }
        // 清空已有内容
        if (mInflatedView instanceof ViewGroup) {
            ((ViewGroup) mInflatedView).removeAllViews();
        }
        // True in full screen, or in local player mode on a pad whose smallestScreenWidthDp
        // exceeds 500. Any null activity, resources or configuration short-circuits to false.
        // Example: a pad at 600dp gives true, a phone gives false.
        boolean isFullPlayModeLocal;
        if (ModeManager.isFullScreen(this.playerContext)) {
            isFullPlayModeLocal = true;
        } else {
            Configuration configuration;
            isFullPlayModeLocal = ModeManager.isInLocalPlayerMode(this.playerContext) && DeviceUtils.isPad()
                    && this.playerContext.getActivity() != null
                    && this.playerContext.getActivity().getResources() != null
                    && (configuration = this.playerContext.getActivity().getResources().getConfiguration()) != null
                    && configuration.smallestScreenWidthDp > 500;
        }
        // 全屏或大屏本地播放时靠右显示
        RelativeLayout.LayoutParams lpSettingRoot = new RelativeLayout.LayoutParams(isFullPlayModeLocal ?
                mContext.getResources().getDimensionPixelOffset(R.dimen.player_818px) : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // In full or large local mode the panel is player_818px wide against the right edge;
        // otherwise it fills the parent and is centred.
        lpSettingRoot.addRule(isFullPlayModeLocal ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_IN_PARENT);
        settingRoot.setLayoutParams(lpSettingRoot);
        settingRoot.setBackgroundColor(mContext.getResources().getColor(
                R.color.full_func_view_background));
        functionHolder = settingRoot.findViewById(R.id.function_holder);
        functionLayout = settingRoot.findViewById(R.id.ll_function_holder);

        View settingBackgroundRoot = settingRoot;
        if (presenter != null && presenter.getPlayerSource() != null) {
            String source = presenter.getPlayerSource();
            AssistSettingInfo assistSettingInfo;
            // The cache lookup holds the map's monitor while it reads the entry.
            synchronized (AssistSettingCache.dataCache) {
                assistSettingInfo = AssistSettingCache.dataCache.get(source);
            }
            if (assistSettingInfo != null) {
                AssistSettingInfo.DataInfo dataInfo = assistSettingInfo.dataInfo;
                if (dataInfo != null) {
                    funcPageLayout = settingBackgroundRoot.findViewById(R.id.funcpage);
                    // Fold screens, pads and local player mode all centre the function page
                    // vertically; the two checks apply the same gravity.
                    if (funcPageLayout != null && (DeviceUtils.isFoldScreen() || DeviceUtils.isPad())) {
                        funcPageLayout.setGravity(Gravity.CENTER_VERTICAL);
                    }
                    if (funcPageLayout != null && ModeManager.isInLocalPlayerMode(playerContext)) {
                        funcPageLayout.setGravity(Gravity.CENTER_VERTICAL);
                    }
                    ImageView logoImageView = settingBackgroundRoot.findViewById(R.id.img_setting_view_title_bg);
                    TextView subTitleTv = settingBackgroundRoot.findViewById(R.id.tv_setting_view_subtitle);
                    TUrlImageView bgTUrlImageView = settingBackgroundRoot.findViewById(R.id.img_bg_ai_play);
                    bgTUrlImageView.setImageUrl("https://img.alicdn.com/imgextra/i2/O1CN01cAl67I1qDe6j2gvuu_!!6000000005462-2-tps-666-220.png");

                    TextView feedbackTextView = settingBackgroundRoot.findViewById(R.id.tv_setting_view_feedback_text);
                    TextView rightArrow = settingBackgroundRoot.findViewById(R.id.pltv_setting_view_right_arrow);

                    c.i0.z.j.b_2 imageLoader = c.i0.z.j.b_2.f();
                    imageLoader.g(dataInfo.getLogo()).h(logoImageView);
                    subTitleTv.setText(dataInfo.getSubtitle());
                    feedbackTextView.setText(dataInfo.getFeedbackText());
                    // A single listener serves both the feedback text and its arrow, opening the
                    // feedback URL of this DataInfo.
                    FeedbackClickListener feedbackClickListener = new FeedbackClickListener(this, dataInfo);
                    feedbackTextView.setOnClickListener(feedbackClickListener);
                    rightArrow.setOnClickListener(feedbackClickListener);
                }
            }
        }

        // Reused across shows; its listeners are replaced with new instances on each full show.
        if (aiLabView == null) {
            aiLabView = (ViewGroup) LayoutInflater.from(mContext)
                    .inflate(R.layout.player2_ai_lab_view, null);
        }
        distanceImageView = aiLabView.findViewById(R.id.player_distance_image);
        distanceLayout = aiLabView.findViewById(R.id.player_distance_layout);
        eyeTipLayout = aiLabView.findViewById(R.id.eye_distance_setting_tip_layout);
        eyeTipLayout.setOnClickListener(new DistanceSettingClickListener(this));
        aiLabView.setOnClickListener(new DismissClickListener(this));

        // Any click on the container that no child consumes closes the panel and shows the half
        // control layer.
        mInflatedView.setOnClickListener(new AssistCloseClickListener(this));
        if (isFullPlayModeLocal) {
            // Full or large local mode gives the holder the same fixed width as the panel, with no
            // padding.
            functionHolder.getLayoutParams().width = mContext.getResources().getDimensionPixelOffset(R.dimen.player_818px);
            settingRoot.setPadding(0, 0, 0, 0);
            settingRoot.setTag(settingRoot.getId(), null);
            PlayerUtils.restoreTouchArea(settingRoot);
        } else {
            // Otherwise the holder is the screen width minus 40dp, and the panel gets 16dp side
            // padding. Example: a 1080px screen at density 3 gives 1080 - 120 = 960px, with 48px
            // on each side.
            functionHolder.getLayoutParams().width = ScreenUtils.getScreenWidth(presenter.getActivity()) -
                    ScreenUtils.dp2px(40.0F);
            settingRoot.setPadding(ScreenUtils.dp2px(16.0F), 0, ScreenUtils.dp2px(16.0F), 0);
        }
        // Cancels any animation still set on the panel from an earlier hide before it is re-added.
        settingRoot.clearAnimation();

        // 添加到播放器
        if (mInflatedView != null && settingRoot != null) {
            ((ViewGroup) mInflatedView).addView(settingRoot);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        getContext().getResources().getDimensionPixelOffset(R.dimen.player_678px);
        ArrayList<FuncItem> funcList = new ArrayList<FuncItem>();
        // The setting info is read again here; applyFilterInfo receives it before any row is
        // built.
        AssistSettingInfo dataInfo = AssistSettingCache.getSettingInfo(presenter.getPlayerSource());
        if (dataInfo != null && dataInfo.nodes != null) {
            presenter.applyFilterInfo(dataInfo);
            // Rows follow node order. Two nodes with the same labtype give two rows, and the later
            // one overwrites the matching switch field below.
            for (AssistSettingInfo.NodesInfo info : dataInfo.nodes) {
                // Types 1, 5 and 4 are left out while a screen reader is on; types 2, 6 and 7 are
                // not. Every item is enabled unless the player is in DLNA mode.
                if (TextUtils.equals(info.getLabtype(), "ProtectEyes")
                        && PlayerUtils.canShowEyesModeTip(playerContext)
                        && !DeviceUtils.isScreenReaderOn()) {
                    funcList.add(new FuncItem(1,
                            R.string.player_night_mode_icon,
                            info.getTitle(), info.getSubtitle(),
                            !ModeManager.isDlna(presenter.getPlayerContext())));
                }
                if (TextUtils.equals(info.getLabtype(), "HighFrame")
                        && PlayerUtils.canPlayAiPluginSwitch2(playerContext)
                        && !DeviceUtils.isScreenReaderOn()) {
                    funcList.add(new FuncItem(5,
                            R.string.player_inetlligent_frame_rate,
                            info.getTitle(), info.getSubtitle(),
                            !ModeManager.isDlna(presenter.getPlayerContext())));
                }
                if (TextUtils.equals(info.getLabtype(), "DistanceReminder")
                        && PlayerUtils.canPlayAiPluginSwitch(playerContext)
                        && !DeviceUtils.isScreenReaderOn()) {
                    funcList.add(new FuncItem(4,
                            R.string.player_distance_reminder,
                            info.getTitle(), info.getSubtitle(),
                            !ModeManager.isDlna(presenter.getPlayerContext())));
                }
                if (TextUtils.equals(info.getLabtype(), "VisionOptimization")
                        && PlayerUtils.canShowWeakColorPlugin(playerContext)) {
                    funcList.add(new FuncItem(2,
                            R.string.player_weakcolor_icon,
                            info.getTitle(), info.getSubtitle(),
                            !ModeManager.isDlna(presenter.getPlayerContext())));
                }
                // Only this check guards against a null playerContext.
                if (TextUtils.equals(info.getLabtype(), "TorsaRel")
                        && (playerContext == null ? false : PlayerUtils.canShowAiSwitch(playerContext, 3))) {
                    funcList.add(new FuncItem(6,
                            R.string.player_weakcolor_icon,
                            info.getTitle(), info.getSubtitle(),
                            !ModeManager.isDlna(presenter.getPlayerContext())));
                }
                // A "Filter" node always yields an item; there is no capability check.
                if (TextUtils.equals(info.getLabtype(), "Filter")) {
                    funcList.add(new FuncItem(7,
                            R.string.player_weakcolor_icon,
                            info.getTitle(), info.getSubtitle(),
                            !ModeManager.isDlna(presenter.getPlayerContext())));
                }
            }

            functionLayout.removeAllViews();
            for (FuncItem funcItem : funcList) {
                View itemView;
                // 7: 视频滤镜
                if (funcItem.type == 7 && presenter != null) {
                    View holder = functionHolder;
                    VideoFilterManager filterManager = presenter.videoFilter;
                    if (filterManager != null) {
                        try {
                            VideoFilterView filterView = (VideoFilterView) inflater.inflate(R.layout.video_filter_layout, null);
                            ((TextView) filterView.findViewById(R.id.video_filter_title)).setText(funcItem.title);
                            ((TextView) filterView.findViewById(R.id.video_filter_sub_title)).setText(funcItem.subTitle);
                            filterManager.filterView = filterView;
                            filterView.setPresenter(filterManager);
                            if (holder != null) {
                                // Uses the holder width set earlier in show(), so the filter
                                // layout matches the panel width.
                                filterManager.filterView.setParentViewWidth(holder.getLayoutParams().width);
                            }
                            filterManager.updateView(filterManager.currentPosition, 0);
                            itemView = filterManager.filterView;
                        } catch (Exception e) {
                            e.printStackTrace();
                            itemView = null;
                        }
                    } else {
                        itemView = null;
                    }
                    if (funcItem.enabled) {
                        trackFuncClick(funcItem.type, null);
                    }
                } else {
                    // Every type other than 7 uses the switch grid item; type 2 hides its switch
                    // and shows a row of colour option labels instead.
                    itemView = inflater.inflate(R.layout.full_switch_func_grid_item, null);
                    ((TextView) itemView.findViewById(R.id.item_title)).setText(funcItem.title);
                    ((TextView) itemView.findViewById(R.id.item_sub_title)).setText(funcItem.subTitle);
                    // 2: 弱色觉
                    if (funcItem.type == 2) {
                        ((FuncSwitchItemView) itemView).getFuncSwitchControl().setVisibility(View.GONE);
                        LinearLayout tagGroup = itemView.findViewById(R.id.bellow_tag);
                        tagGroup.setVisibility(View.VISIBLE);
                        colorOptionViews.clear();
                        // One label per COLOR_NAMES entry: white 14dp text with 27dp right
                        // padding. Its index goes into tag id_common_data_1 and into its
                        // ModeClickListener.
                        for (int i = 0, length = WeakColorPresenter.COLOR_NAMES.length; i < length; i++) {
                            TextView textView = new TextView(mContext);
                            textView.setText(WeakColorPresenter.COLOR_NAMES[i]);
                            textView.setTextColor(Color.parseColor("#ffffff"));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            textView.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27,
                                    Resources.getSystem().getDisplayMetrics()), 0);
                            textView.setTag(R.id.id_common_data_1, i);
                            // The auto-test tag suffix depends on which of four fixed strings the
                            // label matches; any other text gives no suffix.
                            PlayerUtils.setViewAutoTestTag(textView, "fullplayer.sr"
                                    + ("\u539f\u8272\u5f69".equals(textView.getText() + "") ? "_ys" :
                                    "\u7ea2\u8272\u5f31".equals(textView.getText() + "") ? "_red" :
                                            "\u7eff\u8272\u5f31".equals(textView.getText() + "") ? "_green" :
                                                    "\u84dd\u9ec4\u8272\u5f31".equals(textView.getText() + "") ? "_by" : ""));
                            textView.setOnClickListener(new ModeClickListener(this, i));
                            colorOptionViews.add(textView);
                            tagGroup.addView(textView, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            PlayerUtils.updateWeakColorText(colorOptionViews);
                        }
                    }
                    ((FuncSwitchItemView) itemView).getFuncSwitchControl().setImageResource(R.drawable.func_more_view_switch_selector);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                    getContext().getResources().getDimension(R.dimen.player_20px);

                    // The image carries the item type as its tag, and its listener receives the
                    // whole FuncItem.
                    ImageView imageView = itemView.findViewById(R.id.iv_fullscreen);
                    imageView.setTag(funcItem.type);
                    imageView.setOnClickListener(new TalvaDexClickListener(this, funcItem));

                    // 1: 护眼模式
                    if (funcItem.type == 1) {
                        // At HD3_HBR quality the type 1 row is dimmed to 30% opacity; otherwise it
                        // is fully opaque.
                        if (isHd3Quality()) {
                            itemView.setAlpha(0.3f);
                        } else {
                            itemView.setAlpha(1.0f);
                        }
                    }
                    // Exposure is reported only for enabled items, that is, outside DLNA mode.
                    if (funcItem.enabled) {
                        trackFuncClick(funcItem.type, ((FuncSwitchItemView) itemView).getFuncSwitchControl());
                    }
                }
                // A missing row is logged and skipped, so later rows are still added.
                if (itemView == null) {
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("AssistSettingView", "itemView is null,funcItem.type=[" + funcItem.type + "]");
                    }
                    continue;
                }
                // The row's tag is set to its type, overriding any tag the item view had.
                itemView.setTag(funcItem.type);
                functionLayout.addView(itemView);
                switch (funcItem.type) {
                    case 1: // 护眼模式
                        talvaDexSwitch = (FuncSwitchItemView) itemView;
                        // HD3_HBR quality forces the flag to 0. Otherwise the stored preference is
                        // used, defaulting to 0, and the switch is on only when it equals 1.
                        int protectFlag = isHd3Quality() ? 0 :
                                PlayerPreferences.getIntWithDefault("protect_eyes_switch", 0);
                        talvaDexSwitch.setSwitchSelected(protectFlag == 1);
                        break;
                    case 4: // 距离提醒
                        distanceSwitch = (FuncSwitchItemView) itemView;
                        // Switch keys differ from item types: 1 is the distance reminder, 2 the
                        // frame rate and 3 the "TorsaRel" row.
                        distanceSwitch.setSwitchSelected(presenter.getSwitchIsOpen(1));
                        break;
                    case 5: // 智能帧率
                        frameRateSwitch = (FuncSwitchItemView) itemView;
                        frameRateSwitch.setSwitchSelected(presenter.getSwitchIsOpen(2));
                        break;
                    case 2: // 弱色觉
                        final FuncSwitchItemView switchItemView = (FuncSwitchItemView) itemView;
                        break;
                    case 6: // ai智算
                        torsaRelSwitch = (FuncSwitchItemView) itemView;
                        torsaRelSwitch.setSwitchSelected(presenter.getSwitchIsOpen(3));
                        break;
                    case 7:
                        break;
                    default:
                        break;
                }
            }
        }

        if (ModeManager.isInLocalPlayerMode(playerContext)) {
            // In local player mode, tapping the panel itself only hides it and does not restore
            // the half control layer.
            settingRoot.setOnClickListener(new AssistBackgroundClickListener(this));
        }

        // 面板可获取焦点并播报打开提示
        if (mInflatedView != null && DeviceUtils.isScreenReaderOn()) {
            // The 500 ms delay lets the panel settle before it takes focus and announces; the
            // inner null check covers the container being cleared in the meantime.
            mInflatedView.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (mInflatedView != null) {
                                mInflatedView.setFocusable(true);
                                mInflatedView.announceForAccessibility("\u5df2\u6253\u5f00\u667a\u80fd\u89c2\u5f71\u9762\u677f\uff0c\u53cc\u6307\u5355\u51fb\u5de6\u4fa7\u90e8\u5206\u53ef\u5173\u95ed\u8be5\u9762\u677f");
                            }
                        }
                    },
                    500);
        }
        if (!isShowing) {
            // A panel rebuilt while the container was already showing appears without sliding in.
            PlayerUtils.slideInFromRight(settingRoot, null);
        }
    }

    /**
     * 展示远近景设置图
     *
     * @param imgUrl 图片url
     */
    public void showAiLabImage(String imgUrl) {
        // Inflating and base-showing here add the container only; settingRoot is not attached, so
        // isShow() stays false.
        if (mInflatedView == null) {
            //触发inflate，把自己加载到播放器
            inflate();
        }
        if (!super.isShow()) {
            //确保自己显示出来
            super.show();
        }
        // aiLabView is created only by show(). Before the first show it is null, distanceImageView
        // is null too, and nothing is added.
        boolean showing = aiLabView != null && aiLabView.getParent() == mInflatedView;
        if (!showing) {
            // A non-empty URL shows the image and hides the fallback layout, and a failure
            // listener is attached to the image; an empty URL shows the fallback layout instead.
            if (distanceImageView != null && !TextUtils.isEmpty(imgUrl)) {
                distanceLayout.setVisibility(View.GONE);
                distanceImageView.setVisibility(View.VISIBLE);
                distanceImageView.setImageUrl(imgUrl);
                distanceImageView.failListener(new VisibilityEventListener(this));
            } else if (distanceLayout != null) {
                distanceLayout.setVisibility(View.VISIBLE);
                distanceImageView.setVisibility(View.GONE);
            }

            if (mInflatedView != null && aiLabView != null) {
                ((ViewGroup) mInflatedView).addView(aiLabView);
            }
        }
    }

    /**
     * 上报功能项曝光
     *
     * @param funcKey  功能项key
     * @param itemView 设置自动化测试标记的view，可为null
     */
    public final void trackFuncClick(final int funcKey, View itemView) {
        // Types 1, 4, 5 and 6 report an open or close variant chosen by the current state. Types 2
        // and 7 report a fixed content spm. Any other key reports nothing. itemView may be null
        // and is passed to the test-tag helper as is.
        switch (funcKey) {
            case 1:
                if (PlayerPreferences.getIntWithDefault("protect_eyes_switch", 0) == 1) {
                    presenter.reportShow("fullplayer.bluelight_open", "bluelight_open", null);
                } else {
                    presenter.reportShow("fullplayer.bluelight_close", "bluelight_close", null);
                }
                PlayerUtils.setViewAutoTestTag(itemView, "fullplayer.bluelight");
                break;
            case 2:
                PlayerUtHelper.trackShowContentSpm(presenter.player, "fullplayer.sr_ys");
                break;
            case 4:
                if (presenter.getSwitchIsOpen(1)) {
                    presenter.reportShow("fullplayer.distance_open", "distance_open", null);
                } else {
                    presenter.reportShow("fullplayer.distance_close", "distance_close", null);
                }
                PlayerUtils.setViewAutoTestTag(itemView, "fullplayer.distance");
                break;
            case 5:
                if (presenter.getSwitchIsOpen(2)) {
                    presenter.reportShow("fullplayer.aiframerate_open", "aiframerate_open", null);
                } else {
                    presenter.reportShow("fullplayer.aiframerate_close", "aiframerate_close", null);
                }
                PlayerUtils.setViewAutoTestTag(itemView, "fullplayer.aiframerate");
                break;
            case 7:
                PlayerUtHelper.trackShowContentSpm(presenter.player, "fullplayer.filter");
                break;
            case 6:
                if (presenter.getSwitchIsOpen(3)) {
                    presenter.reportShow("fullplayer.aibs_open", "aibs_open", null);
                } else {
                    presenter.reportShow("fullplayer.aibs_close", "aibs_close", null);
                }
                PlayerUtils.setViewAutoTestTag(itemView, "fullplayer.aibs");
                break;
            default:
                break;
        }
    }

    /**
     * 针对点击事件的切换进行状态更新
     */
    public void setFuncSwitchState(int funcItemKey, final boolean state) {
        // Keys here are switch keys, not item types: 1 is distance, 2 frame rate and 3 "TorsaRel".
        // The matching switch must already be built by show(). Other keys do nothing.
        if (funcItemKey == 1) {
            distanceSwitch.setSwitchSelected(state);
            if (state) {
                presenter.reportClick(
                        "fullplayer.distance_open", "distance_open", "");
            } else {
                presenter.reportClick("fullplayer.distance_close",
                        "distance_close", "");
            }
        } else if (funcItemKey == 2) {
            frameRateSwitch.setSwitchSelected(state);
            if (state) {
                presenter.reportClick(
                        "fullplayer.aiframerate_open", "aiframerate_open", "");
            } else {
                presenter.reportClick("fullplayer.aiframerate_close",
                        "aiframerate_close", "");
            }
        } else if (funcItemKey == 3) {
            torsaRelSwitch.setSwitchSelected(state);
            if (state) {
                presenter.reportClick(
                        "fullplayer.aibs_open", "aibs_open", "");
                // Only turning on key 3 shows a toast; turning it off reports the click alone.
                ToastHelper.showToast(mContext, getContext().getResources().getString(R.string.ailib_play_ai_speed));
            } else {
                presenter.reportClick("fullplayer.aibs_close",
                        "aibs_close", "");
            }
        }
    }

    @Override
    public void hide() {
        // Does nothing before inflation.
        if (isInflated) {
            // Visibility is read before settingRoot is detached, and the slide-out starts only if
            // the container was visible.
            boolean hasAnim = mInflatedView.getVisibility() == View.VISIBLE;
            removeFromParent(settingRoot);
            if (hasAnim) {
                PlayerUtils.slideOutToRight(settingRoot, null);
            }
            // When aiLabView or other content remains, the container stays visible.
            if (!hasOtherContent()) {
                AssistSettingView.super.hide();
            }
        }
    }

    /**
     * 把view从父视图移除
     *
     * @param view 要移除的view
     */
    public final void removeFromParent(View view) {
        // Null or detached views are ignored; the parent is assumed to be a ViewGroup.
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
    }

    /**
     * 判断当前清晰度是否为HD3_HBR
     *
     * @return true：是，false：不是
     */
    public final boolean isHd3Quality() {
        OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(playerContext);
        // Missing video info gives false; only the HD3_HBR quality gives true.
        if (opVideoInfo != null && opVideoInfo.quality == OPQuality.HD3_HBR) {
            return true;
        }
        return false;
    }
}
