package com.youku.phone.child.util;

public class TrackInfoItem {
    private CharSequence component_id;
    public CharSequence getComponent_id() {
        return component_id;
    }
    private String moduleId;
    public String getModuleId() {
        return moduleId;
    }
    private Object pageid;
    public Object getPageid() {
        return pageid;
    }
    public void setModuleId(String p0) {
        this.moduleId = p0;
    }
}
