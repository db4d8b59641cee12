/*
 * Tracks, for each host Activity, which of three anthology sales entries is selected and relays
 * that state between the CMS list and the player. The entries are item types 10116, 10117 and
 * 10118, held in the activity, tidbits and svip slots. The enum singleton keeps one ActivityHelper
 * per Activity hash code, created lazily by getHelper only while two feature switches are on, and
 * most public methods look up that helper and delegate to it. A helper's init pulls the event bus,
 * fragment, player context and presenter from the page context service and registers the helper as
 * a bus subscriber. checkAnthologyData, debounced 1200 ms after a refresh, scans the anthology
 * items into the three slots, posts sticky data events and starts playback after a payment; clicks
 * record a selected hash code, refresh the list and show a player panel. onPageDestroy unregisters
 * the helper and removes it from the map.
 */
package com.youku.newdetail.cms.card.anthology.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.service.play.CurrentVideoInfo;
import app.detail.anim.adapter.DetailBaseAdapter;
import app.anthology.scroll.NestedScrollDisableTask;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import detail.util.DetailUtil;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import detail.mainview.layoutcontrol.DetailViewListener;
import detail.scenes.cmsfragment.ActivityStateController;
import detail.playerbridge.DetailPageComponents;
import app.detail.activity.ActivityData2;
import app.detail.activity.PresenterProvider;
import app.detail.select.MainHandler;
import app.core.dto.detail.anthology.AnthologyInfoData;
import app.core.debug.api.config.DebugConfig;
import app.player.helpers.PlayerUtHelper;
import app.core.service.lookup.TLogReporter;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.anthology.AnthologyComponentValue;
import com.youku.detail.dto.anthology.AnthologyItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.cms.framework.component.DetailAnthologyComponent;
import com.youku.newdetail.cms.framework.component.DetailHsComponent;
import com.youku.newdetail.cms.framework.fragment.CmsFragment;
import com.youku.newdetail.pageservice.property.DetailPageContextService;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.player2.api.IDetailDataService;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.playcontinuously.PlayContinuouslyService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * INS is the only instance, so mHelpers is one process-wide map shared by every detail page that
 * uses this provider.
 */
public enum AnthologyActivityHelperProvider {
    INS;

    /**
     * Tag used only when log writes to Logcat in debug builds.
     */
    private static final String TAG = "AnthologyActProvider";
    /**
     * Value appended as the en_id query parameter to the svip jump URL each time
     * fetchAnthologyData reads a type 10118 item.
     */
    public static final String EN_ID_SVIP_PAY = "1";

    public static final String SVIP_PRODUCT_TYPE = "酷喵会员";

    /**
     * Read once when the enum is initialised; log uses it to choose between Logcat and the remote
     * log service.
     */
    private static final boolean DEBUG = DebugConfig.isDebug();

    /**
     * Keyed by Activity.hashCode(); an entry is added by getHelper and stays until onPageDestroy
     * removes it.
     */
    private final ArrayMap<Integer, ActivityHelper> mHelpers = new ArrayMap<>();

    /**
     * Walks item → page context → Activity and returns null as soon as any link is missing;
     * otherwise getHelper(Activity) decides, including the switch checks.
     */
    private ActivityHelper getHelper(ComponentItem<?> item) {
        if (item != null && item.getPageContext() != null && item.getPageContext().getActivity() != null) {
            return getHelper(item.getPageContext().getActivity());
        }
        return null;
    }

    /**
     * True only when a helper exists and handleItemClick reports the click as consumed; with no
     * helper, for example when a switch is off, the click is never consumed.
     */
    public boolean checkInterceptClick(ComponentItem<?> item) {
        ActivityHelper helper = getHelper(item);
        return helper != null && helper.handleItemClick(item);
    }

