package com.youku.android.liveservice.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A live watermark: text or image, its reference window and coordinate, and the time windows in
 * which it shows. Bound by fastjson from the play control.
 */
public class WaterMarkV2 implements Serializable {
    private int type;
    private String text;
    private String textColor;
    private float textSize;
    private long refWnd;
    private int refCoord;
    private String rsUrl;
    private long rsType;
    private int display_mode;
    private float alpha;
    private int autoScale;
    private List<displayDTOS> displayDTOS;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTextColor() { return textColor; }
    public void setTextColor(String textColor) { this.textColor = textColor; }
    public float getTextSize() { return textSize; }
    public void setTextSize(float textSize) { this.textSize = textSize; }
    public long getRefWnd() { return refWnd; }
    public void setRefWnd(long refWnd) { this.refWnd = refWnd; }
    public int getRefCoord() { return refCoord; }
    public void setRefCoord(int refCoord) { this.refCoord = refCoord; }
    public String getRsUrl() { return rsUrl; }
    public void setRsUrl(String rsUrl) { this.rsUrl = rsUrl; }
    public long getRsType() { return rsType; }
    public void setRsType(long rsType) { this.rsType = rsType; }
    public int getDisplay_mode() { return display_mode; }
    public void setDisplay_mode(int display_mode) { this.display_mode = display_mode; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public int getAutoScale() { return autoScale; }
    public void setAutoScale(int autoScale) { this.autoScale = autoScale; }
    public List<displayDTOS> getDisplayDTOS() { return displayDTOS; }
    public void setDisplayDTOS(List<displayDTOS> displayDTOS) { this.displayDTOS = displayDTOS; }

    /** One time window with its position and size. */
    public static class displayDTOS implements Serializable {
        public float posX;
        public float posY;
        public float width;
        public float height;
        public long start;
        public long duration;
    }
}
