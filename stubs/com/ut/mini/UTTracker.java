// Stand-in for the Alibaba user-tracking SDK (com.ut.mini): keeps page names and properties per page and writes sent hits to android.util.Log only;
// nothing leaves the device.
package com.ut.mini;

import android.util.Log;

import com.ut.mini.module.plugin.UTPluginMgr;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {
    private final String appKey;
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<>();
    private final Map<String, String> globalProperties = new HashMap<>();
    private final Map<String, String> nextPageProperties = new HashMap<>();
    private final Map<Object, Boolean> skippedPages = new WeakHashMap<>();

    public UTTracker(String appKey) {
        this.appKey = appKey;
    }

    public void send(Map<String, String> hit) {
        if (hit == null) {
            return;
        }
        Map<String, String> all;
        synchronized (this) {
            all = new HashMap<>(globalProperties);
        }
        all.putAll(hit);
        try {
            int eventId = Integer.parseInt(String.valueOf(all.get(UTHitBuilders.UTHitBuilder.FIELD_EVENT_ID)));
            UTPluginMgr.getInstance().dispatch(eventId, all.get(UTHitBuilders.UTHitBuilder.FIELD_PAGE),
                    all.get(UTHitBuilders.UTHitBuilder.FIELD_ARG1), all.get(UTHitBuilders.UTHitBuilder.FIELD_ARG2),
                    all.get(UTHitBuilders.UTHitBuilder.FIELD_ARG3), all);
        } catch (NumberFormatException e) {
            // a hit without an event id is not dispatched to plugins
        }
        if (Log.isLoggable("UTTracker", Log.DEBUG)) {
            Log.d("UTTracker", appKey + " " + all);
        }
    }

    public synchronized void setGlobalProperty(String key, String value) {
        if (key != null && value != null) {
            globalProperties.put(key, value);
        }
    }

    public synchronized void removeGlobalProperty(String key) {
        globalProperties.remove(key);
    }

    /** Properties given to the next page that disappears and comes back. */
    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }

    /** The page is not counted as a page view. */
    public synchronized void skipPage(Object page) {
        if (page != null) {
            skippedPages.put(page, Boolean.TRUE);
        }
    }

    /** The page left the screen: it takes the next-page properties and forgets being skipped. */
    public synchronized void pageDisAppear(Object page) {
        if (page == null) {
            return;
        }
        skippedPages.remove(page);
        if (!nextPageProperties.isEmpty()) {
            updatePageProperties(page, nextPageProperties);
            nextPageProperties.clear();
        }
    }

    public synchronized Map<String, String> getPageProperties(Object page) {
        Map<String, String> properties = pageProperties.get(page);
        return properties == null ? new HashMap<>() : new HashMap<>(properties);
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (page == null || properties == null) {
            return;
        }
        Map<String, String> current = pageProperties.get(page);
        if (current == null) {
            current = new HashMap<>();
            pageProperties.put(page, current);
        }
        current.putAll(properties);
    }

    /** Records the kind of the page among its properties. */
    public void updatePageStatus(Object page, UTPageStatus status) {
        Map<String, String> kind = new HashMap<>();
        kind.put("_page_status", String.valueOf(status));
        updatePageProperties(page, kind);
    }

    public void updatePageName(Object page, String pageName) {
        Map<String, String> name = new HashMap<>();
        name.put("_page_name", pageName);
        updatePageProperties(page, name);
        UTPageHitHelper.getInstance().setCurrentPageName(pageName);
    }

    /** The page came on screen: unless skipped, it becomes the current page. */
    public synchronized void pageAppear(Object page) {
        if (page != null && !skippedPages.containsKey(page)) {
            UTPageHitHelper.getInstance().setCurrentPageName(page.getClass().getSimpleName());
        }
    }

    /** The page came on screen under the given name: unless skipped, that becomes the current page. */
    public synchronized void pageAppear(Object page, String pageName) {
        if (page != null && !skippedPages.containsKey(page)) {
            UTPageHitHelper.getInstance().setCurrentPageName(pageName);
        }
    }

    /** Like pageAppear, also for a page marked to be skipped. */
    public synchronized void pageAppearDonotSkip(Object page) {
        if (page != null) {
            skippedPages.remove(page);
        }
        pageAppear(page);
    }

    /** Exposure data is kept on the device only, so there is nothing to hand over. */
    public void commitExposureData() {
        if (Log.isLoggable("UTTracker", Log.DEBUG)) {
            Log.d("UTTracker", appKey + " exposure data stays on the device");
        }
    }

    public String getPageSpmPre(Object page) {
        return getPageProperties(page).get("spm-pre");
    }

    public String getPageScmPre(Object page) {
        return getPageProperties(page).get("scm-pre");
    }

    public String getPageSpmUrl(Object page) {
        return getPageProperties(page).get("spm-url");
    }
}
