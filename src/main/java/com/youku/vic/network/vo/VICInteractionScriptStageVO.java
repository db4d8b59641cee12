package com.youku.vic.network.vo;

public class VICInteractionScriptStageVO {
    public java.util.Map<String, Object> mBizExtend = new java.util.HashMap<>();
    public String mBizType;
    public Object mIsLastPlugin;
    public String mSubBizType;
    public Object vid;
    public com.youku.vic.network.vo.VICInteractionScriptStageVO get(int p0) {
        return null;
    }
    private com.youku.vic.network.vo.VICStageEnterVO enter;
    public com.youku.vic.network.vo.VICStageEnterVO getEnter() {
        return enter;
    }
    public void setEnter(com.youku.vic.network.vo.VICStageEnterVO p0) {
        this.enter = p0;
    }
    private com.youku.vic.network.vo.VICStageExitVO exit;
    public com.youku.vic.network.vo.VICStageExitVO getExit() {
        return exit;
    }
    private com.youku.vic.network.vo.VICHandlerMapVO handlerMap;
    public com.youku.vic.network.vo.VICHandlerMapVO getHandlerMap() {
        return handlerMap;
    }
    private String imgUrl;
    public String getImgUrl() {
        return imgUrl;
    }
    private Object path;
    public Object getPath() {
        return path;
    }
    private String pluginId;
    public String getPluginId() {
        return pluginId;
    }
    private Object pluginRenderData;
    public Object getPluginRenderData() {
        return pluginRenderData;
    }
    private Object pluginTemplate;
    public Object getPluginTemplate() {
        return pluginTemplate;
    }
    private Object preloadDataVO;
    public Object getPreloadDataVO() {
        return preloadDataVO;
    }
    private java.util.Collection screenModeList;
    public java.util.Collection getScreenModeList() {
        return screenModeList;
    }
    private long scriptId;
    public long getScriptId() {
        return scriptId;
    }
    private long stageId;
    public long getStageId() {
        return stageId;
    }
    private Object tag;
    public Object getTag() {
        return tag;
    }
    public String getTextContent(String p0) {
        return null;
    }
    private boolean needLogin;
    public boolean isNeedLogin() {
        return needLogin;
    }
    public Object renderPluginUrl(String p0) {
        return null;
    }
    public void setExit(com.youku.vic.network.vo.VICStageExitVO p0) {
        this.exit = p0;
    }
    public void setHandlerMap(com.youku.vic.network.vo.VICHandlerMapVO p0) {
        this.handlerMap = p0;
    }
    public void setPath(Object p0) {
        this.path = p0;
    }
    public void setPluginRenderData(Object p0) {
        this.pluginRenderData = p0;
    }
    public void setPluginTemplate(Object p0) {
        this.pluginTemplate = p0;
    }
    public void setScreenModeList(java.util.Collection p0) {
        this.screenModeList = p0;
    }
    public void setScriptId(long p0) {
        this.scriptId = p0;
    }
    public void setStageId(long p0) {
        this.stageId = p0;
    }
    public Object size() {
        return null;
    }
}
