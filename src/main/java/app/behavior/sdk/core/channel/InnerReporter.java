package app.behavior.sdk.core.channel;

import app.action.model.BaseModel2;
import app.behavior.sdk.util.TimeUtil;

import com.youku.aibehavior.reporter.action.ActionType;

import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.List;

/**
 * The in-app channel: keeps the latest actions (at most MAX_ACTIONS, oldest dropped) for the
 * on-device behaviour features to read.
 */
public class InnerReporter {
    public static final int MAX_ACTIONS = 200;

    /** One reported action, as received. */
    public static class Record {
        public final ActionType actionType;
        public final ActionType.SubActionType subActionType;
        public final BaseModel2 model;
        public final long time;

        Record(ActionType actionType, ActionType.SubActionType subActionType, BaseModel2 model, long time) {
            this.actionType = actionType;
            this.subActionType = subActionType;
            this.model = model;
            this.time = time;
        }
    }

    private final ArrayDeque<Record> records = new ArrayDeque<>();

    public void report(ActionType actionType, ActionType.SubActionType subActionType, BaseModel2 model) {
        if (actionType == null || model == null) {
            return;
        }
        synchronized (records) {
            if (records.size() >= MAX_ACTIONS) {
                records.pollFirst();
            }
            records.addLast(new Record(actionType, subActionType, model, TimeUtil.currentTime()));
        }
    }

    /** The kept actions, oldest first. */
    public List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }
}
