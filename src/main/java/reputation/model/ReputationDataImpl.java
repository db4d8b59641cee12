/*
 * Builds reputation data from a fastjson object, keeping the raw percent string and up to eight
 * reasons, each built from its keyword and weight. The score of each reason stays 0, since only
 * keyword and weight are read.
 */
package reputation.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.reputation.contract.ReputationContract$ReputationType;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import reputation.contract.ReputationData;
import reputation.contract.ReputationReason;

public final class ReputationDataImpl implements ReputationData {
    /**
     * Caps the number of reasons kept; any objects after the eighth are dropped.
     */
    public final int maxReasons = 8;
    public String percent;
    public List<ReputationReason> reasons;

    public ReputationDataImpl(JSONObject json) {
        super();
        String typeString = json.getString("type");
        if (typeString == null) {
            typeString = "";
        }
        ReputationContract$ReputationType type;
        if (Intrinsics.areEqual(typeString, "UP")) {
            type = ReputationContract$ReputationType.UP;
        } else {
            type = ReputationContract$ReputationType.DOWN;
        }
        percent = json.getString("percent");
        JSONArray reasonsJson = json.getJSONArray("reasons");
        ReputationReasonImpl reason;
        // When the JSON has no reasons array, reasons stays null and getReasons returns null
        // rather than an empty list.
        if (reasonsJson != null) {
            reasons = new ArrayList<>();
            int count = 0;
            for (Object currentReason : reasonsJson) {
                // Entries that are not JSON objects are skipped and not counted, so [obj, "x",
                // obj] yields two reasons.
                JSONObject reasonJson = (JSONObject) (currentReason instanceof JSONObject ? currentReason : null);
                if (reasonJson == null) {
                    continue;
                }
                String keyword = reasonJson.getString("keyword");
                String weight = reasonJson.getString("weight");
                reason = new ReputationReasonImpl(keyword, weight);
                List<ReputationReason> reasons = this.reasons;
                if (reasons != null) {
                    reasons.add(reason);
                }
                // Counting after each add means ten valid objects yield exactly eight reasons, the
                // first eight in order.
                ++count;
                if (count >= maxReasons) {
                    break;
                }
            }
        }
    }

    @Override
    public List<ReputationReason> getReasons() {
        return reasons;
    }

    @Override
    public String getPercent() {
        return percent;
    }
}
