/*
 * Plain data holder that fastjson fills from, and writes to, a JSON object. Most keys are
 * upper-case, such as DURATION, X, Y, KFTS and ITEMID; the rest are initWidth, initHeight, type,
 * ResourceType and imp. Each key is named three times, on the field, its getter and its setter, so
 * a rename has to be made in all three places or reading and writing will use different keys.
 * Values are stored and returned as given with no checks. Fields that are never set keep Java
 * defaults: 0 for the ints and null for the string and the lists. For Java serialization to
 * succeed, the MonitorInfo elements of the imp list must themselves be serializable.
 */
package com.alimm.xadsdk.base.model.point;

import com.alibaba.fastjson.annotation.JSONField;
import com.alimm.xadsdk.base.model.MonitorInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field has a matching getter and setter, and each accessor repeats the field's JSON key.
 */
public class FenmeNixLocInfo implements Serializable {

    /**
     * The same DURATION key is given again on getDuration and setDuration below.
     */
    @JSONField(name = "DURATION")
    private int mDuration;

    @JSONField(name = "X")
    private int mXCoord;

    @JSONField(name = "Y")
    private int mYCoord;

    @JSONField(name = "EXCURSION")
    private int mExcursion;

    @JSONField(name = "WIDTH")
    private int mAdWidth;

    @JSONField(name = "HEIGHT")
    private int mAdHeight;

    /**
     * The keys initWidth and initHeight are not upper-case like the others, yet they fill the
     * screen width and height fields.
     */
    @JSONField(name = "initWidth")
    private int mScreenWidth;

    @JSONField(name = "initHeight")
    private int mScreenHeight;

    /**
     * List of integers from the KFTS key; it stays null when nothing sets it, so callers must
     * check before iterating.
     */
    @JSONField(name = "KFTS")
    private ArrayList<Integer> mTimeList;

    @JSONField(name = "type")
    private int mType;

    //广告id
    @JSONField(name = "ITEMID")
    private String mItemId;

    /**
     * Plain int copied from ResourceType; no range is enforced.
     */
    @JSONField(name = "ResourceType")
    private int mResourceType;

    //场景标签
    @JSONField(name = "CSCENE")
    private ArrayList<String> mSceneList;

    //产品标签
    @JSONField(name = "CPRODUCT")
    private ArrayList<String> mProductLabelList;

    //广告监控地址
    @JSONField(name = "imp")
    private ArrayList<MonitorInfo> mMonitorList;


    /**
     * Getters carry the same key names as the fields, so serialisation writes the keys that
     * parsing reads.
     */
    @JSONField(name = "HEIGHT")
    public int   getAdHeight ()                         { return mAdHeight; }
    @JSONField(name = "WIDTH")
    public int   getAdWidth  ()                         { return mAdWidth; }
    @JSONField(name = "DURATION")
    public int   getDuration ()                         { return mDuration; }
    @JSONField(name = "EXCURSION")
    public int   getExcursion()                         { return mExcursion; }
    @JSONField(name = "ITEMID")
    public String getItemId  ()                         { return mItemId; }
    @JSONField(name = "imp")
    public ArrayList<MonitorInfo>   getMonitorList()    { return mMonitorList; }
    @JSONField(name = "CPRODUCT")
    public ArrayList<String>        getProductLabelList(){ return mProductLabelList; }
    @JSONField(name = "ResourceType")
    public int     getResourceType()                    { return mResourceType; }
    @JSONField(name = "CSCENE")
    public ArrayList<String>        getSceneList()       { return mSceneList; }
    @JSONField(name = "initHeight")
    public int   getScreenHeight()                      { return mScreenHeight; }
    @JSONField(name = "initWidth")
    public int    getScreenWidth()                      { return mScreenWidth; }
    @JSONField(name = "KFTS")
    public ArrayList<Integer>       getTimeList()        { return mTimeList; }
    @JSONField(name = "type")
    public int     getType()                            { return mType; }
    @JSONField(name = "X")
    public int     getXCoord()                          { return mXCoord; }
    @JSONField(name = "Y")
    public int     getYCoord()                          { return mYCoord; }


    /**
     * Setters keep the value exactly as passed. List setters keep the caller's list rather than a
     * copy, and null is accepted.
     */
    @JSONField(name = "HEIGHT")
    public void        setAdHeight(int adHeight)               { this.mAdHeight = adHeight;}
    @JSONField(name = "WIDTH")
    public void        setAdWidth(int adWidth)                 { this.mAdWidth = adWidth;}
    @JSONField(name = "DURATION")
    public void        setDuration(int duration)               { this.mDuration = duration;}
    @JSONField(name = "EXCURSION")
    public void        setExcursion(int excursion)             { this.mExcursion = excursion;}
    @JSONField(name = "ITEMID")
    public void        setItemId(String itemId)                { this.mItemId = itemId;}
    @JSONField(name = "imp")
    public void        setMonitorList(ArrayList<MonitorInfo> monitorList) {
        this.mMonitorList = monitorList;
    }
    @JSONField(name = "CPRODUCT")
    public void        setProductLabelList(ArrayList<String> productLabelList) {
        this.mProductLabelList = productLabelList;
    }
    @JSONField(name = "ResourceType")
    public void        setResourceType(int resourceType)       { this.mResourceType = resourceType;}
    @JSONField(name = "CSCENE")
    public void        setSceneList(ArrayList<String> sceneList) { this.mSceneList = sceneList;}
    @JSONField(name = "initHeight")
    public void        setScreenHeight(int screenHeight)       { this.mScreenHeight = screenHeight;}
    @JSONField(name = "initWidth")
    public void        setScreenWidth(int screenWidth)         { this.mScreenWidth = screenWidth;}
    @JSONField(name = "KFTS")
    public void        setTimeList(ArrayList<Integer> timeList){ this.mTimeList = timeList;}
    @JSONField(name = "type")
    public void        setType(int type)                       { this.mType = type;}
    @JSONField(name = "X")
    public void        setXCoord(int xCoord)                   { this.mXCoord = xCoord;}
    @JSONField(name = "Y")
    public void        setYCoord(int yCoord)                   { this.mYCoord = yCoord;}


}
