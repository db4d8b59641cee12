package com.youku.xadsdk.config.model;

public class ExposeConfigInfo {
    public static final String DEFAULT_EXPOSE_RETRY_TYPES = "default_expose_retry_types";
    private int exposeRetryEnabled;
    public int getExposeRetryEnabled() {
        return exposeRetryEnabled;
    }
    private long exposeRetryPeriod;
    public long getExposeRetryPeriod() {
        return exposeRetryPeriod;
    }
    private java.util.List<String> exposeRetryTypes;
    public java.util.List<String> getExposeRetryTypes() {
        return exposeRetryTypes;
    }
    private int maxExposeRetry;
    public int getMaxExposeRetry() {
        return maxExposeRetry;
    }
}
