package com.youku.vic.network.vo;

/** The v2 settings of a script: whether it runs. */
public class VICScriptV2VO {
    public boolean enabled;
}
