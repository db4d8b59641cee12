package com.youku.vip.info.helper;

public class HttpHelper {
    public static Object HttpHelperHolder;
    public static Object InstanceHolder;
    public RequestUserPowerModel powerModel = new RequestUserPowerModel();
    public RequestUserInfoModel userInfoModel = new RequestUserInfoModel();
    public void request(Object p0, Object p1, Object p2) {
    }

    public interface RequestCallback {
    }

    public static class UserPowerModelEntity {
        public Object model;
    }

    public static class RequestUserInfoModel {
        /** The parameters of the next request. */
        public Req req;

        public static class Req {
        }
    }

    public static class RequestUserPowerModel {
        /** The parameters of the next request. */
        public Req req;

        public static class Req {
        }
    }
}
