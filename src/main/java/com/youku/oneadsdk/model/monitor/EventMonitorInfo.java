package com.youku.oneadsdk.model.monitor;

import java.io.Serializable;
import java.util.List;

/**
 * Monitors of an ad bound to events other than start, play and end, bound by fastjson. The same
 * shape serves the item's monitor block (one entry per event, plus typed entries in
 * eventMonitorInfoList) and each entry (its type and its monitor urls).
 */
public class EventMonitorInfo implements Serializable {
    private int type;
    private List<ExposureInfo> monitorList;
    private EventMonitorInfo skipMonitorInfo;
    private EventMonitorInfo viewMonitorInfo;
    private EventMonitorInfo closeMonitorInfo;
    private EventMonitorInfo playVideoMonitorInfo;
    private EventMonitorInfo pauseVideoMonitorInfo;
    private EventMonitorInfo enterFullScreenMonitorInfo;
    private EventMonitorInfo exitFullScreenMonitorInfo;
    private EventMonitorInfo successDpMonitor;
    private List<EventMonitorInfo> eventMonitorInfoList;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public List<ExposureInfo> getMonitorList() { return monitorList; }
    public void setMonitorList(List<ExposureInfo> monitorList) { this.monitorList = monitorList; }
    public EventMonitorInfo getSkipMonitorInfo() { return skipMonitorInfo; }
    public void setSkipMonitorInfo(EventMonitorInfo info) { this.skipMonitorInfo = info; }
    public EventMonitorInfo getViewMonitorInfo() { return viewMonitorInfo; }
    public void setViewMonitorInfo(EventMonitorInfo info) { this.viewMonitorInfo = info; }
    public EventMonitorInfo getCloseMonitorInfo() { return closeMonitorInfo; }
    public void setCloseMonitorInfo(EventMonitorInfo info) { this.closeMonitorInfo = info; }
    public EventMonitorInfo getPlayVideoMonitorInfo() { return playVideoMonitorInfo; }
    public void setPlayVideoMonitorInfo(EventMonitorInfo info) { this.playVideoMonitorInfo = info; }
    public EventMonitorInfo getPauseVideoMonitorInfo() { return pauseVideoMonitorInfo; }
    public void setPauseVideoMonitorInfo(EventMonitorInfo info) { this.pauseVideoMonitorInfo = info; }
    public EventMonitorInfo getEnterFullScreenMonitorInfo() { return enterFullScreenMonitorInfo; }
    public void setEnterFullScreenMonitorInfo(EventMonitorInfo info) { this.enterFullScreenMonitorInfo = info; }
    public EventMonitorInfo getExitFullScreenMonitorInfo() { return exitFullScreenMonitorInfo; }
    public void setExitFullScreenMonitorInfo(EventMonitorInfo info) { this.exitFullScreenMonitorInfo = info; }
    public EventMonitorInfo getSuccessDpMonitor() { return successDpMonitor; }
    public void setSuccessDpMonitor(EventMonitorInfo info) { this.successDpMonitor = info; }
    public List<EventMonitorInfo> getEventMonitorInfoList() { return eventMonitorInfoList; }
    public void setEventMonitorInfoList(List<EventMonitorInfo> list) { this.eventMonitorInfoList = list; }
}
