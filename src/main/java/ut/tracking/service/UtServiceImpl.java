/*
 * Reports page views and custom events to the UT analytics tracker and to the player stats Engine,
 * while keeping per-activity page view parameters and a small stack of visible pages. pageAppear
 * records the page and reports it visible; pageDisAppear and removePage take the record off the
 * stack and report the page gone. send and updatePageProperties both add channel, guid, direction
 * and SpmHolder.params values to the caller's map, changing that map in place. Most tracker calls
 * run only while UtTracker.enabled is true. The Engine notifications and the local bookkeeping
 * happen either way.
 */
package ut.tracking.service;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.media.player.base.log.Logger2;
import app.media.player.core.config.abtest.ContextHolder;
import app.media.player.core.env.AppContext;
import app.media.player.core.env.HttpUtils;
import app.media.player.core.stats.tracker.Engine;
import app.media.player.core.stats.tracker.ImageLoaders;
import app.media.player.core.stats.tracker.UtTracker;
import app.media.shared.spm.SpmHolder;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements IUTService on top of the UTAnalytics default tracker. Its state lives in public
 * fields, so other code can reach it without going through these methods.
 */
public class UtServiceImpl implements IUTService {

    /**
     * Created on first use by getPageStack. Index 0 is the current page. Through the methods shown
     * it holds at most one record, because pageAppear removes the top record before inserting a
     * new one.
     */
    public List<PageRecord> pageStack = null;
    /**
     * Updated by each send of event 2101 and returned as the same live map by getClickParams.
     */
    public Map<String, String> clickParams = new HashMap<>();
    /**
     * The same instance is cleared and refilled on every getPlayerExtParams call, so maps handed
     * out earlier change along with it.
     */
    public Map<String, String> playerExtParams = new HashMap<>();

    /**
     * Keyed by the activity object. The map holds its keys strongly, so an entry stays until
     * removePvParams is called.
     */
    public Map<Object, Map<String, String>> pvParams = null;

    /**
     * Pairs a page with its activity. The weak reference stops the stack from keeping a finished
     * activity alive; once the activity is collected, get() returns null and removePage skips
     * reporting that page.
     */
    public static class PageRecord {
        public UTPage page;
        public WeakReference<Object> activityRef;
    }

    /**
     * Double-checked creation, locked on this, so concurrent first calls share one list.
     */
    public final List<PageRecord> getPageStack() {
        if (pageStack == null) {
            synchronized (this) {
                if (pageStack == null) {
                    pageStack = new LinkedList<>();
                }
            }
        }
        return pageStack;
    }

    /**
     * Merges params into any map already stored for the activity. When none exists, the caller's
     * own map is stored rather than a copy, so later merges write into that caller's map. A null
     * params throws NullPointerException at putAll only when an entry already exists.
     */
    @Override
    public void addPvParams(Object activity, Map<String, String> params) {
        Map<Object, Map<String, String>> pvParamsMap = getPvParamsMap();
        Map<String, String> existParams = pvParamsMap.get(activity);
        if(existParams != null) {
            existParams.putAll(params);
        } else {
            existParams = params;
        }
        pvParamsMap.put(activity, existParams);
    }

    /**
     * Created lazily under the same lock as getPageStack.
     */
    public final Map<Object, Map<String, String>> getPvParamsMap() {
        if (pvParams == null) {
            synchronized (this) {
                if (pvParams == null) {
                    pvParams = new HashMap<>();
                }
            }
        }
        return pvParams;
    }

