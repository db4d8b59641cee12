package com.youku.vic.network.vo;

public class VICScriptStageListVO {
    public String mEnterMode;
    public long mEnterTime;
    public long mExitTime;
    public Object mFirstStageVO;
    public boolean mIgnoreAdjustTime;
    public app.vic.engine.model.preload.VICPreloadScriptVO mPreloadScriptVO = new app.vic.engine.model.preload.VICPreloadScriptVO();
    public VICScriptV2VO mVICScriptV2VO = new VICScriptV2VO();
    private String bizType;
    public String getBizType() {
        return bizType;
    }
    private Long instanceId;
    public Long getInstanceId() {
        return instanceId;
    }
    private java.util.Collection screenModeList;
    public java.util.Collection getScreenModeList() {
        return screenModeList;
    }
    private long scriptId;
    public long getScriptId() {
        return scriptId;
    }
    private java.util.List<com.youku.vic.network.vo.VICInteractionScriptStageVO> stageList;
    public java.util.List<com.youku.vic.network.vo.VICInteractionScriptStageVO> getStageList() {
        return stageList;
    }
    private String subBizType;
    public String getSubBizType() {
        return subBizType;
    }
    public void setBizType(String p0) {
        this.bizType = p0;
    }
    public void setScreenModeList(java.util.Collection p0) {
        this.screenModeList = p0;
    }
    public void setScriptId(long p0) {
        this.scriptId = p0;
    }
    public void setStageList(java.util.List<com.youku.vic.network.vo.VICInteractionScriptStageVO> p0) {
        this.stageList = p0;
    }
    public void setSubBizType(String p0) {
        this.subBizType = p0;
    }
}
