package com.youku.onepcache.download.data;

/**
 * One file to prefetch, as the prefetch config lists it: its url and config name, the group
 * ("ground") it was found in, extra request data, and where the cached copy lies once downloaded.
 */
public class DownloadBean {
    public String url;
    public String configName;
    public String ground;
    /** Extra request data as JSON (e.g. {"ua": user agent}). */
    public String extra;
    /** Path of the cached file; null until known. */
    public String cachePath;
}
