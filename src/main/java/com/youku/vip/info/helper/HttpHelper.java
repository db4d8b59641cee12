package com.youku.vip.info.helper;

public class HttpHelper {
    public static Object HttpHelperHolder;
    public static Object InstanceHolder;
    public Object powerModel;
    public Object userInfoModel;
    public void request(Object p0, Object p1, Object p2) {
    }

    public interface RequestCallback {
    }

    public static class UserPowerModelEntity {
        public Object model;
    }

    public static class RequestUserInfoModel {

        public static class Req {
        }
    }

    public static class RequestUserPowerModel {

        public static class Req {
        }
    }
}
