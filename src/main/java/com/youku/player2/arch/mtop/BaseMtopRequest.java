package com.youku.player2.arch.mtop;

public class BaseMtopRequest {
    public static String convertMapToDataStr(java.util.HashMap p0) {
        return mtopsdk.mtop.util.ReflectUtil.convertMapToDataStr(p0);
    }
    public static String convertMapToDataStr(java.util.Map p0) {
        return mtopsdk.mtop.util.ReflectUtil.convertMapToDataStr(p0);
    }
}
