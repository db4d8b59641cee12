package com.youku.player2.arch.mtop;

public class BaseMtopRequest {
    public static Object convertMapToDataStr(java.util.HashMap p0) {
        return null;
    }
    public static Object convertMapToDataStr(java.util.Map p0) {
        return null;
    }
}
