/*
 * Limits pop requests with day, week and month counters kept per event URI. tryOpenRequestControl
 * builds or reuses the checkers for each request's URI through initSceneFrequency and keeps the
 * requests that matchFrequency accepts; popShow then raises and stores the counters for a shown
 * request. Checkers are built from the FrequencyItem lists stored by updateCacheConfig, and
 * counters are read from and written to key-value storage through EvneLorUtils. The shared uri
 * field holds the last URI initialized, so matchFrequency and popShow act on that URI's checkers
 * and need initSceneFrequency to have run for it first.
 */
package com.youku.evnelor.frequency;

import android.text.TextUtils;

import app.evnelor.util.EvneLorUtils;
import app.frequency.CalendarDate;
import app.frequency.FrequencyChecker;
import app.frequency.FrequencyState;
import app.evnelor.util2.EvneLorConstants;
import app.youku.evnelor.util.PopTimeProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.youku.evnelor.xspace.YoukuEvnelorXspaceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FrequencyControl {
    private static FrequencyControl mInstance = null;
    /**
     * Built checkers per URI. An entry is reused until isCurrentDay fails for it.
     */
    private HashMap<String, List<FrequencyChecker>> mFrequencyMap = new HashMap(16);
    /**
     * URI to rule items, replaced as a whole by updateCacheConfig and null until then.
     */
    private Map<String, List<FrequencyItem>> mFrequencyCacheMap;
    /**
     * Last non-empty URI passed to initSceneFrequency. matchFrequency and popShow look up checkers
     * with it.
     */
    private String uri;

    private FrequencyControl() {
    }

    /**
     * Casts to HuDongPopRequest, so any other PopRequest type throws ClassCastException.
     * tryOpenRequestControl catches that and returns null. The same holds for
     * getPopRequestTaskType.
     */
    private String getPopRequestEventUri(PopRequest popRequest) {
        HuDongPopRequest popRequestStrategy = (HuDongPopRequest)popRequest;
        return popRequestStrategy.mEvent.m;
    }

    /**
     * Returns the xspace task type configured for the request's entity id. It returns "" when
     * there are no xspace configs or none for that id, and checkers are matched against this
     * value.
     */
    private String getPopRequestTaskType(PopRequest popRequest) {
        HuDongPopRequest popRequestStrategy = (HuDongPopRequest)popRequest;
        String entityId = popRequestStrategy.mConfigItem.entityId;
        YoukuEvnelorXspaceManager xspaceManager = YoukuEvnelorXspaceManager.getInstance();
        return xspaceManager.xspaceConfigs != null && !xspaceManager.xspaceConfigs.isEmpty() && xspaceManager.xspaceConfigs.get(entityId) != null ? xspaceManager.xspaceConfigs.get(entityId).taskType : "";
    }

    private boolean isCurrentDay(List<FrequencyChecker> checkers) {
        // Uses PopTimeProvider when EvneLorConstants.enabled is set and the system clock
        // otherwise, the same choice initSceneFrequency makes.
        long currentTime = EvneLorConstants.enabled ? PopTimeProvider.getCurrentTime().longValue() : System.currentTimeMillis();
        for (FrequencyChecker checker : checkers) {
            // A checker with no date record never fails this test, so an empty list counts as
            // current too.
            if (checker.dateRecord != null && !new CalendarDate(currentTime, checker.ruleId, checker.config.taskType).toFullKey().equals(checker.dateRecord.toFullKey())) {
                return false;
            }
        }
        return true;
    }

    public static FrequencyControl getInstance() {
        if (mInstance == null) {
            mInstance = new FrequencyControl();
        }

        return mInstance;
    }

    /**
     * Sets uri and, when needed, builds today's checkers for it from the cached items. An empty
     * URI is ignored and leaves uri at its previous value.
     */
    public void initSceneFrequency(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        this.uri = uri;
        // Checkers for a URI are built once and kept until the day changes. With no cached items
        // nothing is built, and matchFrequency lets every request through.
        if (this.mFrequencyCacheMap != null && !this.mFrequencyCacheMap.isEmpty() && this.mFrequencyCacheMap.get(this.uri) != null) {
            if (this.mFrequencyMap.containsKey(this.uri) && this.isCurrentDay(this.mFrequencyMap.get(this.uri))) {
                return;
            }

            List<FrequencyChecker> frequencyCheckers = new ArrayList(16);
            List<FrequencyItem> freqList = (List) this.mFrequencyCacheMap.get(this.uri);

            FrequencyChecker frequencyChecker;
            // The for update clause adds each checker after its body runs, so it is added even
            // after a caught failure.
            for (Iterator<FrequencyItem> iterator = freqList.iterator(); iterator.hasNext(); frequencyCheckers.add(frequencyChecker)) {
                FrequencyItem frequencyItem = iterator.next();

                frequencyChecker = new FrequencyChecker(uri, frequencyItem);
                // restore the stored counters when the checker has no state yet
                if (frequencyItem == null || frequencyChecker.state == null) {
                    System.currentTimeMillis();
                    long currentTime = EvneLorConstants.enabled ? PopTimeProvider.getCurrentTime().longValue() : System.currentTimeMillis();
                    frequencyChecker.dateRecord = new CalendarDate(currentTime, frequencyChecker.ruleId, frequencyChecker.config.taskType);

                    try {
                        frequencyChecker.state = new FrequencyState();
                        // Counters are keyed by date parts: month under year_month_dateKey, week
                        // under the week key, day under the full key, count under
                        // year_dateKey_intervalDay, and shown entity ids under the show key as a
                        // JSON array.
                        frequencyChecker.popTag = frequencyChecker.dateRecord.year + "_" + frequencyChecker.dateRecord.month + "_" + frequencyChecker.dateRecord.dateKey;
                        frequencyChecker.state.month = EvneLorUtils.getKvInt(frequencyChecker.popTag, 0);
                        frequencyChecker.popGroup = frequencyChecker.dateRecord.toWeekKey();
                        frequencyChecker.state.week = EvneLorUtils.getKvInt(frequencyChecker.popGroup, 0);
                        frequencyChecker.popLevel = frequencyChecker.dateRecord.toFullKey();
                        frequencyChecker.state.day = EvneLorUtils.getKvInt(frequencyChecker.popLevel, 0);
                        frequencyChecker.popPage = frequencyChecker.dateRecord.year + "_" + frequencyChecker.dateRecord.dateKey + "_intervalDay";
                        frequencyChecker.state.count = EvneLorUtils.getKvInt(frequencyChecker.popPage, 0);
                        frequencyChecker.popScene = frequencyChecker.dateRecord.toShowKey();
                        List<String> entityIds = JSON.parseArray(EvneLorUtils.getKvString(frequencyChecker.popScene), String.class);
                        // A null list keeps whatever entityIds FrequencyState starts with.
                        if (entityIds != null) {
                            frequencyChecker.state.entityIds = entityIds;
                        }
                    } catch (Exception e) {
                        // A failure is only printed, and the checker keeps the counters read
                        // before it.
                        e.printStackTrace();
                    }

                    System.currentTimeMillis();
                }
            }

            // Replaces any checkers built on an earlier day for this URI.
            this.mFrequencyMap.put(uri, frequencyCheckers);
        }
    }

    /**
     * Accepts the request when the current URI has no checkers or when no checker matches its task
     * type. Otherwise the result of the first matching checker's isLimited decides.
     */
    public boolean matchFrequency(PopRequest popRequest) {
        List<FrequencyChecker> frequencyCheckers = this.mFrequencyMap.get(this.uri);
        if (frequencyCheckers != null && !frequencyCheckers.isEmpty()) {
            String taskType = this.getPopRequestTaskType(popRequest);
            Iterator<FrequencyChecker> iterator = frequencyCheckers.iterator();

            FrequencyChecker checker;
            do {
                if (!iterator.hasNext()) {
                    if (popRequest instanceof HuDongPopRequest) {
                        String entityId = ((HuDongPopRequest) popRequest).getConfigItem().entityId;
                    }

                    return true;
                }

                checker = iterator.next();
            } while (!checker.matchesTask(taskType));

            // Later checkers with the same task type are not consulted here, unlike in popShow.
            boolean result = checker.isLimited(popRequest);

            return result;
        } else {
            return true;
        }
    }

    /**
     * Records a shown request on every checker whose task type matches and whose isLimited returns
     * true, not only on the first one.
     */
    public void popShow(PopRequest popRequest) {
        if (popRequest == null) {
            return;
        }

        List<FrequencyChecker> frequencyCheckers = this.mFrequencyMap.get(this.uri);
        if (frequencyCheckers != null && !frequencyCheckers.isEmpty()) {
            String taskType = this.getPopRequestTaskType(popRequest);
            Iterator<FrequencyChecker> iterator = frequencyCheckers.iterator();

            while (true) {
                FrequencyChecker frequencyChecker;
                do {
                    do {
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }

                            frequencyChecker = iterator.next();
                        } while (!frequencyChecker.matchesTask(taskType));
                    } while (!frequencyChecker.isLimited(popRequest));
                } while (popRequest == null);

                if (popRequest instanceof HuDongPopRequest) {
                    HuDongPopRequest defaultPopRequest = (HuDongPopRequest) popRequest;
                    String entityId = defaultPopRequest.mConfigItem.entityId;
                    // an entity already shown is not counted again
                    if (!frequencyChecker.state.entityIds.contains(entityId)) {
                        // Example: day 2, week 5 and month 9 become 3, 6 and 10, and are written
                        // back under the keys initSceneFrequency read them from.
                        ++frequencyChecker.state.day;
                        ++frequencyChecker.state.week;
                        ++frequencyChecker.state.month;
                        frequencyChecker.state.entityIds.add(entityId);
                        EvneLorUtils.putKvInt(frequencyChecker.popTag, frequencyChecker.state.month);
                        EvneLorUtils.putKvInt(frequencyChecker.popGroup, frequencyChecker.state.week);
                        EvneLorUtils.putKvInt(frequencyChecker.popLevel, frequencyChecker.state.day);
                        EvneLorUtils.putKvString(frequencyChecker.popScene, JSON.toJSONString(frequencyChecker.state.entityIds));
                        // The interval key receives the date record's day value, which
                        // initSceneFrequency reads back into state.count.
                        EvneLorUtils.putKvInt(frequencyChecker.popPage, frequencyChecker.dateRecord.day);
                    }
                }
            }
        }
    }

    /**
     * Each request's URI is initialized just before that request is matched, since matchFrequency
     * reads the shared uri. It returns a new list in input order, or null after logging if the
     * input is null or any step throws.
     */
    public ArrayList<PopRequest> tryOpenRequestControl(ArrayList<PopRequest> inLayerRequest) {
        try {
            ArrayList<PopRequest> outLayerRequest = new ArrayList();
            for (PopRequest popRequest : inLayerRequest) {
                this.initSceneFrequency(this.getPopRequestEventUri(popRequest));
                if (this.matchFrequency(popRequest)) {
                    outLayerRequest.add(popRequest);
                }
            }

            JSONArray Arrar = new JSONArray();
            for (PopRequest popRequest : outLayerRequest) {
                if (popRequest instanceof HuDongPopRequest) {
                    HuDongPopRequest defaultPopRequest = (HuDongPopRequest) popRequest;
                    Arrar.add(defaultPopRequest.getConfigItem().entityId);
                }
            }

            String infoString = Arrar.toJSONString();

            return outLayerRequest;
        } catch (Exception e) {
            EvneLorUtils.logKvError("FrequencyControl.tryOpenRequestControl.fail", e);
            return null;
        }

    }

    /**
     * Stores the map reference as given. Checkers already built today for a URI keep the old rules
     * until the day changes, because initSceneFrequency reuses them.
     */
    public void updateCacheConfig(Map<String, List<FrequencyItem>> cacheConfig) {
        try {
            this.mFrequencyCacheMap = cacheConfig;
        } catch (Exception e) {
            EvneLorUtils.logKvError("FrequencyControl.updateCacheConfig.fail", e);
        }

    }
}
