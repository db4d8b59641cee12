/*
 * Presents the recommend-watch component as a horizontal list whose title is either the view's own
 * title view or a header cell inside the list. The constructor builds the adapters and decoration
 * in initRecyclerView, then fills them in bindTitle; that order matters because bindTitle writes
 * to the adapter and title view the first call creates. On responsive-enabled devices it
 * subscribes to the player event bus, rebuilds the list when the responsive layout changes, and
 * unregisters when the activity is destroyed. Item clicks come back from the adapter through
 * onItemClick.
 */
package component;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.data.dto.recommend.ComponentData;
import app.main.detail.component.ComponentBaseView;
import app.main.detail.plugin.ComponentBindable;
import recommend.RecommendWatchAdapter;
import app.main.detail.support.adapter.HeaderConcatAdapter;
import app.detail.activity.ActivityData2;
import app.detail.layout.PrefetchLinearLayoutManager;
import app.detail.anim.ConfigManager2;
import app.main.detail.ui.base.widget.decoration.SpaceItemDecoration;
import detail.common.util.DetailViewUtils;
import core.video.detail.card.cms.common.listener.RecyclerScrollListener;
import detail.util.DetailUtil;
import detail.util.RecommendRecordManager;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import youku.player.util.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.recommendwatch.RecommendWatchItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.List;

