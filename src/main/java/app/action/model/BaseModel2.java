/*
 * Holds the data describing one action: the scene, the action name, the id of this occurrence and
 * its attributes, plus extra info, tag, source, time and the view involved, with subclasses adding
 * action-specific fields. toString prints only the first four fields, and isValid requires scene,
 * bizId and actionName to be non-empty.
 */
package app.action.model;

import android.view.View;

import app.util4.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 不同action下数据的模型
 *
 */
public class BaseModel2 {
    //场景
    public String scene;
    //Action ID
    public String actionName;
    //本次行为ID
    public String bizId;
    //属性
    public HashMap bizParams;
    public String extraInfo;
    public String tag;
    public String source;
    public long timestamp;
    /**
     * A weak reference, so the model does not keep the view alive; reading it may give null once
     * the view is gone.
     */
    public WeakReference<View> view;

    @Override
    public String toString() {
        return "BaseModel{" +
                "mScene='" + scene + '\'' +
                ", mActionName='" + actionName + '\'' +
                ", mBizId='" + bizId + '\'' +
                ", mBizParams=" + bizParams +
                '}';
    }

    /**
     * 当action对象存在的时候，业务属性一定不为空
     */
    public boolean isValid() {
        return CommonUtils.areAllNonEmpty(scene, bizId, actionName);
    }
}
