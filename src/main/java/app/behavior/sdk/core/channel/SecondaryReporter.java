package app.behavior.sdk.core.channel;

import android.util.Log;

import app.action.model.BaseModel2;
import app.tools.log.DebugLog;

import com.youku.aibehavior.reporter.action.ActionType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The secondary channel: hands each action, on the reporting thread, to the registered listeners
 * (and logs it in debuggable builds).
 */
public class SecondaryReporter {
    public interface Listener {
        void onAction(ActionType actionType, ActionType.SubActionType subActionType, BaseModel2 model);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void report(ActionType actionType, ActionType.SubActionType subActionType, BaseModel2 model) {
        if (actionType == null || model == null) {
            return;
        }
        if (DebugLog.enabled) {
            Log.d("BehaviorSdk", "secondary " + actionType + " " + subActionType + " " + model);
        }
        for (Listener listener : listeners) {
            listener.onAction(actionType, subActionType, model);
        }
    }
}