public class RecommendWatchPresenter extends ComponentBaseView implements ComponentBindable {
    public RecommendWatchComponentModel model;
    public RecommendWatchView view;
    public EventBus eventBus;
    public ActivityData2 hostContext;
    public SpaceItemDecoration itemDecoration;
    /**
     * Concat adapter set on the RecyclerView; it wraps recommendAdapter and, in the old style,
     * also carries the title header cell.
     */
    public HeaderConcatAdapter recyclerAdapter;
    public RecommendWatchAdapter recommendAdapter;
    /**
     * Points either at the view's own title (new style) or at a TextView created here and shown as
     * a list header (old style).
     */
    public TextView titleView;
    /**
     * Created once and kept across re-inits, so a responsive rebuild does not attach a second
     * scroll listener.
     */
    private RecyclerScrollListener scrollListener;
    public RecommendWatchPresenter(RecommendWatchComponentModel model, RecommendWatchView view, ActivityData2 context) {
        super(model, view, context);
        this.model = model;
        this.view = view;
        this.hostContext = context;
        // Must run before bindTitle, which dereferences recommendAdapter and titleView set up
        // here.
        initRecyclerView();
        bindTitle();
        if(DeviceUtils.isResponsiveEnabled()) {
            eventBus = DetailUtil.getPlayerEventBus(hostContext);
            // The isRegistered check keeps the presenter from being subscribed twice to the same
            // bus.
            if (eventBus != null && !eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        }
    }
    @Override
    public void onItemClick(Object itemData, View v) {
        RecommendWatchItemValue itemValue = (RecommendWatchItemValue) itemData;
        if(itemValue != null) {
            // Relies on componentValue being non-null; the component node and the clicked item's
            // node are both passed so the action is posted with its container.
            Node Node = model.componentValue.getRecommendWatchNode();
            PlayerUtils.postDoAction(hostContext, Node, itemValue.getNode(), v);
        }
    }

    @Override
    public boolean hasTitle(){
        // True only when the header data exists and its type equals 1.
        return model != null && model.componentData != null && model.componentData.type == 1;
    }
    private void initRecyclerView(){
        boolean isPad = DeviceUtils.isPad();
        RecommendWatchView recommendWatchView = view;
        RecyclerView recyclerView = view.recyclerView;
        // Base background: one colour on pads, another on phones; the new-style branch below
        // overrides it.
        DetailViewUtils.setDefaultBackground(recyclerView, recommendWatchView.getContext().getResources().getColor(isPad ? R.color.cg_9 : R.color.cd_1));
        //各模块子item的间距
        int itemSpace = recommendWatchView.getContext().getResources().getDimensionPixelOffset(isPad ? R.dimen.dim_9 : R.dimen.detail_base_youku_column_spacing);
        // Horizontal, non-reversed list; setHasFixedSize tells RecyclerView item changes will not
        // resize the list itself.
        recyclerView.setLayoutManager(new PrefetchLinearLayoutManager(recommendWatchView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        if (scrollListener == null) {
            scrollListener = new RecyclerScrollListener();
            recyclerView.addOnScrollListener(scrollListener);
        }
        // The style key in the header data decides between the new layout (view's own bold title
        // above the list) and the old one (title as a header cell inside the list).
        if(model != null && model.componentData != null &&
                RecommendRecordManager.getInstance().isNewStyleEnabled(model.componentData.styleKey)) {
            // The true flag makes the adapter inflate the new item layout for normal items.
            recommendAdapter = new RecommendWatchAdapter(recommendWatchView.getContext(), this, true);
            recyclerAdapter = new HeaderConcatAdapter(recommendAdapter);
            int horizontalSpace = recommendWatchView.getContext().getResources().getDimensionPixelOffset(R.dimen.dim_8);
            // itemDecoration survives re-init. RecyclerView does not dedupe decorations, so the
            // old one is removed before a new one is added to keep spacing from stacking.
            if (itemDecoration == null) {
                itemDecoration = new SpaceItemDecoration(horizontalSpace, itemSpace, itemSpace);
                recyclerView.addItemDecoration(itemDecoration);
            } else {
                recyclerView.removeItemDecoration(itemDecoration);
                itemDecoration = new SpaceItemDecoration(horizontalSpace, itemSpace, itemSpace);
                recyclerView.addItemDecoration(itemDecoration);
            }
            titleView = recommendWatchView.titleView;
            // New style uses the same background colour on pads and phones for both the list and
            // the title.
            DetailViewUtils.setDefaultBackground(recyclerView, recommendWatchView.getContext().getResources().getColor(R.color.cg_9));
            TextView textView = titleView;
            DetailViewUtils.setDefaultBackground(textView, recommendWatchView.getContext().getResources().getColor(R.color.cg_9));
            DetailViewUtils.setTextStyleByToken(titleView, "bkTitleColor",
                    recommendWatchView.getContext().getResources().getColor(R.color.ykn_quaternary_info));
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Size is given in pixels and multiplied by the app font scale, so the title grows
            // with the user's font setting.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, recommendWatchView.getContext().getResources().getDimension(R.dimen.font_size_big1) * ServiceFacade.getFontScale());

        }else {
            recommendAdapter = new RecommendWatchAdapter(recommendWatchView.getContext(), this, false);
            recyclerAdapter = new HeaderConcatAdapter(recommendAdapter);
            int horizontalSpace = recommendWatchView.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_6);
            if (itemDecoration == null) {
                itemDecoration = new SpaceItemDecoration(horizontalSpace, itemSpace, itemSpace);
                recyclerView.addItemDecoration(itemDecoration);
            } else {
                recyclerView.removeItemDecoration(itemDecoration);
                itemDecoration = new SpaceItemDecoration(horizontalSpace, itemSpace, itemSpace);
                recyclerView.addItemDecoration(itemDecoration);
            }
            // In the old style the view's own title is hidden and a fresh TextView takes its place
            // inside the list.
            recommendWatchView.titleView.setVisibility(View.GONE);
            titleView = new TextView(recommendWatchView.getContext());
            int background = isPad ? R.drawable.recommend_watch_head_pad_bg : R.drawable.recommend_watch_head_bg;
            // When the style holder defines a bkImgBgColor value, the drawable is set first and
            // then tinted by that colour; otherwise the plain drawable is used.
            if (ConfigManager2.getInstance().getStyleHolder() != null && ConfigManager2.getInstance().getStyleHolder().hasStyleStringValue("bkImgBgColor")) {
                if (background != 0) {
                    titleView.setBackgroundResource(background);
                }
                ConfigManager2.getInstance().getStyleHolder().bindStyleBgColor(titleView, "bkImgBgColor");
            } else {
                titleView.setBackground(titleView.getResources().getDrawable(background));
            }
            DetailViewUtils.setTextStyleByToken(titleView, "bkTitleColor",
                    recommendWatchView.getContext().getResources().getColor(R.color.ykn_quaternary_info));
            int padding = recommendWatchView.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_7);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(padding, 0, padding, 0);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, recommendWatchView.getContext().getResources().getDimension(R.dimen.font_size_middle4) * ServiceFacade.getFontScale());
            // A width of one em makes the header column narrow, so the title text wraps to about
            // one character per line.
            titleView.setEms(1);
            // register the title view as a header item of the concat adapter
            HeaderConcatAdapter.HeaderListener headerListener = new HeaderConcatAdapter.HeaderListener() {
            };
            // The header is built by hand and appended to the concat adapter's header list, so it
            // sits ahead of the recommend items in the scroll.
            HeaderConcatAdapter.HeaderItem headerItem = recyclerAdapter.new HeaderItem(null);
            headerItem.view = titleView;
            headerItem.listener = headerListener;
            headerItem.type = 2;
            headerItem.size = -2;
            recyclerAdapter.headers.add(headerItem);
        }
        // Setting the adapter last means the RecyclerView first sees a fully configured adapter,
        // header included.
        recyclerView.setAdapter(recyclerAdapter);
    }
    /**
     * Pushes the model's item list into the adapter and the header title into titleView, then
     * refreshes the whole concat adapter; with no model or header data it returns and leaves the
     * list empty.
     */
    private void bindTitle(){
        RecommendWatchComponentModel componentModel = model;

        if (componentModel == null || componentModel.componentData == null){
            return;
        }
        ComponentData data = componentModel.componentData;
        List<RecommendWatchItemValue> dataInfo = componentModel.itemList;
        recommendAdapter.items = dataInfo;
        titleView.setText(data.title);
        // Notifying the concat adapter refreshes the header cell and the items together.
        recyclerAdapter.notifyDataSetChanged();
    }


    /**
     * Unregisters on activity destroy so the bus stops delivering events to a presenter whose
     * views are gone.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityDestroy(Event event){
        if(eventBus != null) {
            eventBus.unregister(this);
        }
    }

    /**
     * Rebuilds the list when the responsive layout changes: the adapter is detached first so the
     * old cells are dropped, then adapters, decoration and title are recreated for the new device
     * metrics and the data is bound again.
     */
    @Subscribe(eventType = {"kubus://detailpage/notification/on_responsive_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onReceiveResponsiveChanged(Event event){
        if(view != null) {
            RecommendWatchView centerView = this.view;
            RecyclerView recyclerView = centerView != null ? centerView.recyclerView : null;
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
                initRecyclerView();
                bindTitle();
            }
        }
    }
}
