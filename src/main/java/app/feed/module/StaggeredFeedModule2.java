/*
 * Drives a two-span staggered feed module. The constructor installs a StaggeredModuleLoader and a
 * StaggeredFeedRequestBuilder, and registers the module on the page event bus; the
 * fragment-destroy event unregisters it. initProperties copies the property's extra-extend values
 * into the page bundle. For a top-level node of one type that has no loaded content, it also fires
 * a first-page request through a ColumbusRequestBuilder, which StaggeredGridMergeListener merges.
 * getAdapters finds the module's first adapter in the page's adapter group and posts its position
 * as an anchor event. Paging through loadMore is gated by hasNext, which shouldHaveNext forces
 * true on the home tab or by a remote switch.
 */
package app.feed.module;

import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.config.ComponentConfigBean;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.zalnorix.item.GenericItem;
import app.logging.core.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.filter.loader.StaggeredModuleLoader;
import app.columbus.request.ColumbusRequestBuilder;
import app.common.helpers.MiscUtils;
import app.recycler.delegate.adapter.AdapterGroup;
import support.recycler.widget.RecyclerAnimator;

public class StaggeredFeedModule2 extends BaseFeedModule {
    /**
     * Set to mProperty in initProperties; it is the source of the extra-extend values written to
     * the page bundle.
     */
    public BasicModuleValue moduleValue;
    /**
     * Built in initProperties and used there only, for the first-page request.
     */
    public ColumbusRequestBuilder staggeredBuilder;
    /**
     * Swapped onto the recycler view while a component is inserted at the head.
     */
    public RecyclerAnimator itemAnimator = new RecyclerAnimator();
    /**
     * Set by getAdapters to the module's first adapter once that adapter is found in the page's
     * adapter group; anchorPos holds its index there.
     */
    public VBaseAdapter anchorAdapter;
    public int anchorPos = 0;
    /** The layout config of each component type the module's pages brought, by type. */
    public SparseArray<ComponentConfigBean.ComponentBean> layoutConfigs;

    public StaggeredFeedModule2(IContext context, Node node) {
        super(context, node);
        mModuleLoader = new StaggeredModuleLoader(this);
        setRequestBuilder(new StaggeredFeedRequestBuilder(this,getPageContext()));

        // The guard keeps a second construction on the same bus from registering twice;
        // onFragmentDestroy undoes the registration.
        if(getPageContext() != null && getPageContext().getEventBus() != null && !getPageContext().getEventBus().isRegistered(StaggeredFeedModule2.this)){
            getPageContext().getEventBus().register(StaggeredFeedModule2.this);
        }
    }

    @Override
    public void createSpaceTitleNode() {
        int NavStyle = 0;
        if(getPageContext() != null && getPageContext().getBaseContext() != null && getPageContext().getBaseContext().getBundle() != null) {
            NavStyle = getPageContext().getBaseContext().getBundle().getInt("nav_style", 0);
        }
        // Nav style 3 skips the space title node entirely; when the base context or its bundle is
        // absent, the style counts as 0 and the node is created.
        if(NavStyle == 3){
            return;
        }
        super.createSpaceTitleNode();
    }

