package com.youku.phone.cmsbase.dto;

public class HomeDTO {
    private ChannelDTO channel;
    public ChannelDTO getChannel() {
        return channel;
    }
    private ModuleResult moduleResult;
    public ModuleResult getModuleResult() {
        return moduleResult;
    }
    public void setModuleResult(ModuleResult p0) {
        this.moduleResult = p0;
    }
    private java.util.List<ChannelDTO> channels;
    public java.util.List<ChannelDTO> getChannels() {
        return channels;
    }
    public void setChannels(java.util.List<ChannelDTO> p0) {
        this.channels = p0;
    }
    private String pageName;
    public void setPageName(String p0) {
        this.pageName = p0;
    }
    private String spmAB;
    public void setSpmAB(String p0) {
        this.spmAB = p0;
    }
}
