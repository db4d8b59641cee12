/*
 * Serializable holder of one bubble's settings; PopView and PopArrowView read its text, picture
 * and color fields, each color being a theme color key or a parseable color string.
 */
package com.youku.homebottomnav.entity;

import java.io.Serializable;

public class BubbleBean implements Serializable{
    public int bubbleIndex;
    public String bubbleId;
    public String jumpType;
    public String jumpUrl;
    public String bubbleText; //气泡主文案
    public String bubblePic;
    public String bubbleTextColor;
    public String pic;
    public String bubbleBackendColor; //气泡背景色
    public int displayTime; //气泡-展示时长
    public int ceilingTimes; //气泡-上限次
    public int interviewTime; //气泡-间隔时间
    public String solutionId;
    public String deliveryRuleIds;
}
