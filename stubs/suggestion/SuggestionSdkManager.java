package suggestion;

import android.content.Context;

import app.behavior.model.BehaviorExtra;

/**
 * Stand-in for the Honor intelligence suggestion SDK's manager (the system service that takes the
 * app's reservation/chase feedback). This device has no such service, so no feature is enabled and
 * callers send nothing.
 */
public class SuggestionSdkManager {

    public static volatile SuggestionSdkManager instance;

    public final Context context;

    public SuggestionSdkManager(Context context) {
        this.context = context;
    }

    /** Whether the feature named by extra.key is on for the user extra.value; never without the service. */
    public boolean isFeatureEnabled(BehaviorExtra extra) {
        return false;
    }
}
