package c.q0.n.i;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the spm parameters of the page being shown (spm-url, scm, ...), read when an ad click or
 * exposure is reported.
 */
public class SpmHolder {
    public static final Map<String, String> params = new ConcurrentHashMap<>();
}
