/*
 * Limits how often an ad type is shown after users close it. Rules arrive through
 * RuleUpdateListener, and the rules and close records are loaded lazily from shared preferences
 * into public lists on a singleton. canShowAd finds the first close rule for the ad type and
 * blocks the ad if any close record for that type falls inside the rule's time window.
 * addCloseRecord appends a close record and persists it. reportCloseRule sends the latest close
 * time together with the stored request id. RuleUpdateListener writes ruleList, recordList and
 * reqId directly.
 */
package app.ad.negfeedback;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.oneadsdk.model.feedback.NegFeedbackRecordInfo;
import com.youku.oneadsdk.model.feedback.NegFeedbackRuleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.helpers.MiscUtils;
import ad.util.AdUtil;
import app.core.onead.AdConfig;
import app.ad.util3.OneAdUtils;
import app.ad.util3.OneAdLog;
import app.core.debug.api.config.DebugConfig;

public class NegFeedbackStore {
    /**
     * Durations in milliseconds. Hour is the unit canShowAd falls back to, and the week is used by
     * RuleUpdateListener to expire records.
     */
    static final long LIMIT_TIME_HOUR = 60L * 60L * 1000L;
    static final long LIMIT_TIME_MINUTE = 60L * 1000L;
    static final long LIMIT_TIME_SECOND = 1000L;
    static final String PREF_KEY_RULE_REQID = "PREF_KEY_RULE_REQID";
    static final long LIMIT_TIME_WEEK = 7L * 24L * 60L * 60L * 1000L;
    static final String RULE_TYPE_CLOSE = "CLOSE_FEEDBACK";
    static final String PREF_KEY_RULE_LIST = "PREF_KEY_RULE_LIST";
    static final String PREF_KEY_RULE_RECORDS = "PREF_KEY_RULE_RECORDS";
    static final String LOG_TAG = "AdNegFeedbackUtil";

    public List<NegFeedbackRuleItem> ruleList;
    public List<NegFeedbackRecordInfo> recordList;
    public String reqId;

    public static NegFeedbackStore instance;

