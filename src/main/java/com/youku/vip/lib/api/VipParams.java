package com.youku.vip.lib.api;

public class VipParams {
    public static final String EXTR = "extr";
    public static final String LINK = "link";
    public static final String SCM = "scm";
    public static final String SPM = "spm";
    public static final String VIP_SERVIC_DATA = "vip_servic_data";
    public String name() {
        return null;
    }
}
