/*
 * Handles the response carrying negative-feedback rules and refreshes NegFeedbackStore from it. It
 * replaces the in-memory rule list and persists it with the request id. It then drops close
 * records older than a week and saves the rest. Any delivered object that is not a
 * NegFeedbackRuleInfo is routed to onFailed, which only logs.
 */
package app.ad.negfeedback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.oneadsdk.model.feedback.NegFeedbackRecordInfo;
import com.youku.oneadsdk.model.feedback.NegFeedbackRuleInfo;
import com.youku.oneadsdk.model.feedback.NegFeedbackRuleItem;

import java.util.ArrayList;
import java.util.List;

import app.common.helpers.MiscUtils;
import ad.request.ExposeCallback;
import app.ad.util3.OneAdLog;
import app.ad.util3.OneAdUtils;
import app.core.debug.api.config.DebugConfig;

public class RuleUpdateListener implements ExposeCallback {
    public final NegFeedbackStore store;
    public RuleUpdateListener(NegFeedbackStore store) {
        this.store = store;
    }

    @Override
    public void deliver(Object info, Object runnable, String traceInfo) {
        if (!(info instanceof NegFeedbackRuleInfo)) {
            onFailed(-1, "empty");
            return;
        }
        if (OneAdLog.debugEnabled) {
            MiscUtils.logWithPrefix("updateRuleList: ", traceInfo, NegFeedbackStore.LOG_TAG);
        }
        NegFeedbackRuleInfo ruleInfo = (NegFeedbackRuleInfo) info;
        // Assigned even when getVal returns null. In that case the preference below is not
        // overwritten, so the next canShowAd reloads the previously stored rules.
        store.ruleList = ruleInfo.getVal();
        // persist the new rule list
        List<NegFeedbackRuleItem> rules = store.ruleList;
        String rulesJson = null;
        if (rules != null) {
            rulesJson = JSON.toJSONString(rules);
        }
        if (!TextUtils.isEmpty(rulesJson)) {
            OneAdUtils.putSharedPreference(DebugConfig.getContext(), NegFeedbackStore.PREF_KEY_RULE_LIST, rulesJson);
        }
        store.reqId = ruleInfo.getReqId();
        // Stored on every delivery, even when the response carries no request id.
        OneAdUtils.putSharedPreference(DebugConfig.getContext(), NegFeedbackStore.PREF_KEY_RULE_REQID, store.reqId);
        // keep only the records of the last week
        long expireTime = System.currentTimeMillis() - NegFeedbackStore.LIMIT_TIME_WEEK;
        ArrayList<NegFeedbackRecordInfo> validRecords = new ArrayList<>();
        for (NegFeedbackRecordInfo record : store.getRecords()) {
            if (record.getTimeStamp() >= expireTime) {
                validRecords.add(record);
            }
        }
        if (OneAdLog.debugEnabled) {
            // store.getRecords above has already filled recordList, so it is non-null here.
            OneAdLog.logLong(
                NegFeedbackStore.LOG_TAG,
                MiscUtils.newBuilder("clearExpiredRecord: origin count :")
                    .append(store.recordList.size())
                    .append(" current count: ")
                    .append(validRecords.size())
                    .toString()
            );
        }
        // The store's list is replaced before saving. An empty result is still persisted as "[]",
        // which clears the stored records.
        store.recordList = validRecords;
        store.saveRecords(validRecords);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong(
                NegFeedbackStore.LOG_TAG,
                MiscUtils.newBuilder("updateRuleList: failed: ")
                    .append(errorCode)
                    .append(": ")
                    .append(errorMsg)
                    .toString()
            );
        }
    }
}