    @Override
    public List<VBaseAdapter> getAdapters() {
        List<VBaseAdapter> adapters = super.getAdapters();
        // The anchor search goes through runOnUIThread, while the adapters are returned unchanged.
        getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try{
                    int pos = getPageContext().getBundle().getInt("multiFeedModulePos",0);
                    // The search is skipped whenever the bundle holds a non-zero
                    // multiFeedModulePos.
                    if(pos != 0){
                        return;
                    }
                    if(adapters != null && adapters.size() > 0) {
                        AdapterGroup adapterPairs = AdapterGroup.of(getPageContext().getPageContainer());
                        if(adapterPairs != null) {
                            Pair<String, VBaseAdapter> pair;
                            boolean find = false;
                            int index = 0;
                            for (index = 0; index < adapterPairs.size; index++) {
                                pair = adapterPairs.getPair(index);
                                if (pair != null) {
                                    if (adapters != null &&
                                            adapters.size() > 0 && pair.second == adapters.get(0)) {
                                        find = true;
                                        break;
                                    }
                                }
                            }
                            if (find) {
                                anchorPos = index;
                                anchorAdapter = adapters.get(0);
                                Event event = new Event("ROCKET_ANCHOR_MUILT_FEED");
                                event.data = new Pair<VBaseAdapter, Integer>(anchorAdapter, anchorPos);
                                getPageContext().getEventBus().post(event);
                            }
                        }
                    }
                }catch (Throwable e){
                    if(DebugConfig.isDebug()){
                        e.printStackTrace();
                        // In debug builds a failure propagates; in other builds it is dropped and
                        // no event is posted.
                        throw e;
                    }
                }
            }
        });
        return adapters;
    }

    @Override
    public boolean hasNext() {
        // A true shouldHaveNext overrides the base class, so paging continues even when the base
        // would stop.
        if (shouldHaveNext()) {
            return true;
        }
        return super.hasNext();
    }

    @Override
    public List<ComponentItem> filterItems(ModuleComponent component) {
        //feed组件有图片，处理逻辑和其它类型组件不一样
        if (component.getType() != 12060 && component.getType() != 12061){
            return component.getItems();
        }
        List<ComponentItem> imageItemList = new ArrayList<>();
        ComponentItem componentItem = (ComponentItem) component.getItems().get(0);
        FeedItemValue feedItemValue = (FeedItemValue) componentItem.getProperty();
        List<String> imgUrls = feedItemValue.imgs;
        if (imgUrls != null && !imgUrls.isEmpty()){
            // Each URL becomes a node of type 12072 with data {"img": url}; three URLs give three
            // items, and a null or empty list gives no items.
            for (String imgUrl : imgUrls) {
                Node node = new Node();
                JSONObject data = MiscUtils.jsonOf("img",imgUrl);
                node.type = 12072;
                node.data = data;
                GenericItem item = new GenericItem<>(getPageContext());
                item.initProperties(node);
                imageItemList.add(item);
            }
        }
        return imageItemList;


    }

    @Override
    public void initLoader() {
        mModuleLoader = new StaggeredModuleLoader(this);
    }

    @Override
    public void initProperties(Node node) {
        super.initProperties(node);
        moduleValue = mProperty;
        staggeredBuilder = new ColumbusRequestBuilder(getPageContext());
        // The three bundle strings are written in a runnable passed to runOnUIThread, and only
        // when the property has an extra-extend map; a missing key puts null.
        getContainer().getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (moduleValue != null && moduleValue.getExtraExtend() != null) {
                    Bundle bundle = getContainer().getPageContext().getBundle();
                    bundle.putString("feed_type", (String) moduleValue.getExtraExtend().get("feedType"));
                    bundle.putString("context", (String) moduleValue.getExtraExtend().get("context"));
                    bundle.putString("biz_context", (String) moduleValue.getExtraExtend().get("biz_context"));
                }
            }
        });
        int level = node != null ? node.getLevel() : -1;
        int type = node != null ? node.getType() : -1;
        // The first-page request fires only for a type-15010 node at level 1 whose parent is at
        // level 0, and only when the node has no children or a single child that itself has no
        // children.
        if(type == 15010 && level == 1 && (node != null && node.getParent() != null && node.getParent().getLevel() == 0)
                &&(node.getChildren() == null ||(node.getChildren().size() == 1 && node.getChildren().get(0).getChildren() == null))) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("cache", false);
            params.put("index", 1);
            // fillParams runs only when the property has data; either way the request asks for
            // page index 1 without cache.
            if(getProperty() != null && getProperty().getData() != null) {
                staggeredBuilder.fillParams(getProperty(), getProperty().getData());
            }
            request(staggeredBuilder.build(params), new StaggeredGridMergeListener(StaggeredFeedModule2.this));
        }
    }

    @Override
    public boolean loadMore() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("ZalnoRix.StaggeredGridFeedComponentMergeModule", MiscUtils.newStringBuilder("loadMore hasNext(): ")
                    .append(hasNext())
                    .toString());
        }
        // With no next page this returns false and the loader is not asked for another page.
        if (hasNext()) {
            mModuleLoader.loadNextPage();
            return true;
        }
        return false;
    }

    @Override
    public Pair<Integer, HashMap<String, Object>> getLayoutConfig(){
        // Two spans; pads use the dim_9 gap and other devices use youku_column_spacing, and the
        // pair is keyed by 14997.
        HashMap<String, Object> params = MiscUtils.newParamMap("layoutType", "staggered");
        params.put("span",2);
        if(DeviceUtils.isPad()) {
            params.put("gap", "dim_9");
        }else {
            params.put("gap", "youku_column_spacing");
        }
        return new Pair<Integer, HashMap<String, Object>>(14997, params);
    }

    public void addComponentAt(int index, ModuleComponent component, boolean isInsertHead) {
        if(isInsertHead) {
            try {
                // For head inserts, the module's animator replaces the recycler's current one, and
                // a task holding the previous animator is posted to run 2000 later; any failure in
                // this swap is swallowed and the insert still happens.
                RecyclerView.ItemAnimator old = mPageContext.getFragment().getRecyclerView().getItemAnimator();
                mPageContext.getFragment().getRecyclerView().setItemAnimator(itemAnimator);
                mPageContext.getUIHandler().postDelayed(new SetItemAnimatorTask(this, old), 2000);
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
        // The check is given true when the call comes on the main looper.
        DebugModule.throwIllegalStateIfTrue(Looper.myLooper() == Looper.getMainLooper());
        addComponent(index, component, new ChildInsertListener(this, isInsertHead, index));
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        try{
            // This balances the registration made in the constructor; errors are swallowed so that
            // destroy continues.
            getPageContext().getEventBus().unregister(this);
        }catch (Throwable e){
            if(DebugConfig.isDebug()){
                e.printStackTrace();
            }
        }
    }

    public final boolean shouldHaveNext(){
        try{
            // The home tab is recognized by its fragment class's simple name and always pages on.
            boolean isHomePage = (getPageContext() != null && getPageContext() != null && getPageContext().getFragment() != null && getPageContext().getFragment().getClass() != null
                    && "HomeTabFragmentNewArch".equals(getPageContext().getFragment().getClass().getSimpleName()));
            String configValue = "0";
            if(isHomePage){
                return true;
            }
            // Elsewhere, the channel_config key staggered_always_has_next decides: only "1" forces
            // paging, and the default "0" defers to the base class.
            configValue = OrangeConfigImpl.a.a("channel_config","staggered_always_has_next","0");
            return "1".equals(configValue);
        }catch (Throwable e){
        }
        // Any failure while checking counts as true, so paging continues.
        return true;
    }

    @Override
    public void setIndex(final int index) {
        super.setIndex(index);
        getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Only a positive index is stored under staggreedFeedModulePos, so index 0 leaves
                // any earlier value in the bundle.
                if (index > 0) {
                    getPageContext().getBundle().putInt("staggreedFeedModulePos", index);
                }
            }
        });
    }
}
