package app.media.shared.spm;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The spm values of the page the live player plays on, added to its tracking hits. */
public final class SpmHolder {
    public static final Map<String, String> params = Collections.synchronizedMap(new HashMap<String, String>());

    private SpmHolder() {
    }
}
