package com.youku.vip.info.helper;

public class HttpHelper {
    /** The one helper of the process, shared by the power and the user-info managers. */
    public static class InstanceHolder {
        public static final HttpHelper instance = new HttpHelper();
    }

    /** The same single helper, under the name the power manager uses. */
    public static class HttpHelperHolder {
        public static final HttpHelper instance = InstanceHolder.instance;
    }

    public RequestUserPowerModel powerModel = new RequestUserPowerModel();
    public RequestUserInfoModel userInfoModel = new RequestUserInfoModel();
    public void request(Object p0, Object p1, Object p2) {
    }

    /** The outcome of one request: the parsed entity with its raw model, or the error response. */
    public interface RequestCallback {
        void onSuccess(Object entity, com.alibaba.fastjson.JSONObject model);

        void onError(com.youku.vip.info.entity.Response response);
    }

    public static class UserPowerModelEntity {
        public Model model;

        /** The user's benefits and the restriction on using them, as the power request returns them. */
        public static class Model {
            public java.util.List<com.youku.vip.info.entity.VipUserPowerInfo> userBenefitInfoList;
            public com.youku.vip.info.entity.VipUserPowerRestrictInfo benefitRestrictInfo;
        }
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
