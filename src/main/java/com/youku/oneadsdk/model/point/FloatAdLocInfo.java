package com.youku.oneadsdk.model.point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One slot where a floating ad may show in a video, bound by fastjson: its times (seconds), how
 * long it shows, what the scene there is about, and the screen size the slot was placed for.
 */
public class FloatAdLocInfo implements Serializable {
    private ArrayList<Integer> timeList;
    private int duration;
    private int excursion;
    private List<String> sceneList;
    private List<String> productLabelList;
    private String resourceType;
    private int contentType;
    private int tsType;
    private int screenWidth;
    private int screenHeight;

    public ArrayList<Integer> getTimeList() { return timeList; }
    public void setTimeList(ArrayList<Integer> timeList) { this.timeList = timeList; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getExcursion() { return excursion; }
    public void setExcursion(int excursion) { this.excursion = excursion; }
    public List<String> getSceneList() { return sceneList; }
    public void setSceneList(List<String> sceneList) { this.sceneList = sceneList; }
    public List<String> getProductLabelList() { return productLabelList; }
    public void setProductLabelList(List<String> list) { this.productLabelList = list; }
    public String getResourceType() { return resourceType; }
    public void setResourceType(String resourceType) { this.resourceType = resourceType; }
    public int getContentType() { return contentType; }
    public void setContentType(int contentType) { this.contentType = contentType; }
    public int getTsType() { return tsType; }
    public void setTsType(int tsType) { this.tsType = tsType; }
    public int getScreenWidth() { return screenWidth; }
    public void setScreenWidth(int screenWidth) { this.screenWidth = screenWidth; }
    public int getScreenHeight() { return screenHeight; }
    public void setScreenHeight(int screenHeight) { this.screenHeight = screenHeight; }
}
