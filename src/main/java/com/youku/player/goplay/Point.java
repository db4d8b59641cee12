package com.youku.player.goplay;

public class Point {
    public Object animState;
    public String buttonText;
    public int c;
    public Object clickState;
    public String content;
    public String cut_vid;
    public int duration;
    public Object endPoint;
    public String fvvId;
    public String gifUrl;
    public String highlightButtonText;
    public String highlightIconUrl;
    public String highlightImageUrl;
    public String highlightSubtitle;
    public String highlightTitle;
    public String iconUrl;
    public Object id;
    public String imageUrl;
    public String jumpUrl;
    public Object m;
    public Object n;
    public Object name;
    public Object o;
    public int p;
    public double position;
    public Object r;
    public double start;
    public Object startTime;
    public Object status;
    public Object time;
    public String tipsIconUrl;
    public String tipsTitle;
    public String title;
    public int type;
    public String vid;
}
