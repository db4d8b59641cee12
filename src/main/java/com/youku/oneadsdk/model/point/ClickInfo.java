package com.youku.oneadsdk.model.point;

import java.io.Serializable;

/**
 * The clickable area of an ad, bound by fastjson: the click type, the frame (x, y, size and the
 * size it was designed for), when it starts in the stream and the parameters of its landing.
 */
public class ClickInfo implements Serializable {
    private int type;
    private int x;
    private int y;
    private int width;
    private int height;
    private int initWidth;
    private int initHeight;
    /** Start of the clickable time, in seconds after the ad starts. */
    private int spts;
    private ParamsInfo paramsInfo;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getX() { return x; }
    public void setX(int x) { this.x = x; }
    public int getY() { return y; }
    public void setY(int y) { this.y = y; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getInitWidth() { return initWidth; }
    public void setInitWidth(int initWidth) { this.initWidth = initWidth; }
    public int getInitHeight() { return initHeight; }
    public void setInitHeight(int initHeight) { this.initHeight = initHeight; }
    public int getSpts() { return spts; }
    public void setSpts(int spts) { this.spts = spts; }
    public ParamsInfo getParamsInfo() { return paramsInfo; }
    public void setParamsInfo(ParamsInfo paramsInfo) { this.paramsInfo = paramsInfo; }

    /** When (ms into the ad) the ad becomes clickable. */
    private int clickTime;
    public int getClickTime() { return clickTime; }
    public void setClickTime(int clickTime) { this.clickTime = clickTime; }
}