    // Removes the record of the given activity (or the top record when null) and reports the page as gone.
    public final void removePage(Object activity) {
        // Matches by equals against the referent, so records whose activity has been collected
        // never match. If no record matches, nothing is removed or reported.
        List<PageRecord> stack = getPageStack();
        PageRecord pageRecord = null;
        if (stack != null) {
            if (activity != null) {
                for (PageRecord record : stack) {
                    if (record != null && record.activityRef != null) {
                        if (activity.equals(record.activityRef.get())) {
                            pageRecord = record;
                            break;
                        }
                    }
                }
                if (pageRecord != null) {
                    stack.remove(pageRecord);
                }
            } else {
                // With a null activity the stack must be non-empty, because LinkedList.remove(0)
                // on an empty list throws IndexOutOfBoundsException. pageAppear checks the size
                // before making this call.
                pageRecord = stack.remove(0);
            }
        }

        UTPage utPage = null;
        Activity act = null;
        if (pageRecord != null) {
            utPage = pageRecord.page;
            // The cast holds because pageAppear only stores Activity instances.
            act = pageRecord.activityRef != null ? (Activity) pageRecord.activityRef.get() : null;
        }

        // Both the tracker and the Engine receive false for "appearing". The last argument is true
        // when the page is not an activity, for example a fragment-level page.
        if(utPage != null && act != null) {
            UtTracker.updatePage(act, utPage.getPageName(),utPage.getSpm(),false,!utPage.isActivity());
            Engine.getInstance().onPageState(utPage.getPageName(),utPage.getSpm(),false,!utPage.isActivity());
        }
    }

    @Override
    public Map<String, String> getClickParams() {
        return  clickParams;
    }

    /**
     * Returns a snapshot of SpmHolder.params in a map that is reused across calls.
     */
    @Override
    public Map<String, String> getPlayerExtParams() {
        playerExtParams.clear();
        if(SpmHolder.params != null && SpmHolder.params.size() > 0)
            playerExtParams.putAll(SpmHolder.params);
        return playerExtParams;
    }

    /**
     * A null page is logged and ignored, leaving the stack as it was.
     */
    @Override
    public void pageAppear(Activity activity, UTPage utPage) {
        if (utPage == null) {
            Logger2.logWarning("UTService", "pageAppear utPage is null");
            return;
        }

        // Reads the field directly rather than calling getPageStack, so the first call does not
        // create the list just to check its size.
        int size = 0;
        if (pageStack != null) {
            size = pageStack.size();
        }
        if (size > 0) {
            // Reports the previous top page as disappeared before the new one is reported as
            // appeared.
            removePage(null);
        }
        List<PageRecord> stack = getPageStack();
        PageRecord pageRecord = new PageRecord();
        pageRecord.activityRef = new WeakReference<>(activity);
        pageRecord.page = utPage;
        // Inserted at index 0 so that removePage(null) removes this record next.
        stack.add(0, pageRecord);

        UtTracker.updatePage(activity, utPage.getPageName(),utPage.getSpm(),true,!utPage.isActivity());
        Engine.getInstance().onPageState(utPage.getPageName(),utPage.getSpm(),true,!utPage.isActivity());
    }


    /**
     * A null activity is ignored. Otherwise only the matching record is removed, and a page that
     * was never recorded produces no report.
     */
    @Override
    public void pageDisAppear(Activity activity) {
        if(activity == null)
            return;
        removePage(activity);
    }

    @Override
    public Map<String, String> peekPvParams(Object activity) {
        return getPvParamsMap().get(activity);
    }

    @Override
    public void removeGlobalProperty(String key) {
        if (UtTracker.enabled) {
            UTAnalytics.getInstance().getDefaultTracker().removeGlobalProperty(key);
        }
    }

    /**
     * Drops the activity's entry so the map no longer holds the activity.
     */
    @Override
    public void removePvParams(Object activity) {
        Map<Object, Map<String, String>> pvParamsMap = getPvParamsMap();
        pvParamsMap.remove(activity);
    }

