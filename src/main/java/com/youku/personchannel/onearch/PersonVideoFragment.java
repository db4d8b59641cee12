package com.youku.personchannel.onearch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.main.feed.common.util.FeedUtils;
import app.page.loader.MultiFeedHost;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The video tab of the personal page. Besides the list it can find the video the user last
 * watched (argument "recentVid", on page "recentPageNo") and scroll to it, loading more pages
 * while it is not loaded yet ("just see"), and drop a video the user deleted.
 */
public class PersonVideoFragment extends ChildFragment {
    public final String logTag = "PersonVideoFragment";
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /** How many rows sit above the videos (header rows); scroll targets are moved by it. */
    private int shouldScrollExtraNum;
    /** Set when a page is loaded only to reach the last watched video. */
    private boolean loadAgain;

    public int getShouldScrollExtraNum() {
        return shouldScrollExtraNum;
    }

    public void setShouldScrollExtraNum(int shouldScrollExtraNum) {
        this.shouldScrollExtraNum = shouldScrollExtraNum;
    }

    public boolean isLoadAgain() {
        return loadAgain;
    }

    public void setLoadAgain(boolean loadAgain) {
        this.loadAgain = loadAgain;
    }

    /** The module that pages the videos; null before the page built it. */
    public MultiFeedHost getVideoModule() {
        PageHost container = getPageContainer();
        if (container == null || container.getModules() == null) {
            return null;
        }
        for (Object module : new ArrayList<Object>(container.getModules())) {
            if (module instanceof MultiFeedHost) {
                return (MultiFeedHost) module;
            }
        }
        return null;
    }

    /** The page the last watched video is on (argument "recentPageNo"); null when not known. */
    public Integer getRecentPageNo() {
        Bundle arguments = getArguments();
        if (arguments == null || !arguments.containsKey("recentPageNo")) {
            return null;
        }
        return arguments.getInt("recentPageNo");
    }

    /** The event bus of the personal page that holds this tab; null outside one. */
    public EventBus getParentFragmentEventBus() {
        Fragment parent = getParentFragment();
        if (parent instanceof GenericFragment && ((GenericFragment) parent).getPageContext() != null) {
            return ((GenericFragment) parent).getPageContext().getEventBus();
        }
        return null;
    }

    /** The list position of the last watched video (argument "recentVid"); -1 when it is not loaded. */
    public int findPos() {
        Bundle arguments = getArguments();
        String recentVid = arguments == null ? null : arguments.getString("recentVid");
        PageHost container = getPageContainer();
        if (TextUtils.isEmpty(recentVid) || container == null || container.getModules() == null) {
            return -1;
        }
        int position = 0;
        for (Object module : new ArrayList<Object>(container.getModules())) {
            List<ModuleComponent> components = ((IModule) module).getComponents();
            if (components == null) {
                continue;
            }
            for (ModuleComponent component : new ArrayList<>(components)) {
                List<ComponentItem> items = component.getItems();
                if (items == null) {
                    continue;
                }
                for (ComponentItem item : new ArrayList<>(items)) {
                    if (recentVid.equals(FeedUtils.getItemVid(item))) {
                        return position;
                    }
                    position++;
                }
            }
        }
        return -1;
    }

    /** The user deleted the video: it leaves the list. */
    public void onDeleteVideo(ComponentItem item) {
        if (item == null || item.getComponent() == null) {
            return;
        }
        item.getComponent().removeItem(item, true);
    }
}