    /**
     * The fast path returns without locking. The slow path checks again inside the class lock, so
     * concurrent first callers still store only one instance.
     */
    public static NegFeedbackStore getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (NegFeedbackStore.class) {
            if (instance == null) {
                instance = new NegFeedbackStore();
            }
        }
        return instance;
    }

    public boolean canShowAd(int adType) {
        // Loaded from preferences only while the field is null, then cached until
        // RuleUpdateListener replaces it. A parse failure gives an empty list. The second null
        // check below covers a parse that returns null instead of throwing.
        if (ruleList == null) {
            try {
                ruleList = JSON.parseArray(
                    OneAdUtils.getSharedPreference(DebugConfig.getContext(),
                        PREF_KEY_RULE_LIST),
                    NegFeedbackRuleItem.class);
            } catch (Exception e) {
                if (OneAdLog.debugEnabled) {
                    Log.getStackTraceString(e);
                }
                ruleList = new ArrayList<>();
            }
        }
        if (ruleList == null) {
            ruleList = new ArrayList<>();
        }
        NegFeedbackRuleItem rule = null;
        // The first matching rule wins, and the rule type is compared ignoring case.
        for (NegFeedbackRuleItem item : ruleList) {
            if (item.getAdType() == adType && RULE_TYPE_CLOSE.equalsIgnoreCase(item.getRuleType())) {
                rule = item;
                break;
            }
        }
        if (rule == null) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong(
                    LOG_TAG,
                    MiscUtils.newBuilder("checkCanShowAd: ")
                        .append("no rule")
                        .append(", result: ")
                        .append(true)
                        .toString()
                );
            }
            return true;
        }
        // "second" and "minute" (any case) pick those units, and any other unit, null included,
        // counts as hours. The unit is then multiplied by the rule's duration. Example: unit
        // "minute" with during 30 gives 1,800,000 ms, so only closes in the last 30 minutes count.
        // A duration of 0 puts startTime at now, so no record qualifies.
        long offset = "second".equalsIgnoreCase(rule.getUnit()) ? LIMIT_TIME_SECOND : "minute".equalsIgnoreCase(rule.getUnit()) ? LIMIT_TIME_MINUTE : LIMIT_TIME_HOUR;
        offset = offset * rule.getDuring();
        long startTime = System.currentTimeMillis() - offset;
        int count = 0;
        for (NegFeedbackRecordInfo info : getRecords()) {
            if (info.getAdType() == adType
                && RULE_TYPE_CLOSE.equalsIgnoreCase(info.getRuleType())
                && info.getTimeStamp() > startTime) {
                count++;
            }
        }
        // A single close inside the window blocks the ad. Each blocked check reports an ad loss
        // with reason "2".
        boolean result = count < 1;
        if (!result) {
            AdUtil.reportAdLoss(
                adType,
                "2",
                null
            );
        }
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong(
                LOG_TAG,
                MiscUtils.newBuilder("checkCanShowAd: ")
                    .append("rule: ")
                    .append(rule.getRuleType())
                    .append(" adType: ")
                    .append(adType)
                    .append(" hits: ")
                    .append(count)
                    .append(" result: ")
                    .append(result)
                    .toString()
            );
        }
        return result;
    }

    /**
     * Same lazy load as the rule list. It returns the cached list itself, so adding to the result
     * changes the store's state, which addCloseRecord relies on.
     */
    public final List<NegFeedbackRecordInfo> getRecords() {
        if (recordList == null) {
            try {
                recordList = JSON.parseArray(
                    OneAdUtils.getSharedPreference(DebugConfig.getContext(),
                        PREF_KEY_RULE_RECORDS),
                    NegFeedbackRecordInfo.class);
            } catch (Exception e) {
                if (OneAdLog.debugEnabled) {
                    Log.getStackTraceString(e);
                }
                recordList = new ArrayList<>();
            }
        }
        if (recordList == null) {
            recordList = new ArrayList<>();
        }
        return recordList;
    }

    /**
     * Stamps the record with the current time and rewrites the whole list to preferences on every
     * call.
     */
    public void addCloseRecord(int adType) {
        NegFeedbackRecordInfo record = new NegFeedbackRecordInfo();
        record.setAdType(adType);
        record.setTimeStamp(System.currentTimeMillis());
        record.setRuleType(RULE_TYPE_CLOSE);
        getRecords().add(record);
        saveRecords(getRecords());
    }

    /**
     * The request id is read from preferences only while unset. lastTime is the newest close
     * timestamp for this ad type, or 0 when there is none. The rule type is compared
     * case-sensitively here.
     */
    public void reportCloseRule(int adType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adType", String.valueOf(adType));
        if (reqId == null) {
            reqId = OneAdUtils.getSharedPreference(DebugConfig.getContext(), PREF_KEY_RULE_REQID);
        }
        params.put("reqId", reqId);
        long lastTime = 0;
        for (NegFeedbackRecordInfo record : getRecords()) {
            if (record.getAdType() == adType
                && RULE_TYPE_CLOSE.equals(record.getRuleType())
                && record.getTimeStamp() > lastTime) {
                lastTime = record.getTimeStamp();
            }
        }
        params.put("closeLastTime", String.valueOf(lastTime));
        AdConfig.getInstance().getTracker().track(
            "page_noveladsdk",
            19999,
            "ykad_rule_close",
            "",
            "",
            params
        );
    }

    /**
     * Writes only when serialization gives non-empty text. A null list keeps the previously stored
     * records, while an empty list is written as "[]" and clears them.
     */
    public final void saveRecords(List<NegFeedbackRecordInfo> recordList) {
        String records = null;
        if (recordList != null) {
            records = JSON.toJSONString(recordList);
        }
        if (!TextUtils.isEmpty(records)) {
            OneAdUtils.putSharedPreference(
                DebugConfig.getContext(),
                PREF_KEY_RULE_RECORDS,
                records
            );
        }
    }
}
