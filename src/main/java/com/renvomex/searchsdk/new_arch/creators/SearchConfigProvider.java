/*
 * Sets up the search page's node-based configuration when a fragment is opened with a matching
 * uri. process keeps the fragment and registers this object on the page's event bus, but only when
 * the uri carries one of two appCaller markers. The @Subscribe handlers then answer config-path
 * and page-name requests by writing into the bus response for the event id, and register the
 * search creators on the ConfigManager2 they receive. The fragment-destroy handler undoes the
 * registration.
 */
package com.renvomex.searchsdk.new_arch.creators;

import android.os.Bundle;

import app.home.util.HomeUtils;
import app.core.arch.page.support.ConfigManager2;
import lib.framework.arch.page.PageProcessor;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.gaiax.container.birdge.GaiaXBridgeManager;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

public class SearchConfigProvider implements PageProcessor {
    public static final String SEARCH_NODE_PAGE_NAME = "search_one_node_page";
    /**
     * process sets this before it registers on the bus, so handlers that receive events through
     * that registration see it non-null.
     */
    private GenericFragment mFragment;

    @Subscribe(eventType = "EVENT_GET_CONFIG_PATH")
    public void getConfigPath(Event event) {
        mFragment.getPageContext().getEventBus().getResponse(event.id).body = "://com.youku.phone/raw/search_one_node_page_component_config";
    }

    @Subscribe(eventType = "EVENT_GET_PAGE_NAME")
    public void getPageName(Event event) {
        mFragment.getPageContext().getEventBus().getResponse(event.id).body = SEARCH_NODE_PAGE_NAME;
    }

    /**
     * 设置 Config
     * @param event
     */
    @Subscribe(eventType = "EVENT_INIT_CONFIG_MANAGER")
    public void initConfigManager(Event event) {
        // The event carries the manager in its data field. A null value leaves every creator map
        // untouched.
        ConfigManager2 configManager = (ConfigManager2) event.data;
        if (configManager == null) {
            return;
        }
        SearchComponentCreator componentCreator = new SearchComponentCreator();
        SearchItemCreator itemCreator = new SearchItemCreator();
        //component, item (registry 2: component, registry 3: item)
        for(int type = 1000;type<=1299;type++){
            configManager.getCreatorMap(2).creators.put(type, componentCreator);
            configManager.getCreatorMap(3).creators.put(type,itemCreator);
        }
        //item
        for(int type = 1500;type<=1599;type++){
            configManager.getCreatorMap(3).creators.put(type,itemCreator);
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void onFragmentDestroy(Event event){
        // Each link is checked for null and for current registration, so the unregister call is
        // made only when this object is still on the bus.
        if (this.mFragment.getPageContext() != null && this.mFragment.getPageContext().getEventBus() != null && this.mFragment.getPageContext().getEventBus().isRegistered(this)) {
            this.mFragment.getPageContext().getEventBus().unregister(this);
        }
    }

    @Override
    public boolean process(GenericFragment fragment, Bundle bundle) {
        this.mFragment = fragment;
        if (bundle != null) {
            String url = bundle.getString("uri");
            // A null uri, or one without either marker, leaves the object unregistered and returns
            // false.
            if(url != null && (url.contains("appCaller=youku-search-sdk") || url.contains("appCaller=honor_white"))){
                mFragment.getPageContext().getEventBus().register(this);
                GaiaXBridgeManager bridgeManager = GaiaXBridgeManager.a;
                GaiaXBridgeManager.c().d(HomeUtils.application, "yk-search", "yk-search/alvenia_distribution_config.json");
                return true;
            }
        }
        return false;
    }
}
