/*
 * Mutable container for the inputs of a praise action: target ids, the current praise and unpraise
 * counts and flags, and parameter maps. By default enabled is true, sourceType is 103, and scene
 * and pageType are "default". Every map field starts null.
 */
package c.q0.g4.praise.model;

import java.util.HashMap;
import java.util.Map;

public class PraiseParams {
    public String channelId;
    public String showId;
    public String videoId;
    public boolean enabled = true;
    public String scene = "default";
    public int sourceType = 103;
    public long contentId;
    public String contentTitle;
    public boolean praised;
    public long praiseCount;
    public boolean unpraised;
    public long unpraiseCount;
    public Map<String, String> extras;
    public String pageType = "default";

    public Map<String, String> trackParams;
    public String ownerId;
    public Map<String, String> headerParams;
    public Map<String, String> bodyParams;
    public String token;

    public PraiseParams() {
        new HashMap<>();
    }
}
