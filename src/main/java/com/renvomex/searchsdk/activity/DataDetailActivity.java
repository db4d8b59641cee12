/*
 * Shows the detail page for one show, identified by a showId taken from intent extras or a
 * /dataDetail URI, which is required before any view is built. onCreate reads the id, sizes and
 * wires the header, title bar and list, then calls loadData. loadData either attaches loadCallback
 * to a request already pending under pageKey or starts a signed GET through IntentSearchLoader.
 * loadCallback fills the header fields, ticket button and description from the JSON reply, then
 * rebuilds the result list with separators. A failed or non-success reply shows an error view, and
 * returning to the page after a no-network error reloads.
 */
package com.renvomex.searchsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.entity.SearchResultUTEntity;
import com.renvomex.searchsdk.view.ScrollRecyclerView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKLoading;
import com.youku.resource.widget.YKPageErrorView;

import search.detail.ActivityNullCheckTask;
import search.detail.BaseSearchActivity;
import search.detail.DataDetailReservationListener;
import app.search.sdk.detail.DescLayoutChangeListener;
import search.detail.ErrorRefreshListener;
import search.detail.HeaderScrollListener;
import search.detail.ImageLoadListener2;
import search.detail.PreDrawHeightListener;
import search.detail.ReservationListener;
import search.detail.ScrollIdleListener;
import search.adapter.SearchResultAdapter;
import app.search.card.BaseSearchResult;
import app.search.card.ResultList;
import app.search.card.SearchResultItem;
import app.search.card.SeparatorResult;
import app.search.history.AdRequestManager2;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.api.ApiConfig;
import core.modules.statusbar.ActivityStateChecker;
import search.api.SearchUrlBuilder;
import search.request.IntentSearchLoader;
import app.search.sdk.theme.SearchTheme;
import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;
import youku.player.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

public class DataDetailActivity extends BaseSearchActivity implements View.OnClickListener {

    /**
     * Zero, used below as the unchanged padding on the top and bottom edges of infoLayout.
     */
    public static final int NO_VALUE = 0;
    public int scrollDeltaY = NO_VALUE;
    public int scrollDeltaX = NO_VALUE;
    /**
     * showId is always put, even when empty, so onCreate can reject it; title and image are added
     * only when non-empty, so onCreate reads null for them otherwise.
     */
    public static void start(Context context, String showId, String showTitle, String showImage) {
        Intent intent = new Intent(context, DataDetailActivity.class);
        intent.putExtra("showId", showId);
        if (!TextUtils.isEmpty(showTitle)) {
            intent.putExtra("showTitle", showTitle);
        }
        if (!TextUtils.isEmpty(showImage)) {
            intent.putExtra("showImage", showImage);
        }
        context.startActivity(intent);
    }

    /**
     * Created lazily by loadData and set back to null by releaseRequests, so the next load after a
     * release builds a new loader.
     */
    public IntentSearchLoader dataLoader;
    public SearchResultAdapter adapter;
    /**
     * Created once by the first loadData and reused, with its results cleared and refilled on each
     * successful load.
     */
    public ResultList dataHolder = null;

    public ScrollRecyclerView recyclerView;
    public YKPageErrorView errorView = null;
    public YKLoading loadingView;
    public RelativeLayout titleLayout;
    public TextView titleText;
    public TextView directorText, actorText, actorTitleText, typeText, areaText;
    public TextView descText;
    public LinearLayout infoLayout;
    public LinearLayout descLayout;
    /**
     * Estimated line count of the description, set by updateDescLines and used to size the
     * expanded view in onClick.
     */
    public int descLineCount;
    public ImageView backButton;
    public LinearLayout actionLayout;
    public TextView subscribeText, ticketText;

    public YKImageView iconImage;
    public YKImageView backgroundImage;
    public View lineView;
    public View titleBg;
    public TextView titleText2;

    public String showId;
    public String showTitle;
    public String showImage;

    /**
     * Ticket fields are only overwritten when the reply has the key, so a later reply without
     * ticketUrl keeps the earlier link and label.
     */
    public String ticketUrl;
    public String ticketLabel;
    /**
     * Chooses between cancel and add when the subscribe button is clicked; a reply value of -1
     * leaves it unchanged.
     */
    public boolean subscribed;
    public RelativeLayout foldLayout;
    public YKIconFontTextView arrowIcon;
    public volatile boolean descExpanded = false;
    /**
     * Resolved once from the tracking manager and used both to look up a pending request and as
     * the key of a new one.
     */
    public String pageKey;
    /**
     * Stays 0 unless the status bar is translucent, so the header margin and height adjustments
     * below are skipped in that case.
     */
    public int statusBarHeight;

