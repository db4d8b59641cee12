/*
 * Builds and drives the half-screen playlist card: a pull-to-refresh list of the component's
 * items, marked by the current video id, that can fetch further pages in both directions. The
 * constructor must run initFields first, because listener registration and list setup read
 * cardData and continuousService, and createRootView before initRecyclerView and the
 * refresh-layout lookup, which search rootView. Session changes refresh the marking and center the
 * playing item unless a click has set skipNextScroll. loadMore2 blocks overlapping loads with
 * loadingMore, which is cleared only by onLoadFinished on the UI thread or by a session that
 * cannot be parsed.
 */
package app.detail.halfscreen.playlist;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.DowngradePresetLoader;
import app.detail.anim.ConfigManager2;
import detail.common.util.DetailViewUtils;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import detail.playerbridge.DetailPageActions;
import detail.playerbridge.DetailPageComponents;
import app.detail.activity.ActivityData2;
import app.detail.activity.MethodProvider;
import app.player.halfscreen.listener.HalfScreenCardConfig;
import detail.halfscreen.card.AbstractHalfScreenCard;
import detail.scenes.cmsfragment.ActivityStateController;
import app.detail.layout.PrefetchLinearLayoutManager;
import app.core.service.lookup.TLogReporter;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.detail.dto.newlist.NewListComponentValue;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;
import com.youku.newdetail.ui.view.ImmersiveBackgroundView;
import com.youku.onepage.service.detail.playcontinuously.PlayContinuouslyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PlayListHalfScreenCard extends AbstractHalfScreenCard {

    // 数据相关字段
    public MethodProvider methodProvider; // 详情页动作能力
    /**
     * Compared with incoming sessions in onSessionChanged, so session strings are treated as video
     * ids here.
     */
    public String currentVideoId; //当前选集videoId

    // UI相关字段
    public View rootView; // 卡片总视图
    public PlayListAdapter adapter;
    /**
     * The playlist component; its items back the adapter and its type is what
     * PlayListBeforeAddListener matches.
     */
    public ModuleComponent cardData;
    /**
     * The same object as cardData's property, cast once in initFields; its isMore flag and session
     * drive loadMore2.
     */
    public NewListComponentValue listValue;

    public RecyclerView recyclerView;
    public YKSmartRefreshLayout refreshLayout;
    public TextView subtitleView;

    // 请求更多相关字段
    public boolean loadingMore;
    /**
     * Session for pull-down loads; when empty, listValue's session is used instead.
     */
    public String moreSession;
    /**
     * Session for pull-up loads, with the same fallback to listValue's session.
     */
    public String nextSession;
    public DetailPageDataRequestBuilder requestBuilder;
    public DetailPageParams pageParams;

    // 续播服务及其组件添加前回调
    public PlayContinuouslyService continuousService;
    public PlayContinuouslyService.BeforeAddComponentsListener beforeAddListener;

    public AnimationSet enterAnimation;
    public Animation exitAnimation;
    public LinearLayoutManager layoutManager;

    // 点击条目后跳过下一次自动滚动
    public boolean skipNextScroll;

    public PlayListHalfScreenCard(ActivityData2 activityData, ModuleComponent componentData, HalfScreenCardConfig listener) {
        super(activityData);
        initFields(activityData, componentData, listener); // 初始化 bean 数据字段
        // Called with false so the continuous-play listener is registered as soon as the service
        // and items are known.
        updateBeforeAddListener(false);
        createRootView(activityData); // 创建根视图
        initRecyclerView(); // 初始化 RecyclerView 控件
        refreshLayout = rootView.findViewById(R.id.refresh_layout); //刷新布局
        // Pulling down is handled by PlayListRefreshListener and pulling up by
        // PlayListLoadMoreListener, both attached at the end of the constructor.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        YKSmartRefreshLayout layout = refreshLayout;
        // In SmartRefreshLayout terms the header follows 0.3 of the finger's travel, triggers at
        // 0.3 of its 100 dp height and can be stretched to 5 times that height.
        layout.mDragRate = 0.3f; //拖动速率
        layout.setHeaderTriggerRate(0.3f);
        layout.setHeaderMaxDragRate(5);
        layout.setHeaderHeight(DetailUtil.dpToPx(getActivityContext(), 100)); //设置HeaderHeight高度
        // Auto load-more is off, so reaching the end of the list starts no request by itself; the
        // user has to pull up.
        layout.mEnableAutoLoadMore = false;
        refreshLayout.setOnLoadMoreListener(new PlayListLoadMoreListener(this));
        refreshLayout.mRefreshListener = new PlayListRefreshListener(this);
    }

    /**
     * 获取卡片数据中的session
     *
     * @param card 播单卡片
     * @return 数据为 NewListComponentValue 时返回其session，否则为null
     */
    public static String getComponentSession(PlayListHalfScreenCard card) {
        ModuleComponent cardData = card.cardData;
        return cardData != null && cardData.getProperty() instanceof NewListComponentValue
                ? ((NewListComponentValue) card.cardData.getProperty()).getSession() : null;
    }

    /**
     * 加载更多数据
     *
     * @param card     播单卡片
     * @param isFooter 是否为上拉加载更多
     */
    public static void loadMore2(PlayListHalfScreenCard card, boolean isFooter) {
        //判断前提1，加载状态及所需对象
        if (card.loadingMore || card.requestBuilder == null || card.pageParams == null || card.cardData == null || card.refreshLayout == null)
            return;
        //判断前提2，后面有更多数据
        if (card.listValue == null ? true : !card.listValue.isMore()) {
            // No more pages: the footer is closed and marked exhausted, for header and footer
            // pulls alike.
            card.refreshLayout.finishLoadMore();
            card.refreshLayout.setNoMoreData(true);
        } else {
            //判断前提3，请求参数不为空
            if (card.pageParams.isAllVideoIdEmpty()) {
                // Without any video id no request is sent; an alarm is reported and the pull is closed.
                DetailUtils.reportMissingVideoIdAlarm("DetailHsComponent", "requestMoreData", "allId is empty");
                if (isFooter) card.refreshLayout.finishLoadMore();
                else card.refreshLayout.finishRefresh();
            } else {
                //判断前提4，componentValue 不为空
                NewListComponentValue componentValue = (NewListComponentValue) card.cardData.getProperty();
                if (componentValue != null) {
                    //执行请求
                    card.loadingMore = true;
                    if (Logger2.debugEnabled) Logger2.logVerbose("PlayListHalfScreenCard", "loadMore() - loading more");
                    HashMap<String, Object> map = new HashMap<>(2);
                    String session = null;
                    if (isFooter) {
                        if (!TextUtils.isEmpty(card.nextSession)) {
                            session = card.nextSession;
                        }
                    } else {
                        if (!TextUtils.isEmpty(card.moreSession)) {
                            session = card.moreSession;
                        }
                    }
                    if (TextUtils.isEmpty(session)) {
                        session = card.listValue.getSession();
                    }
                    
                    String scene = componentValue.getScene();
                    boolean pass = false;
                    JSONObject obj = null;
                    //请求参数中增加0和1，作为参数
                    try {
                        // Example: a footer pull with session {} sends {"forward":0}, a header
                        // pull sends {"forward":1}; text that is not a JSON object makes the
                        // constructor throw, which ends the load in the catch below.
                        obj = new JSONObject(session);
                        obj.put("forward", isFooter ? 0 : 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        pass = true;
                        // Clearing the flag here lets the next pull retry; otherwise every later
                        // load would be refused.
                        card.loadingMore = false;
                        if (isFooter) card.refreshLayout.finishLoadMore();
                        else card.refreshLayout.finishRefresh();
                    }
                    if (!pass && obj != null) {
                        session = obj.toString();
                        // The rewritten session travels under nextSession in both directions;
                        // scene is added only when the component has one.
                        map.put("nextSession", session);
                        if (scene != null) {
                            map.put("scene", scene);
                        }
                        // With the switch on, the request runs as an immediate CPU task through
                        // LoadMoreRunnable; otherwise it is built on this thread and handed to
                        // DowngradePresetLoader with a LoadMoreCallback.
                        if(DetailFeatureSwitches.isAsyncRequestEnabled()){
                            DetailTaskExecutor.submitTask("detail_component_refresh",
                                    TaskType.CPU, Priority.IMMEDIATE,
                                    new LoadMoreRunnable(card, isFooter, map));
                        } else {
                            DowngradePresetLoader.requestWithPresetFallback(
                                    card.requestBuilder.build(map),
                                    new LoadMoreCallback(card, isFooter));
                        }
                    }
                }
            }
        }
    }

    @Override
    public Animation getShowAnimation() {
        // Built once and cached; the set fades from transparent to opaque while sliding down from
        // one full card height above its place, both over 300 ms with a shared interpolator.
        if (enterAnimation == null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
            enterAnimation = new AnimationSet(true);
            enterAnimation.addAnimation(alphaAnimation);
            enterAnimation.addAnimation(translateAnimation);
            enterAnimation.setDuration(300);
        }
        return enterAnimation;
    }

    @Override
    public Animation getHideAnimation() {
        // Cached like the enter animation; slides the card up by its own height in 300 ms, with no
        // fade.
        if (exitAnimation == null) {
            exitAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
            exitAnimation.setDuration(300);
        }
        return exitAnimation;
    }

    @Override
    public View getCardView() {
        return rootView;
    }

    @Override
    public void onSessionChanged(String session) {
        // 减少相同 session 的不必要的刷新
        if (currentVideoId != null && currentVideoId.equals(session)) return;
        currentVideoId = session;

        // The adapter is refreshed before the skip check, so a click-triggered change still
        // updates the marking.
        if (adapter != null) {
            adapter.session = session;
            adapter.notifyDataSetChanged();
        }

        // The flag is consumed here, so only the one change following a click skips the scroll.
        if (skipNextScroll) {
            skipNextScroll = false;
            return;
        }

        // No scroll while the list is being dragged or settling, or when the session is empty; a
        // match at index 7 is smoothly scrolled to the center, while a negative result scrolls
        // nothing.
        if (!TextUtils.isEmpty(session) && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            int position = DetailUtils.findVideoIndex(cardData.getItems(), session);
            if (position >= 0) {
                DetailUtils.smoothScrollToPositionCentered(recyclerView, position);
            }
        }
    }

    @Override
    public void showAnimated(boolean isAnim) {
        // The current video id is re-read from the card context before showing; an empty id still
        // overwrites currentVideoId but leaves the adapter untouched.
        if (adapter != null && methodProvider != null && ((DetailPageActions)methodProvider).getPlayVideoInfo() != null) {
            String selectId = DetailUtil.getVideoId2(cardContext);
            currentVideoId = selectId;
            if (!TextUtils.isEmpty(selectId)) {
                setAdapterSession(currentVideoId);
            }
        }
        super.showAnimated(isAnim);
    }

    /**
     * 创建卡片根视图 rootView
     */
    public final void createRootView(ActivityData2 activityData) {
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.play_list_half_screen_ly, null);
        subtitleView = view.findViewById(R.id.mTvSubtitle);
        if (ConfigManager2.getInstance().isImmersiveEnabled()) { //半屏是否做沉浸式
            view.setBackground(null);
            FrameLayout frameLayout = new FrameLayout(activityData.getPropertyProvider().getActivity());
            // The background view is added first, so it is drawn beneath the content.
            frameLayout.addView(new ImmersiveBackgroundView(activityData.getPropertyProvider().getActivity()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootView = frameLayout;
        } else {
            // Only the non-immersive view gets container_tag and an opaque primary background.
            view.setTag("container_tag");
            view.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
            rootView = view;
        }
        // The marker tag goes on rootView, which is the wrapper in immersive mode and the inflated
        // view otherwise.
        rootView.setTag(R.id.mark_is_covertab_half_screen, true);
    }

    /**
     * 初始化 RecyclerView 控件
     */
    public final void initRecyclerView() {
        // Without card data no list is set up: recyclerView, adapter and layoutManager stay null.
        if (cardData == null) return;

        recyclerView = rootView.findViewById(R.id.container_id);

        List<ComponentItem> dataList = new ArrayList<>();
        // Past the early return this check always holds, so the adapter gets cardData's item list.
        if (cardData != null) dataList = cardData.getItems();

        Context context = this.getActivityContext();

        // Old decorations are cleared first so the spacing below is not stacked if the list is set
        // up again.
        DetailUtils.removeItemDecorations(recyclerView);

        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the item at layout position 0 gets a 15 dp top offset; all others keep the
                // zero offsets set by the super call.
                if(parent.getChildLayoutPosition(view) == 0){
                    int padding = (int) DetailUtil.dpToPx(view.getContext(), 15.0f);
                    outRect.top = padding;
                }
            }
        };
        recyclerView.addItemDecoration(decoration);

        adapter = new PlayListAdapter(context);
        adapter.session = this.currentVideoId;
        adapter.setRecyclerView2(recyclerView);
        // Set before setAdapter so every holder the adapter creates carries the callback its click
        // listeners need.
        adapter.callback = new ItemCallback();

        this.layoutManager = new PrefetchLinearLayoutManager(this.getActivityContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(this.layoutManager);

        recyclerView.setItemAnimator(null);

        recyclerView.setAdapter(adapter);
        // The list is set after the adapter is attached; PlayListInitTask, posted below, receives
        // this same list.
        adapter.setDataList2(dataList);

        // 延迟 500ms 执行初始化任务
        recyclerView.postDelayed(new PlayListInitTask(this, dataList), 500);
    }

    /**
     * 加载结束后在UI线程重置加载状态
     *
     * @param footer 是否为上拉加载更多
     */
    public final void onLoadFinished(boolean footer) {
        if (cardData == null || cardData.getPageContext() == null) {
            return;
        }
        // Posted to the page's UI thread so the refresh layout is updated there even when the load
        // ends on another thread.
        cardData.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
                if (refreshLayout != null) {
                    if (footer) refreshLayout.finishLoadMore();
                    else refreshLayout.finishRefresh();
                    // Reuses or creates the continuous-play listener and sets the page container
                    // again, now that the list may hold new items.
                    updateBeforeAddListener(false);
                }
            }
        });
    }

    /**
     * 初始化卡片数据字段
     */
    public final void initFields(ActivityData2 activityData, ModuleComponent moduleComponent, HalfScreenCardConfig listener) {
        cardData = moduleComponent;
        cardListener = listener;
        methodProvider = activityData.getMethodProvider();
        if (methodProvider != null) {
            if (((DetailPageActions)methodProvider).getPlayVideoInfo() != null) {
                // Read only when the method provider has play info; otherwise currentVideoId stays
                // null until showAnimated or a session change sets it.
                currentVideoId = DetailUtil.getVideoId2(cardContext);
            }
        }
        if (cardData != null) {
            listValue = (NewListComponentValue) cardData.getProperty();
        }
        // The service is looked up only when the feature switch is on and an activity exists;
        // otherwise it stays null and updateBeforeAddListener does nothing.
        if (DetailIntentParser.isPlayContinuouslyEnabled()) {
            if (activityData.getPropertyProvider().getActivity() != null)
                continuousService = TLogReporter.getPlayContinuouslyService(activityData.getPropertyProvider().getActivity());
        }
    }

    /**
     * 更新续播参数
     */
    public void updateBeforeAddListener(boolean reset) {
        // Acts only with a service and a non-empty item list, and only once the CMS fragment's
        // page container can be reached through the playback controller; otherwise the call does
        // nothing.
        if (continuousService != null && cardData != null && !DetailUtil.isCollectionEmpty(cardData.getItems())) {
            PageHost pageContainer = null;
            ActivityData2 activityData = cardContext;
            if (activityData != null && activityData.getPresenterProvider() != null && ((DetailPageComponents)activityData.getPresenterProvider()).getPlaybackController() != null && ((ActivityStateController) ((DetailPageComponents)activityData.getPresenterProvider()).getPlaybackController()).cmsFragment != null) {
                pageContainer = ((ActivityStateController) ((DetailPageComponents)activityData.getPresenterProvider()).getPlaybackController()).cmsFragment.getPageContainer();
            }
            if (pageContainer != null && DetailIntentParser.isPlayContinuouslyEnabled()) {
                // reset=true clears the listener; reset=false creates one
                // PlayListBeforeAddListener on first use and reuses it afterwards, so repeated
                // calls register the same instance.
                continuousService.setBeforeAddComponentsListener(reset ? null : beforeAddListener == null ? (beforeAddListener = new PlayListBeforeAddListener(this)) : beforeAddListener);
                continuousService.setPageContainer(pageContainer);
            }
        }
    }

    /**
     * The same adapter update as onSessionChanged, without the duplicate check or the scroll.
     */
    public final void setAdapterSession(String videoId) {
        if (adapter != null) {
            adapter.session = videoId;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 播单条目回调，持有所属卡片
     */
    public class ItemCallback implements ItemActionCallback {
        /**
         * Returns the enclosing card; the click listeners cast the holder's callback to this class
         * to reach it.
         */
        public PlayListHalfScreenCard getCard() {
            return PlayListHalfScreenCard.this;
        }
    }
}
