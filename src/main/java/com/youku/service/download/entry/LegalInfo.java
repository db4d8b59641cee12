package com.youku.service.download.entry;

/**
 * The download acceleration time of a user who is not a member: how many seconds were granted
 * and how many are left. Saved as JSON between runs.
 */
public class LegalInfo {
    /** Seconds of acceleration granted. */
    public int totalAccTime;
    /** Seconds of acceleration left. */
    public int remainAccTime;
}
