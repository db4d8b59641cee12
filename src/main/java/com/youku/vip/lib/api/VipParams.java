package com.youku.vip.lib.api;

/** The keys of the parameters handed to the vip pay pages and ad views (maps keyed by VipParams). */
public enum VipParams {
    EXTR,
    LINK,
    SCM,
    SPM,
    VIP_SERVIC_DATA
}
