/*
 * Adds child and pregnancy data to detail-request parameters, and reports whether child feed
 * playback is active. addBabyInfoParamsForDetailRequest runs addChildAgeParams first, then
 * addBabyInfoParams. Both write into the same biz_context entry, a JSON string, so the second call
 * parses what the first stored and adds its own key beside childParam. Each helper returns without
 * changes when Passport reports a restricted state, and catches every Throwable, so neither one
 * throws into the caller.
 */
package com.youku.middlewareservice_impl.provider.child;

import android.text.TextUtils;

import c.q0.g4.util.AppUtils2;
import app.core.middleware.api.child.ChildComponent;
import app.core.debug.api.config.DebugConfig;
import app.player.util3.PlayerUtils;
import app.core.pregnancy.helper.BabyPregnancyHelper;
import app.media.player.core.PowerManager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.phone.child.dto.BabyInfoDTO;
import com.youku.phone.child.guide.dto.BabyPregnencyInfoDTO;
import com.youku.phone.child.vase.parser.ChildWrapperParser;
import com.youku.usercenter.passport.api.Passport;

import java.util.Map;

public class ChildComponentProviderImpl implements ChildComponent {

    /**
     * Map key under which both helpers store the merged JSON object as a string.
     */
    public final String BIZ_CONTEXT = "biz_context";

    @Override
    public void addBabyInfoParamsForDetailRequest(Map<String, Object> params) {
        addChildAgeParams(params);
        addBabyInfoParams(params);
    }

    private void addChildAgeParams(Map<String, Object> params){
        try {
            if(Passport.isRestricted()){
                return;
            }
            // A refresh is triggered before the read; if getBabyInfo still yields null, no
            // childParam is added.
            AppUtils2.refreshBabyInfo();
            BabyInfoDTO babyInfoDTO = AppUtils2.getBabyInfo();
            if(null==babyInfoDTO){
                return;
            }
            JSONObject childParam = new JSONObject();
            // Birthday and age range are added only when non-empty.
            if(!TextUtils.isEmpty(babyInfoDTO.getBirthday())){
                childParam.put("childBirthday",babyInfoDTO.getBirthday());
            }
            if(!TextUtils.isEmpty(babyInfoDTO.getAgeRange())){
                childParam.put("childAgeRange",babyInfoDTO.getAgeRange());
            }
            // Gender is added without an emptiness check, unlike the two fields above.
            childParam.put("childGender",babyInfoDTO.getGender());

            // When the key is absent, a new object holding only childParam is stored. When the
            // value is a String, it is parsed, childParam is set (replacing any earlier one) and
            // the object is re-serialized, e.g. {"a":1} becomes {"a":1,"childParam":{...}}. A null
            // or non-String value leaves the map untouched.
            if (!params.containsKey(BIZ_CONTEXT)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("childParam", childParam);
                params.put(BIZ_CONTEXT, jsonObject.toString());
            } else {
                if (params.get(BIZ_CONTEXT) != null) {
                    Object o = params.get(BIZ_CONTEXT);
                    if (o instanceof String) {
                        JSONObject jsonObject = JSON.parseObject((String) o);
                        jsonObject.put("childParam", childParam);
                        params.put(BIZ_CONTEXT, jsonObject.toString());
                    }
                }
            }
        }catch (Throwable e){
            // Errors are printed only when debug is enabled; otherwise they are dropped.
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same merge pattern as addChildAgeParams, under the key babyParam; any failure is
     * ignored without logging.
     */
    private void addBabyInfoParams(Map<String, Object> params) {
        try {
            if(Passport.isRestricted()){
                return;
            }
            //刷新一次BabyPregnencyInfo数据
            BabyPregnancyHelper.fetchPregnancyInfo(false);

            //获取BabyPregnencyInfo，若status为0则不需要对babyParam参数进行添加
            BabyPregnencyInfoDTO babyPregnencyInfo = BabyPregnancyHelper.babyPregnancyInfo;
            if (babyPregnencyInfo == null || babyPregnencyInfo.status == 0) {
                return;
            }

            JSONObject babyParamJO = new JSONObject();
            babyParamJO.put("pregnancyStatus", babyPregnencyInfo.status);
            // pregnancyStatus is always written. Status 1 adds the three menstrual fields, 2 adds
            // dueDate, and 3 adds birthday, gender and nickname. Any other non-zero status sends
            // only pregnancyStatus.
            switch (babyPregnencyInfo.status) {
                case 1:
                    babyParamJO.put("menstrualDays", babyPregnencyInfo.menstrualDays);
                    babyParamJO.put("menstrualCycle", babyPregnencyInfo.menstrualCycle);
                    babyParamJO.put("lastMenstrualDate", babyPregnencyInfo.lastMenstrualDate);
                    break;
                case 2:
                    babyParamJO.put("dueDate", babyPregnencyInfo.dueDate);
                    break;
                case 3:
                    babyParamJO.put("birthday", babyPregnencyInfo.birthday);
                    babyParamJO.put("childGender", babyPregnencyInfo.gender);
                    babyParamJO.put("babyNick", babyPregnencyInfo.name);
                    break;
            }

            //添加babyParam到请求参数中
            if (!params.containsKey(BIZ_CONTEXT)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("babyParam", babyParamJO);
                params.put(BIZ_CONTEXT, jsonObject.toString());
            } else {
                if (params.get(BIZ_CONTEXT) != null) {
                    Object o = params.get(BIZ_CONTEXT);
                    if (o instanceof String) {
                        JSONObject jsonObject = JSON.parseObject((String) o);
                        jsonObject.put("babyParam", babyParamJO);
                        params.put(BIZ_CONTEXT, jsonObject.toString());
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean isChildFeedWorking() {
        // Returns true only when the shared PowerManager2 instance and its player exist and the
        // player state passes PlayerUtils.isValidType and is not 17; in every other case it
        // returns false.
        boolean isChildFeedWorking = false;
        PowerManager2 powerManager2 = PowerManager2.instance;
        if (powerManager2 != null && powerManager2.getPlayer() != null) {

            int currentState = PowerManager2.instance.getPlayer().getCurrentState();
            // 排除后台状态
            if (PlayerUtils.isValidType(currentState) && currentState != 17) {
                isChildFeedWorking = true;
            }
        }
        return isChildFeedWorking;
    }

    @Override
    public Object getChildWrapperZalnoRixParser() {
        // A new parser is created on each call and returned as a plain Object.
        return new ChildWrapperParser();
    }
}
