/*
 * Holds page-level configuration parsed from one JSON object: custom like effects, a role list,
 * notice info, page config, first-like texts and avatars, and a hide-entry flag. One process-wide
 * instance is created lazily by getInstance. init fills the fields, and the getters and random
 * pickers read them afterward, returning null or false until init has set them. On a later init, a
 * missing section resets some fields and leaves others at their earlier values, as noted on each
 * method.
 */
package com.youku.planet.utils;

import android.text.TextUtils;
import android.util.Log;

import app.anim.loader.LottieUtils;
import app.unic.util.CollectionUtils;
import app.home.util.HomeUtils;
import appbundle.env.ApmUtils;
import app.main.planet.postcard.data.model.FirstLikePaper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.comment.postcard.data.PageConfig;
import com.youku.comment.postcard.data.RoleInteractAttr;
import com.youku.comment.postcard.po.NoticeItem;
import com.youku.planet.postcard.vo.CustomLikeBean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class GlobalConfigManager implements Serializable {

    private static GlobalConfigManager sInstance;
    private static final String TAG = "GlobalConfigManager";

    private CustomLikeBean mCustomLikeBean;
    private List<RoleInteractAttr> mRoleInfo;
    private NoticeItem mNoticeInfo;
    private FirstLikePaper mFirstLikePaper;
    private PageConfig mPageConfig;
    private boolean mHideEnter = false;

    /**
     * Double-checked locking: the outer check skips synchronizing once the instance exists, and
     * the inner one stops two threads that both saw null from each creating an instance.
     */
    public static GlobalConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (GlobalConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new GlobalConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A missing colorEgg key installs an empty CustomLikeBean; a present value goes through
     * initCustomLike, where an empty string sets the bean to null.
     */
    private void initColorEgg(JSONObject jsonObject) {
        String jsonStr = jsonObject.getString("colorEgg");
        if (jsonStr != null) {
            initCustomLike(jsonStr);
        } else {
            mCustomLikeBean = new CustomLikeBean();
        }
    }

    /**
     * Replaces the role list only when roleInfo is a non-empty array; a missing or empty array
     * keeps whatever list an earlier init stored.
     */
    private void initRoleInfo(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.containsKey("roleInfo")) {
            JSONArray roleInfoArray = jsonObject.getJSONArray("roleInfo");
            if (roleInfoArray != null && roleInfoArray.size()>0) {
                mRoleInfo = JSON.parseArray(roleInfoArray.toString(), RoleInteractAttr.class);
            }
        }
    }

    /**
     * Both calls pass notNull as false, so a missing key sets the field to null.
     */
    private void initConfigByKeys(JSONObject jsonObject) throws InstantiationException, IllegalAccessException {
        mNoticeInfo = (NoticeItem) initConfigByKey(jsonObject, "noticeInfo", NoticeItem.class, false);
        mPageConfig = (PageConfig) initConfigByKey(jsonObject, "pageConfig", PageConfig.class, false);
    }

    /**
     * firstLikePaper is nested inside a paper object; if paper is absent, tmpObj is null and
     * mFirstLikePaper becomes null.
     */
    private void initFirstLikePager(JSONObject jsonObject) throws InstantiationException, IllegalAccessException {
        String paperStr = "paper";
        JSONObject tmpObj =  jsonObject.getJSONObject(paperStr);
        mFirstLikePaper = (FirstLikePaper) initConfigByKey(tmpObj, "firstLikePaper", FirstLikePaper.class, false);
    }

    /**
     * Converts jsonObj[key] into the given class with fastjson. When the object or key is absent,
     * it returns a new instance only if notNull is true and a class was given, otherwise null.
     * newInstance is the only source of the declared checked exceptions.
     */
    private Object initConfigByKey(JSONObject jsonObj, String key, Class object, boolean notNull) throws IllegalAccessException, InstantiationException {
        if (jsonObj != null) {
            if (jsonObj.containsKey(key)) {
                JSONObject object1 = jsonObj.getJSONObject(key);
                return JSON.toJavaObject(object1, object);
            }
        }
        return notNull && object != null ? object.newInstance() : null;
    }


    /**
     * A null object leaves mHideEnter unchanged, while an object without the key resets it to
     * false.
     */
    private void initHideEnter(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        String hideStr = "hideEnter";
        if (!jsonObject.containsKey(hideStr)) {
            mHideEnter = false;
        } else {
            mHideEnter = jsonObject.getBoolean(hideStr);
        }
    }

    private void initCustomLike(String jsonInfo) {
        if (TextUtils.isEmpty(jsonInfo)) {
            mCustomLikeBean = null;
            return;
        }

        //如果是低端机
        if (ApmUtils.isLowEnd()) {
            return;
        }

        // The stored hash of the last parsed string lets a repeat init with identical JSON skip
        // both parsing and preloading.
        if (mCustomLikeBean != null && mCustomLikeBean.jsonInfoHashCode == jsonInfo.hashCode()) {
            return;
        }
        try {
            mCustomLikeBean = JSON.parseObject(jsonInfo, CustomLikeBean.class);
            if (mCustomLikeBean == null) {
                return;
            }
        } catch (Exception e) {
            // A parse exception keeps the previous bean, since the assignment above never
            // completed.
            Log.e(TAG, "initCustomLike error "+ e.getMessage()+","+jsonInfo);
            e.printStackTrace();
            return;
        }
        if (mCustomLikeBean == null) {
            return;
        }

        // The hash is recorded only after a successful parse, so a string that failed is parsed
        // again on the next init.
        mCustomLikeBean.jsonInfoHashCode = jsonInfo.hashCode();
        mCustomLikeBean.likeActionAdditionalLottieUrl = checkLottie(mCustomLikeBean.likeActionAdditionalLottieUrl);
        mCustomLikeBean.likeButtonActionLottieUrl = checkLottie(mCustomLikeBean.likeButtonActionLottieUrl);
        mCustomLikeBean.likeButtonBeforeStatusImg = checkImg(mCustomLikeBean.likeButtonBeforeStatusImg);
        mCustomLikeBean.likeButtonAfterStatusImg  = checkImg(mCustomLikeBean.likeButtonAfterStatusImg);
    }

    /**
     * Accepts only values starting with http, which also admits https; anything else, including
     * null, becomes null.
     */
    private String checkImg(String url) {
        if (url != null && url.startsWith("http")) {
            return url;
        }
        return null;
    }

    /**
     * Applies the same filter as checkImg, but an accepted URL is also preloaded through
     * LottieUtils with the application context.
     */
    private String checkLottie(String url) {
        if (url != null && url.startsWith("http")) {
            LottieUtils.preload(HomeUtils.application, url, url);
            return url;
        }
        return null;
    }

    /**
     * Uniform pick: for a three-element list, nextInt(3) yields 0, 1 or 2. A null or empty list
     * gives null.
     */
    public static String randGet(List<String> items) {
        if (items != null && !items.isEmpty()) {
            Random random = new Random();
            return items.get(random.nextInt(items.size()));
        } else {
            return null;
        }
    }

    /**
     * Uses the default messages only inside their validity window. Outside it, or when the default
     * pick is null or empty, it falls back to firstLikeMsgArray, which can itself give null.
     */
    public String randomGetFirstLikeMsg() {
        if (mFirstLikePaper != null) {
            String text = null;
            if(isValidityDate(mFirstLikePaper.defaultFirstLikeTipsStartTime, mFirstLikePaper.defaultFirstLikeTipsEndTime)) {
                text = randGet(mFirstLikePaper.defaultFirstLikeMsg);
            }
            if (TextUtils.isEmpty(text)) {
                text = randGet(mFirstLikePaper.firstLikeMsgArray);
            }
            return text;
        }
        return null;
    }

    /**
     * True only when now lies strictly between the two times, both parsed with the pattern
     * yyyy-MM-dd HH:mm:ss in the device's default time zone. A missing or unparseable bound gives
     * false.
     */
    public static boolean isValidityDate(String startTime, String endTime) {
        if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate, endDate, currentDate;
        try {
            startDate = dateFormat.parse(startTime);
            endDate = dateFormat.parse(endTime);
            currentDate = new Date();
            if (startDate.before(currentDate) && endDate.after(currentDate)) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return false;

    }

    /**
     * Makes the same window-then-fallback choice as randomGetFirstLikeMsg, using the avatar lists.
     */
    public String randomGetFirstLikeAvatar() {
        if (mFirstLikePaper != null) {
            String avatar = null;
            if(isValidityDate(mFirstLikePaper.defaultFirstLikeTipsStartTime, mFirstLikePaper.defaultFirstLikeTipsEndTime)) {
                avatar  = randGet(mFirstLikePaper.defaultFirstLikeAvatar);
            }
            if (TextUtils.isEmpty(avatar)) {
                avatar  = randGet(mFirstLikePaper.firstLikeAvatarArray);
            }
            return avatar;
        }
        return null;
    }

    /**
     * Expects a non-null data object, since initColorEgg reads from it directly. The first three
     * steps run outside the try, so a checked exception from initConfigByKeys skips only
     * initFirstLikePager.
     */
    public void init(JSONObject data) {
        //自定义彩蛋数据解析
        initColorEgg(data);
        //解析角色信息
        initRoleInfo(data);
        //获取隐藏入口配置
        initHideEnter(data);
        try {
            //初始化key配置信息
            initConfigByKeys(data);
            //帖子区域首赞初始化
            initFirstLikePager(data);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public CustomLikeBean getCustomLikeBean() {
        return mCustomLikeBean;
    }

    public List<RoleInteractAttr> getRoleInfo() {return mRoleInfo;}

    public boolean getHideEnter() {return mHideEnter;}

    public NoticeItem getNoticeInfo() {return mNoticeInfo;}

    public PageConfig getPageConfig() {return mPageConfig;}

    /**
     * Role data counts as valid only when a page config with a non-empty pageTitle and at least
     * one role are both present.
     */
    public boolean isRoleDataValid() {
        return mPageConfig != null && !TextUtils.isEmpty(mPageConfig.pageTitle) && CollectionUtils.isNotEmpty(mRoleInfo);
    }

}
