/*
 * Holds one user's power (benefit) data in memory and answers queries from it.
 * PowerRequestCallback applies each remote response, setting both the parsed entity and the raw
 * model JSON. queryPower and PowerDispatcher then combine checkRestrict, which turns an active
 * restriction into an unpass result, with hasPower, which looks up a single benefit id. saveModel
 * writes the serialized entity under the current user id, and notifyCallbacks sends a refresh to
 * the registered listeners. The entity field is volatile because responses and queries can run on
 * different threads.
 */
package app.vip.power;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.entity.PowerQueryResult;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserPowerInfo;
import com.youku.vip.info.entity.VipUserPowerRestrictInfo;
import com.youku.vip.info.helper.HttpHelper;
import com.youku.vip.info.provider.Provider;

import app.core.common.api.account.LoginHelper;
import c.q0.x6.f.alarm.CacheReader;
import c.q0.x6.f.executor.ExecutorProxy;
import c.q0.x6.f.executor.TaskExecutor2;
import app.common.helpers.MiscUtils;
import lib.net.time.StreamUtils;

import java.util.List;
import java.util.Map;

/**
 * 权益管理者：1、缓存；2、响应结果；3、业务执行
 */
public class PowerManager2 {

    /**
     * notifyCallbacks calls onRefresh on each non-null entry and skips null entries.
     */
    public List<UserActionListener> callbacks;// 支持多个调用方

    public PowerManager2(List<UserActionListener> callbacks) {
        this.callbacks = callbacks;
    }

    public void notifyCallbacks() {
        for(UserActionListener callback : callbacks) {
            if (callback != null) {
                callback.onRefresh();
            }
        }
    }

    // 本地缓存是否已读取
    public volatile boolean cacheLoaded = false;

    // 网络
    public HttpHelper httpHelper = HttpHelper.HttpHelperHolder.instance;


    // 缓存
    public CacheReader store = CacheReader.CacheReaderHolder.instance;


    // 结果：可能被多线程修改
    public volatile HttpHelper.UserPowerModelEntity userPowerEntity;
    public final boolean hasPower(int powerId) {
        boolean result = false;
        // A missing entity, model or benefit list means no power.
        if(userPowerEntity != null
                && userPowerEntity.model != null
                && userPowerEntity.model.userBenefitInfoList != null) {
            for(VipUserPowerInfo power : userPowerEntity.model.userBenefitInfoList) {
                // Only the first non-null entry with a matching benefitId counts, so later
                // duplicates are never read. For id 5 with entries {5, isPass 0} then {5, isPass
                // 1}, the result is false.
                if(power != null && powerId == power.benefitId) {// 权益id相等
                    result = power.isPass == 1;
                    break;
                }
            }
        }
        return result;
    }


    public JSONObject modelJson;// 权益原始json

    /**
     * Never returns null, so callers can call toJSONString directly. With no model yet, the text
     * is that of an empty object.
     */
    public JSONObject getModelJson() {
        if(modelJson != null) {
            return modelJson;
        }
        return new JSONObject();
    }

    public PowerQueryResult queryPower(int powerId) {// 权益查询：本地
        PowerQueryResult result;
        // The checks run in a fixed order and the first failure decides: no valid raw model, then
        // no parsed entity, then an active restriction, then the benefit lookup.
        boolean isModelValid = isModelValid(modelJson);
        if(!isModelValid) {// 无model数据
            result = PowerQueryResult.createUnPass(Response.createLocalPowerDataError("model is null"));
        }else if(userPowerEntity == null) {// 有model数据，但未转成实体
            result = PowerQueryResult.createUnPass(Response.createLocalPowerData2Error("entity is null"));
        }else {
            Map.Entry<Boolean, String> entry = checkRestrict();
            if(entry.getKey() != null && entry.getKey()) {// 使用权益限制
                result = PowerQueryResult.createUnPass(Response.createPowerRestrict(entry.getValue()));
            }else {// 未限制使用权益
                if(userPowerEntity != null) {// 缓存有数据
                    if(hasPower(powerId)) {// 有权益
                        result = PowerQueryResult.createPass();
                    }else {// 无权益
                        result = PowerQueryResult.createUnPass(Response.createResultNoPower(getModelJson().toJSONString()));
                    }
                }else {// 缓存无数据
                    result = PowerQueryResult.createUnPass(Response.createResultNotCacheMemory());
                }
            }
        }
        return result;
    }

    /**
     * 数据验证
     */
    public final boolean isModelValid(JSONObject json) {
        // A null argument, a missing "model" key or an empty "model" object all count as invalid.
        // For example, {"model":{}} is invalid and {"model":{"k":1}} is valid.
        boolean invalid = true;
        if(json != null) {
            JSONObject model = json.getJSONObject("model");
            invalid = model == null || model.isEmpty();
        }
        return !invalid;
    }


    /**
     * 权益使用限制
     * @return [true:使用了权益限制;   false:未使用权益限制]
     */
    public final Map.Entry<Boolean, String> checkRestrict() {
        VipUserPowerRestrictInfo benefitRestrictInfo = null;
        if (userPowerEntity != null && userPowerEntity.model != null) {
            benefitRestrictInfo = userPowerEntity.model.benefitRestrictInfo;
        }
        // Only an isPass of exactly 0 can restrict, and only while restrictDate is later than
        // StreamUtils.serverTimeMillis(). With restrictDate 2000 and server time 1500, the key is
        // true and the value reads "serverTimeMills=1500;restrictDate=2000;result=true". At server
        // time 2500 the key is false, but the same detail text is still returned.
        if (benefitRestrictInfo != null && benefitRestrictInfo.isPass == 0) {// 权益使用限制
            final boolean result;
            final long restrictDate = benefitRestrictInfo.restrictDate;
            final long serverTimeMills = StreamUtils.serverTimeMillis();
            result = restrictDate > serverTimeMills;
            return new Map.Entry<Boolean, String> () {
                @Override
                public Boolean getKey() {
                    return result;
                }

                @Override
                public String getValue() {
                    return MiscUtils.newBuilder("serverTimeMills=").append(serverTimeMills)
                            .append(";restrictDate=").append(restrictDate)
                            .append(";result=").append(result)
                            .toString();
                }

                // setValue stores nothing and returns null.
                @Override
                public String setValue(String value) {
                    return null;
                }
            };
        }
        // No restriction data, or an isPass other than 0, yields key false with an empty detail
        // string.
        return new Map.Entry<Boolean, String> () {
            @Override
            public Boolean getKey() {
                return false;
            }

            @Override
            public String getValue() {
                return "";
            }

            @Override
            public String setValue(String value) {
                return null;
            }
        };
    }





    public TaskExecutor2 executor = ExecutorProxy.getInstance();



    /**
     * 保存缓存
     */
    public final synchronized void saveModel(String json) {
        // Nothing is written when the JSON is empty, which is what PowerRequestCallback passes
        // after a serialization failure, or when no user id is available. For user id "42", the
        // data goes to key "power_key_42" and the write time in milliseconds goes to
        // "power_store_key_42", both in the "VIP_INFO" store.
        if(!TextUtils.isEmpty(json)) {
            String userId = Provider.getAccountProvider().getUId();
            if (!TextUtils.isEmpty(userId)) {
                String key = "power_key_" + userId;
                LoginHelper.saveString("VIP_INFO", key, json);
                String keyStore = "power_store_key_" + userId;
                LoginHelper.saveLong("VIP_INFO", keyStore, System.currentTimeMillis());
            }
        }
    }



}
