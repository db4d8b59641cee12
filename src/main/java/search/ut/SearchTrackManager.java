/*
 * Tags search analytics with a page name and an spm prefix looked up from the simple class name of
 * the Context, and keeps one map of page arguments per context. The send methods add the designate
 * mode and test flags through SearchTrackUtils, build spm as prefix.zone.event (or
 * prefix.zone.count) and, for events and clicks, an scm, then pass the map to StatsReporter. The
 * per-context maps are filled and cleared by SearchTrackUtils through createContextArgs and
 * argsByContext. getInstance creates the one shared instance lazily under the class lock, but the
 * maps themselves are used without locking.
 */
package search.ut;

import android.content.Context;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.stats.StatsReporter;

import java.util.HashMap;
import java.util.Map;

public final class SearchTrackManager {

    /**
     * Set only by getInstance; being public, it can also be replaced from outside.
     */
    public static SearchTrackManager instance;

    /**
     * Keyed by Class.getSimpleName(), so any two context classes with the same simple name share
     * one entry, whatever their package.
     */
    public HashMap<String, PageInfo> pageInfos = new HashMap<>();

    /**
     * Keyed by context.toString() rather than by the context object, so the context itself is not
     * held by the map.
     */
    public HashMap<String, Map<String, String>> argsByContext = new HashMap<>();

    /**
     * Several classes share values: SearchActivity, LightSearchActivity and AiSearchActivity share
     * one spm prefix, and NewArchSearchResultActivity and LightSearchResultActivity share both the
     * page name and the prefix.
     */
    public SearchTrackManager() {
        pageInfos.put("SearchActivity", new PageInfo("page_searchhome", "a2h0c.8166619"));
        pageInfos.put("NewArchSearchResultActivity", new PageInfo("page_searchresults", "a2h0c.8166622"));
        pageInfos.put("DataDetailActivity", new PageInfo("page_searchprogrameinfo", "a2h0c.8214523"));
        pageInfos.put("AiSearchActivity", new PageInfo("page_ai_search", "a2h0c.8166619"));
        pageInfos.put("LightSearchResultActivity",
                new PageInfo("page_searchresults", "a2h0c.8166622"));

        pageInfos.put("LightSearchActivity",
                new PageInfo("page_searchhome", "a2h0c.8166619"));
        pageInfos.put("NewArchSecondaryActivity",
                new PageInfo("page_secondary", "a2h0c.8166622"));
        pageInfos.put("SearchChatActivity",
                new PageInfo("page_chatpage", "a2h0c.8166626"));
    }

    /**
     * synchronized keeps two first callers from each building an instance and each filling its own
     * page table.
     */
    public synchronized static SearchTrackManager getInstance() {
        if (instance == null) {
            instance = new SearchTrackManager();
        }
        return instance;
    }

    /**
     * Plain value pair: the page name reported to StatsReporter and the first part of every spm
     * sent for that page.
     */
    public static class PageInfo {
        public String pageName;
        public String spmPrefix;

        public PageInfo(String pageName, String spmPrefix) {
            this.pageName = pageName;
            this.spmPrefix = spmPrefix;
        }
    }

    /**
     * The scm value is assembled from "20140669", "search", pageAlias and scmItem with dots
     * between them; putIfNotEmpty overwrites any scm already in args.
     */
    public void putScm(String pageAlias, String scmItem, Map<String, String> args) {
        SearchTrackUtils.putIfNotEmpty(args, "scm", MiscUtils.concatToBuilder("20140669", ".", "search", ".", pageAlias)
                .append(".")
                .append(scmItem)
                .toString());
    }

    /**
     * A null context returns null, which callers such as putArg would then use as their map.
     */
    public Map<String, String> createContextArgs(Context context) {
        if (context == null) {
            return null;
        }
        ensureCache();
        HashMap<String, String> map = new HashMap<>();
        // Replaces any map already cached under this key with an empty one, so arguments stored
        // earlier for the same context are lost.
        argsByContext.put(context.toString(), map);
        return map;
    }