    /**
     * Fills the entity's args map in place and sends it. Event 2101 becomes a control click hit;
     * any other id goes through UtTracker.sendCustomHit. Every non-null entity then reaches
     * Engine.onEvent.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void send(UTEntity utEntity) {
        if (utEntity == null) {
            Logger2.logWarning("UTService", "send utEntity is null");
            return;
        }

        // A missing map is replaced here, so the switch below can rely on args being non-null.
        if(utEntity.args == null){
            utEntity.args = new HashMap<String, String>();
        }
        Map<String, String> args = utEntity.args;
        args.put("", utEntity.spm);

        // A custom channel takes priority. Otherwise the default channel id is used only when the
        // application is set; if neither applies, no channelid entry is written.
        if(AppContext.useCustomChannel)
        {
            args.put("", AppContext.getChannelId());
            args.put("channelid", AppContext.getChannelId());
        } else if (AppContext.application != null) {
            args.put("", HttpUtils.getDefaultChannelId());
            args.put("channelid", HttpUtils.getDefaultChannelId());
        }
        // Any failure while reading the ttid is swallowed, and the send continues without a
        // channelTtid entry.
        try {
            Application app = AppContext.application;
            if (app != null) {
                args.put("channelTtid", ImageLoaders.ActionHelper.getChannelTtid(app));
            }
        } catch (Throwable t) {

        }
        // Merged after the channel entries, so a channelid in SpmHolder.params replaces the one
        // written above. guid and direction are put afterwards and so replace any SpmHolder values
        // for those keys.
        if(SpmHolder.params != null  && SpmHolder.params.size() > 0)
            args.putAll(SpmHolder.params);
        args.put("guid", HttpUtils.getGuid());
        args.put("direction", "vplayer");

        Map<String, String> spm = SpmHolder.params;
        // A non-empty override wins. Otherwise the SpmHolder value is copied, but only when it is
        // present and non-empty.
        if (!TextUtils.isEmpty(AppContext.primaryOverride)) {
            args.put("", AppContext.primaryOverride);
        } else if (spm != null && spm.containsKey("") && !TextUtils.isEmpty(spm.get(""))) {
            args.put("", spm.get(""));
        }
        if (!TextUtils.isEmpty(AppContext.secondaryOverride)) {
            args.put("", AppContext.secondaryOverride);
        } else if (spm != null && spm.containsKey("") && !TextUtils.isEmpty(spm.get(""))) {
            args.put("", spm.get(""));
        }
        if (spm != null && spm.containsKey("") && !TextUtils.isEmpty(spm.get(""))) {
            args.put("", spm.get(""));
        }


        switch (utEntity.eventId) {
            case 2101: {
                String pageName = utEntity.pageName;
                String arg1 = utEntity.arg1;
                // The cast requires args to be a HashMap. A map of another type passed in by the
                // caller throws ClassCastException here.
                HashMap<String, String> hitArgs = (HashMap<String, String>) args;
                if (UtTracker.enabled) {
                    // Strip the "<pageName>_" prefix from the control name.
                    String prefix = MiscUtils.concat(pageName, "_");
                    // For example, pageName "page_home" and arg1 "page_home_play" give arg1
                    // "play". An arg1 without the prefix is left unchanged.
                    if (!TextUtils.isEmpty(arg1) && arg1.startsWith(prefix)) {
                        arg1 = arg1.substring(prefix.length(), arg1.length());
                    }
                    if (UtTracker.enabled) {
                        try {
                            if (TextUtils.isEmpty(pageName)) {
                                Logger2.logError(UtTracker.TAG,
                                        "");
                            } else if (TextUtils.isEmpty(arg1)) {
                                Logger2.logError(UtTracker.TAG,
                                        "");
                            } else {
                                // When this hit carries the tracked value, it becomes
                                // UtTracker.lastControlArg. The put below then writes the
                                // remembered value, so a hit without it reuses the value from an
                                // earlier click.
                                if (hitArgs != null && hitArgs.get("") != null) {
                                    UtTracker.lastControlArg = hitArgs.get("");
                                }
                                if (hitArgs != null) {
                                    hitArgs.put("", UtTracker.lastControlArg);
                                    hitArgs.put("ABTestBuckets", ContextHolder.getInstance().getBuckets());
                                }
                                // Every arg is copied onto the control hit as a property.
                                UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, arg1);
                                if (hitArgs != null) {
                                    for (Map.Entry<String, String> entry : hitArgs.entrySet()) {
                                        builder.setProperty(entry.getKey(), entry.getValue());
                                    }
                                }
                                Logger2.logInfo("UTService",
                                        "" + pageName + "" + arg1);
                                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
                                // Passes the same click args to the tracker as properties for the
                                // next page view.
                                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(hitArgs);
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs even when tracking is disabled, so getClickParams stays current.
                clickParams.put("", args.get(""));
            } break;
            default: {
                // The custom hit receives the same enriched args map.
                UtTracker.sendCustomHit(utEntity.pageName, utEntity.eventId, utEntity.arg1, utEntity.arg2, utEntity.arg3, args);
            } break;
        }
        Engine.getInstance().onEvent(utEntity.pageName, utEntity.eventId, utEntity.arg1, utEntity.arg2, utEntity.arg3);
    }

    /**
     * Does nothing while UtTracker.enabled is false; removeGlobalProperty and skipPage are gated
     * the same way.
     */
    @Override
    public void setGlobalProperty(String key, String value) {
        if (UtTracker.enabled) {
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(key, value);
        }
    }

