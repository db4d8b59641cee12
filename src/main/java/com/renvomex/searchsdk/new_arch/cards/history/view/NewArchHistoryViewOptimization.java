/*
 * Renders the user's search history as a wrapped flow of tappable keyword chips, with an optional
 * round expand/collapse arrow, a clear-all control and an ad banner above it. Call initView once,
 * after the children are inflated, and then showHistory, which is also re-run after a toggle, a
 * single delete or a type change. showHistory loads the histories for the current search type,
 * rebuilds the flow layout through addHistoryItem, and uses needAddMoreBtn's running line-width
 * tally to decide where the arrow goes. Deletes and clears run on TaskExecutor2 and post their
 * view updates back to the page's UI handler.
 */
package com.renvomex.searchsdk.new_arch.cards.history.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.seltenex.util.TaskExecutor2;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import app.search.card.ResultInfo2;
import app.search.history.AdRequestManager2;
import app.search.history.HistoryRepository;
import app.search.history.SearchHistoryLoader;
import app.text.expand.TrackerBindRunnableB;
import app.dimen.ResCacheUtil;
import app.dimen.GlobalConfig2;
import app.dimen.SizeTokens;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import search.ui.callbacks.SearchActivityCallbacks;
import app.common.helpers.MiscUtils;
import app.style.DimenStyleParser;
import search.util.SearchUtils;
import ad.cache.AdListener2;
import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;
import app.home.util.HomeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.LightSearchActivity;
import com.renvomex.searchsdk.ad.AdEntity;
import com.renvomex.searchsdk.ad.AdView;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.TrackInfo;
import com.renvomex.searchsdk.view.HistoryTextView;
import com.renvomex.searchsdk.view.SokuFlowLayout;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewArchHistoryViewOptimization extends RelativeLayout {
    public static final boolean OPEN_LOG = true;
    /**
     * Search type used by the last successful load; showHistory compares it with searchType to
     * reset the expanded state when the type changes.
     */
    public int lastSearchType;
    private SearchActivityCallbacks activity;
    private RelativeLayout mAdContainer;
    private SearchBaseDTO advDTO;
    private AdView mAdView;
    private View mBottomSpace;
    /**
     * Whether all rows (up to 5) are shown instead of the collapsed row count; toggled by the
     * arrow button and reset by clear-all.
     */
    public boolean isOpen = false;
    private View mClearWrapper;
    private String mAdtrackinfo;
    private RelativeLayout mMoreArrowBtn;
    /**
     * Side of the square arrow button, taken from the measured height of a history chip in
     * needAddMoreBtn, so the button is as tall as one chip.
     */
    private int mMoreArrowBtnWidth;
    private YKIconFontTextView mTvClear;
    private IContext mPageContext;
    private String mAdspm;
    private String mAdscm;
    private boolean isLightSearch;
    /**
     * Search type passed to the history repository; it comes from LightSearchActivity's static
     * search type there, and is 0 on any other host.
     */
    public int searchType;
    private ArrayList<ResultInfo2> searchHistorys;
    private SokuFlowLayout mHistoryLayout;

    /**
     * Set on the first banner request and never cleared in this class, so each view instance asks
     * for an ad at most once.
     */
    private boolean hasAdRequest = false;
    //保存当前行已占用的宽度之和，以及上一行的宽度之和
    private int currentLineWidthSum = 0;
    private int lastLineWidthSum = 0;

    //分别保存当前的行和最大的行
    private int currentLineNum = 1;
    private int maxLine = 1;

    //每行可用的最大宽度
    private int lineMaxWidth = 0;
    //每一个item之间的间隔
    private int itemSpace = 9;

    /**
     * Chip currently showing its delete state after a long press; close() uses it to leave delete
     * mode before allowing the page to close.
     */
    private HistoryTextView mSelectedHistory;

    public NewArchHistoryViewOptimization(Context context) {
        super(context);
    }


    /**
     * Binds the page context and looks up the inflated children, so it must follow inflation and
     * precede showHistory. The host activity is cast to SearchActivityCallbacks and then used
     * directly for the ad view and the token lookups. The arrow button is built here only when
     * hasHistoryMoreButton() is true, and that same check guards every later use of mMoreArrowBtn.
     */
    public void initView(IContext pageContext) {
        this.mPageContext = pageContext;
        this.activity = (SearchActivityCallbacks) pageContext.getActivity();
        if (activity != null && activity instanceof LightSearchActivity) {
            isLightSearch = true;
            searchType = LightSearchActivity.searchType.getSearchType();
        } else {
            searchType = 0;
        }

        int fontSize = (int) DimenStyleParser.getInstance().getValue(getContext(), "module_headline");

        TextView inputTextView = (TextView) findViewById(R.id.header_history_txt);
        if (inputTextView != null) {
            inputTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            if (SizeTokens.carMode) {
                ViewGroup.LayoutParams layoutParams = inputTextView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                inputTextView.setLayoutParams(layoutParams);
            }
        }
        mHistoryLayout = (SokuFlowLayout) findViewById(R.id.header_container);

        // An empty listener still makes this view clickable, so taps on blank areas stop here and
        // do not reach views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mClearWrapper = findViewById(R.id.header_clear_history_wrapper);
        mTvClear = findViewById(R.id.tv_clear);
        mAdView = findViewById(R.id.header_ad_image);
        mAdView.init(activity.getContextActSupport());
        mAdContainer = findViewById(R.id.ad_layout);
        mAdView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        mBottomSpace = findViewById(R.id.bottom_space);
        ViewGroup.LayoutParams layoutParams = mBottomSpace.getLayoutParams();
        // Bottom gap is three times the module bottom margin token.
        layoutParams.height = SizeTokens.moduleMarginBottom * 3;
        mBottomSpace.setLayoutParams(layoutParams);

        // Arrow button is an oval-backed icon-font glyph; its size is set later in showHistory
        // once a chip has been measured.
        if (hasHistoryMoreButton()) {
            mMoreArrowBtn = new RelativeLayout(getContext());
            int textSize;
            if (SizeTokens.carMode) {
                textSize = SizeTokens.getIntTokenFromSource(this.activity.getContextActSupport(), "button_text");
            } else {
                textSize = SizeTokens.getIntTokenFromSource(this.activity.getContextActSupport(), "posteritem_subhead");
            }

            YKIconFontTextView moreArrowText = new YKIconFontTextView(getContext());
            moreArrowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            moreArrowText.setTextColor(getResources().getColor(R.color.cg_3));
            moreArrowText.setText(R.string.icon_arrow_down);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, moreArrowText.getId());
            mMoreArrowBtn.addView(moreArrowText, params);

            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(getResources().getColor(R.color.ykn_secondary_background));
            mMoreArrowBtn.setBackgroundDrawable(background);
            SearchUtils.setupAccessibility(mMoreArrowBtn);
        }
        advDTO = new SearchBaseDTO();
        SearchUtils.setContentDescriptions(mClearWrapper, "清除");
        SearchUtils.setupAccessibility(mClearWrapper);
        SearchUtils.hideFromAccessibility(mTvClear);
    }

    /**
     * Old-style mode has no arrow button; in that mode showHistory also forces isOpen to true.
     */
    private boolean hasHistoryMoreButton() {
        return !SizeTokens.isOld;
    }

    /**
     * Builds tracking args for the banner: the base TrackInfo args, an optional AB tag, and an scm
     * that ends in the video id when clickType is 2 and in the click URL for any other type.
     */
    private Map<String, String> generateADArgs(AdEntity adEntity) {
        TrackInfo argsBuilder = new TrackInfo(true);
        argsBuilder.source_from = SearchTrackUtils.sourceFrom;
        argsBuilder.cn = SearchTrackUtils.keyword;
        Map<String, String> args = argsBuilder.generateArgsWidthTrackInfo();

        if (!TextUtils.isEmpty(GlobalConfig2.tagKey)) {
            SearchTrackUtils.appendTrackInfo(args, "soku_test_ab", GlobalConfig2.tagKey);
        }

        String scm;
        if (adEntity.clickType == 2) {
            scm = "20140669.search.banner." + "video_" + adEntity.videoId;
        } else {
            scm = "20140669.search.banner." + "url_" + adEntity.clickUrl;
        }
        String spm = "a2h0c.8166619.PhoneSokuOperate.screenshot";
        args.put("spm", spm);
        args.put("scm", scm);
        return args;
    }

    public void exposeAd() {
    }


    /**
     * True only when the page fragment is still attached and its activity is neither finishing nor
     * destroyed; every UI rebuild checks it first so that late callbacks do not touch a dead page.
     */
    public boolean isActivityEnable() {
        if (mPageContext != null) {
            Fragment fragment = mPageContext.getFragment();
            if (fragment != null) {
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    if (!activity.isDestroyed()
                            && !activity.isFinishing()
                            && fragment.isAdded()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Requests the banner at most once, and not at all when the ad switch is 0, on fold screens or
     * in old-style mode. The ad view's own request callback is registered with the shared
     * AdRequestManager2 before the fetch, so the result arrives through the listener set here.
     */
    private void loadAdBanner() {
        if (GlobalConfig2.adSwitch == 0) {
            return;
        }
        if (DeviceUtils.isFoldScreen() || SizeTokens.isOld) {
            return;
        }
        if (hasAdRequest) {
            return;
        }
        hasAdRequest = true;
        mAdView.setAdListener(new AdListener2() {
            @Override
            public void onSuccess(AdView adView) {
                // Listener may fire after close() or teardown, so missing views end the callback
                // quietly.
                if (mAdView == null || mAdContainer == null) {
                    return;
                }

                mAdContainer.setVisibility(View.VISIBLE);
                AdEntity adEntity = mAdView.getAdEntity();
                Map<String, String> args = generateADArgs(adEntity);
                advDTO.trackInfoStr = args.get("track_info");
                Action action = new Action();
                action.report = new Action.Report();
                action.report.spm = args.get("spm");
                action.report.scm = args.get("scm");
                // A track_info value that is not valid JSON is ignored, which leaves
                // report.trackInfo unset while spm and scm are still filled.
                try {
                    action.report.trackInfo = JSON.parseObject(args.get("track_info"));
                } catch (JSONException ex) {
                }

                advDTO.setAction(action);
                mAdView.setData(advDTO);

                //将此view加入自动上报
                YKTrackerManager.Holder.instance.bindAutoTracker(mAdView, "", SearchUtils.buildTrackMap(advDTO), "search_auto_tracker_all");

                mAdspm = action.report.spm;
                mAdscm = action.report.scm;
                mAdtrackinfo = advDTO.trackInfoStr;
                // Click event for the banner is sent only when history entries are currently
                // loaded.
                if (searchHistorys != null && searchHistorys.size() > 0) {
                    SearchTrackUtils.sendSearchClick("page_searchhome", action.report.spm, action.report.scm, "", "", advDTO.trackInfoStr, "");
                }

            }

            @Override
            public void onFail(AdView adView, String error) {
                if (mAdContainer != null) {
                    mAdContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(AdView adView) {

            }
        });
        AdRequestManager2.getInstance().registerCallback("KEY_EXTRA_FILTER_AD", mAdView.requestCallback);

        AdRequestManager2.getInstance().fetchAdRequest("page_searchhome");
    }

    /**
     * Rebuilds the whole history area from the repository. Each run resets the line counters, so
     * needAddMoreBtn starts again from the first line. If loading throws, an empty list is used
     * and the view hides itself.
     */
    public void showHistory() {
        if (!isActivityEnable()) {
            return;
        }
        if (mHistoryLayout == null)
            return;
        //屏幕的宽度减去左右边距和容器的内边距
        int marginLeftMore = HomeUtils.application.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left);
        int marginRightMore = HomeUtils.application.getResources().getDimensionPixelOffset(R.dimen.youku_margin_right);
        // Usable line width is the screen width minus the page side margins and the flow layout's
        // horizontal padding; for example 1080 − (48 + 48) − 0 − 0 gives 984 px per line.
        lineMaxWidth = DisplayUtils.getScreenWidth(getContext()) - (marginLeftMore + marginRightMore) - mHistoryLayout.getPaddingLeft() - mHistoryLayout.getPaddingRight();
        itemSpace = HomeUtils.application.getResources().getDimensionPixelOffset(R.dimen.youku_column_spacing);
        if (searchHistorys != null) {
            searchHistorys.clear();
        }
        // Switching to another search type starts collapsed again; staying on the same type keeps
        // the current toggle state.
        isOpen = lastSearchType != searchType ? false : isOpen;
        if (SizeTokens.isOld) {
            isOpen = true;
        }
        try {
            searchHistorys = HistoryRepository.getInstance(activity.getContextActSupport()).getHistories(searchType);
            // Updated only after the repository call succeeds, so a failed load leaves the
            // previous type in place.
            lastSearchType = searchType;
            SearchHistoryLoader.getInstance(activity.getContextActSupport()).syncHistories(activity.getContextActSupport(), searchHistorys);
        } catch (Exception e) {
            searchHistorys = new ArrayList<>();
        }
        SearchLog.debug("searchType:" + searchType + " isOpen:" + isOpen);
        currentLineWidthSum = 0;
        currentLineNum = 1;

        if (getContext() instanceof LightSearchActivity) {
            // Collapsed rows are 2 in light search and GlobalConfig2.level elsewhere; expanded is
            // always 5. The flow layout is told this limit via setRowNum.
            maxLine = !isOpen ? 2 : 5;
        } else {
            maxLine = !isOpen ? GlobalConfig2.level : 5;
        }
        mHistoryLayout.setRowNum(maxLine);
        if (searchHistorys.size() > 0) {
            if (!isLightSearch) {
                loadAdBanner();
            }
            SearchTrackUtils.putArg(activity.getContextActSupport(), "search_history", "1");
            setVisibility(View.VISIBLE);
            // Removing all children also detaches the reused arrow button, which is what lets
            // addHistoryItem and the check below add it again.
            mHistoryLayout.removeAllViews();
            int historySize = searchHistorys.size();
            for (int i = 0; i < historySize; i++) {
                addHistoryItem(searchHistorys, i);
            }
            //轻搜索页面只显示2行
            int showRow = GlobalConfig2.level;
            if (getContext() instanceof LightSearchActivity) {
                showRow = 2;
            }
            // When expanded, the loop usually adds no button because at most 5 rows fit. The
            // button is added here instead when the rows go beyond the collapsed count, so the
            // user can collapse again. If the last allowed line has no room left, it goes before
            // the last chip rather than after it.
            if (hasHistoryMoreButton() && isOpen && currentLineNum > showRow && mMoreArrowBtn.getParent() == null) {
                if (currentLineNum == maxLine && currentLineWidthSum + mMoreArrowBtnWidth > lineMaxWidth) {
                    mHistoryLayout.addView(mMoreArrowBtn, mHistoryLayout.getChildCount() - 1);
                } else {
                    mHistoryLayout.addView(mMoreArrowBtn);
                }
            }
            mClearWrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    isOpen = false;
                    // Repository clear runs off the main thread; the view update is posted back to
                    // the UI handler because views may only be changed there.
                    TaskExecutor2.execute(new Runnable() {
                        @Override
                        public void run() {
                            HistoryRepository.getInstance(activity.getContextActSupport()).clearHistories(searchType);
                            mPageContext.getUIHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    updateClearView(v);
                                }
                            });
                        }
                    });
                }
            });
            if (hasHistoryMoreButton()) {
                // Square layout params with the side taken from the measured chip height.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mMoreArrowBtnWidth, mMoreArrowBtnWidth);
                mMoreArrowBtn.setLayoutParams(params);

                mMoreArrowBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Flips the state, then showHistory rebuilds with the new maxLine. The
                        // hover event is sent 1 ms later so accessibility focus returns to the
                        // button after the rebuild.
                        isOpen = !isOpen;
                        activity.hideIme();
                        String eventName;
                        if (isOpen) {
                            v.announceForAccessibility("已展开");
                            eventName = "open";
                        } else {
                            v.announceForAccessibility("已收起");
                            eventName = "close";
                        }
                        String pageName = SearchTrackManager.getInstance().getPageName(activity.getContextActSupport());
                        Map<String, String> args = new HashMap<String, String>();
                        SearchTrackUtils.putIfNotEmpty(args, "spm", "a2h0c.8166619.PhoneSokuHistory." + eventName);
                        SearchTrackUtils.putIfNotEmpty(args, "scm", "20140669.search.history." + eventName);
                        SearchTrackManager.getInstance().sendRaw(pageName, 19999, null, null, null, args);
                        showHistory();
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.sendAccessibilityEvent(
                                        AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                            }
                        }, 1);
                    }
                });
                // Posted so that it runs after the flow layout has done its layout pass and filled
                // rowChildCounts.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (isOpen) {
                            mMoreArrowBtn.setRotation(180);
                            mMoreArrowBtn.setContentDescription("点击收起");
                            mMoreArrowBtn.setVisibility(View.VISIBLE);
                        } else {
                            // When collapsed, the arrow is shown only if the flow layout holds
                            // more children than its visible rows count; for example rows of 4 and
                            // 3 with 9 children means hidden chips, so the arrow shows.
                            int childCount = 0;
                            boolean hasHiddenItems = false;

                            // 统计已显示行中的子view数量，超出则说明有被折叠的历史词
                            SokuFlowLayout layout = mHistoryLayout;
                            List<Integer> rowChildCounts = layout.rowChildCounts;
                            if (rowChildCounts != null) {
                                for (Integer count : rowChildCounts) {
                                    childCount += count;
                                }
                                hasHiddenItems = layout.getChildCount() > childCount;
                            }

                            if (hasHiddenItems) {
                                mMoreArrowBtn.setRotation(0);
                                mMoreArrowBtn.setContentDescription("点击展开");
                                mMoreArrowBtn.setVisibility(View.VISIBLE);
                            } else {
                                mMoreArrowBtn.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Measures the chip unconstrained and adds its width plus the spacing to the running line sum,
     * starting a new line when it would not fit. Example: line width 984, spacing 24 and a sum of
     * 900; a chip 120 wide overflows, so lastLineWidthSum becomes 900, the new sum is 144 and the
     * line count goes up. It returns true once the count passes maxLine, meaning this chip falls
     * into a hidden row.
     */
    private boolean needAddMoreBtn(View view) {
        view.measure(0, 0);
        int viewWidth = view.getMeasuredWidth();
        mMoreArrowBtnWidth = view.getMeasuredHeight();
        if (currentLineWidthSum + viewWidth > lineMaxWidth) {
            lastLineWidthSum = currentLineWidthSum;
            currentLineWidthSum = viewWidth + itemSpace;
            currentLineNum++;
        } else {
            currentLineWidthSum += (viewWidth + itemSpace);
        }
        if (currentLineNum > maxLine) {
            return true;
        }
        return false;
    }

    /**
     * Builds one chip for entry i and wires its click, long-press and exposure tracking. It also
     * places the arrow button just before the first chip that overflows maxLine.
     */
    private void addHistoryItem(ArrayList<ResultInfo2> historyList, final int i) {
        int childSize;
        if (SizeTokens.carMode) {
            childSize = (int) DimenStyleParser.getInstance().getValue(activity.getContextActSupport(), "button_text");
        } else {
            childSize = (int) DimenStyleParser.getInstance().getValue(activity.getContextActSupport(), "posteritem_subhead");
        }
        final HistoryTextView historyTextView = getHistoryItemView(childSize);
        final ResultInfo2 info = historyList.get(i);

        if (!TextUtils.isEmpty(info.label)) {
            historyTextView.textMeasured = false;
            historyTextView.setText(info.label, TextView.BufferType.NORMAL);
        }
        historyTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A long press puts the chip in delete state, and a tap then removes that entry in
                // the background instead of searching.
                if (historyTextView.getDeleteState()) {
                    try {
                        TaskExecutor2.execute(new Runnable() {
                            @Override
                            public void run() {
                                removeHistory(info);
                            }
                        });
                    } catch (Exception e) {

                    }
                } else {
                    if (ListUtils.canClick()) {
                        // Position reported in tracking is 1-based.
                        String finalIndex = String.valueOf(i + 1);
                        String keyword = info.label;
                        activity.setQueryAndLaunchSearchResultActivity(false, keyword, null, "3");
                        final Activity ac = activity.getContextActSupport();
                        String key = MiscUtils.concat("title_", finalIndex);
                        String indexName = keyword;
                        String queryFrom = info.iconUrl;
                        if (OPEN_LOG) {
                            String channel = GlobalConfig2.channel;
                            TrackInfo argsBuilder = new TrackInfo(true);
                            argsBuilder.aaid= SearchTrackUtils.aaid;
                            argsBuilder.object_type = null;
                            argsBuilder.object_id = null;
                            argsBuilder.object_num = finalIndex;
                            argsBuilder.object_title = indexName;
                            argsBuilder.k = channel;
                            argsBuilder.cn = SearchTrackUtils.keyword;
                            argsBuilder.query_source_from = queryFrom;
                            Map<String, String> args = argsBuilder.generateArgsWidthTrackInfo();
                            SearchTrackManager.getInstance().sendClickTrack(ac, args, "PhoneSokuHistory", key, "history", MiscUtils.concat("keyword_", indexName));
                        }
                    }
                }
            }
        });
        historyTextView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mSelectedHistory = historyTextView;
                historyTextView.setDeleteState(true);
                return true;
            }
        });
        // Only checked while the button is not yet attached, so the line tally stops once the
        // button has been placed.
        if (hasHistoryMoreButton() && mMoreArrowBtn.getParent() == null) {
            if (needAddMoreBtn(historyTextView)) {
                // If the button would not fit after the last visible line's content, it is
                // inserted before the previous chip; otherwise it is appended, and the overflowing
                // chip follows it in either case.
                if (lastLineWidthSum + mMoreArrowBtnWidth > lineMaxWidth) {
                    mHistoryLayout.addView(mMoreArrowBtn, mHistoryLayout.getChildCount() - 1);
                } else {
                    mHistoryLayout.addView(mMoreArrowBtn);
                }
            }
        }
        // Chip is added after any button placement, so the button always comes before the first
        // chip that needsAddMoreBtn flagged.
        mHistoryLayout.addView(historyTextView);
        if (OPEN_LOG) {
            String finalIndex = String.valueOf(i + 1);
            String keyword = info.label;
            final Activity ac = activity.getContextActSupport();
            String key = MiscUtils.concat("title_", finalIndex);
            String indexName = keyword;
            String queryFrom = info.iconUrl;
            String channel = GlobalConfig2.channel;
            TrackInfo argsBuilder = new TrackInfo(true);
            argsBuilder.aaid=SearchTrackUtils.aaid;
            argsBuilder.object_type = null;
            argsBuilder.object_id = null;
            argsBuilder.object_num = finalIndex;
            argsBuilder.object_title = indexName;
            argsBuilder.k = channel;
            argsBuilder.cn = SearchTrackUtils.keyword;
            argsBuilder.query_source_from = queryFrom;
            Map<String, String> args = argsBuilder.generateArgsWidthTrackInfo();
            SearchTrackUtils.putMiveFen(args);
            SearchTrackUtils.putTestAb(args);
            args.put("spm", SearchTrackManager.getInstance().getSpmPrefix(ac)+ ".PhoneSokuHistory." + key);
            args.put("scm", "20140669.search.history.keyword_" + indexName);
            // Exposure tracker binding happens on the main thread, either right away or by posting
            // to the chip.
            if (SearchUtils.isMainThread()) {
                AbsPresenter.bindAutoTracker(historyTextView, args, "default_exposure_only");
            } else {
                historyTextView.post(new TrackerBindRunnableB(historyTextView, args, "default_exposure_only"));
            }
        }
    }

    /**
     * Creates an unattached chip with a maximum width of half the screen and horizontal padding
     * equal to the text size.
     */
    private HistoryTextView getHistoryItemView(int textSize) {
        final HistoryTextView historyTextView = new HistoryTextView(activity.getContextActSupport(), null);
        //单个历史词最宽为屏幕宽度的一半
        historyTextView.setMaxWidth(ResCacheUtil.getInstance().screenWidth / 2);
        historyTextView.setPaintTextSize(textSize);
        historyTextView.setGravity(Gravity.LEFT | Gravity.START);
        historyTextView.setPadding(textSize, getResources().getDimensionPixelSize(R.dimen.soku_size_7),
                textSize, getResources().getDimensionPixelSize(R.dimen.soku_size_7));
        historyTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return historyTextView;
    }

    // 隐藏view, 更新清除按钮和删除按钮等
    private void updateClearView(View view) {
        if (!isActivityEnable()) {
            return;
        }
        if (mHistoryLayout == null) {
            return;
        }
        mHistoryLayout.removeAllViews();
        setVisibility(View.GONE);
        if (hasHistoryMoreButton()) {
            mMoreArrowBtn.setVisibility(View.GONE);
        }
        view.announceForAccessibility("已清除");
    }

    /**
     * Called on a TaskExecutor2 thread; after deleting the entry for the current type it posts a
     * full showHistory rebuild to the UI handler, and exceptions from that rebuild are dropped.
     */
    private void removeHistory(ResultInfo2 info) {
        HistoryRepository.getInstance(activity.getContextActSupport()).deleteHistory(info.label, searchType);
        mPageContext.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    showHistory();
                } catch (Exception e) {

                }
            }
        });
    }


    public NewArchHistoryViewOptimization(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always detaches the ad listener and drops the ad view's pending handler messages. It returns
     * false, and leaves delete mode, when a chip is in delete state, so the first close only
     * cancels deletion; otherwise it returns true.
     */
    public boolean close() {
        if (mAdView != null) {
            if (mAdView.adListener != null) {
                mAdView.adListener = null;
            }
            if (mAdView.handler != null) {
                mAdView.handler.removeCallbacksAndMessages(null);
                mAdView.handler = null;
            }
        }
        if (mSelectedHistory != null && mSelectedHistory.getDeleteState()) {
            mSelectedHistory.setDeleteState(false);
            mSelectedHistory = null;
            return false;
        }
        return true;
    }

    /**
     * Height is also forced to 0 for GONE and to WRAP_CONTENT otherwise. This needs layout params
     * to be set already, which holds once the view is inflated into a parent.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.GONE) {
            getLayoutParams().height = 0;
        } else {
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        super.setVisibility(visibility);
    }
}
