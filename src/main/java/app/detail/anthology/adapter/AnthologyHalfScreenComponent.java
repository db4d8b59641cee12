/*
 * Builds and runs the half-screen episode-selection panel of a detail page. The constructor
 * settles the current video and show IDs, inflates the layout and picks a grid column count from
 * the screen width. It wires the title, season tab, close and follow buttons, then fills a
 * RecyclerView through a HeaderAdapter that wraps an AnthologyAdapter, with an optional calendar
 * entry and subtitle as its header. Subscriptions on the page and player event buses keep the
 * highlighted video and the item list current; they are registered when the panel is built or
 * shown and released in hideAnimated. switchSeries and switchSeriesTab change which season is
 * displayed, and refreshAdapter is the path that redraws the list.
 */
package app.detail.anthology.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.log3.Logger2;
import app.log3.ViewUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.detail.card.anthology.tab.AnthologyTabComponent;
import app.detail.anim.ConfigManager2;
import app.core.detail.base.ui.style.decoration.GridSpacingItemDecoration;
import app.core.detail.base.ui.style.decoration.ListItemDecoration;
import detail.common.util.DetailViewUtils;
import app.detail.track.BingeWatchingTracker;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.GuideLineUtil;
import app.core.detail.page.adapter.HeaderAdapter;
import app.core.detail.page.adapter.HeaderGridLayoutManager;
import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import detail.halfscreen.card.AbstractHalfScreenCard;
import app.detail.select.RoundRectDrawable;
import app.detail.layout.PrefetchLinearLayoutManager;
import app.detail.switches.DetailFeatureSwitches;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.util3.PlayerUtils;
import app.core.service.lookup.TLogReporter;
import app.evnelor.util.EvneLorUtils;
import app.core.theme.manager.ThemeManager3;
import app.pip.compat.ResponsiveHelper;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.core.data.detail.model.BingeWatchingData;
import app.service.play.CurrentVideoInfo;
import app.player.fold.FoldScreenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.beast.apas.remote.ApasServiceManager;
import com.youku.detail.dto.ModifyReportBean;
import com.youku.detail.dto.anthology.AnthologyComponentData;
import com.youku.detail.dto.anthology.AnthologyComponentValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.cms.card.anthology.utils.AnthologyActivityHelperProvider;
import com.youku.newdetail.cms.framework.component.DetailAnthologyComponent;
import com.youku.newdetail.ui.view.ImmersiveBackgroundView;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKPageErrorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnthologyHalfScreenComponent extends AbstractHalfScreenCard
        implements DetailAnthologyComponent.SeriesInfoChangeListener {
    /**
     * Second list; the constructor attaches LoadMoreScrollListener to it, and its data comes from
     * the PageLoader chosen in switchSeries through detailAdapter.
     */
    public RecyclerView detailContainer;
    /**
     * May stay null; when set it is dismissed in hideAnimated and its adapter is redrawn in
     * onHideComplete.
     */
    public DetailDialogFragment dialogFragment;
    /**
     * Either the inflated layout itself or, in immersive mode, a full-size FrameLayout wrapping
     * it; getCardView returns it and every findViewById lookup goes through it.
     */
    public View rootView;
    /**
     * Page event bus; set to null by hideAnimated and fetched and registered again by
     * showAnimated. The follow button posts its events here.
     */
    public EventBus eventBus;

    /**
     * 🚀 标题视图
     */
    public TextView titleView;

    /**
     * 📢 报告标题视图
     */
    public TextView reportTitleView;

    /**
     * 🗂️ 选集分组标签文本
     */
    public TextView seriesTabView;

    /**
     * ➖ 选集分组 Tab 旁的分割线
     */
    public View lineView;

    /**
     * ⬇️ 选集分组图标
     */
    public YKIconFontTextView seriesTabIcon;

    /**
     * ✅“追剧”按钮
     */
    public YKIconFontTextView trackShowButton;
    /**
     * Created only when the data carries a non-empty subtitle; otherwise it stays null and is left
     * out of the list header.
     */
    public TextView subtitleView;

    /**
     * 🗓️ 日历卡片/入口视图
     */
    public View calendarView;
    /**
     * The three no-result views below are filled and shown by showNoResult and hidden again by
     * switchSeries.
     */
    public TextView noResultText;
    public YKPageErrorView noResultImage;
    public LinearLayout noResultLayout;

    /**
     * 💼 列表头部布局（包含：日历卡片 + 副标题）
     * 切换到非当前系列时从列表头部移除
     */
    public View contentLayout;

    /**
     * 🎞️ 选集列表
     */
    public RecyclerView seriesContainer;

    /**
     * 🧱 带头部的选集列表适配器
     */
    public HeaderAdapter anthologyAdapter;

    /**
     * 🧵 当前播放视频 ID
     */
    public String videoId;

    /**
     * 🎭 当前节目 ID
     */
    public String showId;

    /**
     * 📦 系列分组列表
     */
    public List<AnthologyComponentData.SeriesInfo> seriesList;
    /**
     * Stays null when the constructor receives a module that is not a DetailAnthologyComponent,
     * because construction stops before any view is built.
     */
    public DetailAnthologyComponent component;

    /**
     * 🔥 记录最后一次的屏幕宽度
     */
    public int lastScreenWidth;

    /**
     * 🖼 当前屏幕列数（用于GridLayout）
     */
    public int spanCount = 5;

    /**
     * 📊 选集模块数据
     */
    public AnthologyComponentData componentData;

    /**
     * Player event bus; it is registered only when this instance is not already registered on it,
     * so that events are not delivered twice.
     */
    public EventBus watchingBus;

    /**
     * 🤝 追剧数据
     */
    public BingeWatchingData watchingItem;

    /**
     * The page's UI handler, passed to each PageLoader that switchSeries creates.
     */
    public Handler uiHandler;
    /**
     * Every use checks for null; when set, switchSeries and updateVideoId push the show ID, page
     * items and selected video into it.
     */
    public DetailSeriesAdapter detailAdapter;
    /**
     * Theme-specific calendar text. A non-empty value makes the calendar entry visible, gives the
     * grid subtitle a smaller top margin and lengthens the scroll delay in scrollToVideo.
     */
    public String calendarText;
    /**
     * Created lazily and keyed by showId, so returning to a season reuses its loader and already
     * loaded pages instead of requesting page 1 again.
     */
    public HashMap<String, PageLoader> showPageCache;

    /**
     * Null when there are fewer than two seasons or none is flagged current. A non-null value
     * means this instance is registered as a SeriesInfoChangeListener, and hideAnimated and
     * showAnimated test it for that reason.
     */
    public AnthologyComponentData.SeriesInfo currentSeries;

    /**
     * Construction order matters: IDs are resolved first, then views are built, then the adapter
     * is created and configured, and only then are the event buses registered and an initial
     * season switched. Handlers and switchSeries therefore always find the views in place.
     */
    public AnthologyHalfScreenComponent(ActivityData2 cardContext, ModuleComponent component,
            AnthologyComponentData.SeriesInfo seriesInfo) {
        super(cardContext);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("detail.halfScreen.series", "init");
        }
        // Returns before inflating anything, so rootView and all view fields stay null and
        // getCardView returns null.
        if (!(component instanceof DetailAnthologyComponent)) {
            return;
        }
        this.component = (DetailAnthologyComponent) component;
        // The remote switch defaults to "1", so the override below is on unless the config turns
        // it off.
        String autoSwitch = ApasServiceManager.getInstance().getConfig("detail_page_config",
                "is_enable_anthology_change_id", "1");
        videoId = component.getPageContext().getBundle().getString("videoId");
        showId = component.getPageContext().getBundle().getString("showId");
        DebugConfig.init();
        // The playing video's IDs replace the bundle values only when they are non-empty, so each
        // ID falls back to the bundle on its own. For example, a known vid with an empty show ID
        // changes only videoId.
        if ("1".equals(autoSwitch)) {
            if (this.cardContext != null && this.cardContext.getPropertyProvider() != null && this.cardContext.getPropertyProvider().getActivity() != null) {
                CurrentVideoInfo currentVideoInfo = TLogReporter.forActivity(this.cardContext.getPropertyProvider().getActivity()).getCurrentVideoInfo();
                String cvid = currentVideoInfo == null ? null : currentVideoInfo.getVid();
                String cShowId = currentVideoInfo == null ? null : currentVideoInfo.getShowId();
                if (!TextUtils.isEmpty(cShowId)) {
                    showId = cShowId;
                }
                if (!TextUtils.isEmpty(cvid)) {
                    videoId = cvid;
                }
            }
        }

        // Inflated without a parent; the parent-dependent layout params are supplied later by the
        // immersive wrapper or by the host of getCardView.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.anthology_half_screen_ly, null);
        // In immersive mode the root's own background is cleared and the root is placed above an
        // ImmersiveBackgroundView inside a new FrameLayout, which becomes rootView. Otherwise the
        // root is tagged, gets the primary background color and is used directly.
        if (ConfigManager2.getInstance().isImmersiveEnabled()) {
            root.setBackground(null);
            //设置第一层背景，全屏
            FrameLayout bgContainer = new FrameLayout(cardContext.getPropertyProvider().getActivity());
            //放第二层背景，全屏
            ImmersiveBackgroundView immersiveBackgroundView = new ImmersiveBackgroundView(cardContext.getPropertyProvider().getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            bgContainer.addView(immersiveBackgroundView, layoutParams);

            MiscUtils.addChildWithParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, bgContainer, root);
            rootView = bgContainer;
        } else {
            root.setTag("container_tag");
            root.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
            rootView = root;
        }
        // lastScreenWidth starts at 0, so the column count is computed on the first pass for any
        // non-zero width; spanCount keeps its default of 5 otherwise.
        int screenWidth = DetailUtil.cacheScreenSize(root.getContext());
        if (lastScreenWidth != screenWidth) {
            lastScreenWidth = screenWidth;
            // Elder mode overrides every responsive rule below.
            if (ServiceFacade.isElderMode()) {
                spanCount = 4;//老人模式固定4列
            } else {
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    // With a guide line the panel is estimated at 40% of the screen width. Columns
                    // are round(panelWidth / (baseWidth / 6)) only when the panel is wider than
                    // the base width, else 4. Example: a width of 2000 and a base width of 600
                    // give a panel of 800, which is over 600, so 800 / 100 = 8 columns.
                    if (GuideLineUtil.hasGuideLine()) {
                        Context context = EvneLorUtils.getContextFromView(root);
                        int spanCountTemp = 4;
                        if (ResponsiveIntelligence.isResponsiveSupported()) {
                            EvneLorUtils.checkActivityContext(context);
                            ResponsiveHelper responsiveHelper = ResponsiveHelper.getInstance();
                            float ratio = 0.4f; //预估 右分屏占比
                            int halfScreenWidth = (int) (responsiveHelper.getScreenWidth(context) * ratio);
                            if (halfScreenWidth > ResponsiveLayout.getBaseWidth()) {
                                spanCountTemp = Math.round(halfScreenWidth / ((float) ResponsiveLayout.getBaseWidth() / 6));
                            }
                        } else {
                            spanCountTemp = 6;
                        }
                        spanCount = spanCountTemp;
                    } else {
                        // Without a guide line the full screen width is used and the fallback is
                        // 6. Example: a width of 900 and a base width of 600 give 900 / 100 = 9
                        // columns, while any width up to 600 keeps 6.
                        Context context = EvneLorUtils.getContextFromView(root);
                        int spanCountTemp = 6;
                        if (ResponsiveIntelligence.isResponsiveSupported()) {
                            EvneLorUtils.checkActivityContext(context);
                            ResponsiveHelper responsiveHelper = ResponsiveHelper.getInstance();
                            int screenWidthTemp = responsiveHelper.getScreenWidth(context);
                            if (screenWidthTemp > ResponsiveLayout.getBaseWidth()) {
                                spanCountTemp = Math.round(screenWidthTemp / ((float) ResponsiveLayout.getBaseWidth() / 6));
                            }
                        }
                        spanCount = spanCountTemp;
                    }
                } else {
                    // Without responsive support only the cached screen width decides: for example
                    // 1080 gives 5 columns and 1200 gives 6.
                    spanCount = screenWidth > 1100 ? 6 : 5;//普通情况
                }
            }
        }


        // Kept for the PageLoaders created in switchSeries.
        uiHandler = component.getPageContext().getUIHandler();
        // Title
        titleView = (TextView) rootView.findViewById(R.id.title_view_id);
        // Caps the title's text size and tags the view for automated tests before its margin and
        // listener are set.
        DetailViewUtils.setMaxTextSize(titleView, 60);
        PlayerUtils.setViewAutoTestTag(titleView, "page_playpage.half_xuanji");
        // On tablets the title is aligned with the page's left margin.
        if (titleView != null && DeviceUtils.isTablet()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            layoutParams.leftMargin = DetailUtil.getMarginLeft(titleView.getContext());
            titleView.setLayoutParams(layoutParams);
        }
        titleView.setOnClickListener(new DetailTabClickListener(this));

        reportTitleView = (TextView) rootView.findViewById(R.id.title_view_id2);
        DetailViewUtils.setMaxTextSize(reportTitleView, 60);
        DetailViewUtils.setInfoColorByTheme(reportTitleView, R.color.anthology_half_text_color);
        GuideLineUtil.applyTextSize(reportTitleView, 14);
        // componentData is set only for this property type, and the calendar block below also
        // depends on it. Any exception while building the click report is printed and construction
        // continues.
        if ((component.getProperty() instanceof AnthologyComponentValue)) {
            componentData = ((AnthologyComponentValue) component.getProperty()).getAnthologyComponentData();
            try {
                if (componentData.getAction() != null) {
                    // Copies the action's report and then overrides its spm and scm fields; scmC
                    // carries the component property's ID.
                    ModifyReportBean modifyReportBean = new ModifyReportBean(componentData.getAction().getReport());
                    modifyReportBean.setSpmD("fenji");
                    modifyReportBean.setScmAB("20140719.function");
                    modifyReportBean.setScmC(String.valueOf(component.getProperty().getId())); //分集组件
                    modifyReportBean.setScmD("other_other");
                    DetailViewUtils.trackClickReport(reportTitleView, modifyReportBean, "all_tracker");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        reportTitleView.setOnClickListener(new AnthologyTabClickListener(this));

        // Tab
        seriesTabView = (TextView) rootView.findViewById(R.id.series_tab_id);
        DetailViewUtils.setMaxTextSize(seriesTabView, 35);
        DetailViewUtils.setInfoColorByTheme(seriesTabView, R.color.ykn_primary_info);
        PlayerUtils.setViewAutoTestTag(seriesTabView, "page_playpage.half_tab");
        // The tab text and the tab icon get different click listeners, SubscribeClickListener and
        // ToggleClickListener.
        seriesTabView.setOnClickListener(new SubscribeClickListener(this));
        lineView = rootView.findViewById(R.id.line_view_id);
        lineView.setBackgroundColor(DetailViewUtils.getSeparatorColor());
        seriesTabIcon = (YKIconFontTextView) rootView.findViewById(R.id.series_tab_icon_id);
        DetailViewUtils.setPrimaryInfoColor(seriesTabIcon);
        seriesTabIcon.setOnClickListener(new ToggleClickListener(this));
        // The spoken description is set only when accessibility is enabled at construction time.
        if (DeviceUtils.isAccessibilityEnabled()) {
            seriesTabView.setContentDescription("分季按钮，双击可展开选季列表");
        }
        rootView.findViewById(R.id.title_line).setBackgroundColor(DetailViewUtils.getSecondaryBackgroundColor());

        //追剧按钮
        trackShowButton = (YKIconFontTextView) rootView.findViewById(R.id.track_show_btn);
        // 关闭按钮
        View closeButton = rootView.findViewById(R.id.close_btn_id);
        PlayerUtils.setViewAutoTestTag(closeButton, "page_playpage.half_close");
        closeButton.setOnClickListener(new LookListClickListener(this));
        YKIconFontTextView closeBt = (YKIconFontTextView) rootView.findViewById(R.id.close_bt_image);
        // On tablets the close container becomes WRAP_CONTENT (-2), and the icon is right-aligned
        // and vertically centred with the page's right margin. Its left margin is 10 on pugv or
        // push pages and 0 elsewhere.
        if (closeBt != null && DeviceUtils.isTablet()) {
            ViewGroup.MarginLayoutParams closeBtnLayoutParams = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
            closeBtnLayoutParams.width = -2;
            closeButton.setLayoutParams(closeBtnLayoutParams);
            FrameLayout.LayoutParams closeBtBtnLayoutParams = (FrameLayout.LayoutParams) closeBt.getLayoutParams();
            closeBtBtnLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            if (DetailUtil.isPugvOrPushPage(this.cardContext)) {
                closeBtBtnLayoutParams.leftMargin = 10;
            } else {
                closeBtBtnLayoutParams.leftMargin = 0;
            }
            closeBtBtnLayoutParams.rightMargin = DetailUtil.getMarginRight(closeBt.getContext());
            closeBt.setLayoutParams(closeBtBtnLayoutParams);
        }
        if (ConfigManager2.getInstance().isImmersiveEnabled()) {
            DetailViewUtils.setPrimaryInfoColor(closeBt);
        } else {
            DetailViewUtils.setPrimaryInfoColor(closeBt);
        }
        // Container
        seriesContainer = (RecyclerView) rootView.findViewById(R.id.series_container_ly);
        MiscUtils.disableItemAnimator(seriesContainer);
        // Detail Container
        detailContainer = (RecyclerView) rootView.findViewById(R.id.detail_container_id);
        detailContainer.addOnScrollListener(new LoadMoreScrollListener(this));
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.detail_card_no_result);
        noResultText = (TextView) rootView.findViewById(R.id.tv_no_result);
        noResultImage = (YKPageErrorView) rootView.findViewById(R.id.tv_no_result_img);

        // 日历开关只读取一次配置并缓存
        Boolean calendarEnabled = DetailFeatureSwitches.calendarEnabled;
        // The assignment inside the condition both stores the config result in the static field
        // and yields it, so only the first instance reads the config, with a default of "1".
        if ((calendarEnabled != null) ? calendarEnabled : (DetailFeatureSwitches.calendarEnabled = MiscUtils.getConfigSwitch("detail_anthology_calendar", "is_enable", "1"))) {
            // The calendar entry needs componentData, which was set above only for an
            // AnthologyComponentValue property.
            if (componentData != null) {
                // 日历入口
                calendarView = inflater.inflate(R.layout.anthology_half_screen_calendar_ly, null);
                int lineColor = 0;
                int fillColor = 0;
                int shadowColor = 0;
                // Dark mode takes the dark text and uses the line color as the shadow color; light
                // mode takes the light text and a separate shadow color.
                if (ThemeManager3.INSTANCE.isDarkMode()) {
                    calendarText = componentData.calendarTextDark;
                    lineColor = Color.parseColor("#00EAEAEA");
                    fillColor = Color.parseColor("#25252b");
                    shadowColor = lineColor;
                } else {
                    calendarText = componentData.calendarTextLight;
                    fillColor = Color.parseColor("#FFFFFF");
                    lineColor = Color.parseColor("#EAEAEA");
                    shadowColor = Color.parseColor("#B3EAEAEA");
                }
                // With empty text the view stays GONE but is still non-null, so it is still added
                // to the list header below.
                if (TextUtils.isEmpty(calendarText)) {
                    calendarView.setVisibility(View.GONE);
                } else {
                    calendarView.setVisibility(View.VISIBLE);
                    View infoPanelView = calendarView.findViewById(R.id.title_panel_id);
                    if (infoPanelView != null) {
                        // On tablets the panel drops its horizontal margins and gets 9dp of top
                        // and 13dp of bottom margin.
                        if (DeviceUtils.isTablet()) {
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) infoPanelView.getLayoutParams();
                            lp.leftMargin = 0;
                            lp.rightMargin = 0;
                            int topPadding = DetailUtil.dpToPxDefault(9.0f);
                            int bottomPadding = DetailUtil.dpToPxDefault(13.0f);
                            lp.topMargin = topPadding;
                            lp.bottomMargin = bottomPadding;
                            infoPanelView.setLayoutParams(lp);
                        }
                        // Draws the panel as a rounded rectangle with a 6dp corner radius, using
                        // the theme colors chosen above.
                        RoundRectDrawable.applyRoundRect(infoPanelView,
                                fillColor,
                                lineColor,
                                ViewUtils.dpToPx(infoPanelView.getContext(), 6.0f),
                                shadowColor,
                                6,
                                0,
                                2);
                        // A view inflated without a parent can have no layout params, so
                        // MATCH_PARENT by WRAP_CONTENT params are supplied for the header
                        // LinearLayout. The click listener and exposure report are set only when
                        // the title panel exists.
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) calendarView.getLayoutParams();
                        ViewGroup.MarginLayoutParams tempLp = lp == null ? new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT) : lp;
                        calendarView.setLayoutParams(tempLp);
                        calendarView.setOnClickListener(new ActionClickListener(this, componentData));
                        ActionBean action = componentData.calendarAction;
                        if (action != null) {
                            DetailViewUtils.trackExposeReport(calendarView, action.getReport(), "all_tracker");
                        }
                    }
                }
            }
        }
        // This data supplies the title, the season list, the layout mode and the report-title flag
        // for the rest of the constructor.
        AnthologyComponentData data = ((AnthologyComponentValue) this.component.getProperty()).getAnthologyComponentData();
        List<AnthologyComponentData.SeriesInfo> seriesList = data.seriesInfos;
        DetailViewUtils.setInfoColorByTheme(titleView, R.color.anthology_half_text_color);
        titleView.setText(data.getTitle());
        GuideLineUtil.applyTextSize(titleView, 14);
        titleView.setSelected(true);
        titleView.getPaint().setFakeBoldText(true);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.constrainedWidth = DetailPlayerUtils.isCollectionEmpty(seriesList);
        titleView.setLayoutParams(layoutParams);

        AnthologyComponentData.SeriesInfo currentSeriesInfo = null;
        // A current season is looked for only when there are two or more seasons, and the first
        // one flagged current wins. With none, one, or no flagged season, the tab, its divider and
        // its icon are hidden.
        if (seriesList != null && seriesList.size() != 0 && seriesList.size() != 1) {
            for (AnthologyComponentData.SeriesInfo si : seriesList) {
                if (si.getCurrent()) {
                    currentSeriesInfo = si;
                    break;
                }
            }
        }
        if (currentSeriesInfo == null) {
            seriesTabView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            seriesTabIcon.setVisibility(View.GONE);
        } else {
            // The season fields are stored only in this branch, so this.seriesList stays null when
            // the tab is hidden.
            currentSeries = currentSeriesInfo;
            this.seriesList = seriesList;

            seriesTabView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            seriesTabIcon.setVisibility(View.VISIBLE);
            seriesTabView.setText(currentSeriesInfo.getTitle());
            // Paired with the removal in hideAnimated, which runs only when currentSeries is
            // non-null, matching this branch.
            this.component.addSeriesInfoChangeListener(this);
        }

        // The inner adapter starts on the resolved videoId and the component's items;
        // compactLayout follows the data's showTrackButton flag.
        AnthologyAdapter tempAnthologyAdapter = new AnthologyAdapter();
        tempAnthologyAdapter.layoutMode = data.layoutMode;
        tempAnthologyAdapter.playbackContext = (((DetailPageComponents) this.cardContext.getPresenterProvider()).getDataSource());
        tempAnthologyAdapter.selectedVideoId = videoId;
        tempAnthologyAdapter.setItems(this.component.getItems());
        tempAnthologyAdapter.compactLayout = data.showTrackButton;
        tempAnthologyAdapter.seriesInfo = currentSeries;
        tempAnthologyAdapter.clickListener = new AnthologyItemClickListener(this, tempAnthologyAdapter);
        // 初始化adapter
        Context context = getContext();
        // anthologyAdapter, the header and the layout manager are created only when a context is
        // available.
        if (context != null) {
            // 用 HeaderAdapter 包装选集适配器
            anthologyAdapter = new HeaderAdapter(tempAnthologyAdapter);

            String showSubTitleStr = data.getSubtitle();
            if (TextUtils.isEmpty(showSubTitleStr)) {
                showSubTitleStr = data.getSubtitle();
            }
            if (!TextUtils.isEmpty(showSubTitleStr)) {
                if (subtitleView == null) {
                    subtitleView = new TextView(context);
                    subtitleView.setTextColor(DetailViewUtils.getTertiaryInfoColor());
                    DetailViewUtils.setTertiaryInfoColor(subtitleView);
                    DetailViewUtils.setTextSizeByToken(subtitleView, "module_headline_auxiliary_text");
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Horizontal padding is dim_1 on tablets and dim_9 elsewhere. Vertical margins
                    // are set only in grid mode (layoutMode 0): the top margin is dim_1 when
                    // calendar text exists and dim_9 when it does not, the bottom margin is always
                    // dim_5, and list mode keeps both at 0.
                    int paddingSize = 0;
                    if (DeviceUtils.isTablet()) {
                        paddingSize = (int) context.getResources().getDimension(R.dimen.dim_1);
                    } else {
                        paddingSize = (int) context.getResources().getDimension(R.dimen.dim_9);
                    }

                    // 网格模式下的上下间距
                    if (data.layoutMode == 0 && !TextUtils.isEmpty(calendarText)) {
                        layoutParams1.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dim_1);
                        layoutParams1.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dim_5);
                    } else if (data.layoutMode == 0) {
                        layoutParams1.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dim_9);
                        layoutParams1.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dim_5);
                    }
                    subtitleView.setPadding(paddingSize, 0, paddingSize, 0);
                    subtitleView.setLayoutParams(layoutParams1);
                }
                subtitleView.setText(showSubTitleStr);
                subtitleView.setVisibility(View.VISIBLE);
            }
            //系列内容加上header
            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(layoutParams1);
            if (calendarView != null) {
                contentLayout.addView(calendarView);
            }
            if (subtitleView != null) {
                contentLayout.addView(subtitleView);
            }
            this.contentLayout = contentLayout;
            anthologyAdapter.addHeader(contentLayout, 1);
            // Only layoutMode 0 gives a grid; every other value uses a linear list.
            if (data.layoutMode == 0) {
                // 网格
                HeaderGridLayoutManager gridLayoutManager = new HeaderGridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false, anthologyAdapter);
                int leftPadding = (int) context.getResources().getDimension(R.dimen.detailbase_common_half_screen_margin_left);
                int rightPadding = (int) context.getResources().getDimension(R.dimen.detailbase_common_half_screen_margin_right);
                int spacing = (int) context.getResources().getDimension(R.dimen.dim_7);
                gridLayoutManager.setSpanSizeLookup(new SharePanelSpanLookup(this, tempAnthologyAdapter, spanCount)); // 设置占位等分
                seriesContainer.setPadding(leftPadding, 0, leftPadding, 0); // 设置间距
                seriesContainer.setClipToPadding(false);
                seriesContainer.addItemDecoration(new GridSpacingItemDecoration(context, spanCount, leftPadding, rightPadding, 0, spacing));
                seriesContainer.setLayoutManager(gridLayoutManager);
            } else {
                // 列表模式
                int leftPaddingList = (int) context.getResources().getDimension(R.dimen.detailbase_common_half_screen_margin_left);
                int rightPaddingList = (int) context.getResources().getDimension(R.dimen.detailbase_common_half_screen_margin_right);
                seriesContainer.setPadding(leftPaddingList, 0, rightPaddingList, 0);
                seriesContainer.setClipToPadding(false);
                seriesContainer.addItemDecoration(new ListItemDecoration(context));
                seriesContainer.setLayoutManager(new PrefetchLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            }
            // On tablets the horizontal spacing moves from padding to the page margins, and the
            // padding set above is cleared.
            if (seriesContainer != null && DeviceUtils.isTablet()) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) seriesContainer.getLayoutParams();
                lp.leftMargin = DetailUtil.getMarginLeft(seriesContainer.getContext());
                lp.rightMargin = DetailUtil.getMarginRight(seriesContainer.getContext());
                seriesContainer.setLayoutParams(lp);
                seriesContainer.setPadding(0, 0, 0, 0);
            }
            seriesContainer.setAdapter(anthologyAdapter);
            // Runs once the adapter is attached so the current video can be brought into view.
            scrollToVideo(videoId);
        }
        //老人模式或无 showId 时隐藏
        if (ServiceFacade.isElderMode() || TextUtils.isEmpty(showId)) {
            reportTitleView.setVisibility(View.GONE);
        } else if (data.showReportTitle) {
            reportTitleView.setVisibility(View.VISIBLE);
        } else {
            reportTitleView.setVisibility(View.GONE);

        }
        // The constructor registers on the page bus whenever it exists; showAnimated registers
        // again only after hideAnimated has cleared the field.
        EventBus eventBus = component.getPageContext().getEventBus();
        if (eventBus != null) {
            this.eventBus = eventBus;
            this.eventBus.register(this);
        }
        watchingBus = DetailUtil.getPlayerEventBus(this.cardContext);
        if (watchingBus != null && !watchingBus.isRegistered(this)) {
            watchingBus.register(this);
        }

        // A season passed in is applied only after all views and the adapter exist, because
        // switchSeries uses the tab and both lists.
        if (seriesInfo != null) {
            switchSeries(seriesInfo);
        }
        // The follow button is used only on pugv or push pages; the watching data is fetched
        // synchronously through the page bus.
        if (DetailUtil.isPugvOrPushPage(this.cardContext)) {
            watchingItem = (BingeWatchingData) PlayerUtils.requestFromBus(this.eventBus, new Event("get_watching_item_data"), null);
            AnthologyComponentData componentData = ((AnthologyComponentValue) this.component.getProperty()).getAnthologyComponentData();
            if (watchingItem != null && componentData.showTrackButton) {
                trackShowButton.setVisibility(View.VISIBLE);
                // The button is hidden on fold devices and in folded or half-open states even when
                // data exists, but its selected state and text are still set.
                if (FoldScreenUtils.isFoldDevice() || FoldScreenUtils.isFolded(getContext()) || FoldScreenUtils.isHalfOpened(getContext())) {
                    trackShowButton.setVisibility(View.GONE);
                }
                setTrackShowState(watchingItem.subscribed);
            } else {
                trackShowButton.setVisibility(View.GONE);
            }
            // A click only posts the trigger event and reports the current subscribed flag. The
            // displayed state changes later, when onBingeWatchingStateChange receives the result.
            trackShowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus bus = AnthologyHalfScreenComponent.this.eventBus;
                    if (bus != null) {
                        MiscUtils.postEvent("trigger_track_show_action", bus);
                    }
                    if (watchingItem != null && watchingItem.getAction() != null) {
                        BingeWatchingTracker.trackClick(AnthologyHalfScreenComponent.this.cardContext, watchingItem.getAction().getReport(), "table", watchingItem.subscribed);
                    }
                }
            });
        }

        // Tablets with a guide line always hide the follow button, which overrides the checks
        // above.
        if (DeviceUtils.isTablet() && GuideLineUtil.hasGuideLine()) {
            trackShowButton.setVisibility(View.GONE);
        }
    }

    /**
     * Updates are matched by identity against currentSeries, so data for seasons not on screen is
     * ignored. The inner adapter's list is refilled in place rather than replaced.
     */
    @Override
    public void onSeriesInfoChanged(final AnthologyComponentValue lastValue, final AnthologyComponentData.SeriesInfo seriesInfo, final List<ComponentItem> items) {
        if (currentSeries != seriesInfo) {
            return;
        }
        AnthologyAdapter adapter = (AnthologyAdapter) anthologyAdapter.adapter;
        adapter.items.clear();
        adapter.items.addAll(items);
        refreshAdapter();
    }

    @Override
    public View getCardView() {
        return rootView;
    }

    /**
     * Releases both buses and clears their fields so that showAnimated can register again. The
     * season listener is removed under the same currentSeries check used when it was added, and
     * the dialog is dismissed allowing state loss.
     */
    @Override
    public void hideAnimated(boolean animated) {
        super.hideAnimated(animated);
        if (eventBus != null) {
            eventBus.unregister(this);
            this.eventBus = null;
        }
        if (watchingBus != null) {
            watchingBus.unregister(this);
            this.watchingBus = null;
        }
        if (currentSeries != null) {
            component.removeSeriesInfoChangeListener(this);
        }
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Treats the session ID as the new video ID and scrolls to it.
     */
    @Override
    public void onSessionChanged(String sessionId) {
        updateVideoId(sessionId, true);
    }

    @Override
    public void onLoadMoreSuccess() {

    }

    @Override
    public String getSessionTag() {
        return "anthology_screen";
    }

    /**
     * Re-reads every theme color, so a theme change made while the panel was hidden applies when
     * hiding ends. The no-result block is repainted only if it is currently showing.
     */
    @Override
    public void onHideComplete() {
        applyBackground(true);
        if (detailAdapter != null) {
            detailAdapter.notifyDataSetChanged();
        }
        refreshAdapter();
        DetailViewUtils.setInfoColorByTheme(seriesTabView, R.color.anthology_half_text_color);
        DetailViewUtils.setInfoColorByTheme(reportTitleView, R.color.anthology_half_text_color);
        DetailViewUtils.setInfoColorByTheme(titleView, R.color.anthology_half_text_color);
        DetailViewUtils.setPrimaryInfoColor(seriesTabIcon);
        lineView.setBackgroundColor(DetailViewUtils.getSeparatorColor());
        if (subtitleView != null) {
            subtitleView.setTextColor(DetailViewUtils.getTertiaryInfoColor());
        }
        YKIconFontTextView closeImg = rootView.findViewById(R.id.close_bt_image);
        DetailViewUtils.setPrimaryInfoColor(closeImg);
        if (dialogFragment != null) {
            dialogFragment.adapter.notifyDataSetChanged();
        }
        rootView.findViewById(R.id.title_line).setBackgroundColor(DetailViewUtils.getSecondaryBackgroundColor());
        if (noResultLayout.getVisibility() == View.VISIBLE) {
            showNoResult();
        }
    }

    /**
     * 续播
     */
    @Subscribe(eventType = "kubus://player/notify/on_active_play_continuously", threadMode = ThreadMode.MAIN, priority = 1)
    public void onActivePlayContinuous(Event event) {
        // Redraws only when checkInterceptClick returns true for the item carried by the event;
        // any other payload is ignored.
        if (event != null && event.data != null && event.data instanceof ComponentItem && ((ComponentItem) event.data) != null) {
            ComponentItem model = (ComponentItem) event.data;
            if (!AnthologyActivityHelperProvider.INS.checkInterceptClick(model)) {
                return;
            }
            if (anthologyAdapter.adapter instanceof AnthologyAdapter) {
                refreshAdapter();
            }
        }
    }


    /**
     * 追剧状态变化
     */
    @Subscribe(eventType = "kubus://player/request/request_binge_watching_result", threadMode = ThreadMode.MAIN, priority = 1)
    public void onBingeWatchingStateChange(Event event) {
        // Acts only when follow data was loaded and the map carries a Boolean under
        // "binge_watching".
        if (watchingItem != null) {
            if (event.data != null && event.data instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) event.data;
                if (map.containsKey("binge_watching") && map.get("binge_watching") instanceof Boolean) {
                    setTrackShowState((boolean) map.get("binge_watching"));
                }
            }
        }
    }

    /**
     * 监听数据刷新
     */
    @Subscribe(eventType = "kubus://detail_data_updated", threadMode = ThreadMode.MAIN)
    public void onDataChange(Event event) {
        // Reloads only for node level 2 and node type 10013. It also requires either no season tab
        // or the current season on screen, so the component's items never overwrite another
        // season's list.
        if (component == null) {
            return;
        }
        HashMap map = (HashMap) event.data;
        Integer nodeLevel = (Integer) map.get("node_level");
        if (nodeLevel != null && nodeLevel == 2) {
            Integer nodeType = (Integer) map.get("node_type");
            if (nodeType != null && nodeType == 10013) {
                if ((currentSeries == null) || (currentSeries != null && currentSeries.getCurrent())) {
                    ((AnthologyAdapter) anthologyAdapter.adapter).setItems(component.getItems());
                    refreshAdapter();
                }
            }
        }
    }

    /**
     * 新请求或广告开始播放时刷新当前视频
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request",
            "kubus://player/notification/on_ad_play_start"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onPlayerStart(Event event) {
        // Acts only while the panel is visible. Only the videoId field changes here; the inner
        // adapter's selection is changed by updateVideoId or onReceiveRefreshUI.
        if (cardContext != null && visible) {
            videoId = DetailUtil.getVideoId2(cardContext);
            refreshAdapter();
        }
    }

    /**
     * 刷新 UI
     */
    @Subscribe(eventType = "detail_anthology_refresh_ui_type", threadMode = ThreadMode.MAIN, priority = 1)
    public void onReceiveRefreshUI(Event event) {
        // Takes the selected video from the card context instead of the videoId field before
        // redrawing.
        if (anthologyAdapter != null) {
            if (anthologyAdapter.adapter instanceof AnthologyAdapter) {
                ((AnthologyAdapter) anthologyAdapter.adapter).selectedVideoId = DetailUtil.getVideoId2(cardContext);
                refreshAdapter();
            }
        }
    }

    /**
     * svip续播
     */
    @Subscribe(eventType = "kubus://player/notify/on_svip_play_continuously", threadMode = ThreadMode.MAIN, priority = 1)
    public void onSVIPPlayContinuous(Event event) {
        // Same gate as onActivePlayContinuous, for the SVIP continue-play event.
        if (event != null && event.data != null && event.data instanceof ComponentItem && ((ComponentItem) event.data) != null) {
            ComponentItem model = (ComponentItem) event.data;
            if (!AnthologyActivityHelperProvider.INS.checkInterceptClick(model)) {
                return;
            }
            if (anthologyAdapter.adapter instanceof AnthologyAdapter) {
                refreshAdapter();
            }
        }
    }

    /**
     * 花絮续播
     */
    @Subscribe(eventType = "kubus://player/notify/on_tidbits_play_continuously", threadMode = ThreadMode.MAIN, priority = 1)
    public void onTidbitsPlayContinuous(Event event) {
        // Same gate as onActivePlayContinuous, for the tidbits continue-play event.
        if (event != null && event.data != null && event.data instanceof ComponentItem && ((ComponentItem) event.data) != null) {
            ComponentItem model = (ComponentItem) event.data;
            if (!AnthologyActivityHelperProvider.INS.checkInterceptClick(model)) {
                return;
            }
            if (anthologyAdapter.adapter instanceof AnthologyAdapter) {
                refreshAdapter();
            }
        }
    }

    /**
     * Fetches and registers the buses again only when hideAnimated has cleared them. Exposure of
     * the follow button is reported on every show.
     */
    @Override
    public void showAnimated(boolean animated) {
        super.showAnimated(animated);
        if (component != null) {
            if (eventBus == null) {
                eventBus = component.getPageContext().getEventBus();
                if (eventBus != null) {
                    eventBus.register(this);
                }
            }
            if (watchingBus == null) {
                watchingBus = DetailUtil.getPlayerEventBus(cardContext);
                if (watchingBus != null && !watchingBus.isRegistered(this)) {
                    watchingBus.register(this);
                }
            }
            // Removing the listener before adding it keeps a single registration, whether or not
            // hideAnimated ran in between.
            if (currentSeries != null) {
                component.removeSeriesInfoChangeListener(this);
                component.addSeriesInfoChangeListener(this);
            }
        }
        // Triggers an accessibility click on the title each time the panel is shown.
        DetailUtils.performAccessibilityClick(titleView);
        if (DetailUtil.isPugvOrPushPage(cardContext)) {
            if (watchingItem != null && watchingItem.getAction() != null) {
                BingeWatchingTracker.trackExpose(cardContext, watchingItem.getAction().getReport(), "table", watchingItem.subscribed);
            }
        }
    }

    /**
     * Redraws both adapters only when the ID differs from the inner adapter's current selection,
     * while the field is always updated. Scrolling is controlled separately by the flag.
     */
    public final void updateVideoId(String newVideoId, boolean scroll) {
        videoId = newVideoId;
        AnthologyAdapter adapter = (AnthologyAdapter) anthologyAdapter.adapter;
        if (!TextUtils.equals(newVideoId, adapter.selectedVideoId)) {
            adapter.selectedVideoId = newVideoId;
            refreshAdapter();
            if (detailAdapter != null) {
                detailAdapter.selectedVideoId = newVideoId;
                detailAdapter.notifyDataSetChanged();
            }
        }
        if (scroll) {
            scrollToVideo(newVideoId);
        }
    }

    /**
     * RecyclerView rejects change notifications during a layout pass, so the refresh is retried
     * every 10 ms until the layout pass is over.
     */
    public final void refreshAdapter() {
        // 列表正在布局时延迟刷新
        if (seriesContainer != null && seriesContainer.isComputingLayout()) {
            seriesContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshAdapter();
                }
            }, 10);
            return;
        }
        anthologyAdapter.notifyDataSetChanged();
    }

    /**
     * Returns without scrolling when the list is hidden or a non-current season is on screen,
     * because the index is looked up in the component's items, which belong to the current season.
     */
    public final void scrollToVideo(String vid) {
        if (seriesContainer == null) {
            return;
        }
        if (seriesContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        if (currentSeries != null && !currentSeries.getCurrent()) {
            return;
        }
        // Scrolling is skipped while the user is scrolling the list, and an ID that is not found
        // (index below 0) does nothing.
        if (!TextUtils.isEmpty(vid) && seriesContainer.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            List<ComponentItem> items = component.getItems();
            int index = DetailUtils.findVideoIndex(items, vid);
            // The delay is 500 ms when calendar text exists and 100 ms otherwise.
            if (index >= 0) {
                //如果日历卡片显示了，适当延迟
                if (!TextUtils.isEmpty(calendarText)) {
                    DetailUtils.scrollToPositionDelayed(seriesContainer, index, 500);
                } else {
                    DetailUtils.scrollToPositionDelayed(seriesContainer, index, 100);
                }
            }
        }
    }

    /**
     * Theme colors are applied on every call, which lets onHideComplete reuse this method to
     * repaint. The text line is hidden and the error view shows the message.
     */
    public final void showNoResult() {
        if (noResultLayout.getVisibility() != View.VISIBLE) {
            noResultLayout.setVisibility(View.VISIBLE);
        }
        noResultLayout.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
        noResultText.setTextColor(DetailViewUtils.getSecondaryInfoColor());
        noResultText.setVisibility(View.GONE);
        noResultImage.showError("暂无分集剧情", 2);
        noResultImage.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the season, showId and tab text, then takes one of two paths. When the episode list
     * is visible it switches in place; otherwise the detail list is fed from the per-show
     * PageLoader.
     */
    public final void switchSeries(AnthologyComponentData.SeriesInfo seriesInfo) {
        noResultLayout.setVisibility(View.GONE);
        currentSeries = seriesInfo;
        showId = seriesInfo.getShowId();
        seriesTabView.setText(seriesInfo.getTitle());
        //选集列表可见时直接切换
        if (seriesContainer.getVisibility() == View.VISIBLE) {
            // The PageLoader cache is not touched on this path.
            switchSeriesTab(seriesInfo);
            return;
        }
        // 按 showId 缓存分页加载器
        if (showPageCache == null) {
            // A new loader requests page 1 immediately, and its callback handles the result.
            showPageCache = new HashMap<>(3);
        }
        PageLoader pageLoader = showPageCache.get(seriesInfo.getShowId());
        // Only an already cached loader can show the empty state right away; a new loader's empty
        // list may still be loading.
        boolean cached = pageLoader != null;
        if (pageLoader == null) {
            pageLoader = new PageLoader(uiHandler, seriesInfo.getShowId());
            pageLoader.callback = new PageLoadCallback(this);
            pageLoader.loadPage(pageLoader.showId, 1);
            showPageCache.put(seriesInfo.getShowId(), pageLoader);
        }
        if (detailAdapter != null) {
            detailAdapter.showId = seriesInfo.getShowId();
            detailAdapter.items = pageLoader.items;
            detailAdapter.notifyDataSetChanged();
            if (cached && detailAdapter.getItemCount() == 0) {
                showNoResult();
            }
        }
    }

    /**
     * The current season re-adds the header and reloads the component's own items. Any other
     * season loses the header and shows its tab component's items.
     */
    public final void switchSeriesTab(AnthologyComponentData.SeriesInfo seriesInfo) {
        AnthologyAdapter adapter = (AnthologyAdapter) anthologyAdapter.adapter;
        if (seriesInfo.getCurrent()) {
            if (contentLayout != null) {
                anthologyAdapter.addHeader(contentLayout, 1);
            }
            adapter.seriesInfo = seriesInfo;
            adapter.setItems(component.getItems());
            refreshAdapter();
        } else {
            // 切换到其它系列，删除当前头部
            if (contentLayout != null) {
                // The header is found by identity, so a rebuilt LinearLayout would not match.
                HeaderAdapter.HeaderItem headerItem = null;
                for (HeaderAdapter.HeaderItem item : anthologyAdapter.headerItems) {
                    if (item.view == contentLayout) {
                        headerItem = item;
                        break;
                    }
                }
                if (headerItem != null) {
                    anthologyAdapter.headerItems.remove(headerItem);
                }
            }
            // The tab component's items are also what onSeriesInfoChanged later delivers for this
            // season.
            AnthologyTabComponent component = this.component.getAnthologyTabComponent(seriesInfo);
            adapter.seriesInfo = seriesInfo;
            List<ComponentItem> items = component.items;
            // With no items yet the old list stays on screen; update() is called in either case.
            if (items.size() > 0) {
                adapter.items.clear();
                adapter.items.addAll(items);
                refreshAdapter();
            }
            component.update();
        }
    }

    /**
     * The selected state, the text and the text color all follow the flag, so the button can be
     * set in either direction.
     */
    public void setTrackShowState(boolean track) {
        trackShowButton.setSelected(track);
        Resources res = trackShowButton.getContext().getResources();
        trackShowButton.setText(res.getString(track ? R.string.detail_base_pugv_remove_track_show_text : R.string.detail_base_pugv_add_track_show_text));
        trackShowButton.setTextColor(Color.parseColor(track ? "#999999" : "#ffffff"));
    }
}
