package com.youku.service.download.entry;

/**
 * An upcoming episode the user booked for download: the show and the episode's stage, with what
 * the cache list shows of it.
 */
public class SubscribeInfo {
    public String showId;
    public String showName;
    public String stage;
    public String title;
    public String thumb;
    /** The booked episode's video id, when the booking names one. */
    public String videoid;
    public String category;
    public String releaseDate;
    /** The page the booking was made on. */
    public String source;
}
