package com.youku.arch.pom.base;

import java.io.Serializable;
import java.util.List;

/**
 * A staged show of a channel: its period, dates, stage page and pictures.
 */
public class ShowStage implements Serializable {
    public String id;
    public String title;
    public String channelId;
    public String periodType;
    public String startDateStr;
    public String endDateStr;
    public String stageUrl;
    public String spm;
    public List<String> imgList;
}
