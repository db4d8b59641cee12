package app.tvhelper.sdk.support.api.prefs.listen;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the preference listeners while the support bundle runs.
 */
public class PrefListenerRegistry {
    public static PrefListenerRegistry instance;

    public final List<PrefListener> listeners = new LinkedList<PrefListener>();
}
