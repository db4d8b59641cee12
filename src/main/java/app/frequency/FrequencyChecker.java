/*
 * Decides, for one rule, whether a pop request is limited by comparing a FrequencyState and a
 * CalendarDate against the rule's FrequencyItem limits. The constructor sets only the rule id and
 * config, so state and dateRecord must be assigned before isLimited is called.
 */
package app.frequency;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.youku.evnelor.frequency.FrequencyItem;

public class FrequencyChecker {
    public FrequencyItem config;
    public CalendarDate dateRecord;
    public String popGroup;
    public String popLevel;
    public String popPage;
    public String popScene;
    public String popTag;
    public String ruleId;
    public FrequencyState state;

    public FrequencyChecker(String ruleId, FrequencyItem config) {
        this.ruleId = ruleId;
        this.config = config;
    }

    public boolean isLimited(PopRequest popRequest) {
        // Any request that is not a HuDongPopRequest, or is null, is never limited.
        if (popRequest == null || !(popRequest instanceof HuDongPopRequest)) {
            return false;
        }
        String entityId = ((HuDongPopRequest) popRequest).mConfigItem.entityId;
        // An entity id already recorded in the state is always reported as limited.
        if (this.state.entityIds.contains(entityId)) {
            return true;
        }
        // With intervalDay 3, count 10 and day 12, the gap of 2 is at most 3 and count is not past
        // day, so this returns false.
        if (this.config.intervalDay > 0 && !(this.state.count > this.dateRecord.day || this.dateRecord.day - this.state.count > this.config.intervalDay)) {
            return false;
        }
        // A remaining day, week or month quota of zero or less returns false; true needs all three
        // to stay positive.
        if (this.config.day - this.state.day <= 0 || this.config.week - this.state.week <= 0 || this.config.month - this.state.month <= 0) {
            return false;
        }
        return true;
    }

    public boolean matchesTask(String taskType) {
        // A null config matches any task type; otherwise taskType must be non-null.
        return this.config == null || taskType.equals(this.config.taskType);
    }
}
