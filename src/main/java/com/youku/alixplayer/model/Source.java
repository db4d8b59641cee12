package com.youku.alixplayer.model;

/** One media file of a period: its URL and its duration in seconds (0 when unknown). */
public class Source {
    private final String url;
    private double duration;

    public Source(String url) {
        this.url = url;
    }

    public Source(String url, double duration) {
        this.url = url;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "Source{url=" + url + ", duration=" + duration + "}";
    }
}
