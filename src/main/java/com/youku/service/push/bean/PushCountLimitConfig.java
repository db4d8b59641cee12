package com.youku.service.push.bean;

/**
 * The limit on notifications in a row ("KeyPushCountLimitConfig"): within validTime (ms) of the
 * last shown push, at most showNum notifications in showDuration (ms).
 */
public class PushCountLimitConfig {
    public int showNum;
    public long showDuration;
    public int validTime;
}