    /**
     * Receives the result of either path in loadData; both branches of onSuccess and onFailed end
     * with the loading view hidden.
     */
    public IntentSearchLoader.LoadCallback loadCallback = new IntentSearchLoader.LoadCallback() {
        @Override
        public void onSuccess(String json) {
            JSONObject jsonObject = null;
            // A parse exception is swallowed, leaving jsonObject null so the reply falls through
            // to showErrorView.
            try {
                jsonObject = JSON.parseObject(json);
            } catch (Exception e) {
            }
            if (jsonObject != null && TextUtils.equals(jsonObject.getString("status"), "success")) {
                // Hides the layout that loadData showed while the request was in flight.
                actionLayout.setVisibility(View.GONE);
                // Removes the solid background that showErrorView may have set on an earlier
                // failed load.
                titleBg.setBackgroundResource(0);
                if (jsonObject.containsKey("showid")) {
                    showId = jsonObject.getString("showid");
                }
                if (jsonObject.containsKey("title")) {
                    showTitle = jsonObject.getString("title");
                    titleText.setText(showTitle);
                    titleText2.setText(showTitle);
                }
                // Only a positive reputation is shown; zero or a missing key leaves the icon as it
                // was.
                if (jsonObject.containsKey("reputation") && jsonObject.getDoubleValue("reputation") > 0) {
                    iconImage.setReputation(ListUtils.formatReputation(jsonObject.getDoubleValue("reputation")));
                    iconImage.invalidate();
                }
                // The thumbnail from the reply is loaded only when the icon check against null
                // passes, so an image already set from the intent in onCreate is not replaced.
                if (iconImage.isDrawableSameWith(null) && jsonObject.containsKey("vthumburl")) {
                    showImage = jsonObject.getString("vthumburl");
                    iconImage.succListener(new ImageLoadListener2(DataDetailActivity.this));
                    iconImage.setImageUrl(showImage);
                }
                if (jsonObject.containsKey("subscribe")) {
                    // Any value other than -1 sets subscribed: 1 gives true, 0 or 2 gives false.
                    int res = jsonObject.getIntValue("subscribe");
                    if (res != -1) {
                        subscribed = res == 1;
                    }
                }
                if (jsonObject.containsKey("ticketUrl")) {
                    ticketUrl = jsonObject.getString("ticketUrl");
                    // The label is only read when a ticketUrl key is present in the same reply.
                    if (jsonObject.containsKey("ticketText")) {
                        ticketLabel = jsonObject.getString("ticketText");
                    }
                }
                // The list's bottom padding follows the ticket button: 55 when it is visible, 20
                // when hidden, so the last rows are not covered by the button.
                if (!TextUtils.isEmpty(ticketUrl)) {
                    ticketText.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(ticketLabel)){
                        ticketText.setText(ticketLabel);
                    }else {
                        ticketText.setText(getResources().getText(R.string.soku_ticket));
                    }
                    recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.soku_size_55));
                } else {
                    ticketText.setVisibility(View.GONE);
                    recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.soku_size_20));
                }
                if (jsonObject.containsKey("bgurl")) {
                    backgroundImage.setImageUrl(jsonObject.getString("bgurl"));
                }
                // A non-empty description shows the fold control and lets updateDescLines decide
                // whether it is needed; otherwise the description block is removed and infoLayout
                // gets bottom padding so the header does not end flush.
                if (jsonObject.containsKey("desc") && !TextUtils.isEmpty(jsonObject.getString("desc"))) {
                    descText.setText(jsonObject.getString("desc"));
                    updateDescLines();
                    foldLayout.setVisibility(View.VISIBLE);
                    infoLayout.setPadding(ResCacheUtil.getInstance().resourceOffset12, NO_VALUE, ResCacheUtil.getInstance().resourceOffset12, NO_VALUE);
                } else {
                    descLayout.setVisibility(View.GONE);
                    foldLayout.setVisibility(View.GONE);
                    infoLayout.setPadding(ResCacheUtil.getInstance().resourceOffset12, NO_VALUE, ResCacheUtil.getInstance().resourceOffset12, ResCacheUtil.getInstance().resourceOffset15);
                }
                if(jsonObject.containsKey("actor_title")){
                    actorTitleText.setText(jsonObject.getString("actor_title"));
                }
                if (jsonObject.containsKey("actor")) {
                    actorText.setText(jsonObject.getString("actor"));
                }
                if (jsonObject.containsKey("director")) {
                    directorText.setText(jsonObject.getString("director"));
                }
                if (jsonObject.containsKey("type")) {
                    typeText.setText(jsonObject.getString("type"));
                }
                if (jsonObject.containsKey("area")) {
                    areaText.setText(jsonObject.getString("area"));
                }
                // A new adapter is built on every successful load and attached below with a new
                // layout manager.
                adapter = new SearchResultAdapter(DataDetailActivity.this);
                // Tracking data attached to every parsed result: one group keyed by the show id.
                SearchResultUTEntity searchResultUTEntity = new SearchResultUTEntity();
                searchResultUTEntity.groupNum = "1";
                searchResultUTEntity.groupId = showId;
                searchResultUTEntity.aaid = SearchTrackUtils.aaid;
                searchResultUTEntity.key = GlobalConfig2.channel;
                // Parsed from the results array; the separator block edits this same list in place
                // before it is copied into dataHolder.
                List<BaseSearchResult> result = BaseSearchResult.parseList(jsonObject.getJSONArray("results"), "", null, searchResultUTEntity);
                dataHolder.results.clear();

                // Put an end separator before the first result item and between consecutive result items.
                {
                    // Example: [item A, other B, item C, item D] becomes [sep, A, B, C, sep, D]; A
                    // is first, B resets the flag so C gets none, and D follows item C.
                    ArrayList<BaseSearchResult> newResult = new ArrayList<BaseSearchResult>();
                    ArrayList<BaseSearchResult> resultList = (ArrayList<BaseSearchResult>) result;
                    boolean pendingSeparator = false;
                    int size = resultList.size();
                    if (size > 0) {
                        for (int i = 0; i < size; ++i) {
                            BaseSearchResult baseResult = resultList.get(i);
                            if (baseResult instanceof SearchResultItem) {
                                if (i > 0 && pendingSeparator) {
                                    SeparatorResult.addEndSeparator(newResult);
                                } else if (i > 0) {
                                    // The previous entry is not a result item, so no separator is needed.
                                } else {
                                    SeparatorResult.addEndSeparator(newResult);
                                }
                                pendingSeparator = true;
                            } else {
                                pendingSeparator = false;
                            }
                            newResult.add(baseResult);
                        }

                        // Writing back into the parsed list makes the addAll below pick up the
                        // separators.
                        resultList.clear();
                        resultList.addAll(newResult);
                    }
                }

                // dataHolder was cleared above, so it holds only this reply's entries.
                dataHolder.results.addAll(result);
                SearchResultAdapter resultAdapter = adapter;
                ArrayList<BaseSearchResult> items = dataHolder.results;
                // The adapter's own list is cleared and refilled from dataHolder before
                // notifyDataSetChanged, so it holds a copy of the entries rather than sharing
                // dataHolder's list.
                if (resultAdapter.items != null) {
                    resultAdapter.items.clear();
                }
                if (items != null) {
                    resultAdapter.items.addAll(items);
                }
                resultAdapter.notifyDataSetChanged();
                recyclerView.setLayoutManager(new LinearLayoutManager(DataDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapter);
                // Posted so it runs after the list has been laid out with the new adapter.
                recyclerView.post(new ActivityNullCheckTask(DataDetailActivity.this));
            } else {
                // Covers both an unparseable reply and a status other than "success".
                showErrorView();
            }
            loadingView.d();
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onFailed(String code, String error) {
            // Reports the failure code and message under a fixed tag before showing the error
            // view.
            SearchUtils.reportApiError("soku_detail_load", code, error, null);
            loadingView.d();
            loadingView.setVisibility(View.GONE);
            showErrorView();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read first; a matching URI below takes priority over them.
        Bundle bundle = getIntent().getExtras();
        // With no extras the values can still come from a /dataDetail URI below.
        if (bundle != null) {
            showId = bundle.getString("showId");
            showTitle = bundle.getString("showTitle");
            showImage = bundle.getString("showImage");
        }
        Uri uri = getIntent().getData();
        // A /dataDetail URI with a showId replaces all three extras, even with null when the
        // query lacks the others.
        if (uri != null && "/dataDetail".equals(uri.getPath()) && !TextUtils.isEmpty(uri.getQueryParameter("showId"))) {
            showId = uri.getQueryParameter("showId");
            showTitle = uri.getQueryParameter("showTitle");
            showImage = ListUtils.decodeImageUrl(uri.getQueryParameter("showImage"));
        }
        // Checked before setContentView, so an activity without an id shows a toast and finishes
        // without inflating or touching any view.
        if (TextUtils.isEmpty(showId)) {
            ListUtils.showToast("缺少节目id");
            finish();
            return;
        }

        setContentView(R.layout.act_program_other_detail);
        loadingView = (YKLoading) findViewById(R.id.soku_loading);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        titleBg = findViewById(R.id.title_bg);
        // The title bar and its background both get status-bar padding; the height returned for
        // the title bar is kept for the header sizing below.
        if (ActivityStateChecker.isTranslucentStatusBar()) {
            statusBarHeight = SearchTheme.applyStatusBarPadding(this, titleLayout);
            SearchTheme.applyStatusBarPadding(this, titleBg);
        }
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText2 = (TextView) findViewById(R.id.tv_title2);

        backButton = (ImageView) findViewById(R.id.iv_back);
        ImageView backBtn2 = (ImageView) findViewById(R.id.iv_back2);
        lineView = findViewById(R.id.v_line);

        titleText.setText(showTitle);
        titleText2.setText(showTitle);

        actionLayout = (LinearLayout) findViewById(R.id.layout_actionview);
        subscribeText = (TextView) findViewById(R.id.tv_subscribe);
        ticketText = (TextView) findViewById(R.id.tv_ticket);
        // Rounded, filled rectangle drawn behind the ticket button with the theme colour and a 20
        // offset radius.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.cb_1));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(ResCacheUtil.getInstance().resourceOffset20);
        ticketText.setBackgroundDrawable(gradientDrawable);
        // The subscribe button starts hidden; the click listener is set so it works once shown.
        subscribeText.setVisibility(View.GONE);
        subscribeText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ticketText.setOnClickListener(this);
        backBtn2.setOnClickListener(this);

        // Inflated without a parent and later added to the list as its header, so the header
        // scrolls with the results.
        View header = getLayoutInflater().inflate(R.layout.view_program_other_detail_header, null);
        areaText = (TextView) header.findViewById(R.id.tv_area);
        directorText = (TextView) header.findViewById(R.id.tv_director);
        typeText = (TextView) header.findViewById(R.id.tv_type);
        actorText = (TextView) header.findViewById(R.id.tv_actor);
        actorTitleText = (TextView) header.findViewById(R.id.tv_actor_text);
        descText = (TextView) header.findViewById(R.id.tv_desc);
        descLayout = header.findViewById(R.id.layout_desc);
        infoLayout = header.findViewById(R.id.layout_info);
        iconImage = (YKImageView) header.findViewById(R.id.iv_icon);
        backgroundImage = (YKImageView) header.findViewById(R.id.iv_background);
        backgroundImage.setBackgroundColor(Color.parseColor("#ff333333"));

        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconImage.getLayoutParams();
        // Sizes scale from a 375-wide design: with screenWidth 1080 the icon is 126*1080/375 = 362
        // wide and 189*362/126 = 543 tall; multiplying before dividing keeps integer precision.
        iconParams.width = 126 * ResCacheUtil.getInstance().screenWidth / 375;
        iconParams.height = 189 * iconParams.width / 126;
        ViewGroup.LayoutParams backgroundParams = backgroundImage.getLayoutParams();
        // The background is 210*1080/375 = 604 tall on a 1080-wide screen, and grows by the status
        // bar height below when the bar is translucent.
        backgroundParams.height = 210 * ResCacheUtil.getInstance().screenWidth / 375;
        // The icon is pushed down and the background extended by the same status bar height, so
        // both stay aligned under the padded title bar.
        if (statusBarHeight > 0 && ActivityStateChecker.isTranslucentStatusBar()) {
            iconParams.setMargins(iconParams.leftMargin, iconParams.topMargin + statusBarHeight, iconParams.rightMargin, iconParams.bottomMargin);
            backgroundParams.height += statusBarHeight;
        }
        backgroundImage.setLayoutParams(backgroundParams);
        iconImage.setLayoutParams(iconParams);
        // Hands the background view to a pre-draw listener created with this activity, so it runs
        // once the laid-out height is known.
        backgroundImage.getViewTreeObserver().addOnPreDrawListener(new PreDrawHeightListener(this));

        arrowIcon = (YKIconFontTextView) header.findViewById(R.id.iv_arrow);
        arrowIcon.setTextColor(ListUtils.getColorByName("ykn_secondaryInfo"));
        foldLayout = header.findViewById(R.id.layout_fold);
        foldLayout.setOnClickListener(this);

        // Loads the intent's image at once so the icon appears before the reply; the reply's
        // thumbnail is only used if the icon still has nothing set.
        if (!TextUtils.isEmpty(showImage)) {
            iconImage.succListener(new ImageLoadListener2(this));
            iconImage.setImageUrl(showImage);
        }
        recyclerView = (ScrollRecyclerView) findViewById(R.id.lv_detail);
        // Scroll listeners are registered after the header is added, so they see the list with its
        // header.
        recyclerView.addHeaderView(header);
        recyclerView.setOnScrollIdleListener(new ScrollIdleListener(this));
        recyclerView.setOnScrollListener(new HeaderScrollListener(this));
        descText.addOnLayoutChangeListener(new DescLayoutChangeListener(this));
        // Called last because loadData uses actionLayout, loadingView and the callback's views,
        // which must all be found first.
        loadData();
    }

    public final void updateDescLines() {
        // Line breaks are removed, so only the wrapped width of the text is estimated and explicit
        // breaks do not add lines.
        String descString = descText.getText().toString().replace("\r", "").replace("\n", "");
        if (descString.isEmpty()) { // Must have validate argument.
            return;
        }
        // Despite its name this is the text's total width in pixels; dividing by the view width
        // gives lines, e.g. 1500 / 600 = 2.5, ceil gives 3.
        float descHeight = descText.getPaint().measureText(descString);
        int descWidth = descText.getWidth();
        float lines = descHeight / descWidth;
        descLineCount = (int) Math.ceil(lines);
        // More than two lines collapses the text to two unless the user has expanded it, and shows
        // the fold control.
        if (descLineCount > 2) {
            if (!descExpanded) {
                descText.setMaxLines(2);
            }
            foldLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the control's space in the header.
            foldLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final void releaseRequests() {
        // Cancels the running request and drops the loader so a repeated call does nothing more
        // here.
        if (dataLoader != null) {
            dataLoader.cancel();
            dataLoader = null;
        }
        AdRequestManager2 requestManager = AdRequestManager2.getInstance();
        // Removes a pending request under a fixed key while holding the manager's request lock.
        synchronized (requestManager.mRequests) {
            requestManager.removeRequest("page_searchprogrameinfo");
        }
    }

    public final void loadData() {
        if (dataHolder == null) {
            dataHolder = new ResultList();
        }
        // Shown while loading and hidden again on a successful reply; the activity also receives
        // its clicks, which match no branch in onClick.
        actionLayout.setVisibility(View.VISIBLE);
        actionLayout.setOnClickListener(this);
        // On a retry the existing error view is reset before the loading view is shown.
        if (errorView != null) {
            errorView.reset();
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.c();

        if (TextUtils.isEmpty(pageKey)) {
            pageKey = SearchTrackManager.getInstance().getPageName(this);
        }

        // If a request under this page key is already pending in the manager, the callback is
        // attached to it instead of starting a second request.
        if (AdRequestManager2.getInstance().hasRequest(pageKey)) {
            AdRequestManager2.getInstance().registerCallback(pageKey, loadCallback);
        } else {
            if (dataLoader == null) {
                dataLoader = new IntentSearchLoader();
            }

            IntentSearchLoader loader = dataLoader;
            String requestKey = pageKey;
            String id = showId;
            StringBuilder urlBuilder = new StringBuilder(SearchUrlBuilder.apiBaseUrl);
            urlBuilder.append("/sm/s?");
            // Seconds plus the server offset, e.g. 12345678 ms with an offset of 3 gives "12348";
            // the same string goes into the signature and the _t_ parameter so both match.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000L + ApiConfig.serverTimeOffset);
            // Request signature: md5 of method, path, timestamp and secret
            String sign = ListUtils.md5(new StringBuilder().append("GET").append(":").append("/sm/s").append(":")
                    .append(timestamp).append(":").append("YOUR_API_SECRET").toString());
            StringBuilder paramBuilder = new StringBuilder();
            paramBuilder.append(ApiConfig.commonParams).append("&_t_=").append(timestamp).append("&e=");
            paramBuilder.append("md5").append("&_s_=").append(sign);
            // Operator and network are appended only when known, so empty values never appear in
            // the query.
            if (!TextUtils.isEmpty(GlobalConfig2.operator)) {
                paramBuilder.append("&operator=");
                paramBuilder.append(GlobalConfig2.operator);
            }
            if (!TextUtils.isEmpty(GlobalConfig2.network)) {
                paramBuilder.append("&network=");
                paramBuilder.append(GlobalConfig2.network);
            }
            urlBuilder.append(paramBuilder.toString());
            urlBuilder.append("&showid=");
            // The id is encoded because it comes from extras or a URI and may hold reserved
            // characters.
            urlBuilder.append(Uri.encode(id));
            urlBuilder.append(SearchTrackUtils.buildQueryString(false));
            SearchUrlBuilder.appendUserParams(urlBuilder);
            // Starts the request under pageKey with loadCallback as the receiver of the reply or
            // failure.
            loader.startRequest(requestKey, null, urlBuilder.toString(), loadCallback);
        }
    }

    public void showErrorView() {
        // Gives the title bar a solid background so it stays readable over the error view.
        titleBg.setBackgroundResource(R.color.ykn_black_navigation_bar);
        // The stub is inflated only the first time; later calls just show the view found then.
        if (errorView == null) {
            ViewStub emptyStub = (ViewStub) findViewById(R.id.layout_error_emptyview);
            emptyStub.inflate();
            errorView = (YKPageErrorView) findViewById(R.id.searchresult_error_emptyview_sokupm);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
        // The refresh listener is re-attached on every call.
        errorView.setOnRefreshClickListener(new ErrorRefreshListener(this));
        if (errorView != null) {
            // Type 1 marks the no-network message and type 2 the no-result message; onResume
            // reloads only for type 1.
            if (!ListUtils.isNetworkAvailable()) {
                errorView.showError("您还没有连接网络哟", 1);
            } else {
                errorView.showError("抱歉，没有找到相关视频", 2);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SearchTrackUtils.putExperimentArgs(this);
        SearchTrackUtils.putArg(this, "search_title", showTitle);
        SearchTrackUtils.putArg(this, "aaid", SearchTrackUtils.aaid);
        // Returning to the page while the no-network error is visible retries the load; a
        // no-result error is left as is.
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            if (errorView.getErrorType() == 1) {
                loadData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing when finishing stops the request before the activity is torn down; onDestroy
        // releases again, which only repeats the removal from the manager.
        if (isFinishing()) {
            releaseRequests();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseRequests();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.iv_back2) {
            finish();
        } else if (id == R.id.layout_fold) {
            // Collapsing returns to two lines and turns the arrow back; each direction sends its
            // own tracking event.
            if (descExpanded) {
                descExpanded = false;
                descText.setMaxLines(2);
                arrowIcon.setRotation(0f);
                SearchTrackUtils.sendDetailTrack(this, "收起", "more", GlobalConfig2.channel);
            } else {
                descExpanded = true;
                // Expands to three times the estimated line count, e.g. 3 estimated lines allow 9,
                // leaving room for an estimate that is short.
                descText.setMaxLines(descLineCount * 3);
                arrowIcon.setRotation(180f);
                SearchTrackUtils.sendDetailTrack(this, "展开", "more", GlobalConfig2.channel);
            }
        } else if (id == R.id.tv_ticket) {
            // Nothing happens on click unless the reply supplied a ticket link.
            if (!TextUtils.isEmpty(ticketUrl)) {
                ListUtils.openUrl(this, ticketUrl);
                SearchTrackUtils.sendButtonTrack(this, ticketLabel, "moviebuy", "url_" + ticketUrl, GlobalConfig2.channel);
            }
        } else if (id == R.id.tv_subscribe) {
            // The tracking event is sent before the reservation call, choosing cancel when
            // subscribed and add otherwise, each with its own listener.
            if (subscribed) {
                SearchTrackUtils.sendButtonTrack(this, "已预约", "ordercancel", "show_" + showId, GlobalConfig2.channel);
                PlayerUtils.reservationCancel(this, "SHOW", showId, "", new DataDetailReservationListener(this));
            } else {
                SearchTrackUtils.sendButtonTrack(this, "预约", "order", "show_" + showId, GlobalConfig2.channel);
                PlayerUtils.reservationAdd(this, "SHOW", showId,
                        null, "", new ReservationListener(this));
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