    /**
     * 页面 track
     */
    public void sendPageTrack(Context context, String pageTitleAlias, String pageCount, Map<String, String> args) {
        if (args != null) {
            String viewTypeStr = args.get("view_type");
            String viewGroupStr = args.get("group_num");
            String objectStr = args.get("object_num");
            // object_num is read but left in args; only view_type and group_num are removed before
            // sending.
            args.remove("view_type");
            args.remove("group_num");
            StringBuilder sbZoneName = new StringBuilder();
            if (!TextUtils.isEmpty(viewTypeStr)) {
                String result = null;
                // A view_type that is not a whole number makes Integer.valueOf throw
                // NumberFormatException out of this method.
                int type = Integer.valueOf(viewTypeStr);
                switch (type) {
                    case 1003:
                        result = "PhoneSokuCommonTitle";
                        break;
                    case 1004:
                        result = "PhoneSokuCommonContainter";
                        break;
                    case 1005:
                        result = "PhoneSokuUgc";
                        break;
                    case 1006:
                        result = "PhoneSokuThreeProgram";
                        break;
                    case 1031:
                        result = "PhoneSokuCast";
                        break;
                }
                // With view_type 1005 and group_num 2 the zone becomes PhoneSokuUgc_2; without
                // view_type the title alias is the zone.
                sbZoneName.append(result);
                if (!TextUtils.isEmpty(viewGroupStr)) {
                    sbZoneName.append("_");
                    sbZoneName.append(viewGroupStr);
                }
            } else {
                sbZoneName.append(pageTitleAlias);
            }
            StringBuilder pageCountName = new StringBuilder();
            // An object_num of "0" is treated like a missing one: pageCount 7 with object_num 3
            // gives 7_3, with object_num 0 just 7.
            if (!TextUtils.isEmpty(objectStr) && !objectStr.equals("0")) {
                MiscUtils.appendAll(pageCountName, pageCount, "_", objectStr);
            } else {
                pageCountName.append(pageCount);
            }
            // For a SearchActivity with the example above, spm is
            // a2h0c.8166619.PhoneSokuUgc_2.7_3; an unmapped context has an empty prefix, so spm
            // starts with a dot.
            SearchTrackUtils.putIfNotEmpty(args, "spm", new StringBuilder(getSpmPrefix(context)).append(".").append(sbZoneName).append(".").append(pageCountName).toString());
        }
        SearchTrackUtils.putMiveFen(args);
        SearchTrackUtils.putTestAb(args);
        // The control name is built from pageCount, "of" and the alias, and the Map is passed on
        // as a HashMap by a cast.
        StatsReporter.sendControlClick(getPageName(context), MiscUtils.concatThree(pageCount, "of", pageTitleAlias), (HashMap) args);
    }

    /**
     * 事件 track
     */
    public void sendEventTrack(Context context, Map<String, String> args, String zoneName, String eventName, String pageName, String scmItem) {
        SearchTrackUtils.putMiveFen(args);
        SearchTrackUtils.putTestAb(args);
        // args must not be null here; the put throws NullPointerException on a null map.
        args.put("spm", getSpmPrefix(context) + "." + zoneName + "." + eventName);
        args.put("scm", MiscUtils.appendToString(new StringBuilder(), "20140669.search.", pageName, ".", scmItem));
        StatsReporter.sendControlClick(getPageName(context), MiscUtils.joinThree(eventName, "of", zoneName), (HashMap) args);
    }

    /**
     * 点击 track
     */
    public void sendClickTrack(Context context, Map<String, String> args, String zoneName, String eventName, String pageName, String scmItem) {
        SearchTrackUtils.putMiveFen(args);
        SearchTrackUtils.putTestAb(args);
        args.put("spm", getSpmPrefix(context) + "." + zoneName + "." + eventName);
        args.put("scm", MiscUtils.appendToString(new StringBuilder(), "20140669.search.", pageName, ".", scmItem));
        // Unlike sendEventTrack, no control name is passed; the event is sent as custom event 2201
        // with the same spm and scm.
        StatsReporter.sendCustomEvent(getPageName(context), 2201, null, null, null, args);
    }

    /**
     * 原始埋点
     */
    public void sendRaw(String pageName, int pageCount, String page, String eventName, String arg1, Map<String, String> args) {
        SearchTrackUtils.putMiveFen(args);
        SearchTrackUtils.putTestAb(args);
        // page, eventName and arg1 are not used; only pageName, pageCount and args reach
        // StatsReporter.
        StatsReporter.sendCustomEvent(pageName, pageCount, null, null, null, args);
    }

    /**
     * A null context gives null, but a context whose class is not in pageInfos gives an empty
     * string; sendSearchImpression treats both as unknown.
     */
    public String getPageName(Context context) {
        if (context == null) {
            return null;
        }
        String className = context.getClass().getSimpleName();
        PageInfo info = pageInfos.get(className);
        if (info != null) {
            return info.pageName;
        }
        return "";
    }

    /**
     * Unlike getPageName, returns an empty string for a null context as well as for an unmapped
     * one.
     */
    public String getSpmPrefix(Context context) {
        if (context != null) {
            String className = context.getClass().getSimpleName();
            PageInfo info = pageInfos.get(className);
            if (info != null) {
                return info.spmPrefix;
            }
        }
        return "";
    }

    /**
     * argsByContext is public and can be set to null from outside; each reader calls this first.
     */
    public final void ensureCache() {
        if (argsByContext == null) {
            argsByContext = new HashMap<>();
        }
    }
}