    /**
     * In debug builds writes at error level to Logcat; in other builds the message goes to the
     * remote log service under two fixed category labels.
     */
    public static void log(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        } else {
            TLogReporter.getLogReportService().reportTLog("播放页业务", "买直赠点", msg);
        }
    }

    /**
     * Reacts to the map that refreshCmsOtherItems sends to the list. common_id_1 holds the
     * fromClick flag: true gives the adapter a null payload, false gives it the component's vid. A
     * map that carries anthologyType 10117 (tidbits selected) leaves the adapter untouched, and a
     * map without a Boolean under common_id_1 does nothing.
     */
    public void clearOldAdapterVid(DetailBaseAdapter detailBaseAdapter, Map anthologyMap, ComponentItem item) {
        if (detailBaseAdapter == null || anthologyMap == null) {
            return;
        }
        Object object = anthologyMap.get("common_id_1");
        if (object instanceof Boolean) {
            boolean isOnly = (Boolean) object;
            Integer type = (Integer) anthologyMap.get("anthologyType");
            if (type != null && type == 10117) {
                return;
            }
            detailBaseAdapter.onDetailPayload(isOnly ? null : DetailUtil.getVidFromComponent(item));
        }
    }

    /**
     * Deselects all three slots through clearStatus2, so a selected slot's hide event carries
     * message "1".
     */
    public void clearStatus(ComponentItem item) {
        ActivityHelper helper = getHelper(item);
        if (helper != null) {
            helper.clearStatus2(true);
        }
    }

    /**
     * Selected means activityHashCode holds a clicked item's hash code, that is, a value above
     * zero.
     */
    public boolean isActivitySelected(ComponentItem item) {
        ActivityHelper helper = getHelper(item);
        return helper != null && helper.isActivitySelected2();
    }

    /**
     * Same > 0 test on svipHashCode; false when the Activity has no helper.
     */
    public boolean isSVIPSelected(ComponentItem item) {
        ActivityHelper helper = getHelper(item);
        return helper != null && helper.isSvipSelected();
    }

    /**
     * The answer depends only on type once a helper exists; the helper's own state is not
     * consulted.
     */
    public boolean isSalesAnthologyType(ComponentItem item, int type) {
        ActivityHelper helper = getHelper(item);
        return helper != null && ActivityHelper.isSalesAnthologyType2(helper, type);
    }

    /**
     * Also true after tidbitsHashCode is reset, provided the playing vid equals tidbitsVid and the
     * last click was on tidbits; see isTidbitsSelected2.
     */
    public boolean isTidbitsSelected(ComponentItem item) {
        ActivityHelper helper = getHelper(item);
        return helper != null && helper.isTidbitsSelected2();
    }

    /**
     * Stricter than isTidbitsSelected: the tidbits panel must also have been shown by a click and
     * not yet hidden.
     */
    public boolean isTidbitsSelectedButNotStartPlay(ComponentItem item) {
        ActivityHelper helper = getHelper(item);
        return helper != null && helper.isTidbitsSelectedButNotStartPlay2();
    }

    /**
     * True when any slot counts as selected; for tidbits it uses the stricter panel-shown test, so
     * a tidbits selection whose panel was hidden does not count.
     */
    public boolean hasSalesSelected(ComponentItem item) {
        ActivityHelper helper = getHelper(item);
        return helper != null && (helper.isActivitySelected2() || helper.isSvipSelected() || helper.isTidbitsSelectedButNotStartPlay2());
    }

    /**
     * Returns null for a null Activity or when either switch is off. The tidbits switch is read
     * from remote config on first use and cached in DetailFeatureSwitches.anthologyTidbitsCache,
     * so later calls reuse the cached Boolean instead of querying the config again.
     */
    private ActivityHelper getHelper(Activity activity) {
        if (activity == null || !DetailFeatureSwitches.getAnthologyActivityEnabled()) {
            return null;
        }
        if (DetailFeatureSwitches.anthologyTidbitsCache != null ? DetailFeatureSwitches.anthologyTidbitsCache : (DetailFeatureSwitches.anthologyTidbitsCache = MiscUtils.getBooleanConfig("detail_enable_anthology_tidbits", "is_enable", "1")))
        {
            // Created on first request; the constructor runs init at once, so the new helper
            // registers on the player bus if the page context is ready.
            if (!mHelpers.containsKey(activity.hashCode())) {
                mHelpers.put(activity.hashCode(), new ActivityHelper(activity));
            }
            return mHelpers.get(activity.hashCode());
        }
        return null;
    }

    /**
     * Compares the recorded activity selection with this item's own hash code, so it is true only
     * for the item instance that handleItemClick or checkAnthologyData recorded.
     */
    public boolean isMatchActivity(ComponentItem item) {
        ActivityHelper helper = getHelper(item);
        return helper != null && helper.activityHashCode == item.hashCode();
    }

    /**
     * Records a type for the next checkAnthologyData to auto-click; that method resets it to -1
     * after one pass, whether or not a click happened.
     */
    public void setBigRefreshClickActiveType(Activity activity, int type) {
        ActivityHelper helper = getHelper(activity);
        if (helper != null) {
            helper.bigRefreshActiveType = type;
        }
    }

    /**
     * Builds a new list on every call, so callers may modify it; the order is activity, tidbits,
     * svip.
     */
    public List<Integer> getAllActiveType() {
        List<Integer> list = new ArrayList<>();
        list.add(10116);
        list.add(10117);
        list.add(10118);
        return list;
    }

    /**
     * Clearing lastItemsKey makes the next scan process the items even when their signature is
     * unchanged. Removing and reposting the runnable debounces refreshes, so two calls 500 ms
     * apart lead to one check 1200 ms after the second.
     */
    public void onComponentRefresh(Activity activity) {
        ActivityHelper helper = getHelper(activity);
        if (helper != null) {
            helper.lastItemsKey = null;
            if (helper.handler != null) {
                helper.handler.removeCallbacks(helper.checkDataRunnable);
                helper.handler.postDelayed(helper.checkDataRunnable, 1200);
            }
        }
    }

    /**
     * Same 1200 ms debounce as onComponentRefresh but keeps lastItemsKey, so if the items are
     * unchanged the scan stops at its signature check and the slots keep their earlier values.
     */
    public void delayNotifyPlayerActivityData(Activity activity) {
        ActivityHelper helper = getHelper(activity);
        if (helper != null && helper.handler != null) {
            helper.handler.removeCallbacks(helper.checkDataRunnable);
            helper.handler.postDelayed(helper.checkDataRunnable, 1200);
        }
    }

    /**
     * Type 10116 maps to activityVid and 10117 to tidbitsVid; any other value, not only 10118,
     * returns svipVid.
     */
    public String getAutoPlayVid(Activity activity, int type) {
        ActivityHelper helper = getHelper(activity);
        if (helper == null) {
            return null;
        }
        if (type == 10116) {
            return helper.activityVid;
        }
        if (type == 10117) {
            return helper.tidbitsVid;
        }
        return helper.svipVid;
    }

    /**
     * A null Activity maps to the sentinel -1, which is never looked up. The helper is
     * unregistered from the bus and its pending data check is cancelled before its references are
     * nulled, so the check cannot run against a torn-down page.
     */
    public void onPageDestroy(Activity activity) {
        int hashCode = activity == null ? -1 : activity.hashCode();
        if (hashCode == -1 || !mHelpers.containsKey(hashCode)) {
            return;
        }
        ActivityHelper helper = mHelpers.get(hashCode);
        if (helper == null) {
            return;
        }
        if (helper.eventBus != null) {
            helper.eventBus.unregister(helper);
        }
        if (helper.handler != null) {
            helper.handler.removeCallbacks(helper.checkDataRunnable);
        }
        helper.eventBus = null;
        // Resetting this makes isActivitySelected2 false for any code still holding the helper
        // object.
        helper.activityHashCode = -1;
        helper.fragment = null;
        helper.activityItem = null;
        helper.activityData = null;
        helper.playerContext = null;
        helper.activity = null;
        helper.cmsPresenter = null;
        helper.svipItem = null;
        helper.tidbitsItem = null;
        // Removed last; a getHelper call for the same Activity after this point builds a fresh
        // helper and runs init again.
        mHelpers.remove(hashCode);
    }

    public boolean isTidbitsSelectedButNotStartPlay(Activity activity) {
        ActivityHelper helper = getHelper(activity);
        return helper != null && helper.isTidbitsSelectedButNotStartPlay2();
    }

    public boolean isSVIPSelected(Activity activity) {
        ActivityHelper helper = getHelper(activity);
        return helper != null && helper.isSvipSelected();
    }

    /**
     * Pending means the last scan stored a non-empty vid for the activity slot; it says nothing
     * about selection.
     */
    public boolean hasActivity(Activity hostActivity) {
        ActivityHelper helper = getHelper(hostActivity);
        return helper != null && helper.isActivityPending();
    }

    /**
     * Non-empty tidbitsVid from a scan; slot fields persist across scans that find no type 10117
     * item.
     */
    public boolean hasTidbits(Activity hostActivity) {
        ActivityHelper helper = getHelper(hostActivity);
        return helper != null && helper.isTidbitsPending();
    }

    /**
     * Non-empty svipVid from a scan.
     */
    public boolean hasSVIP(Activity hostActivity) {
        ActivityHelper helper = getHelper(hostActivity);
        return helper != null && helper.isSvipPending();
    }

    /**
     * Activity-keyed twin of isTidbitsSelected(ComponentItem).
     */
    public boolean isTidbitsSelected(Activity activity) {
        ActivityHelper helper = getHelper(activity);
        return helper != null && helper.isTidbitsSelected2();
    }

    public boolean isActivitySelected(Activity activity) {
        ActivityHelper helper = getHelper(activity);
        return helper != null && helper.isActivitySelected2();
    }

    public boolean isSalesAnthologyType(Activity activity, int type) {
        ActivityHelper helper = getHelper(activity);
        return helper != null && ActivityHelper.isSalesAnthologyType2(helper, type);
    }

    /**
     * Same three-slot test as the item overload, with the stricter panel-shown check for tidbits.
     */
    public boolean hasSalesSelected(Activity activity) {
        ActivityHelper helper = getHelper(activity);
        return helper != null && (helper.isActivitySelected2() || helper.isSvipSelected() || helper.isTidbitsSelectedButNotStartPlay2());
    }

    /**
     * Activity-keyed twin of clearStatus(ComponentItem).
     */
    public void clearStatus(Activity activity) {
        ActivityHelper helper = getHelper(activity);
        if (helper != null) {
            helper.clearStatus2(true);
        }
    }

    /**
     * Per-Activity state holder and kubus subscriber. Its fields are public and the enum also
     * writes some of them directly, for example bigRefreshActiveType, lastItemsKey and the
     * teardown in onPageDestroy.
     */
    public static class ActivityHelper {
        public Activity activity;
        /**
         * Latest item of each sales type seen by fetchAnthologyData; used to move a selection onto
         * a rebuilt item and as the target of simulated clicks.
         */
        public ComponentItem activityItem;
        public ComponentItem tidbitsItem;
        public ComponentItem svipItem;

        // hash code of the selected item, -1 when nothing is selected
        public int activityHashCode = -1;

        /**
         * Same -1 convention as activityHashCode; also reset from the delayed runnable in
         * onScreenModeChange after tidbits playback starts in full screen.
         */
        public int tidbitsHashCode = -1;

        /**
         * Same -1 convention; set by a click on a type 10118 item.
         */
        public int svipHashCode = -1;
        /**
         * Source, through DetailUtil, of the playing vid, language code, show id and the page
         * event bus.
         */
        public ActivityData2 activityData;
        public PlayerContext playerContext;

        /**
         * Cast to DetailMainPresenter on a sales click to hide guidance and the VIP panel.
         */
        public DetailViewListener cmsPresenter;

        /**
         * Receives list messages through notifyItemMessage and scroll requests; null makes
         * refreshCmsOtherItems and the auto-play paths return early.
         */
        public CmsFragment fragment;

        /**
         * Player bus obtained in init; the helper subscribes on it and posts data and panel events
         * to it.
         */
        public EventBus eventBus;
        /**
         * Slot payloads sent with the sticky data events and the panel toggle events; null or
         * empty means no data for that slot.
         */
        public JSONObject activityJson;
        public JSONObject tidbitsJson;
        public JSONObject svipJson;
        /**
         * A non-empty vid marks the slot as pending and is what getAutoPlayVid returns.
         */
        public String activityVid;
        public String tidbitsVid;
        public String svipVid;

        /**
         * Vids from the previous checkAnthologyData; a selection is carried onto rebuilt items
         * only when the slot's vid still matches.
         */
        public String lastActivityVid;
        public String lastTidbitsVid;
        public String lastSvipVid;

        /**
         * Type to auto-click at the end of the next checkAnthologyData; -1 means none.
         */
        public int bigRefreshActiveType = -1;

        /**
         * Vid that checkAutoPlay tries to play; playVid clears it after each request.
         */
        public String willAutoPlayVid;
        /**
         * Vid playing when a sales entry was clicked; when the player starts that same vid,
         * onPlayerStart clears the selection.
         */
        public String lastPlayVid;
        /**
         * When true, clicking that slot makes the slot's vid the auto-play target; set on pay
         * success or from the item's playWithVid.
         */
        public boolean useActivityVidForPlay = false;
        public boolean useTidbitsVidForPlay = false;
        public boolean useSvipVidForPlay = false;

        /**
         * False from the start of each scan until checkAnthologyData posts its events; while true,
         * re-clicking the selected item is swallowed.
         */
        public boolean notifyPlayerEvent;
        /**
         * Tracks activity pause and resume; playback requested while paused is deferred through
         * delayPlay.
         */
        public boolean activityPaused;
        /**
         * Set by the matching pay-success event; checkAutoPlay continues past a pending slot only
         * when its flag is set, then clears it.
         */
        public boolean waitingPayActivity;
        public boolean waitingPaySvip;
        public boolean waitingPayTidbits;

        /**
         * Set from the type of the last click, so isTidbitsSelected2 can stay true after
         * tidbitsHashCode is reset while the tidbits vid plays.
         */
        public boolean tidbitsSelectedFlag = false;
        /**
         * Set on tidbits pay success; the next resume posts a pay-success event instead of
         * starting deferred playback.
         */
        public boolean pendingTidbitsPaySuccess = false;

        /**
         * True after a tidbits click shows the panel; cleared when the panel is hidden by
         * clearStatus2 or onPlayerStart.
         */
        public boolean tidbitsAlveniaShown = false;

        /**
         * Playback was requested while paused; onActivityStatusChange plays willAutoPlayVid on
         * resume.
         */
        public boolean delayPlay;
        /**
         * Work queued while the player is full screen; onScreenModeChange runs each item 200 ms
         * after the player returns to small screen.
         */
        public boolean pendingScreenRefresh;
        public boolean pendingTidbitsScrollStart;
        public boolean pendingAutoScroll;
        /**
         * Signature of the last scanned item list; an equal signature makes fetchAnthologyData
         * return early.
         */
        public String lastItemsKey;

        /**
         * Main-thread handler from MainHandler, used for the debounced data check and the delayed
         * UI work.
         */
        public final Handler handler = MainHandler.obtainHandler();

        /**
         * init runs in the constructor, so the references and the bus registration are set up as
         * soon as getHelper creates the helper.
         */
        public ActivityHelper(Activity activity) {
            this.activity = activity;
            init();
        }

        /**
         * Catches every Throwable so a failed scan on the main thread only logs its stack trace.
         */
        public final Runnable checkDataRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    checkAnthologyData();
                } catch (Throwable throwable) {
                    log("checkAnthologyData error " + Log.getStackTraceString(throwable));
                }
            }
        };

        /**
         * Returns the live item list after filling the three slots. It returns null without
         * scanning when data is updating, when core references stay missing after one re-init,
         * when the component or items are missing, when full-screen load-more was just requested,
         * or when the item signature is unchanged.
         */
        public final List<ComponentItem> fetchAnthologyData() {
            log("start checkAnthologyData");
            if (DetailUtil.isUpdating) {
                log("isCurrentIsCache  not check return");
                return null;
            }
            // Re-runs init for a helper created before the page context was ready or whose
            // fragment's Activity is finishing, then checks again below.
            if (fragment == null || fragment.getActivity() == null || eventBus == null || fragment.getActivity().isFinishing()) {
                init();
                log("方法异常 重新走一遍init");
            }
            if (fragment == null || fragment.getActivity() == null || eventBus == null || fragment.getActivity().isFinishing()) {
                log("核心参数未获取到 直接return");
                return null;
            }

            IDetailDataService detailDataProxy = TLogReporter.getModule(fragment.getActivity());
            if (detailDataProxy == null) {
                log("proxy is null");
                return null;
            }

            // The component of type 10013 must carry an AnthologyComponentValue, or the scan
            // stops.
            ModuleComponent component = (ModuleComponent) detailDataProxy.getComponentByType(10013);
            if (component == null || !(component.getProperty() instanceof AnthologyComponentValue)) {
                log("componentByType is null");
                return null;
            }
            List itemsList = component.getItems();

            if (DetailUtil.isCollectionEmpty(itemsList)) {
                log("checkAnthologyData itemsList is null");
                return null;
            }
            // In full screen, with the load-more switch on (cached after its first config read), a
            // component that still allows requests fetches more items and this scan stops without
            // touching the slots.
            if (ModeManager.isFullScreen(playerContext)) {
                Boolean loadCache;
                if ((loadCache = DetailFeatureSwitches.fullLoadMoreCache) != null ? loadCache : (loadCache = DetailFeatureSwitches.fullLoadMoreCache = MiscUtils.getBooleanConfig("detail_enable_antho_full_load_more", "is_enable", "1"))) {
                    if (component instanceof DetailAnthologyComponent) {
                        if (((DetailAnthologyComponent) component).allowRequestData()) {
                            DetailHsComponent hsComponent = (DetailHsComponent) component;
                            hsComponent.requestMoreData();

                            log("checkAnthologyData return requestMoreData ");
                            return null;
                        }
                    }
                }
            }
            // key of the current data, used to skip unchanged data

            StringBuffer keyTag = new StringBuffer();
            // The list is non-empty here. Example signature for 30 items: "30_" + component JSON +
            // "_" + component hash + last item's JSON, so adding an item or changing the last one
            // changes the key.
            int sizeBeforeCollectActivity = itemsList.size();

            keyTag.append(sizeBeforeCollectActivity > 0 ? sizeBeforeCollectActivity + "_" : "0_");
            keyTag.append(component.getProperty() == null ? "empty_" : component.getProperty().rawJson + "_");
            keyTag.append(component.hashCode());

            // size − 1 indexes the last item; the empty case returned above.
            Node node = ((ComponentItem) itemsList.get(sizeBeforeCollectActivity - 1)).getProperty();
            keyTag.append(node == null ? "empty_" : node.rawJson);

            String nowKey = keyTag.toString();

            if (TextUtils.equals(lastItemsKey, nowKey)) {
                log("checkAnthologyData return because isAlreadyFind!");
                return null;
            }
            // Stored before scanning, so if the scan throws, the same data is still skipped next
            // time.
            lastItemsKey = nowKey;

            log("checkAnthologyData itemsSize = " + itemsList.size());

            // Cleared here and set again by checkAnthologyData only after fresh data events are
            // posted.
            notifyPlayerEvent = false;
            // Iterates a copy so changes to the component's list during the loop do not affect it.
            List<ComponentItem> items = new ArrayList<>(itemsList);
            // Only activityJson is reset per scan; the tidbits and svip fields keep earlier values
            // unless a matching item overwrites them.
            activityJson = null;
            // When several items share a type, the last one in list order fills the slot.
            for (ComponentItem item : items) {
                if (item != null && item.getType() == 10116) {
                    ItemValue itemValue = item.getProperty();
                    if (itemValue instanceof AnthologyItemValue) {
                        AnthologyInfoData infoData = ((AnthologyItemValue) itemValue).getAnthologyInfoData();
                        if (infoData == null) {
                            // Items without info data are skipped.
                            continue;
                        }
                        activityJson = infoData.activeJson;
                        activityVid = infoData.vid;
                        activityItem = item;
                        if (DEBUG) {
                            log("CheckAnthologyDataRunnable mActivityVid=" + activityVid + " activityJson=" + activityJson);
                        }
                    }
                }
                if (item != null && item.getType() == 10117) {
                    ItemValue itemValue = item.getProperty();
                    if (itemValue instanceof AnthologyItemValue) {
                        AnthologyInfoData infoData = ((AnthologyItemValue) itemValue).getAnthologyInfoData();
                        if (infoData == null) {
                            continue;
                        }
                        tidbitsJson = infoData.activeJson;
                        tidbitsVid = infoData.vid;
                        tidbitsItem = item;
                        // playWithVid decides whether a click on this entry makes tidbitsVid the
                        // auto-play target.
                        useTidbitsVidForPlay = infoData.playWithVid;
                        if (DEBUG) {
                            log("CheckAnthologyDataRunnable mTidbitsVid=" + tidbitsVid + " mTidbitsJson=" + tidbitsJson);
                        }
                    }
                }
                if (item != null && item.getType() == 10118) {
                    ItemValue itemValue = item.getProperty();
                    if (itemValue instanceof AnthologyItemValue) {
                        AnthologyInfoData infoData = ((AnthologyItemValue) itemValue).getAnthologyInfoData();
                        svipJson = infoData.activeJson;
                        try {
                            // Appends en_id to the jump URL and writes it back into svipJson in
                            // place; a missing activity object or URL error is printed and the URL
                            // stays as it was.
                            String url = svipJson.getJSONObject("activity").getString("activeJumpUrl");
                            if (!TextUtils.isEmpty(url)) {
                                Uri uri = Uri.parse(url);
                                Uri.Builder builder = uri.buildUpon();
                                builder.appendQueryParameter("en_id", EN_ID_SVIP_PAY);
                                Uri appendUrl = builder.build();
                                svipJson.getJSONObject("activity").put("activeJumpUrl", appendUrl.toString());
                                log("url append en_id. appendUrl = " + appendUrl.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        svipVid = infoData.vid;
                        svipItem = item;
                        useSvipVidForPlay = infoData.playWithVid;
                        if (DEBUG) {
                            log("CheckAnthologyDataRunnable mSVIPVid=" + svipVid + " mSVIPJson=" + svipJson);
                        }
                    }
                }
            }
            // Returns the component's own list, not the copy.
            return itemsList;
        }

        /**
         * Uses > 0, so the -1 sentinel and any zero or negative hash code both read as unselected.
         */
        public final boolean isActivitySelected2() {
            return activityHashCode > 0;
        }

        public final boolean isSvipSelected() {
            return svipHashCode > 0;
        }

        /**
         * True while tidbitsHashCode holds a click, or afterwards when the playing vid is
         * non-empty, equals tidbitsVid, and the last click was on tidbits.
         */
        public final boolean isTidbitsSelected2() {
            String vid = DetailUtil.getVideoId2(activityData);
            return tidbitsHashCode > 0 || (!TextUtils.isEmpty(vid) && vid.equals(tidbitsVid) && tidbitsSelectedFlag);
        }

        public final boolean isTidbitsSelectedButNotStartPlay2() {
            return isTidbitsSelected2() && tidbitsAlveniaShown;
        }

        /**
         * Static and state-free: true for exactly 10116, 10117 and 10118.
         */
        public static boolean isSalesAnthologyType2(ActivityHelper helper, int type) {
            return type == 10116 || type == 10117 || type == 10118;
        }

        /**
         * Starts playback after a refresh that follows a payment. Each pending slot must have its
         * waitingPay flag set, otherwise the method returns; for example, with activity and svip
         * pending and only waitingPaySvip set, the first check returns. The flags of pending slots
         * are then cleared, the vid is looked up among the items' action values, and a fallback
         * target is chosen when it is absent.
         */
        public void checkAutoPlay(Activity activity, String vid, List<ComponentItem> items) {
            if (!waitingPayActivity && isActivityPending()) {
                log("refresh not from pay Activity");
                return;
            }
            if (!waitingPayTidbits && isTidbitsPending()) {
                log("refresh not from pay tidbits");
                return;
            }
            if (!waitingPaySvip && isSvipPending()) {
                log("refresh not from pay svip");
                return;
            }

            if (isActivityPending()) {
                waitingPayActivity = false;
            }
            if (isTidbitsPending()) {
                waitingPayTidbits = false;
            }
            if (isSvipPending()) {
                waitingPaySvip = false;
            }

            // Nothing to play when no target vid exists or the scan returned no items, for example
            // when the signature was unchanged.
            if (TextUtils.isEmpty(vid) || DetailUtil.isCollectionEmpty(items)) {
                log("checkAutoPlay return ! willAutoPlayVid=" + vid + " isActivitySelected=" + isActivitySelected2());
                return;
            }
            if (activity == null || activity.isFinishing()) {
                log("checkAutoPlay return ! activity is null or is finish");
                return;
            }

            boolean foundVid = false;
            List<ComponentItem> newItemsList = new ArrayList<>(items);
            log("checkAutoPlay 开始遍历-集合size=" + newItemsList.size());
            // Matches vid against each item's action value and stops at the first hit.
            for (ComponentItem item : newItemsList) {
                if (item != null && item.getProperty() instanceof AnthologyItemValue) {
                    ActionBean actionBean = ((AnthologyItemValue) item.getProperty()).getActionBean();

                    String val = actionBean == null ? null : actionBean.getValue();
                    if (TextUtils.equals(vid, val)) {
                        foundVid = true;
                        // While paused, only delayPlay is set; onActivityStatusChange plays
                        // willAutoPlayVid on resume.
                        if (!activityPaused) {
                            delayPlay = false;
                            playVid(activity, vid);
                        } else {
                            delayPlay = true;
                        }
                        log("checkAutoPlay  vid found!  play~~vid=" + vid + " videoName=" + (((AnthologyItemValue) item.getProperty()).getAnthologyInfoData() == null ? null : ((AnthologyItemValue) item.getProperty()).getAnthologyInfoData().getTitle()) + " delay is " + delayPlay);
                        break;
                    }
                }
            }

            // No fallback when the target vid belongs to a slot that is still selected.
            if (!foundVid) {
                if (isActivitySelected2() && TextUtils.equals(willAutoPlayVid, activityVid)) {
                    log("checkAutoPlay vid not found! isActivitySelected return");
                    return;
                }
                if (isTidbitsSelected2() && TextUtils.equals(willAutoPlayVid, tidbitsVid)) {
                    log("checkAutoPlay vid not found! isTidbitsSelected return");
                    return;
                }

                if (isSvipSelected() && TextUtils.equals(willAutoPlayVid, svipVid)) {
                    log("checkAutoPlay vid not found! isSVIPSelected return");
                    return;
                }
                String currentVid = DetailUtil.getVideoId2(activityData);
                String langCode = DetailUtil.getOpVideoId(activityData);

                PlayContinuouslyService service = TLogReporter.getPlayContinuouslyService(activity);
                boolean currentVidInPlayList = service != null && service.hasVideo(currentVid, langCode);

                log("checkAutoPlay vid not found! currentVidInPlayList=" + currentVidInPlayList + " currentVid=" + currentVid + " currentLangCode=" + langCode);

                // Example: current vid "v2" is in the continuous-play list, so "v2" is played;
                // otherwise the show id from activityData is played instead.
                willAutoPlayVid = currentVidInPlayList ? currentVid : DetailUtil.getShowId2(activityData);
                if (!activityPaused) {
                    delayPlay = false;
                    playVid(activity, willAutoPlayVid);
                    log("checkAutoPlay vid not found! play~~vid=" + willAutoPlayVid);
                } else {
                    delayPlay = true;
                    log("checkAutoPlay vid not  found! delay play~~vid=" + willAutoPlayVid);
                }
            }
        }

        /**
         * Sends a refresh-to-play request carrying {"vid": vid} and clears willAutoPlayVid, so a
         * later resume or check does not replay it; a null Activity sends nothing.
         */
        public final void playVid(Activity activity, String vid) {
            if (activity == null) {
                return;
            }
            JSONObject json = MiscUtils.jsonOf("vid", vid);
            app.core.event.util.TLogReporter.forActivity(activity).refreshToPlay(activity, json);
            willAutoPlayVid = null;
        }

        /**
         * Returns true when the click is consumed. Re-clicking the selected item is swallowed once
         * data has been posted. A click on any of the three sales types replaces the old
         * selection, refreshes the list, shows the matching player panel and hides presenter
         * panels; any other type returns false.
         */
        public final boolean handleItemClick(ComponentItem<?> mActivityClicked) {
            if (mActivityClicked == null) {
                log("click item is null!");
                return false;
            }
            boolean isReClickActivity = activityHashCode == mActivityClicked.hashCode();
            if (isReClickActivity && notifyPlayerEvent) {
                log("reClick activity return");
                return true;
            }

            boolean isReClickTidbits = tidbitsHashCode == mActivityClicked.hashCode();
            if (isReClickTidbits && notifyPlayerEvent) {
                log("reClick tidbits return");
                return true;
            }

            boolean isReClickSvip = svipHashCode == mActivityClicked.hashCode();
            if (isReClickSvip && notifyPlayerEvent) {
                log("reClick svip return");
                return true;
            }

            boolean isClickActivity = mActivityClicked.getType() == 10116;
            boolean isClickTidbits = mActivityClicked.getType() == 10117;
            boolean isClickSvip = mActivityClicked.getType() == 10118;

            // A second tidbits click while the tidbits panel is shown is swallowed even when it is
            // a different item instance.
            if (isClickTidbits && isTidbitsSelectedButNotStartPlay2() && notifyPlayerEvent) {
                return true;
            }
            // Assigned before the type check, so a click on any non-tidbits item, sales or not,
            // clears the flag.
            tidbitsSelectedFlag = isClickTidbits;

            if (isClickActivity || isClickTidbits || isClickSvip) {
                // Passing false makes the hide events for the old selection carry message "0".
                clearStatus2(false);
                if (isClickActivity) {
                    activityHashCode = mActivityClicked.hashCode();
                    // Keeps the previous target unless this slot plays with its own vid.
                    willAutoPlayVid = useActivityVidForPlay ? activityVid : willAutoPlayVid;
                } else if (isClickTidbits) {
                    tidbitsHashCode = mActivityClicked.hashCode();
                    willAutoPlayVid = useTidbitsVidForPlay ? tidbitsVid : willAutoPlayVid;
                } else {
                    svipHashCode = mActivityClicked.hashCode();
                    willAutoPlayVid = useSvipVidForPlay ? svipVid : willAutoPlayVid;
                }

                // Remembers the playing vid so onPlayerStart can detect when that same video
                // starts again.
                lastPlayVid = DetailUtil.getVideoId2(activityData);
                // Before data has been posted, the scan runs synchronously so the panel event
                // below carries the slot JSON.
                if (!notifyPlayerEvent) {
                    checkAnthologyData();
                }
                refreshCmsOtherItems(true);
                if (isClickActivity) {
                    notifyPlayerActivityToggle("kubus://function/notification/player_alvenia_container_show", "checkInterceptClick", true);
                } else if (isClickTidbits) {
                    notifyPlayerTidbitsToggle("kubus://function/notification/player_tidbits_alvenia_container_show", "checkInterceptClick", true);
                    tidbitsAlveniaShown = true;
                } else {
                    notifyPlayerSvipToggle("kubus://function/notification/player_svip_alvenia_container_show", "checkInterceptClick", true);
                }
                // Disables nested scrolling through a task posted 100 ms later.
                if (handler != null) {
                    handler.postDelayed(new NestedScrollDisableTask(this), 100);
                }
                if (eventBus != null) {
                    // Page-level notice that a sales entry was clicked, posted on the player bus.
                    Event clickEvent = new Event("kubus://detailbase/notify/on_click_anthlogy_activity");
                    eventBus.post(clickEvent);
                }
                // Assumes the holder is a DetailMainPresenter; hides guidance and the VIP panel
                // while a sales entry is selected.
                if (cmsPresenter != null) {
                    ((DetailMainPresenter) cmsPresenter).innerHideZalvaVo(false, false);
                    ((DetailMainPresenter) cmsPresenter).hideTabVipPanel();
                    ((DetailMainPresenter) cmsPresenter).logDetail("onActivityAnthologyClicked 隐藏引导，同时隐藏小黄条");
                }
                log("click activity notifyPlayerEvent=" + notifyPlayerEvent + " mLastPlayVid =" + lastPlayVid);
                return true;
            }
            return false;
        }

        /**
         * Runs the scan, carries selections onto rebuilt items, runs checkAutoPlay, posts one
         * sticky data event per non-empty slot JSON and replays a requested click. A null scan
         * result does not stop it: the slot fields keep their previous values, so their events are
         * posted again.
         */
        public final void checkAnthologyData() {
            List<ComponentItem> items = fetchAnthologyData();

            // With all three JSONs empty, every selection is cleared and only checkAutoPlay runs.
            if ((activityJson == null || activityJson.isEmpty()) && (tidbitsJson == null || tidbitsJson.isEmpty()) && (svipJson == null || svipJson.isEmpty())) {
                clearStatus2(true);
                log("CheckAnthologyDataRunnable data error！ " + " notifyPlayerEvent=" + notifyPlayerEvent + " clearStatus");
                if (fragment != null) {
                    checkAutoPlay(fragment.getActivity(), willAutoPlayVid, items);
                }
                return;
            }

            String _activityVid = activityVid;
            String _tidbitsVid = tidbitsVid;
            String _svipVid = svipVid;

            boolean repaint = false;
            // A selection survives a refresh only when the slot's vid equals the previous check's.
            // Example: activityVid is still "v1" after the list is rebuilt, so the new item's hash
            // code becomes the selection and isMatchActivity matches the new instance.
            if (TextUtils.equals(_activityVid, lastActivityVid) && isActivitySelected2()) {
                repaint = true;
                if (activityItem != null) {
                    activityHashCode = activityItem.hashCode();
                }
            }
            // For tidbits the selection is carried over only while its panel is shown.
            if (TextUtils.equals(_tidbitsVid, lastTidbitsVid) && isTidbitsSelectedButNotStartPlay2()) {
                repaint = true;
                if (tidbitsItem != null) {
                    tidbitsHashCode = tidbitsItem.hashCode();
                }
            }
            if (TextUtils.equals(_svipVid, lastSvipVid) && isSvipSelected()) {
                repaint = true;
                if (svipItem != null) {
                    svipHashCode = svipItem.hashCode();
                }
            }

            // Saved after the comparisons so the next check compares against this one.
            lastActivityVid = _activityVid;
            lastTidbitsVid = _tidbitsVid;
            lastSvipVid = _svipVid;

            if (repaint) {
                refreshCmsOtherItems(true);
                log("CheckAnthologyDataRunnable 二次刷新 刷新选集状态");
            }

            if (fragment != null) {
                // Runs before the data events are posted.
                checkAutoPlay(fragment.getActivity(), willAutoPlayVid, items);
            }
            //准备好数据后，post broadcast
            if (activityJson != null && !activityJson.isEmpty()) {
                Event event = new Event("kubus://player/response/on_active_data_arrived");
                event.data = activityJson;
                // Sticky posts let subscribers that register later still receive the latest data.
                eventBus.postSticky(event);
            }
            if (tidbitsJson != null && !tidbitsJson.isEmpty()) {
                Event event2 = new Event("kubus://player/response/on_tidbits_data_arrived");
                event2.data = tidbitsJson;
                eventBus.postSticky(event2);
            }
            if (svipJson != null && !svipJson.isEmpty()) {
                Event event2 = new Event("kubus://player/response/on_svip_data_arrived");
                event2.data = svipJson;
                eventBus.postSticky(event2);
            }
            // From here, re-clicking the selected item is swallowed.
            notifyPlayerEvent = true;
            log("CheckAnthologyDataRunnable mBigRefreshClickActiveType = " + bigRefreshActiveType);
            // At most one simulated click, in the order activity, tidbits, svip; the type is then
            // reset so a single big refresh triggers at most one click.
            if (this.activityItem != null && activityItem.getType() == bigRefreshActiveType) {
                handleItemClick(activityItem);
            } else if (this.tidbitsItem != null && tidbitsItem.getType() == bigRefreshActiveType) {
                handleItemClick(tidbitsItem);
            } else if (this.svipItem != null && svipItem.getType() == bigRefreshActiveType) {
                handleItemClick(svipItem);
            }
            bigRefreshActiveType = -1;
            log("CheckAnthologyDataRunnable getSuccess postStickyEvent！");
        }


        /**
         * Message is "1" for true and "0" for false, data is the activity JSON; nothing is sent
         * without a bus.
         */
        public final void notifyPlayerActivityToggle(String type, String from, boolean flag) {
            if (eventBus != null) {
                Event event = new Event(type);
                event.message = flag ? "1" : "0";
                event.data = activityJson;
                eventBus.post(event);
                log("notifyPlayerActivityToggle type=" + type + " from=" + from);
            }
        }

        /**
         * Same shape as the activity toggle, with tidbitsJson as data.
         */
        public final void notifyPlayerTidbitsToggle(String type, String from, boolean flag) {
            if (eventBus != null) {
                Event event = new Event(type);
                event.message = flag ? "1" : "0";
                event.data = tidbitsJson;
                eventBus.post(event);
                log("notifyPlayerTidbitsToggle type=" + type + " from=" + from);
            }
        }

        /**
         * Same shape again, with svipJson as data.
         */
        public final void notifyPlayerSvipToggle(String type, String from, boolean flag) {
            if (eventBus != null) {
                Event event = new Event(type);
                event.message = flag ? "1" : "0";
                event.data = svipJson;
                eventBus.post(event);
                log("notifyPlayerSVIPToggle type=" + type + " from=" + from);
            }
        }

        /**
         * For each selected slot, hides its panel and refreshes the list with fromClick false,
         * then resets all three hash codes. The argument only sets the message of the hide events,
         * "1" for true and "0" for false.
         */
        public final void clearStatus2(boolean shouldNotifyListRefresh) {
            if (activityHashCode > 0) {
                refreshCmsOtherItems(false);
                notifyPlayerActivityToggle("kubus://function/notification/player_alvenia_container_hide", "clearStatus", shouldNotifyListRefresh);
            }
            if (tidbitsHashCode > 0) {
                notifyPlayerTidbitsToggle("kubus://function/notification/player_tidbits_alvenia_container_hide", "clearStatus", shouldNotifyListRefresh);
                // The tidbits panel flag drops with the hide, so isTidbitsSelectedButNotStartPlay2
                // becomes false.
                tidbitsAlveniaShown = false;
                refreshCmsOtherItems(false);
            }
            if (svipHashCode > 0) {
                notifyPlayerSvipToggle("kubus://function/notification/player_svip_alvenia_container_hide", "clearStatus", shouldNotifyListRefresh);
                refreshCmsOtherItems(false);
            }
            activityHashCode = -1;
            tidbitsHashCode = -1;
            svipHashCode = -1;
        }

        /**
         * In full screen the refresh is deferred through pendingScreenRefresh, and
         * onScreenModeChange later replays it with fromClick true regardless of the deferred
         * value.
         */
        public final void refreshCmsOtherItems(boolean fromClick) {
            if (fragment == null) {
                return;
            }
            if (ModeManager.isFullScreen(playerContext)) {
                pendingScreenRefresh = true;
                return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("common_id_1", fromClick);
            if (fromClick) {
                // The type is picked by priority activity, then tidbits, else 10118; with no
                // selection it still reports 10118.
                map.put("anthologyType", activityHashCode > 0 ? 10116 : (tidbitsHashCode > 0 ? 10117 : 10118));
            }
            fragment.notifyItemMessage("detail_anthology_activity_key", map);
            log("refreshCmsOtherItems= fromClick=" + fromClick);
        }

        /**
         * Pending only means the scan stored a non-empty vid.
         */
        public boolean isActivityPending() {
            return !TextUtils.isEmpty(activityVid);
        }

        public boolean isSvipPending() {
            return !TextUtils.isEmpty(svipVid);
        }

        public boolean isTidbitsPending() {
            return !TextUtils.isEmpty(tidbitsVid);
        }

        /**
         * Can be run again: each call overwrites the references and registers the helper only if
         * it is not yet registered. Any exception, including a failed cast of the presenter
         * provider, is logged and leaves the fields assigned before it.
         */
        public final void init() {
            try {
                if (activity == null) {
                    log("Activity is null return");
                    return;
                }
                DetailPageContextService serviceProxy = DetailIntentParser.getDetailPageContextService(activity);
                IPropertyProvider providerProxy = serviceProxy.getPropertyProvider();
                PresenterProvider presenterProvider = serviceProxy.getPresenterProvider();
                eventBus = providerProxy == null ? null : providerProxy.getPlayerEventBus();
                activityData = serviceProxy.getActivityData();
                fragment = presenterProvider == null ? null : ((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).cmsFragment;
                playerContext = providerProxy == null ? null : providerProxy.getPlayerContext();
                cmsPresenter = presenterProvider == null ? null : ((DetailPageComponents) presenterProvider).getDetailStateHolder();
                if (eventBus != null && !eventBus.isRegistered(this)) {
                    eventBus.register(this);
                }
            } catch (Exception e) {
                log("helper init Error: " + Log.getStackTraceString(e));
            }
        }

        /**
         * Any event other than pause counts as resume. On resume, a pending tidbits pay success is
         * posted and returns early; otherwise deferred playback runs unless the svip vid is in
         * use. useSvipVidForPlay is cleared on both resume paths.
         */
        @Subscribe(eventType = {"kubus://activity/notification/on_activity_pause",
                "kubus://activity/notification/on_activity_resume"}, priority = 1, threadMode = ThreadMode.MAIN)
        public void onActivityStatusChange(Event event) {
            log("onActivityStatusChange type=" + event.type);
            if (TextUtils.equals(event.type, "kubus://activity/notification/on_activity_pause")) {
                activityPaused = true;
            } else {
                activityPaused = false;
                if (pendingTidbitsPaySuccess && isTidbitsSelected2()) {
                    Event event2 = new Event("kubus://player/notify/on_tidbits_pay_success ");
                    event2.data = tidbitsJson;
                    eventBus.post(event2);

                    pendingTidbitsPaySuccess = false;
                    useSvipVidForPlay = false;
                    return;
                }
                if (fragment != null && delayPlay && !TextUtils.isEmpty(willAutoPlayVid) && !useSvipVidForPlay) {
                    playVid(fragment.getActivity(), willAutoPlayVid);
                    log("onActivityStatusChange goPlay~~vid=" + willAutoPlayVid);
                    delayPlay = false;
                }
                useSvipVidForPlay = false;
            }
        }

        /**
         * Each deferred item runs 200 ms after the player returns to small screen, and its flag is
         * cleared at once so it runs once.
         */
        @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
        public void onScreenModeChange(Event event) {
            if (pendingScreenRefresh && ModeManager.isSmallScreen(playerContext)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshCmsOtherItems(true);
                    }
                }, 200);
                pendingScreenRefresh = false;
            }
            if (pendingTidbitsScrollStart && ModeManager.isSmallScreen(playerContext)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the tidbits selection before telling the list that tidbits
                        // playback really started.
                        tidbitsHashCode = -1;
                        fragment.notifyItemMessage("detail_notify_tidbits_real_start_play", null);
                    }
                }, 200);
                pendingTidbitsScrollStart = false;
            }
            if (pendingAutoScroll && ModeManager.isSmallScreen(playerContext)) {
                log("onScreenModeChange tryAutoScrollPage");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryAutoScrollPage(tidbitsVid);
                    }
                }, 200);
                pendingAutoScroll = false;
            }
        }

        /**
         * Cancels a deferred scroll once the loaded video is not the tidbits vid.
         */
        @Subscribe(eventType = "kubus://player/notification/on_get_video_info_success", priority = 1, threadMode = ThreadMode.POSTING)
        public void onGetVideoInfoSuccess(Event event) {
            if (pendingAutoScroll && !TextUtils.equals(DetailUtil.getVideoId2(activityData), tidbitsVid)) {
                pendingAutoScroll = false;
            }
        }

        /**
         * When the vid remembered at click time starts, or its ad starts, all selections are
         * cleared, the page is told to refresh the anthology UI and all three panels are hidden.
         * lastPlayVid is cleared on each start that passes the null checks, so only the first
         * start after a click counts.
         */
        @Subscribe(eventType = {"kubus://player/notification/on_player_start",
                "kubus://player/notification/on_ad_play_start"}, priority = 1, threadMode = ThreadMode.MAIN)
        public void onPlayerStart(Event event) {
            if (activityData == null || fragment == null) {
                return;
            }
            String vid = DetailUtil.getVideoId2(activityData);
            if (TextUtils.equals(lastPlayVid, vid)) {
                activityHashCode = -1;
                tidbitsHashCode = -1;
                svipHashCode = -1;
                EventBus eventBus = DetailUtil.getEventBus2(activityData);
                if (eventBus != null) {
                    eventBus.post(new Event("detail_anthology_refresh_ui_type"));
                    log("onPlayerStart notifyAnthology refresh ui");
                }
                notifyPlayerActivityToggle("kubus://function/notification/player_alvenia_container_hide", "onPlayerStart", true);
                notifyPlayerTidbitsToggle("kubus://function/notification/player_tidbits_alvenia_container_hide", "onPlayerStart", true);
                notifyPlayerSvipToggle("kubus://function/notification/player_svip_alvenia_container_hide", "onPlayerStart", true);
                tidbitsAlveniaShown = false;
            }
            lastPlayVid = null;
        }


        /**
         * Login or payment changes make the page refresh the anthology UI through a sticky event
         * on the page bus.
         */
        @Subscribe(eventType = {"kubus://user_login_state_change", "kubus://video_pay_state_change"}, priority = 1, threadMode = ThreadMode.MAIN)
        public void onBizStateChanged(Event event) {
            EventBus eventBus = DetailUtil.getEventBus2(activityData);
            if (eventBus != null) {
                eventBus.postSticky(new Event("detail_anthology_refresh_ui_type"));
            }
        }

        /**
         * Sets waitingPayActivity so the next checkAutoPlay proceeds, targets activityVid with its
         * own vid, asks the list to clear its vid and tracks a pay-success event.
         */
        @Subscribe(eventType = "detail_anthology_activity_check_go_play", priority = 1, threadMode = ThreadMode.MAIN)
        public void onReceivePaySuccessCheckPlay(Event event) {
            waitingPayActivity = true;
            willAutoPlayVid = activityVid;
            useActivityVidForPlay = true;
            if (fragment != null) {
                fragment.notifyItemMessage("detail_anthology_activity_clear_vid", null);
            }
            log("onReceivePaySuccessCheckPlay willAutoPlayVid=" + willAutoPlayVid);
            reportPaySuccess(activityItem);
        }

        /**
         * Like the activity case, but it also rescans items now and sets pendingTidbitsPaySuccess,
         * so the next resume posts a pay-success event.
         */
        @Subscribe(eventType = "detail_tidbits_activity_check_go_play", priority = 1, threadMode = ThreadMode.MAIN)
        public void onReceiveTidbitsPaySuccessCheckPlay(Event event) {
            waitingPayTidbits = true;
            willAutoPlayVid = tidbitsVid;
            useTidbitsVidForPlay = true;
            pendingTidbitsPaySuccess = true;
            fetchAnthologyData();
            if (fragment != null) {
                fragment.notifyItemMessage("detail_anthology_activity_clear_vid", null);
            }
            log("onReceiveTidbitsPaySuccessCheckPlay willAutoPlayVid=" + willAutoPlayVid);
            reportPaySuccess(tidbitsItem);
        }

        /**
         * Svip counterpart; useSvipVidForPlay also stops the deferred playback on the next resume.
         */
        @Subscribe(eventType = "detail_svip_activity_check_go_play", priority = 1, threadMode = ThreadMode.MAIN)
        public void onReceiveSVIPPaySuccessCheckPlay(Event event) {
            waitingPaySvip = true;
            willAutoPlayVid = svipVid;
            useSvipVidForPlay = true;
            if (fragment != null) {
                fragment.notifyItemMessage("detail_anthology_activity_clear_vid", null);
            }
            log("onReceiveSVIPPaySuccessCheckPlay willAutoPlayVid=" + willAutoPlayVid);
            reportPaySuccess(svipItem);
        }

        /**
         * Answers a bus request with the current selection state; with no bus, no reply is sent.
         */
        @Subscribe(eventType = "kubus://player/request/on_player_series_activity_selected", priority = 1, threadMode = ThreadMode.POSTING)
        public void getActivitySelected(Event event) {
            if (eventBus != null) {
                eventBus.response(event, isActivitySelected2());
            }
        }

        @Subscribe(eventType = "kubus://player/request/on_player_series_svip_selected", priority = 1, threadMode = ThreadMode.POSTING)
        public void getSVIPSelected(Event event) {
            if (eventBus != null) {
                eventBus.response(event, isSvipSelected());
            }
        }

        /**
         * Replies with the broader tidbits selection test.
         */
        @Subscribe(eventType = "kubus://player/request/on_player_series_tidbits_selected", priority = 1, threadMode = ThreadMode.POSTING)
        public void getTidbitsSelected(Event event) {
            if (eventBus != null) {
                eventBus.response(event, isTidbitsSelected2());
            }
        }

        /**
         * Replies with the stricter test that also needs the tidbits panel to be shown.
         */
        @Subscribe(eventType = "kubus://player/request/on_player_series_tidbits_selected", priority = 1, threadMode = ThreadMode.POSTING)
        public void getTidbitsSelectedButNotPlay(Event event) {
            if (eventBus != null) {
                eventBus.response(event, isTidbitsSelectedButNotStartPlay2());
            }
        }

        /**
         * Ignored while paused. Otherwise plays tidbitsVid, tells the list that playback really
         * started and scrolls to the item; in full screen the tidbits reset is deferred to small
         * screen.
         */
        @Subscribe(eventType = "kubus://player/notify/start_play_tidbits_anthology", priority = 1, threadMode = ThreadMode.MAIN)
        public void goPlayTidbits(Event event) {
            if (activityPaused) {
                return;
            }
            String vid = tidbitsVid;
            if (TextUtils.isEmpty(vid)) {
                log("goPlayTidbits but vid is null!");
                return;
            }
            log("goPlayTidbits vid=" + vid);
            playVid(activity, vid);
            fragment.notifyItemMessage("detail_notify_tidbits_real_start_play", null);

            if (ModeManager.isFullScreen(playerContext)) {
                pendingTidbitsScrollStart = true;
            }

            tryAutoScrollPage(vid);
        }

        /**
         * Player-side click mapped to the stored item; a null item is logged and not consumed by
         * handleItemClick.
         */
        @Subscribe(eventType = "kubus://player/notify/on_player_series_activity_click", priority = 1, threadMode = ThreadMode.POSTING)
        public void onActivityClick(Event event) {
            handleItemClick(activityItem);
        }

        /**
         * Player-side svip click, routed like a list click.
         */
        @Subscribe(eventType = "kubus://player/notify/on_player_series_svip_click", priority = 1, threadMode = ThreadMode.POSTING)
        public void onSVIPClick(Event event) {
            handleItemClick(svipItem);
        }

        /**
         * Player-side tidbits click, routed like a list click.
         */
        @Subscribe(eventType = "kubus://player/notify/on_player_series_tidbits_click", priority = 1, threadMode = ThreadMode.POSTING)
        public void onTidbitsClick(Event event) {
            handleItemClick(tidbitsItem);
        }

        /**
         * The scroll switch is read from remote config once and cached. In full screen the scroll
         * is deferred through pendingAutoScroll; otherwise the list scrolls to the component that
         * holds videoId, with a 45 dp offset, and its items are asked to scroll to that video.
         */
        public final void tryAutoScrollPage(String videoId) {
            Boolean enableAutoScroll;
            if ((enableAutoScroll = DetailFeatureSwitches.tidbitsScrollCache) != null ? !enableAutoScroll : !(enableAutoScroll = DetailFeatureSwitches.tidbitsScrollCache = MiscUtils.getBooleanConfig("ns_detail_tidbits_scroll", "isEnable", "1"))) {
                return;
            }
            if (ModeManager.isFullScreen(playerContext)) {
                pendingAutoScroll = true;
                log("tryAutoScrollPage isFull return!");
                return;
            }
            PlayContinuouslyService playContinuouslyService = TLogReporter.getPlayContinuouslyService(activity);
            if (playContinuouslyService == null) {
                return;
            }
            CurrentVideoInfo currentVideoInfo = playContinuouslyService.getContinuouslyItem(videoId, null, 10013);
            if (currentVideoInfo != null && currentVideoInfo.getComponent() != null && fragment != null) {
                ModuleComponent c = currentVideoInfo.getComponent();
                int posInRenderList = c.getPosInRenderList();
                log(MiscUtils.createLogBuilderIndex("tryAutoScrollPage index=", posInRenderList, " componentType=").append(c.getType()).toString());
                fragment.scrollToPositionWithOffset(posInRenderList, DetailUtil.dpToPxDefault(45.0F));
                Map<String, Object> params = new HashMap<>();
                params.put("videoId", videoId);
                fragment.notifyItemMessage("detail_notify_force_scroll_to_video", params);
            }
        }

        /**
         * Tracks event 19999 with spm, scm and track_info from the item's report bean when the
         * chain to it exists; otherwise it sends an empty map.
         */
        public final void reportPaySuccess(ComponentItem item) {
            HashMap<String, String> pros = new HashMap<>(2);
            ReportBean reportBean = null;
            if (item != null
                    && item.getProperty() instanceof AnthologyItemValue
                    && ((AnthologyItemValue) item.getProperty()).getAnthologyInfoData() != null
                    && ((AnthologyItemValue) item.getProperty()).getAnthologyInfoData().getAction() != null) {
                reportBean = ((AnthologyItemValue) item.getProperty()).getAnthologyInfoData().getAction().getReport();
            }

            if (reportBean != null) {
                pros.put("spm", reportBean.getSPMABCD());
                pros.put("scm", reportBean.getSCMABCD());
                pros.put("track_info", reportBean.getTrackInfoStr());
            }
            PlayerUtHelper.trackEvent(19999, "track_pay_success", null, null, pros);
        }
    }
}
