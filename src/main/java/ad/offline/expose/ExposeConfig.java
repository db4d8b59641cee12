/*
 * Exposure settings read by ExposeManager: by default offline saving is on and retry is off, with
 * imp and click as retry types, 3 retries and a 5-minute period.
 */
package ad.offline.expose;

import app.ad.request.AdRequest;

import java.util.Arrays;
import java.util.List;

public class ExposeConfig {
    public static final List<String> DEFAULT_TYPES = Arrays.asList("imp", "click");

    public boolean offlineEnabled = true;
    public boolean retryEnabled = false;
    public int maxRetries = 3;
    public long periodMinutes = 5;
    public List<String> retryTypes = DEFAULT_TYPES;
    public AdRequest client;

}
