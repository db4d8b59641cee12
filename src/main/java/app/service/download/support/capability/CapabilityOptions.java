package app.service.download.support.capability;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Which of the client's capabilities to leave out of a request; none when made with null.
 */
public class CapabilityOptions {
    public final Set<String> excluded;

    public CapabilityOptions(Set<String> excluded) {
        this.excluded = excluded == null ? Collections.<String>emptySet() : new HashSet<String>(excluded);
    }
}
