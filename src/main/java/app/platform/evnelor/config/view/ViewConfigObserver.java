package app.platform.evnelor.config.view;

import java.util.Set;

/** A view-layer config manager as its incremental config cache sees it. */
public interface ViewConfigObserver {
    /** Index ids of the configs the incremental cache holds now. */
    Set<String> getObserverCurrentConfigSet();
}
