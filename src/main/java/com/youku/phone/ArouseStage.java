package com.youku.phone;

public class ArouseStage {
    public static Object Stage;
    public void end(Object p0) {
    }
}