    @Override
    public void skipPage(Activity activity) {
        if (UtTracker.enabled) {
            UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
        }
    }

    /**
     * Writes spm, channel and device values into the caller's properties and then merges them over
     * the tracker's current page properties for the activity. properties must be non-null, because
     * the first put dereferences it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void updatePageProperties(Activity activity, final Map<String, String> properties) {
        Map<String, String> spm = SpmHolder.params;
        if (!TextUtils.isEmpty(AppContext.primaryOverride)) {
            properties.put("", AppContext.primaryOverride);
        } else if (spm != null && spm.containsKey("") && !TextUtils.isEmpty(spm.get(""))) {
            properties.put("", spm.get(""));
        }
        if (!TextUtils.isEmpty(AppContext.secondaryOverride)) {
            properties.put("", AppContext.secondaryOverride);
        } else if (spm != null && spm.containsKey("") && !TextUtils.isEmpty(spm.get(""))) {
            properties.put("", spm.get(""));
        }
        if (spm != null && spm.containsKey("") && !TextUtils.isEmpty(spm.get(""))) {
            properties.put("", spm.get(""));
        }

        // Merged after the overrides, so the overrides are applied again further down to keep a
        // set override from being replaced by a same-key SpmHolder value.
        if(SpmHolder.params != null  && SpmHolder.params.size() > 0) {
            properties.putAll(SpmHolder.params);
        }

        // The cast requires a HashMap; pageArgs is the same object as properties, so everything
        // written below also appears in the log text.
        HashMap<String, String> pageArgs = (HashMap<String, String>) properties;
        if (UtTracker.enabled) {
            if (pageArgs == null) {
                pageArgs = new HashMap<>();
            }
            // Same channel rule as in send: custom channel first, otherwise the default only when
            // the application is set.
            if (AppContext.useCustomChannel) {
                pageArgs.put("", AppContext.getChannelId());
                pageArgs.put("channelid", AppContext.getChannelId());
            } else if (AppContext.application != null) {
                pageArgs.put("", HttpUtils.getDefaultChannelId());
                pageArgs.put("channelid", HttpUtils.getDefaultChannelId());
            }
            try {
                Application app = AppContext.application;
                if (app != null) {
                    pageArgs.put("channelTtid", ImageLoaders.ActionHelper.getChannelTtid(app));
                }
            } catch (Throwable t) {

            }
            pageArgs.put("guid", HttpUtils.getGuid());
            pageArgs.put("direction", "vplayer");
            if (!TextUtils.isEmpty(AppContext.primaryOverride)) {
                pageArgs.put("", AppContext.primaryOverride);
            }
            if (!TextUtils.isEmpty(AppContext.secondaryOverride)) {
                pageArgs.put("", AppContext.secondaryOverride);
            }
            // Reads the tracker's existing page properties so that keys not in pageArgs are kept.
            // A null result starts from an empty map.
            Map<String, String> pageProperties = UTAnalytics.getInstance().getDefaultTracker()
                    .getPageProperties(activity);
            if (pageProperties == null) {
                pageProperties = new HashMap<>();
            }
            // Entries in pageArgs replace same-key entries already on the page.
            if (pageArgs.size() > 0) {
                pageProperties.putAll(pageArgs);
            }
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, pageProperties);
        }

        // Logged whether or not tracking is enabled.
        StringBuilder sb = MiscUtils.newBuilder("updatePageProperties: ");
        // Joins the properties as "key:value" pairs separated by commas.
        String text;
        if (properties != null && properties.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                buffer.append(entry.getKey() + ":" + entry.getValue() + ",");
            }
            // Removes the trailing comma, so a=1 and b=2 become "a:1,b:2". The order follows the
            // map's iteration order.
            int length = buffer.length();
            if (length > 0) {
                length--;
                buffer.deleteCharAt(length);
            }
            text = buffer.toString();
        } else {
            text = "";
        }
        MiscUtils.appendAndLog(sb, text, "UTService");
    }
}
